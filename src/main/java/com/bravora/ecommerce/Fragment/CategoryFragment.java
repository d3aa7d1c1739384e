/*
 * Shows categories in a horizontal list and the chosen category's subcategories in a two-column
 * grid, both loaded from the API through Retrofit. On view creation it requests the category list
 * once, but only when cc.isOnline() returns true. When a category is tapped, the category
 * adapter's callback requests that category's subcategories and replaces the grid's adapter. Each
 * request shows the progress overlay and hides it on both response and failure. Responses take one
 * of three paths: a null body gives a generic toast, body code 200 builds an adapter, and any
 * other code shows the server's message.
 */
package com.bravora.ecommerce.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.ecommerce.Adapter.CategoryAdapter;
import com.bravora.ecommerce.Adapter.SubCategoryAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseCategoryList;
import com.bravora.ecommerce.WS.Response.ResponseSubCategoryList;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment {

    private View view;
    private PreferenceUtils preferenceUtils;
    private CommonClass cc;
    private RecyclerView rvCategory, rvSubCategory;
    /**
     * Both lists are replaced wholesale by each successful response rather than merged.
     */
    public List<ResponseCategoryList.CategoryList> categoryList;
    public List<ResponseSubCategoryList.SubcategoryList> subcategoryList;
    private CategoryAdapter categoryAdapter;
    private SubCategoryAdapter subCategoryAdapter;
    private RelativeLayout progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_category, container, false);

        cc = new CommonClass(getActivity());
        preferenceUtils = new PreferenceUtils(getActivity());

        rvCategory = view.findViewById(R.id.rvCategory);
        progressbar = view.findViewById(R.id.progressbar);
        rvSubCategory = view.findViewById(R.id.rvSubCategory);

        rvCategory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,
                false));

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        rvSubCategory.setLayoutManager(mLayoutManager);

        // No retry follows when offline, so the category list stays empty until the view is
        // created again.
        if (cc.isOnline()) {
            getCategoryData();
        } else {
            cc.showToast(R.string.msg_no_internet);
        }
        return view;
    }

    /**
     * Retrofit's enqueue runs the call in the background and, on Android, delivers the callbacks
     * on the main thread, so the views below can be touched directly.
     */
    private void getCategoryData() {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseCategoryList> call = apiService.getCategoryList();
        call.enqueue(new Callback<ResponseCategoryList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCategoryList> call, @NonNull Response<ResponseCategoryList> response) {
                // Hiding the overlay before branching ensures that all three response paths clear
                // it.
                progressbar.setVisibility(View.GONE);

                // Retrofit returns a null body for non-2xx HTTP responses or an empty body, so
                // this guard runs before any field is read.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    categoryList = Objects.requireNonNull(response.body()).categoryList;
                    categoryAdapter = new CategoryAdapter(getContext(), categoryList);
                    rvCategory.setAdapter(categoryAdapter);
                    // The listener is registered on each new adapter, so every category tap starts
                    // a fresh subcategory request with that category's id.
                    categoryAdapter.setOnDetailClick(new CategoryAdapter.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, String strCatId) {
                            if (cc.isOnline()) {
                                getSubCategoryData(strCatId);
                            } else {
                                cc.showToast(R.string.msg_no_internet);
                            }
                        }
                    });
                    cc.AnimationLeft(rvCategory);
                } else {
                    // A body whose code is not 200 still carries a message, and that text is shown
                    // to the user as-is.
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCategoryList> call, @NonNull Throwable t) {
                // Reached on network errors or when the body cannot be converted, and the overlay
                // is hidden here as well.
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call replaces the grid's contents, and when taps overlap, the response that arrives
     * last decides what the grid shows.
     */
    private void getSubCategoryData(String strCatId) {
        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseSubCategoryList> call = apiService.subCategoryList(strCatId);
        call.enqueue(new Callback<ResponseSubCategoryList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSubCategoryList> call, @NonNull Response<ResponseSubCategoryList> response) {
                progressbar.setVisibility(View.GONE);

                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    subcategoryList = Objects.requireNonNull(response.body()).subcategoryList;
                    // A new adapter is created for every response instead of refreshing the old
                    // one's data.
                    subCategoryAdapter = new SubCategoryAdapter(getContext(), subcategoryList);
                    rvSubCategory.setAdapter(subCategoryAdapter);
                    cc.AnimationLeft(rvSubCategory);
                } else {
                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSubCategoryList> call, @NonNull Throwable t) {
                // Mirrors the category failure path, so a failed subcategory load leaves the
                // previous grid in place.
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });
    }

}
