/*
 * Checks the home screen of the main drawer activity: that it fills its category, new-arrival and
 * popular lists and an auto-advancing image slider, and that leaving it stops the slider's timer
 * thread. It also checks that failed or offline loads end in a toast on home, on tabs already left
 * and on each see-more screen, and that the see-more links open their full lists. Timer threads
 * are counted by name before and after leaving home, so each test compares against its own
 * baseline rather than against zero.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravora.ecommerce.Activity.DrawerMainActivity;
import com.bravora.ecommerce.Activity.ProductDetailActivity;
import com.bravora.ecommerce.Activity.SeeMoreCategoryActivity;
import com.bravora.ecommerce.Activity.SeeMoreJustArrivalsActivity;
import com.bravora.ecommerce.Activity.SeeMoreMostPopularActivity;
import com.bravora.ecommerce.Activity.SubCategoryActivity;
import com.rd.PageIndicatorView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class HomeTest extends ShopTestBase {

    @Test
    public void homeShowsCategoriesFiveArrivalsFivePopularAndAnAdvancingSlider() {
        // The slider, the page indicator and the two product lists live on the home screen, so
        // they are looked up once and read again after each wait.
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        RecyclerView arrivals = activity.findViewById(R.id.rvJustArrivals);
        RecyclerView popular = activity.findViewById(R.id.rvMostPopular);
        ViewPager slider = activity.findViewById(R.id.viewPager);
        // Home is only ready once all four loads have landed: 3 categories, 5 arrivals, 5 popular
        // products and a slider with an adapter. Waiting on just one of them would let the
        // assertions below race the remaining replies.
        waitUntil(() -> itemCount(activity.findViewById(R.id.rvHome)) == 3 && itemCount(arrivals) == 5 && itemCount(popular) == 5
                && slider.getAdapter() != null);
        // The first two arrivals fix the order in which the screen shows the server's list.
        assertEquals("Sequin dress", text(row(arrivals, 0), R.id.tvProductTitle));
        assertEquals("Linen shirt", text(row(arrivals, 1), R.id.tvProductTitle));

        PageIndicatorView indicator = activity.findViewById(R.id.indicator);
        // The indicator has one dot for each of the 3 slider images and starts on the first.
        assertEquals(3, indicator.getCount());
        assertEquals(0, indicator.getSelection());
        // Nothing in the test turns the page, so reaching page 1 shows the slider's timer
        // advancing on its own, and the next line shows the indicator following it.
        waitUntil(() -> slider.getCurrentItem() == 1);
        assertEquals(1, indicator.getSelection());

        // Counted while home is showing, so a drop after switching to the category tab can only
        // come from the slider's timer stopping.
        long running = timerThreads();
        click(activity.getWindow().getDecorView(), R.id.tvCategory);
        waitUntil(() -> timerThreads() < running);
    }

    @Test
    public void homeLeftBeforeTheSliderAnswersLeavesNoTimerRunning() throws IOException {
        // Counted before home exists, so any slider timer still alive at the end would push the
        // count above this value.
        long running = timerThreads();
        // Replies stay held until the latch is released, so the slider's data cannot arrive before
        // home is left.
        CountDownLatch release = repliesHeld();
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        // The tab is switched and the main looper drained while every reply is still held.
        click(activity.getWindow().getDecorView(), R.id.tvCategory);
        shadowOf(Looper.getMainLooper()).idle();
        // Only now do the replies arrive, after home has gone, so a timer started on their arrival
        // would outlive the screen.
        release.countDown();
        settle();
        // The category tab still fills its 3 rows from the released replies.
        assertEquals(3, itemCount(activity.findViewById(R.id.rvCategory)));
        // At most the baseline: a timer left over from the late slider reply would make the count
        // exceed it.
        assertTrue(timerThreads() <= running);
    }

    /**
     * The slider's timers that run, each on a thread of its own.
     */
    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this counts every
        // live Timer thread in the process, not just the slider's. That is why callers compare
        // this count with an earlier one.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aServerErrorSaysSoOnHomeOnTabsAlreadyLeftAndOnTheSeeMoreScreens() throws IOException {
        // The failing replies are held by the latch so that both tab switches below happen before
        // any failure reaches the app.
        CountDownLatch release = serverFails(true);
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        // Home is left for the orders tab and then for the category tab, so the failures land on
        // screens that are no longer showing.
        click(activity.getWindow().getDecorView(), R.id.tvOrder);
        shadowOf(Looper.getMainLooper()).idle();
        click(activity.getWindow().getDecorView(), R.id.tvCategory);
        shadowOf(Looper.getMainLooper()).idle();
        release.countDown();
        settle();
        // The error toast still appears, and the category list reports -1 items because it never
        // received data.
        assertEquals(SOMETHING_WENT_WRONG, ShadowToast.getTextOfLatestToast());
        assertEquals(-1, itemCount(activity.findViewById(R.id.rvCategory)));

        // Toasts are reset before each see-more screen, so the latest toast can only come from
        // that screen's own failed load.
        for (Class<? extends Activity> seeMore : List.of(SeeMoreJustArrivalsActivity.class, SeeMoreMostPopularActivity.class, SeeMoreCategoryActivity.class)) {
            ShadowToast.reset();
            launch(seeMore);
            settle();
            assertEquals(SOMETHING_WENT_WRONG, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void seeMoreLinksOpenTheirScreensWithTheWholeLists() {
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        View screen = activity.getWindow().getDecorView();
        // Each see-more link is clicked on the home screen, and follow picks up the activity it
        // started.
        click(screen, R.id.tvSeeMoreJustArrivals);
        SeeMoreJustArrivalsActivity arrivals = follow(activity, SeeMoreJustArrivalsActivity.class);
        // The see-more screens show the whole lists: 9 arrivals and 6 popular products, against
        // the 5 of each that home shows.
        waitUntil(() -> itemCount(arrivals.findViewById(R.id.rvJustArrivals)) == 9);
        click(screen, R.id.tvSeeMoreMostPopular);
        SeeMoreMostPopularActivity popular = follow(activity, SeeMoreMostPopularActivity.class);
        waitUntil(() -> itemCount(popular.findViewById(R.id.rvMostPopular)) == 6);
        // Row 5 is the sixth popular product, one that home's five-row list does not reach, and
        // its card opens the detail screen.
        View gown = row(popular.findViewById(R.id.rvMostPopular), 5);
        assertEquals("Satin gown", text(gown, R.id.tvProductTitle));
        click(gown, R.id.cvMain);
        follow(popular, ProductDetailActivity.class);
        click(screen, R.id.tvSeeMoreCategory);
        SeeMoreCategoryActivity categories = follow(activity, SeeMoreCategoryActivity.class);
        // The category screen reuses the home layout's list id, and its second row, Women, counts
        // 1 item.
        waitUntil(() -> itemCount(categories.findViewById(R.id.rvHome)) == 3);
        View women = row(categories.findViewById(R.id.rvHome), 1);
        assertEquals("1 Items", text(women, R.id.tvMenuItems));
        // Tapping the category's picture opens its subcategories.
        click(women, R.id.ivMenu);
        follow(categories, SubCategoryActivity.class);
    }

    @Test
    public void offlineHomeSendsNothingAndSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app's connectivity check fails before any load starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DrawerMainActivity activity = launch(DrawerMainActivity.class);
        settle();
        assertEquals("No internet connection. Please try again.", ShadowToast.getTextOfLatestToast());
        // The home category list stays unfilled, so it reports -1 items.
        assertEquals(-1, itemCount(activity.findViewById(R.id.rvHome)));
    }
}
