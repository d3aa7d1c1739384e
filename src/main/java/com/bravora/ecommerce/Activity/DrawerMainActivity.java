/*
 * Hosts the main screen's fragments in one container and routes every toolbar and drawer tap
 * through a single onClick. Fragment items replace the container, set the title and close the
 * drawer through showFragment; the wishlist and addresses items close the drawer and start their
 * own activities, while search and cart leave the drawer as it is. onResume re-reads the cart
 * count from preferences each time the screen returns, so the badge follows changes made on other
 * screens.
 */
package com.bravora.ecommerce.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.Fragment.CategoryFragment;
import com.bravora.ecommerce.Fragment.HomeFragment;
import com.bravora.ecommerce.Fragment.OrderFragment;
import com.bravora.ecommerce.R;

/**
 * The start screen. It shows the home fragment, and its drawer switches to the categories and the
 * orders and opens the wishlist and the saved addresses. The toolbar opens search, the wishlist and
 * the cart, whose badge shows the stored cart count.
 */
public class DrawerMainActivity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout drawerLayout;
    private TextView tvTitle;
    private CommonClass cc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_main);
        cc = new CommonClass(this);
        drawerLayout = findViewById(R.id.drawerLayout);
        tvTitle = findViewById(R.id.tvTitle);

        // Ids that share this activity as listener; an id added here also needs a case in onClick
        // or its taps do nothing.
        int[] clickable = {R.id.ivDrawer, R.id.ivSearch, R.id.ivFavorite, R.id.ivCart,
                R.id.tvHome, R.id.tvCategory, R.id.tvOrder, R.id.tvWishList, R.id.tvAddresses};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }

        // Only on first creation; after a restore the fragment manager puts back the last
        // fragment, and adding home again would replace it.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment(), R.string.app_name);
        }
    }

    /**
     * Each call is handed a new fragment instance, so returning to a tab starts it afresh rather
     * than keeping its earlier state.
     */
    private void showFragment(Fragment fragment, int title) {
        // No back stack entry is added, so Back leaves the activity instead of returning to the
        // previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
        tvTitle.setText(title);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDrawer:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.ivSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            // The toolbar heart and the drawer's wishlist item share this branch; closing the
            // drawer has no effect when it is already closed.
            case R.id.ivFavorite:
            case R.id.tvWishList:
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, WishListActivity.class));
                break;
            case R.id.ivCart:
                cc.startCartActivity();
                break;
            case R.id.tvHome:
                showFragment(new HomeFragment(), R.string.app_name);
                break;
            case R.id.tvCategory:
                showFragment(new CategoryFragment(), R.string.categories);
                break;
            case R.id.tvOrder:
                showFragment(new OrderFragment(), R.string.orders);
                break;
            case R.id.tvAddresses:
                drawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, UserAddressListActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceUtils preferenceUtils = new PreferenceUtils(this);
        // Both an empty string and "0" hide the badge; any other value, such as "3", shows it with
        // that text.
        if (preferenceUtils.getCartCount().equals("") || preferenceUtils.getCartCount().equals("0")) {
            findViewById(R.id.tvCartCount).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tvCartCount).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tvCartCount)).setText(preferenceUtils.getCartCount());
    }
}
