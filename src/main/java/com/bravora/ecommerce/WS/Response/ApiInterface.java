/*
 * Declares the shop's server calls as a Retrofit service, with the reply classes in this package
 * that each call's JSON is read into. Every method targets the same script, api.php, and picks the
 * server action with a bare query key in the relative URL, such as api.php?getCartList. Most calls
 * POST form fields. getFilterProduct and getOrderInsirtDetails send a Gson JsonObject as the body,
 * getUpdateProfile sends multipart text parts plus one image part, and getOrderList and getSearch
 * are GETs whose single value travels as a query parameter. Each method only builds a Call, and
 * nothing is sent until the caller executes or enqueues it.
 */
package com.bravora.ecommerce.WS.Response;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiInterface {

    /////get order list
    @GET("api.php?")
    Call<ResponseOrder> getOrderList(
            @Query("orderList") String orderList
    );

    /////delete order
    @FormUrlEncoded
    @POST("api.php?Order_cancel")
    Call<ResponseDeleteOrder> deleteOrder(
            @Field("user_id") String userId,
            @Field("order_unique_id") String orderuniqueId,
            @Field("prod_id") String prodId
    );

    /////* get order summary detail *///////
    @FormUrlEncoded
    @POST("api.php?orderSummary")
    Call <ResponseOrderSummary> orderSummary(
            @Field("orderId") String orderId,
            @Field("address_id") String address_id

    );

    //// * Delete Shopping Cart item * ////
    @FormUrlEncoded
    @POST("api.php?api_cart_item_delete")
    Call<ResponseDeleteItem> deleteItem(
            @Field("cartId") String cartId,
            @Field("userId") String userId
    );

    //// *get address list* ////
    @FormUrlEncoded
    @POST("api.php?getuserAddress")
    Call<ResponseUserAddressList> getUserAddressList(
            @Field("userId") String userId
    );

    //// *delete address list* ///
    @FormUrlEncoded
    @POST("api.php?useraddressDelete")
    Call<ResponseUserAddressDelete> userAddressDelete(
            @Field("addressId") String addressId,
            @Field("userId") String userId
    );

    //// *add address list* ///
    @FormUrlEncoded
    @POST("api.php?useraddAddress")
    Call<ResponseUserAddAdress> userAddAddress(
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("userPhone") String userPhone,
            @Field("useraddressLine_1") String useraddressLine_1,
            @Field("useraddressLine_2") String useraddressLine_2,
            @Field("userCity") String userCity,
            @Field("userState") String userState,
            @Field("userCountry") String userCountry,
            @Field("userZipcode") String userZipcode
    );


    /////* get special offer detail *///////
    @FormUrlEncoded
    @POST("api.php?specialOfferCode")
    Call <ResponseApplyCode> ApplyCode(
            @Field("totalCart") String totalCart,
            @Field("specialOfferCode") String specialOfferCode,
            @Field("userId") String userId
    );

    //// *change password * ///
    @FormUrlEncoded
    @POST("api.php?changePassword")
    Call<ResponseChangePassword> changePassword(
            @Field("userId") String userId,
            @Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword
    );

    ///// Update user addres /////
    @FormUrlEncoded
    @POST("api.php?useraddressUpdate")
    Call <ResponseUpdateUserAddress> userUpdateUserAddress(
            @Field("addressId") String addressId,
            @Field("userName") String userName,
            @Field("userPhone") String userPhone,
            @Field("addressLine_1") String addressLine_1,
            @Field("addressLine_2") String addressLine_2,
            @Field("userCity") String userCity,
            @Field("userState") String userState,
            @Field("userCountry") String userCountry,
            @Field("userZipcode") String userZipcode
    );

    //////   get point   //////
    @FormUrlEncoded
    @POST("api.php?getPoint")
    Call <ResponseGetPoints> getPoints(
            @Field("userId") String userId
    );


    //////   add/update  point  //////
    @FormUrlEncoded
    @POST("api.php?pointAddUpdate")
    Call <ResponsePointsAddUpdate> pointAddUpdate(
            @Field("userId") String userId,
            @Field("userPoint") String userPoint
    );


    ///// memberUser /////
    @FormUrlEncoded
    @POST("api.php?memberUser")
    Call <ResponseMemberUser> memberUser(
            @Field("userId") String userId
    );

    ///// productListSecondary /////
    @FormUrlEncoded
    @POST("api.php?productListSecondary")
    Call <ResponseProductList> getProductListSecondary(
            @Field("subprodcategoryID") String subprodcategoryID,
            @Field("userId") String userId

    );


    ///////////////////////// FILTER API /////////////////////////////

    //// filter by price low ot high *///
    @FormUrlEncoded
    @POST("api.php?filterProductlowtohigh")
    Call<ResponseProductList> getLowToHighProductList(
            @Field("subprodcategoryID") String subprodcategoryID,
            @Field("userId") String userId
    );

    //// filter by price high ot low *///
    @FormUrlEncoded
    @POST("api.php?filterProducthightolow")
    Call<ResponseProductList> getHighToLowProductList(
            @Field("subprodcategoryID") String subprodcategoryID,
            @Field("userId") String userId
    );

    //// filter by brands *///
    @FormUrlEncoded
    @POST("api.php?filterProductbrand")
    Call<ResponseFilterBrandList> getFilterBrandList(
            @Field("subprodcategoryID") String subprodcategoryID
    );

    //// filter products by the given JSON criteria *///
    @POST("api.php?filterProduct")
    Call<ResponseProductList> getFilterProduct(
            @Body JsonObject object
    );

    ////////////*Filter Size**//////////
    @FormUrlEncoded
    @POST("api.php?filterProductsize")
    Call<ResponseFilterSizeList> getFilterSizeList(
            @Field("subprodcategoryID") String subprodcategoryID
    );

    ////////////*Filter Color **//////////
    @FormUrlEncoded
    @POST("api.php?filterProductcolor")
    Call<ResponseFilterColorList> getFilterColorList(
            @Field("subprodcategoryID") String subprodcategoryID
    );



    /////* Cart add / update detail *///////
    @FormUrlEncoded
    @POST("api.php?api_cart_add_update")
    Call<ResponseCartAddUpdate> getCartAddUpdate(
            @Field("userId") String userId,
            @Field("productId") String productId,
            @Field("brandName") String brandname,
            @Field("productName") String productName,
            @Field("productPrice") String productPrice,
            @Field("productQty") String productQty,
            @Field("productSize") String productSize,
            @Field("totalPrice") String totalPrice,
            @Field("colorName") String colorName,
            @Field("tex") String tex

    );

    /////get * cart list  *///
    @FormUrlEncoded
    @POST("api.php?getCartList")
    Call<ResponseGetCartList> getCartList(
            @Field("userId") String userId
    );

    ///// add * comment *////
    @FormUrlEncoded
    @POST("api.php?comment")
    Call<ResponseAddComment> addComment(
            @Field("userId") String userId,
            @Field("prodId") String prodId,
            @Field("comment") String comment
    );


    ///// get * comment list *////
    @FormUrlEncoded
    @POST("api.php?getcommentList")
    Call<ResponseCommentList> getCommentList(
            @Field("prodId") String prodId
    );


    ///// add * favourite *////
    @FormUrlEncoded
    @POST("api.php?favourite")
    Call<ResponseFavorite> addFavourite(
            @Field("prodId") String prodId,
            @Field("userId") String userId
    );


    ///// get * un favourite *////
    @FormUrlEncoded
    @POST("api.php?unfavourite")
    Call<ResponseUnFavorite> UnFavourite(
            @Field("prodId") String prodId,
            @Field("userId") String userId
    );

    /////// get * favourite list  *////
    @FormUrlEncoded
    @POST("api.php?favouriteList")
    Call<ResponseFavoriteList> FavouriteList(
            @Field("userId") String userId
    );


    ///// get * to check weather product is favourite or not *////
    @FormUrlEncoded
    @POST("api.php?getFavourite")
    Call<ResponseGetFavorite> GetFavourite(
            @Field("prodId") String prodId,
            @Field("userId") String userId
    );


    ///// get * home slider *////
    @POST("api.php?homesliderList")
    Call<ResponseHomeSliderList> getHomeSliderList();


    ///// get * banner list *////
    @POST("api.php?bannerList")
    Call<ResponseBannerList> getBannerList();

    ///// get * category list *////
    @POST("api.php?categoryList")
    Call<ResponseCategoryList> getCategoryList();


    ///// get * popular product list *////
    @POST("api.php?popularProductlist")
    Call<ResponsePopularProductList> getPopularProduct();

    //// *get and order placed detail * ////
    @POST("api.php?orderinsertDetail")
    Call <ResponseOrderInsirtDetail> getOrderInsirtDetails(
            @Body JsonObject jsonObject
    );

    //// *get and privacy detail * ////
    @POST("api.php?privacyDetail")
    Call<ResponsePrivacyPolicy> getPrivacyDetail();

    //// *get and about us detail * ////
    @POST("api.php?aboutusDetail")
    Call<ResponseAboutUs> getAboutUsDetail();

    ///// get * sub category list *////
    @FormUrlEncoded
    @POST("api.php?subcategoryList")
    Call<ResponseSubCategoryList> subCategoryList(
            @Field("categoryID") String categoryID
    );

    ///// get * sub product category list *////
    @FormUrlEncoded
    @POST("api.php?subprodcategoryList")
    Call<ResponseSubProdCategoryList> subProductCategoryList(
            @Field("subcategoryID") String subcategoryID
    );

    ///// get * promo offer list *////
    @POST("api.php?promocodeList")
    Call<ResponseOfferList> getPromoOfferList();


    ///// get * just arrival list *////
    @FormUrlEncoded
    @POST("api.php?justArrivallist")
    Call<ResponseJustArrivals> getJustArrivals(
            @Field("userId") String userId
    );


    ///// get * product list *////
    @FormUrlEncoded
    @POST("api.php?productList")
    Call<ResponseProductList> getProductList(
            @Field("subprodcategoryID") String subprodcategoryID,
            @Field("userId") String userId
    );




    ///// register  *////
    @FormUrlEncoded
    @POST("api.php?userRegister")
    Call<ResponseRegister> getRegister(
            @Field("userName") String userName,
            @Field("userEmail") String userEmail,
            @Field("userPassword") String userPassword
    );


    ///// get * profile *////
    @FormUrlEncoded
    @POST("api.php?getProfile")
    Call<ResponseGetProfile> getProfile(
            @Field("userId") String userId
    );



    ///// forgot password *//////
    @FormUrlEncoded
    @POST("api.php?forgotPassword")
    Call<ResponseForgotPassword> sendForgotPassword(
            @Field("userEmail") String userEmail
    );

    ///// product multiple image list *////
    @FormUrlEncoded
    @POST("api.php?productmultipleImage")
    Call<ResponseProductMultipleImage> getproductMultipleImage(
            @Field("prodId") String prodId
    );


    /// update profile detail *////
    @Multipart
    @POST("api.php?updateProfile")
    Call<ResponseUpdateProfile> getUpdateProfile(
            @Part("userId") RequestBody userId,
            @Part("userName") RequestBody userName,
            @Part("userPhone") RequestBody userPhone,
            @Part MultipartBody.Part ImageUpload
    );



    ///// search list  *////
    @GET("api.php?")
    Call<ResponseSearchList> getSearch(
            @Query("get_search_menu") String getSearch
    );



    ///// user login  *////
    @FormUrlEncoded
    @POST("api.php?userLogin")
    Call<ResponseLogin> getLogin(
            @Field("userEmail") String userEmail,
            @Field("userPassword") String userPassword
    );

}
