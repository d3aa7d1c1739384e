/*
 * Builds a home screen from four independent Retrofit requests: a horizontal category strip, a
 * horizontal just-arrivals strip, a vertical most-popular list and an auto-advancing image slider.
 * onCreateView wires the views and starts all four loads when online, and onResume reloads the
 * three lists, but not the slider, with from set to 1, which skips the entry animation. All
 * requests share one progressbar, so the first response to arrive hides it while others may still
 * be pending. A like tap in just arrivals adds or removes a favourite based on the icon's
 * activated state, then reads the server's flag back onto that icon. The slider's Timer lives
 * until onDestroyView cancels it.
 */
package com.bravora.ecommerce.Fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravora.ecommerce.Activity.SeeMoreCategoryActivity;
import com.bravora.ecommerce.Activity.SeeMoreJustArrivalsActivity;
import com.bravora.ecommerce.Activity.SeeMoreMostPopularActivity;
import com.bravora.ecommerce.Adapter.HomeAdapter;
import com.bravora.ecommerce.Adapter.HomeSliderPagerAdapter;
import com.bravora.ecommerce.Adapter.JustArrivalsAdapterHome;
import com.bravora.ecommerce.Adapter.MostPopularAdapter;
import com.bravora.ecommerce.CommonClass.CommonClass;
import com.bravora.ecommerce.CommonClass.PreferenceUtils;
import com.bravora.ecommerce.R;
import com.bravora.ecommerce.WS.Response.ApiClient;
import com.bravora.ecommerce.WS.Response.ApiInterface;
import com.bravora.ecommerce.WS.Response.ResponseCategoryList;
import com.bravora.ecommerce.WS.Response.ResponseFavorite;
import com.bravora.ecommerce.WS.Response.ResponseGetFavorite;
import com.bravora.ecommerce.WS.Response.ResponseHomeSliderList;
import com.bravora.ecommerce.WS.Response.ResponseJustArrivals;
import com.bravora.ecommerce.WS.Response.ResponsePopularProductList;
import com.bravora.ecommerce.WS.Response.ResponseUnFavorite;
import com.rd.PageIndicatorView;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Inflated root, kept so the slider callback can look up the page indicator after onCreateView
     * has returned.
     */
    View view;
    public List<ResponseCategoryList.CategoryList> categoryList;
    public List<ResponsePopularProductList.PopularProductlist> popularProductlist;
    private HomeSliderPagerAdapter homeSliderPagerAdapter;
    public List<ResponseJustArrivals.JustArrivallist> justArrivallist;
    public List<ResponseHomeSliderList.HomesliderList> homesliderList;
    private RecyclerView rvHome, rvJustArrivals, rvMostPopular;
    private HomeAdapter homeAdapter;
    private JustArrivalsAdapterHome justArrivalsAdapter;
    private MostPopularAdapter mostPopularAdapter;
    /**
     * Set only by a successful slider load. It stays null if the slider never loaded, which is why
     * onDestroyView checks it before cancelling.
     */
    private Timer timer;
    private TextView tvNoData, tvSeeMoreJustArrivals, tvSeeMoreCategory, tvSeeMoreMostPopular;
    /**
     * One overlay shared by every request here, so its visibility reflects the most recent show or
     * hide, not whether all calls have finished.
     */
    private RelativeLayout progressbar;
    private PreferenceUtils preferenceUtils;
    private CommonClass cc;
    private ViewPager viewPager;
    /**
     * Like icon from the most recent tap. addFavorite and addUnFavorite copy it into a local
     * before their call, so a later tap cannot redirect an earlier response to another icon.
     */
    private ImageView ivMyFavorite;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        cc = new CommonClass(getActivity());
        preferenceUtils = new PreferenceUtils(getActivity());
        tvNoData = view.findViewById(R.id.tvNoData);
        progressbar = view.findViewById(R.id.progressbar);
        rvHome = view.findViewById(R.id.rvHome);
        rvJustArrivals = view.findViewById(R.id.rvJustArrivals);
        rvMostPopular = view.findViewById(R.id.rvMostPopular);
        viewPager = view.findViewById(R.id.viewPager);

        tvSeeMoreJustArrivals = view.findViewById(R.id.tvSeeMoreJustArrivals);
        tvSeeMoreCategory = view.findViewById(R.id.tvSeeMoreCategory);
        tvSeeMoreMostPopular = view.findViewById(R.id.tvSeeMoreMostPopular);

        // Nested scrolling is turned off on each list so it does not dispatch nested scroll events
        // to its parent. Fixed size is false because each adapter is replaced when data arrives.
        rvHome.setNestedScrollingEnabled(false);
        rvHome.setHasFixedSize(false);
        rvJustArrivals.setNestedScrollingEnabled(false);
        rvJustArrivals.setHasFixedSize(false);
        rvMostPopular.setNestedScrollingEnabled(false);
        rvMostPopular.setHasFixedSize(false);

        // Categories and just arrivals scroll sideways, while most popular below stacks
        // vertically.
        rvHome.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));

        rvJustArrivals.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));

        rvMostPopular.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL,
                false));

        // Each "see more" link opens the full listing in its own activity, using the same slide-in
        // and slide-out animation pair.
        tvSeeMoreJustArrivals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), SeeMoreJustArrivalsActivity.class);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(
                                getContext(), R.anim.slide_in, R.anim.slide_out);
                getContext().startActivity(intent, options.toBundle());

            }
        });

        tvSeeMoreCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), SeeMoreCategoryActivity.class);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(
                                getContext(), R.anim.slide_in, R.anim.slide_out);
                getContext().startActivity(intent, options.toBundle());
            }
        });

        tvSeeMoreMostPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), SeeMoreMostPopularActivity.class);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(
                                getContext(), R.anim.slide_in, R.anim.slide_out);
                getContext().startActivity(intent, options.toBundle());

            }
        });

        // Connectivity is checked only here. When offline, the slider is never requested for this
        // view, and only onResume retries the three lists.
        if (cc.isOnline()) {

            // Passing 0 marks the first load, so the lists slide in with cc.AnimationLeft.
            getCategoryData(0);
            getJustArrivalsData(0);
            getPopularProductList(0);
            getHomeSlider();

        } else {

            cc.showToast(R.string.msg_no_internet);
        }

        return view;
    }

    /**
     * Fetches the slider images, binds them to the ViewPager and its indicator, then starts a
     * Timer that moves one page every 3 seconds and wraps to the first page after the last.
     */
    private void getHomeSlider() {

        progressbar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseHomeSliderList> call = apiService.getHomeSliderList();

        call.enqueue(new Callback<ResponseHomeSliderList>() {
            @Override
            public void onResponse(Call<ResponseHomeSliderList> call, Response<ResponseHomeSliderList> response) {

                // Unlike the other loaders, this one tests the HTTP status first. A non-2xx reply
                // goes straight to the generic message.
                if (response.isSuccessful()) {

                    progressbar.setVisibility(View.GONE);

                    if (response.body().code == 200) {
                        // A view that is already gone shows nothing and gets no timer to stop.
                        if (getView() == null) {
                            return;
                        }

                        // The list is kept in a field because the timer task reads its size on
                        // every tick to know when to wrap.
                        homesliderList = response.body().homesliderList;

                        homeSliderPagerAdapter = new HomeSliderPagerAdapter(getContext(), homesliderList);

                        viewPager.setAdapter(homeSliderPagerAdapter);

                        PageIndicatorView indicator = view.findViewById(R.id.indicator);
                        indicator.setRadius(3);
                        indicator.setViewPager(viewPager);

                        // TimerTask runs on the Timer's own background thread. viewPager.post
                        // moves each page change onto the UI thread, where view changes must
                        // happen.
                        final TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                viewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Wrap rule: with 4 slides on page 3, 3 + 1 == 4, so the
                                        // pager returns to page 0. On page 1, it moves to page 2.
                                        if (viewPager.getCurrentItem() + 1 == homesliderList.size()) {
                                            viewPager.setCurrentItem(0);
                                        } else {
                                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                        }
                                    }
                                });
                            }
                        };

                        // A new Timer is created for each successful load. The field holds the
                        // latest one, which is the Timer onDestroyView cancels.
                        timer = new Timer();
                        // The first advance comes 3000 ms after scheduling, then one every 3000
                        // ms.
                        timer.schedule(timerTask, 3000, 3000);
                    } else {

                        cc.showToast(response.body().message);
                    }
                } else {
                    progressbar.setVisibility(View.GONE);
                    cc.showToast(R.string.msg_something_went_wrong);
                }
            }

            @Override
            public void onFailure(Call<ResponseHomeSliderList> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                cc.showToast(R.string.msg_something_went_wrong);
                t.printStackTrace();
            }
        });

    }

    /**
     * Loads popular products into rvMostPopular. The from argument is 0 from onCreateView, which
     * animates the list, and 1 from onResume, which does not.
     */
    private void getPopularProductList(int from) {

        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponsePopularProductList> call = apiService.getPopularProduct();

        call.enqueue(new Callback<ResponsePopularProductList>() {
            @Override
            public void onResponse(@NonNull Call<ResponsePopularProductList> call,
                                   @NonNull Response<ResponsePopularProductList> response) {

                // The overlay is hidden before the body is checked, so every outcome of this
                // response, including an error message, leaves it hidden.
                progressbar.setVisibility(View.GONE);

                // A missing body, as after a non-2xx status, shows the generic message.
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {

                    popularProductlist = Objects.requireNonNull(response.body()).popularProductlist;

                    // Show at most the first five products
                    mostPopularAdapter = new MostPopularAdapter(getContext(), popularProductlist
                            .subList(0, Math.min(5, popularProductlist.size())));

                    rvMostPopular.setAdapter(mostPopularAdapter);

                    if (from == 0) {
                        cc.AnimationLeft(rvMostPopular);
                    }

                } else {

                    cc.showToast(Objects.requireNonNull(response.body()).message);

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponsePopularProductList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Reads the server's favourite flag for one product and applies it to the given like icon, the
     * one that was tapped. It is used after add and remove, so the icon follows the server rather
     * than a local toggle.
     */
    private void getFavourite(String prodId, final ImageView heart) {

        progressbar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The flag is scoped to the product and the user id stored in preferences.
        Call<ResponseGetFavorite> call = apiService.GetFavourite(prodId, preferenceUtils.getUserId());

        call.enqueue(new Callback<ResponseGetFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetFavorite> call, @NonNull Response<ResponseGetFavorite> response) {

                progressbar.setVisibility(View.GONE);
                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {

                    // The icon is the one tapped for this product, even if another item was
                    // tapped in between.
                    heart.setActivated(response.body().isfavourite);


                } else {

                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseGetFavorite> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });

  }

    /**
     * Loads just arrivals for the stored user, shows up to five of them, and routes like taps to
     * add or remove favourite.
     */
    private void getJustArrivalsData(int from) {

        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseJustArrivals> call = apiService.getJustArrivals(preferenceUtils.getUserId());

        call.enqueue(new Callback<ResponseJustArrivals>() {
            @Override
            public void onResponse(@NonNull Call<ResponseJustArrivals> call,
                                   @NonNull Response<ResponseJustArrivals> response) {

                progressbar.setVisibility(View.GONE);

                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {

                    justArrivallist = Objects.requireNonNull(response.body()).justArrivallist;

                    // Show at most the first five arrivals
                    justArrivalsAdapter = new JustArrivalsAdapterHome(getContext(), justArrivallist
                            .subList(0, Math.min(5, justArrivallist.size())));

                    rvJustArrivals.setAdapter(justArrivalsAdapter);

                    // The adapter reports the tapped position and its like icon. The icon's
                    // current activated state decides the direction: an active icon means remove,
                    // otherwise add.
                    justArrivalsAdapter.setOnDetailClick(new JustArrivalsAdapterHome.OnDetailsClick() {
                        @Override
                        public void onDetailClick(int position, ImageView ivLike) {

                            ivMyFavorite=ivLike;

                            if(ivMyFavorite.isActivated()) {
                                // Position comes from the capped list but indexes the full list in
                                // this response. The two agree because the strip shows indices 0
                                // to 4 of that same list.
                                addUnFavorite(response.body().justArrivallist.get(position).prodId);
                            }
                            else {
                                addFavorite(response.body().justArrivallist.get(position).prodId);
                            }

                        }
                    });



                } else {

                    cc.showToast(Objects.requireNonNull(response.body()).message);

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseJustArrivals> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Marks a product as favourite for the stored user. On success, it asks the server for the
     * product's flag instead of flipping the icon locally.
     */
    private void addFavorite(String prodId) {
        // Captured before the asynchronous call so the response updates the icon that was tapped
        // for this product.
        final ImageView heart = ivMyFavorite;

        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseFavorite> call = apiService.addFavourite(prodId,preferenceUtils.getUserId());

        call.enqueue(new Callback<ResponseFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseFavorite> call, @NonNull Response<ResponseFavorite> response) {

                progressbar.setVisibility(View.GONE);

                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {
                    // The icon is updated only through getFavourite, so it shows the server's
                    // state after the add.
                    getFavourite(prodId, heart);

                } else {

                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseFavorite> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Removes a product from the stored user's favourites and then reads the server flag back onto
     * the tapped icon. Unlike the add path, it also shows the server's message on success.
     */
    private void addUnFavorite(String prodId) {
        final ImageView heart = ivMyFavorite;

        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseUnFavorite> call = apiService.UnFavourite(prodId,preferenceUtils.getUserId());

        call.enqueue(new Callback<ResponseUnFavorite>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUnFavorite> call, @NonNull Response<ResponseUnFavorite> response) {

                progressbar.setVisibility(View.GONE);

                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {

                    cc.showToast(Objects.requireNonNull(response.body()).message);
                    getFavourite(prodId, heart);

                } else {

                    cc.showToast(Objects.requireNonNull(response.body()).message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUnFavorite> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Loads the full category list into the horizontal strip. Unlike the other two lists, it has
     * no five-item cap.
     */
    private void getCategoryData(int from) {

        progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseCategoryList> call = apiService.getCategoryList();

        call.enqueue(new Callback<ResponseCategoryList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCategoryList> call,
                                   @NonNull Response<ResponseCategoryList> response) {

                progressbar.setVisibility(View.GONE);

                if (response.body() == null) {
                    cc.showToast(R.string.msg_something_went_wrong);
                } else if (Objects.requireNonNull(response.body()).code == 200) {

                    categoryList = Objects.requireNonNull(response.body()).categoryList;

                    homeAdapter = new HomeAdapter(getContext(), categoryList);

                    rvHome.setAdapter(homeAdapter);

                    // The animation is applied only on the first load (from == 0), so onResume
                    // reloads replace the adapter without it.
                    if (from == 0) {
                        cc.AnimationLeft(rvHome);
                    }

                } else {

                    cc.showToast(Objects.requireNonNull(response.body()).message);

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCategoryList> call, @NonNull Throwable t) {
                cc.showToast(R.string.msg_something_went_wrong);
                progressbar.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Reloads the three lists each time the fragment resumes, without animation. On first display
     * this runs after onCreateView, so each list is requested twice, and whichever response
     * arrives last sets that list's adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cc.isOnline()) {

            getCategoryData(1);
            getJustArrivalsData(1);
            getPopularProductList(1);

        } else {
            cc.showToast(R.string.msg_no_internet);
        }
    }

    /**
     * Stops the slider's timer with the view it advances; a new view starts its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is null when the slider never loaded, for example when offline or after an
        // error response.
        if (timer != null) {
            timer.cancel();
        }
    }
}
