/*
 * Lists the user's saved addresses and offers edit, delete and add actions through a small popup.
 * Binding fills the name, a multi-line address and the phone number. Tapping a row's edit icon
 * builds a new Dialog whose three actions either open AddressEditActivity with every address field
 * as extras, pass the address id to the listener for deletion, or open AddressAddActivity. The
 * dialog and its three text views are adapter fields, so each tap replaces the ones created by the
 * previous tap.
 */
package com.bravora.ecommerce.Adapter;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Activity.AddressAddActivity;
import com.bravora.ecommerce.Activity.AddressEditActivity;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ResponseUserAddressList;

import java.util.List;

public class UserAddressListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnDetailsClick onDetailClick;
    /**
     * Backing list for all rows; binding and every popup action index it by the row's bound
     * position.
     */
    public List<ResponseUserAddressList.UseraddressList> useraddressList;
    /**
     * Overwritten on every bind, so it holds the address id of whichever row was bound last.
     */
    private String strAddressId;
    /**
     * Shared by all rows. Each edit tap creates a fresh Dialog, and the action listeners cancel
     * whichever dialog was created most recently.
     */
    private Dialog dialog;
    private TextView tvEdit, tvDelete, tvAddAddress;

    public UserAddressListAdapter(Context mContext, List<ResponseUserAddressList.UseraddressList> useraddressList) {
        this.mContext = mContext;
        this.useraddressList = useraddressList;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_address_list, viewGroup, false);
        return new MenuViewHolder(v);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        holder.tvUserName.setText(useraddressList.get(position).userName);
        // Fields are joined as "line1 line2 , \ncity , \nstate , zip , country", so city and state
        // each start a new line. A null field prints as the text "null".
        holder.tvUserAddDetail.setText(useraddressList.get(position).addressLine_1 + " " + useraddressList.get(position).addressLine_2 +
                " , \n" + useraddressList.get(position).userCity + " , \n" + useraddressList.get(position).userState +
                " , " + useraddressList.get(position).userZipcode + " , " + useraddressList.get(position).userCountry);
        // The phone number is shown after a "Mo- " prefix.
        holder.tvUserMobile.setText("Mo- " + useraddressList.get(position).userPhone);
        strAddressId = useraddressList.get(position).addressId;


        // The popup is built each time the icon is tapped, not at bind time, so each tap creates a
        // new dialog.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.popup_dialog_address_edit);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Copies the window's current attributes so only width, height and gravity change
                // when they are written back.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Places the popup against the right edge of the screen, centred vertically.
                lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                dialog.getWindow().setAttributes(lp);
                // The transparent window background lets the popup layout's own shape show without
                // the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);

                // These lookups succeed only because setContentView has already inflated the popup
                // layout into the dialog.
                tvEdit = dialog.findViewById(R.id.tvEdit);
                tvDelete = dialog.findViewById(R.id.tvDelete);
                tvAddAddress = dialog.findViewById(R.id.tvAddAddress);

                dialog.show();


                // Listeners set after show() still work, because the user can only tap once the
                // dialog is visible.
                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, AddressEditActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                        // Each address field goes under its own extra key; the zip code is sent as
                        // "userZipCode".
                        intent.putExtra("userName", useraddressList.get(position).userName);
                        intent.putExtra("addressLine_1", useraddressList.get(position).addressLine_1);
                        intent.putExtra("addressLine_2", useraddressList.get(position).addressLine_2);
                        intent.putExtra("userPhone", useraddressList.get(position).userPhone);
                        intent.putExtra("userCity", useraddressList.get(position).userCity);
                        intent.putExtra("userState", useraddressList.get(position).userState);
                        intent.putExtra("userZipCode", useraddressList.get(position).userZipcode);
                        intent.putExtra("userCountry", useraddressList.get(position).userCountry);

                        intent.putExtra("addressId", useraddressList.get(position).addressId);
                        intent.putExtra("userId", useraddressList.get(position).userId);

                        ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                        mContext.startActivity(intent, options.toBundle());
                        // The popup is cancelled after the edit screen is started, so it does not
                        // stay open behind that screen.
                        dialog.cancel();
                    }
                });


                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This only closes the popup and reports the row. Removing the address and
                        // refreshing the list are left to the listener, which must have been set
                        // with setOnDetailClick.
                        dialog.cancel();
                        onDetailClick.onDetailClick(position, useraddressList.get(position).addressId);

                    }
                });

                tvAddAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adding an address needs no data from the tapped row, so no extras are
                        // sent.
                        Intent intent = new Intent(mContext, AddressAddActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                        mContext.startActivity(intent, options.toBundle());
                        dialog.cancel();
                    }
                });
            }
        });


    }


    @Override
    public int getItemCount() {
        return useraddressList.size();
    }

    public void setOnDetailClick(OnDetailsClick onDetailClick) {
        this.onDetailClick = onDetailClick;
    }

    /**
     * Looks up each row's views once per inflated row, including the radio button.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName, tvUserAddDetail, tvUserMobile;
        ImageView ivEdit;
        RadioButton rb_address;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvUserAddDetail = itemView.findViewById(R.id.tvUserAddDetail);
            tvUserMobile = itemView.findViewById(R.id.tvUserMobile);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            rb_address = itemView.findViewById(R.id.rb_address);

        }
    }

    /**
     * Receives the bound position and address id of the row whose Delete action was tapped.
     */
    public interface OnDetailsClick {
        void onDetailClick(int position, String addressId);
    }
}
