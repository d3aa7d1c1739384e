/*
 * Checks the home screen that DrawerMainActivity opens: its title, the cart badge taken from
 * PreferenceUtils, and its drawer and toolbar entries. The category and order lists appear within
 * the same activity. The wish list, addresses, search and cart entries start other activities, and
 * follow checks each one by its class.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;

import android.view.View;


import com.bravora.ecommerce.Activity.CheckoutActivity;
import com.bravora.ecommerce.Activity.DrawerMainActivity;
import com.bravora.ecommerce.Activity.SearchActivity;
import com.bravora.ecommerce.Activity.UserAddressListActivity;
import com.bravora.ecommerce.Activity.WishListActivity;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ShopTestBase {

    @Test
    public void startOpensHomeAndItsDrawerAndToolbarReachEveryScreen() {
        // The count is stored before launch so that the new screen shows it in its badge.
        new PreferenceUtils(RuntimeEnvironment.getApplication()).setCartCount("2");
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        View screen = activity.getWindow().getDecorView();
        // Waits for the three categories from the server's reply before the toolbar is checked.
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvHome)) == 3);
        assertEquals("Bravora", text(screen, R.id.tvTitle));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvCartCount).getVisibility());
        assertEquals("2", text(screen, R.id.tvCartCount));

        // The drawer is opened first, then its entries are clicked.
        click(screen, R.id.ivDrawer);
        click(screen, R.id.tvCategory);
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvCategory)) == 3);
        assertEquals("Categories", text(screen, R.id.tvTitle));
        click(screen, R.id.tvOrder);
        // Waits only until the order list's view exists; its rows are not checked.
        waitUntil(() -> activity.findViewById(R.id.rvOrder) != null);
        assertEquals("Orders", text(screen, R.id.tvTitle));
        click(screen, R.id.tvWishList);
        // follow fails unless the activity started last is WishListActivity, then launches that
        // activity from the same intent.
        follow(activity, WishListActivity.class);
        click(screen, R.id.tvAddresses);
        follow(activity, UserAddressListActivity.class);

        click(screen, R.id.ivSearch);
        follow(activity, SearchActivity.class);
        click(screen, R.id.ivFavorite);
        follow(activity, WishListActivity.class);
        click(screen, R.id.ivCart);
        follow(activity, CheckoutActivity.class);
    }

    @Test
    public void anEmptyOrZeroCartCountHidesTheBadge() {
        PreferenceUtils preferences = new PreferenceUtils(RuntimeEnvironment.getApplication());
        // No count has been stored yet in this test, so the badge must be hidden from the start.
        View screen = launch(DrawerMainActivity.class).getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.tvCartCount).getVisibility());
        preferences.setCartCount("0");
        // A new launch is needed for the screen to show the stored "0"; the badge must stay hidden
        // for that value too.
        screen = launch(DrawerMainActivity.class).getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.tvCartCount).getVisibility());
    }
}
