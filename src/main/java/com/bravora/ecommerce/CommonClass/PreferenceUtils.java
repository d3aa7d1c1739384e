package com.bravora.ecommerce.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values the app keeps between screens: the signed-in user, the cart badge's count and the
 * full-screen ad counter.
 */
public class PreferenceUtils {

    private SharedPreferences preferences;

    public PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences("bravora", Context.MODE_PRIVATE);
    }

    /**
     * The stored user id, or "" when nobody has signed in.
     */
    public String getUserId() {
        return preferences.getString("userId", "");
    }

    public String getUserEmail() {
        return preferences.getString("userEmail", "");
    }

    /**
     * The badge's text; "" or "0" hides the badge.
     */
    public String getCartCount() {
        return preferences.getString("cartCount", "");
    }

    public void setCartCount(String cartCount) {
        preferences.edit().putString("cartCount", cartCount).apply();
    }

    /**
     * Screen openings counted towards the next full-screen ad; it starts at 1.
     */
    public int adCount() {
        return preferences.getInt("adCount", 1);
    }

    public void setadCount(int adCount) {
        preferences.edit().putInt("adCount", adCount).apply();
    }
}
