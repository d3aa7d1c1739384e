/*
 * Drives the search screen under Robolectric against the shop server that ShopTestBase starts for
 * each test. The search helper types a keyword and clicks the search button, and each test then
 * checks the result list, the no-data label or the latest toast.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.bravora.ecommerce.Activity.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends ShopTestBase {

    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(keyword);
        // The click goes through the decor view, so the search button must be in the activity's
        // own layout.
        click(activity.getWindow().getDecorView(), R.id.btnSearch);
    }

    @Test
    public void keywordFindsTheMatchingProducts() {
        SearchActivity activity = launch(SearchActivity.class);
        search(activity, " Shirt ");
        // itemCount gives -1 until the list has an adapter, so this runs the main looper until the
        // reply has filled exactly five rows.
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvSearch)) == 5);
        assertEquals("Oxford shirt", text(row(activity.findViewById(R.id.rvSearch), 0), R.id.tvProductName));
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void aBlankKeywordIsRefusedAndNoMatchShowsNoData() {
        SearchActivity activity = launch(SearchActivity.class);
        search(activity, "   ");
        assertEquals("Please enter search keyword.", ShadowToast.getTextOfLatestToast());
        // settle waits until no request is left, so a null adapter afterwards shows that the blank
        // keyword built no result list.
        settle();
        assertNull(((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rvSearch)).getAdapter());

        search(activity, "umbrella");
        waitUntil(() -> activity.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rvSearch).getVisibility());
    }
}
