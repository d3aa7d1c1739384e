package com.bravora.ecommerce;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.DrawerMainActivity;

import org.junit.Test;

/**
 * The README's start command: the shop server stand-in, then the app's start screen under
 * Robolectric; it prints what the home screen shows. The test suite leaves it out.
 */
public class StartApp extends ShopTestBase {

    @Test
    public void start() {
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        RecyclerView categories = activity.findViewById(R.id.rvHome);
        RecyclerView arrivals = activity.findViewById(R.id.rvJustArrivals);
        RecyclerView popular = activity.findViewById(R.id.rvMostPopular);
        waitUntil(() -> itemCount(categories) > 0 && itemCount(arrivals) > 0 && itemCount(popular) > 0);
        settle();
        System.out.println("\n" + text(activity.getWindow().getDecorView(), R.id.tvTitle) + " home screen");
        print("Categories", categories, R.id.tvMenuTitle, R.id.tvMenuItems);
        print("Just arrivals", arrivals, R.id.tvProductTitle, R.id.tvProductPrice);
        print("Most popular", popular, R.id.tvProductTitle, R.id.tvProductPrice);
    }

    private static void print(String heading, RecyclerView list, int name, int detail) {
        System.out.println(heading + ":");
        for (int i = 0; i < itemCount(list); i++) {
            System.out.println("  " + text(row(list, i), name) + " - " + text(row(list, i), detail));
        }
    }
}
