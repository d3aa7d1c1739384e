/*
 * Tests the comment screen for product 2: existing comments fill its ListView, sending a comment
 * adds it and clears the input, and a blank comment is refused without reaching the server.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bravora.ecommerce.Activity.CommentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class CommentTest extends ShopTestBase {

    /**
     * One comment is seeded through the server so the list starts with one entry; the sent text is
     * then expected as the second item, checked by how that item's string form ends.
     */
    @Test
    public void commentsAreListedAndOneIsAdded() throws IOException {
        post("comment", "userId", "", "prodId", "2", "comment", "Fits well");
        CommentActivity activity = launch(CommentActivity.class, new Intent().putExtra("strProdId", "2"));
        ListView list = activity.findViewById(R.id.lvComment);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        ((EditText) activity.findViewById(R.id.edtComment)).setText("Colour as pictured");
        click(activity.getWindow().getDecorView(), R.id.btnSend);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(String.valueOf(list.getAdapter().getItem(1)).endsWith("Colour as pictured"));
        assertEquals("", ((EditText) activity.findViewById(R.id.edtComment)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsRefusedAndNoCommentsShowNoData() throws IOException {
        CommentActivity activity = launch(CommentActivity.class, new Intent().putExtra("strProdId", "2"));
        waitUntil(() -> activity.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.edtComment)).setText("  ");
        click(activity.getWindow().getDecorView(), R.id.btnSend);
        assertEquals("Please enter a comment", ShadowToast.getTextOfLatestToast());
        settle();
        // Reading the list straight from the server confirms the refused send stored nothing, so
        // its reply code must still be 201.
        assertEquals(201, post("getcommentList", "prodId", "2").get("code").getAsInt());
    }
}
