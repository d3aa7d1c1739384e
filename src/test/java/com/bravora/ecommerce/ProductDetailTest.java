/*
 * Checks the product detail screen, reached the way a user gets there: by tapping a product
 * picture in the formal shirts list. It covers the image pager and its full-screen viewer, size
 * choice and adding to the cart, refusal of a missing or unavailable size, the share text and the
 * comments link, and a failed detail load. Each test waits for the detail pager's adapter, because
 * that marks the product's data as having arrived.
 */
package com.bravora.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravora.ecommerce.Activity.CommentActivity;
import com.bravora.ecommerce.Activity.ProductDetailActivity;
import com.bravora.ecommerce.Activity.ProductListActivity;
import com.google.gson.JsonObject;
import com.rd.PageIndicatorView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class ProductDetailTest extends ShopTestBase {

    /**
     * Opens the detail screen from the formal shirts' list, as a tap on the product's picture does.
     */
    private ProductDetailActivity openFromList(int position) {
        ProductListActivity list = launch(ProductListActivity.class, new Intent().putExtra("subprodcategoryId", "111"));
        RecyclerView products = list.findViewById(R.id.rvProductList);
        waitUntil(() -> itemCount(products) == 3);
        click(row(products, position), R.id.ivProductPic);
        ProductDetailActivity detail = follow(list, ProductDetailActivity.class);
        waitUntil(() -> ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter() != null);
        return detail;
    }

    /**
     * Taps the size label in the given row of the detail screen's size list.
     */
    private static void chooseSize(ProductDetailActivity detail, int position) {
        click(row(detail.findViewById(R.id.rvSizes), position), R.id.tvSize);
    }

    @Test
    public void detailShowsImagesAndAddsTheChosenSizeToTheCart() throws IOException {
        // Row 1 of the list is the poplin shirt at 1500, with 2 images.
        ProductDetailActivity detail = openFromList(1);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Poplin shirt", text(screen, R.id.tvItemTitle));
        assertEquals("Rs. 1500", text(screen, R.id.tvItemPrice));
        assertEquals(2, ((PageIndicatorView) detail.findViewById(R.id.indicator)).getCount());

        ViewPager images = detail.findViewById(R.id.viewPager);
        // Tapping a preview swaps the main layout for the full-screen image layout.
        images.getChildAt(0).findViewById(R.id.iv_preview_image).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rtlImageShow).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rtlMain).getVisibility());
        ViewPager fullScreen = detail.findViewById(R.id.myImageViewPager);
        // ViewPager creates its page views only when it is measured and laid out, so this is done
        // by hand at 480 × 800 before counting its 2 pages.
        fullScreen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fullScreen.layout(0, 0, 480, 800);
        assertEquals(2, fullScreen.getChildCount());
        click(screen, R.id.btnIvClose);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rtlMain).getVisibility());

        // Size row 1 is M, and the label shows the choice.
        chooseSize(detail, 1);
        assertEquals("Size: M", text(screen, R.id.tvSizeLabel));
        click(screen, R.id.btnAddToCart);
        // The cart badge updates only after the server accepts the line, so it is waited for. It
        // must then be visible and show 1.
        waitUntil(() -> "1".equals(text(screen, R.id.tvCartCount)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvCartCount).getVisibility());
        // The server's cart line records size M and, for quantity 1, a total equal to the unit
        // price of 1500.
        JsonObject line = post("getCartList", "userId", "").getAsJsonArray("cartList").get(0).getAsJsonObject();
        assertEquals("M", line.get("productSize").getAsString());
        assertEquals("1500", line.get("productPrice").getAsString());
        assertEquals("1500", line.get("totalPrice").getAsString());
    }

    @Test
    public void noSizeOrAnUnavailableSizeIsRefused() throws IOException {
        ProductDetailActivity detail = openFromList(0);
        View screen = detail.getWindow().getDecorView();
        click(screen, R.id.btnAddToCart);
        assertEquals("Please select size first", ShadowToast.getTextOfLatestToast());

        // Size row 2, XL, is marked unavailable on its label, and choosing it still counts as no
        // size.
        chooseSize(detail, 2);
        assertEquals("Size: XL Not Available", text(screen, R.id.tvSizeLabel));
        click(screen, R.id.btnAddToCart);
        assertEquals("Please select size first", ShadowToast.getTextOfLatestToast());
        // settle lets any stray add finish before checking; 201 means the cart is still empty.
        settle();
        assertEquals(201, post("getCartList", "userId", "").get("code").getAsInt());
    }

    @Test
    public void shareSendsTheProductWithItsPriceAndTheStoreLinkAndCommentsOpenForIt() {
        ProductDetailActivity detail = openFromList(1);
        click(detail.getWindow().getDecorView(), R.id.ivShare);
        // Sharing starts a chooser, and the actual send intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text must carry the title, the price on its own line, and end with the store query
        // for the app's package.
        assertTrue(text, text.contains("Poplin shirt") && text.contains("\nRs. 1500\n") && text.endsWith("details?id=com.bravora.ecommerce"));

        click(detail.getWindow().getDecorView(), R.id.ivComment);
        CommentActivity comments = follow(detail, CommentActivity.class);
        // The comment screen receives the shown product's id, "2", as strProdId.
        assertEquals("2", comments.getIntent().getStringExtra("strProdId"));
    }

    @Test
    public void aServerErrorOnTheDetailScreenSaysSo() throws IOException {
        ProductListActivity list = launch(ProductListActivity.class, new Intent().putExtra("subprodcategoryId", "111"));
        RecyclerView products = list.findViewById(R.id.rvProductList);
        waitUntil(() -> itemCount(products) == 3);
        // The list loads fully before failures start, so only the detail screen's request fails.
        settle();
        serverFails(false);
        click(row(products, 1), R.id.ivProductPic);
        ProductDetailActivity detail = follow(list, ProductDetailActivity.class);
        settle();
        assertEquals(SOMETHING_WENT_WRONG, ShadowToast.getTextOfLatestToast());
        // The pager never gets an adapter, so no images show.
        assertEquals(null, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter());
    }
}
