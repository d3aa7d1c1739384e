/*
 * Lists the user's saved addresses for checkout. Each row has a radio button for choosing the
 * delivery address and an edit icon that opens a small popup. A radio tap reports the position,
 * address id and button to the listener from setOnRadioButtonClick, records the position in
 * selectedPosition and redraws every row so that only that row stays checked. The popup's Edit
 * opens the address edit screen with the row's fields as extras, and its Delete hands the position
 * and address id to the listener from setOnDetailClick.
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

public class CheckoutAddressListAdapter extends RecyclerView.Adapter
{
    private OnDetailsClick onDetailClick;
    private Context mContext;
    /**
     * Starts at -1, meaning no radio tap yet; after a tap it holds the adapter position of the
     * checked row.
     */
    private int selectedPosition = -1;

    /**
     * The dialog and the three popup TextViews are shared fields, set again on each edit-icon tap,
     * so they always refer to the popup opened most recently.
     */
    private Dialog dialog;
    private TextView tvAddAddress,tvEdit,tvDelete;
    public List<ResponseUserAddressList.UseraddressList> useraddressList;
    String strAddressId;
    private OnRadioButtonsClick onRadioButtonClick;

    public CheckoutAddressListAdapter(Context mContext, List<ResponseUserAddressList.UseraddressList> useraddressList)
    {
        this.mContext = mContext;
        this.useraddressList = useraddressList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkout_address_list, parent, false);
        return new CheckoutAddressListAdapter.MenuViewHolder(v);
    }
    @SuppressLint({"CheckResult", "SetTextI18n"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position)
    {
        final MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        menuViewHolder.tvUserName.setText(useraddressList.get(position).userName);
        // Joins the address parts with commas and line breaks; for example, lines A and B with
        // city C give "A B , ", then "C , " on the next line, then state, zip and country on the
        // third.
        menuViewHolder.tvUserAddDetail.setText(useraddressList.get(position).addressLine_1 + " " +
                useraddressList.get(position).addressLine_2 + " , " + "\n" +
                useraddressList.get(position).userCity + " , " + "\n" +
                useraddressList.get(position).userState + " , " +
                useraddressList.get(position).userZipcode + " , " +
                useraddressList.get(position).userCountry);
        menuViewHolder.tvUserMobile.setText("Mo- "+useraddressList.get(position).userPhone);

        strAddressId = useraddressList.get(position).addressId;
            if (selectedPosition == -1)
            {
                menuViewHolder.rb_address.setChecked(position == getItemCount());
            } else
            {
                // Once a row has been tapped, only the row at selectedPosition is checked. Setting
                // the others unchecked matters because a recycled view keeps its old checked
                // state.
                menuViewHolder.rb_address.setChecked(selectedPosition == position);
            }

        menuViewHolder.rb_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The listener runs before selectedPosition changes and receives the row's
                // RadioButton itself. onRadioButtonClick must be set first, because it is called
                // without a null check.
                onRadioButtonClick.onRadioButtonClick(position, useraddressList.get(position).addressId,menuViewHolder.rb_address);
                selectedPosition = position;
                // Rebinds every row so the previously checked button is cleared by the
                // selectedPosition check above.
                notifyDataSetChanged();
            }
        });

        menuViewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A new Dialog using popup_dialog_address_edit is built each time the edit icon is
                // tapped.
                dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.popup_dialog_address_edit);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Copies the window's current attributes so that only size and gravity change: the
                // popup wraps its content and sits at the right edge, centred vertically.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                dialog.getWindow().setAttributes(lp);
                // The transparent window background leaves only the layout's own drawing visible
                // behind the popup content.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);

                tvEdit = dialog.findViewById(R.id.tvEdit);
                tvDelete = dialog.findViewById(R.id.tvDelete);
                tvAddAddress = dialog.findViewById(R.id.tvAddAddress);

                // Hides the add-address entry, so a row's popup offers only Edit and Delete.
                tvAddAddress.setVisibility(View.GONE);

                dialog.show();

                tvEdit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(mContext, AddressEditActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // These extra keys are the contract with AddressEditActivity. Note the zip
                        // key is spelled userZipCode, while the field is userZipcode.
                        intent.putExtra("userName",useraddressList.get(position).userName);
                        intent.putExtra("addressLine_1",useraddressList.get(position).addressLine_1);
                        intent.putExtra("addressLine_2",useraddressList.get(position).addressLine_2);
                        intent.putExtra("userPhone",useraddressList.get(position).userPhone);
                        intent.putExtra("userCity",useraddressList.get(position).userCity);
                        intent.putExtra("userState",useraddressList.get(position).userState);
                        intent.putExtra("userZipCode",useraddressList.get(position).userZipcode);
                        intent.putExtra("userCountry",useraddressList.get(position).userCountry);
                        intent.putExtra("addressId",useraddressList.get(position).addressId);
                        intent.putExtra("userId",useraddressList.get(position).userId);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                        mContext.startActivity(intent,options.toBundle());
                        // The popup closes only after the edit screen has been launched.
                        dialog.cancel();
                    }
                });

                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Closes the popup before reporting the delete. The adapter removes
                        // nothing itself, so the listener owns the deletion request and any list
                        // refresh, and it must be set before Delete is tapped.
                        dialog.cancel();
                        onDetailClick.onDetailClick(position, useraddressList.get(position).addressId);
                    }
                });

                tvAddAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(mContext, AddressAddActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(mContext, R.anim.slide_in, R.anim.slide_out);
                        mContext.startActivity(intent,options.toBundle());
                        dialog.cancel();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return useraddressList.size();
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvUserName,tvUserAddDetail,tvUserMobile;
        ImageView ivEdit;
        RadioButton rb_address;

        MenuViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvUserAddDetail = itemView.findViewById(R.id.tvUserAddDetail);
            tvUserMobile = itemView.findViewById(R.id.tvUserMobile);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            rb_address = itemView.findViewById(R.id.rb_address);
        }
    }
    public void setOnDetailClick(OnDetailsClick onDetailClick)
    {
        this.onDetailClick = onDetailClick;
    }

    public void setOnRadioButtonClick(OnRadioButtonsClick onRadioButtonClick)
    {
        this.onRadioButtonClick = onRadioButtonClick;
    }

    public interface OnDetailsClick
    {
        void onDetailClick(int position,String address_id);
    }

    public interface OnRadioButtonsClick
    {
        /**
         * radioButton is the tapped row's own view, so the listener can read or change its checked
         * state directly.
         */
        void onRadioButtonClick(int position,String addressId,RadioButton radioButton);
    }

}
