/*
 * Checks the full-screen ad counter kept in PreferenceUtils: it starts at 1, each SearchActivity
 * launch adds one while the banner view is present, and the launch after it reaches 5 sets it back
 * to 1.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bravora.ecommerce.Activity.SearchActivity;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdsTest extends ShopTestBase {

    @Test
    public void everyFifthOpeningAsksForTheFullScreenAdAndStartsCountingAgain() {
        PreferenceUtils preferences = new PreferenceUtils(RuntimeEnvironment.getApplication());
        assertEquals(1, preferences.adCount());
        for (int opening = 2; opening <= 5; opening++) {
            assertNotNull((AdView) launch(SearchActivity.class).findViewById(R.id.adView));
            assertEquals(opening, preferences.adCount());
        }
        // This is the sixth launch: the count stood at 5, so it wraps back to 1.
        launch(SearchActivity.class);
        assertEquals(1, preferences.adCount());
    }
}
