package com.bravora.ecommerce;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.WS.Response.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Runs each test against a new shop server stand-in on a free loopback port, with the app's
 * server setting pointed at it, and gives the tests ways to wait for replies, follow the screens
 * the app starts and ask the stand-in what it holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static final String SOMETHING_WENT_WRONG = "Something went wrong. Please try again.";

    protected HttpServer server;
    private HttpServer relay;

    @Before
    public void startServer() throws IOException {
        server = ShopServer.start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (relay != null) {
            relay.stop(0);
        }
    }

    /**
     * Points the app at a server that answers every request with HTTP 500, as a broken shop server
     * would: at once, or, when held, only after the returned latch is counted down.
     */
    protected CountDownLatch serverFails(boolean held) throws IOException {
        return relay(held, false);
    }

    /**
     * Holds every request of the app until the returned latch is counted down, then hands it on
     * to the stand-in, as a slow network would.
     */
    protected CountDownLatch repliesHeld() throws IOException {
        return relay(true, true);
    }

    private CountDownLatch relay(boolean held, boolean forwards) throws IOException {
        CountDownLatch release = new CountDownLatch(held ? 1 : 0);
        String shop = "http://localhost:" + server.getAddress().getPort() + "/api.php?";
        relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        relay.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (!forwards) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(shop + exchange.getRequestURI().getRawQuery()).openConnection();
            connection.setRequestMethod(exchange.getRequestMethod());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                connection.setRequestProperty("Content-Type", type);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    exchange.getRequestBody().transferTo(out);
                }
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = exchange.getResponseBody()) {
                byte[] reply = in.readAllBytes();
                exchange.sendResponseHeaders(connection.getResponseCode(), reply.length);
                out.write(reply);
            }
        });
        relay.start();
        System.setProperty(ApiClient.BASE_URL_SETTING, "http://localhost:" + relay.getAddress().getPort() + "/");
        return release;
    }

    /**
     * Runs the main thread's queued work, replies from the server and animation frames included,
     * until the condition holds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            sleep(20);
        }
    }

    /**
     * Waits until no request to the shop's server is on its way and every reply has reached the
     * screens, replies that send further requests included: for a test that acts on all of a
     * screen's replies, or checks that nothing changed.
     */
    protected static void settle() {
        Dispatcher requests = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        do {
            waitUntil(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0);
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static int itemCount(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Lays the list out and returns the row's view at that position.
     */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row at " + position);
        }
        return holder.itemView;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /**
     * Opens the screen that the activity started last, as Android would.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return launch(expected, intent);
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * Sends one action straight to the stand-in, the way the app's forms do, and returns its reply.
     */
    protected JsonObject post(String action, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        return send(action, "application/x-www-form-urlencoded", form.toString());
    }

    /**
     * Sends one action with a JSON body, as the payment and filter screens do.
     */
    protected JsonObject send(String action, String contentType, String body) throws IOException {
        URL url = new URL("http://localhost:" + server.getAddress().getPort() + "/api.php?" + action);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /**
     * Saves an address for the user who has not signed in and returns its id.
     */
    protected String addAddress(String name, String city) throws IOException {
        post("useraddAddress", "userId", "", "userName", name, "userPhone", "5550100", "useraddressLine_1", "1 Main Street",
                "useraddressLine_2", "Flat 2", "userCity", city, "userState", "State", "userCountry", "Country", "userZipcode", "12345");
        JsonArray saved = post("getuserAddress", "userId", "").getAsJsonArray("useraddressList");
        return saved.get(saved.size() - 1).getAsJsonObject().get("addressId").getAsString();
    }

    /**
     * Puts a line in the cart of the user who has not signed in, as the detail and cart screens do.
     */
    protected void addToCart(String productId, String size, String quantity, String price, String total) throws IOException {
        post("api_cart_add_update", "userId", "", "productId", productId, "brandName", "Brand " + productId, "productName", "Product " + productId,
                "productPrice", price, "productQty", quantity, "productSize", size, "totalPrice", total, "colorName", "", "tex", "5");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
