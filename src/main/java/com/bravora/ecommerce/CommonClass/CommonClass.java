/*
 * Wraps a Context kept for the object's lifetime and uses it for system services, toasts, dialogs,
 * animations and activity starts. Each screen shown here builds its own instance with itself as
 * the context, so toasts, dialogs and the cart transition start from that screen.
 */
package com.bravora.ecommerce.CommonClass;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.CheckoutActivity;
import com.bravora.ecommerce.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Helpers every screen shares: the connectivity check, toasts and alerts, the list entry
 * animation, the full-screen ad and the way into the cart.
 */
public class CommonClass {

    private Context context;

    public CommonClass(Context context) {
        this.context = context;
    }

    /**
     * True only when an active network exists and reports connected; when there is no active
     * network getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Takes a string resource id; the String overload shows the text as given.
     */
    public void showToast(int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showAlert(String message) {
        // Uses the custom dialog style; the OK button has no listener, so it only closes the
        // dialog.
        new AlertDialog.Builder(context, R.style.AlertDialogCustom)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Slides the list's rows in from the right the next time it lays them out.
     */
    public void AnimationLeft(RecyclerView recyclerView) {
        // The slide_in animation is applied to each child in turn by the layout controller.
        recyclerView.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(context, R.anim.slide_in)));
        // Scheduling makes the animation run on the next layout even when the list is already laid
        // out.
        recyclerView.scheduleLayoutAnimation();
    }

    public void showFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void startCartActivity() {
        // The cart is CheckoutActivity; the options bundle carries the slide animations for the
        // opening transition.
        Intent intent = new Intent(context, CheckoutActivity.class);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out);
        context.startActivity(intent, options.toBundle());
    }
}
