package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.DrawerMainActivity;

import org.junit.Test;

public class StartTest extends ShopTestBase {

    @Test
    public void startShowsTheHomeScreen() {
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        RecyclerView rvHome = activity.findViewById(R.id.rvHome);
        waitUntil(() -> itemCount(rvHome) == 3);
        assertEquals("Bravora", text(activity.getWindow().getDecorView(), R.id.tvTitle));
    }
}
