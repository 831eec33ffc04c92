/*
 * Declares the app's HTTP endpoints for Retrofit. Each method is a POST whose body is one String
 * and whose reply is one String, both passed through as plain text by the scalars converter the
 * builders add. NetworkCall.getService creates the implementation. A caller's getAPIB then picks a
 * method and returns its Call for NetworkCall to enqueue. Every path is relative, so it resolves
 * against whatever base URL the Retrofit instance was built with.
 */
package com.selriren.android.Utils.Network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's API (relative to the api_base_url setting). Each request body is the AES-encrypted JSON
 * of an EncryptionData; each reply is the JSON text.
 * The last four are the live class's poll server (base URL = pollSocketUrl; plain JSON body).
 */
public interface APIInterface {

    /**
     * Returns an unsent Call: nothing goes out until NetworkCall enqueues it, and a Call can be
     * enqueued only once.
     */
    @POST("index.php/data_model/users/send_verification_otp")
    Call<String> getOtpVerification(@Body String data);

    @POST("index.php/data_model/users/get_user_detail")
    Call<String> getUserVerification(@Body String data);

    @POST("index.php/data_model/course/get_courses")
    Call<String> get_courses(@Body String data);

    @POST("index.php/data_model/course_deprecated/get_course_detail")
    Call<String> getCourseData(@Body String data);

    /**
     * This method and the three below it post to the same path, so the server gets identical
     * requests from each and only the body tells them apart.
     */
    @POST("index.php/data_model/course/get_master_data")
    Call<String> getMasterDataVideo(@Body String data);

    @POST("index.php/data_model/course/get_master_data")
    Call<String> getMasterDataVideoTwo(@Body String data);

    @POST("index.php/data_model/course/get_master_data")
    Call<String> getMasterDataVideoThree(@Body String data);

    @POST("index.php/data_model/course/get_master_data")
    Call<String> getMasterDataOverviewFAQ(@Body String data);

    @POST("index.php/data_model/course/post_course_review")
    Call<String> postCourseReview(@Body String data);

    @POST("index.php/data_model/course/course_review_list")
    Call<String> getCourseReviewList(@Body String data);

    @POST("index.php/data_model/course/activate_course")
    Call<String> API_activate_course(@Body String data);

    @POST("index.php/data_model/course/get_course_code")
    Call<String> GET_PRODUCT_ID(@Body String data);

    @POST("index.php/data_model/course/update_video_view_time")
    Call<String> update_video_view_time(@Body String data);

    @POST("index.php/data_model/course/user_video_view_data")
    Call<String> user_video_view_data(@Body String data);

    @POST("index.php/data_model/course/video_logging")
    Call<String> get_video_logging(@Body String data);

    @POST("index.php/data_model/course/create_bookmark")
    Call<String> addPdfBookMark(@Body String data);

    @POST("index.php/data_model/cart/addToCart")
    Call<String> addItemInCart(@Body String data);

    @POST("index.php/data_model/cart/cartcount")
    Call<String> getCartCount(@Body String data);

    @POST("index.php/data_model/payment/free_transaction")
    Call<String> free_transaction(@Body String data);

    @POST("index.php/data_model/payment/f_payment")
    Call<String> int_payment(@Body String data);

    /**
     * apply_coupon sits under payment/ while verifyCoupon and GET_COUPON_OVER_COURSE sit under
     * coupon/, so they are separate server endpoints.
     */
    @POST("index.php/data_model/payment/apply_coupon")
    Call<String> apply_coupon(@Body String data);

    @POST("index.php/data_model/payment/in_app_purchase")
    Call<String> IN_APP_PURCHASE(@Body String data);

    @POST("index.php/data_model/Payment/admit_card")
    Call<String> getAdmitCardUrl(@Body String data);

    @POST("index.php/data_model/payment/payment_profile")
    Call<String> completeEnrollment(@Body String data);

    @POST("index.php/data_model/payment/get_user_address")
    Call<String> GET_USER_ADDRESS(@Body String data);

    @POST("index.php/data_model/payment/save_user_address")
    Call<String> SAVE_USER_ADDRESS(@Body String data);

    @POST("index.php/data_model/payment/delete_user_address")
    Call<String> DELETE_USER_ADDRESS(@Body String data);

    @POST("index.php/data_model/coupon/get_coupon_over_course")
    Call<String> GET_COUPON_OVER_COURSE(@Body String data);

    @POST("index.php/data_model/coupon/coupon_verification")
    Call<String> verifyCoupon(@Body String data);

    @POST("index.php/data_model/master_hit/get_countries")
    Call<String> GetCountry(@Body String data);

    @POST("index.php/data_model/master_hit/get_states")
    Call<String> GetState(@Body String data);

    @POST("index.php/data_model/master_hit/get_cities")
    Call<String> GetCity(@Body String data);

    /**
     * When created through NetworkCall.getService, this request, like every other here, also
     * carries the userid header that the client's interceptor adds.
     */
    @POST("index.php/data_model/meta_distributer/on_request_meta_source")
    Call<String> getVideoLink(@Body String data);

    @POST("index.php/data_model/poll/get_content_meta")
    Call<String> getmetaData(@Body String data);

    @POST("index.php/data_model/poll/add_video_index")
    Call<String> addvideoindex(@Body String data);

    @POST("index.php/data_model/poll/delete_video_index")
    Call<String> deletevideoindex(@Body String data);

    @POST("index.php/data_model/poll/create_poll")
    Call<String> createPoll(@Body String data);

    /**
     * This path and the next three have no index.php prefix and no leading slash, so they resolve
     * under the full path of the base URL. MakeMyExamForPoll adds the trailing slash that Retrofit
     * requires of a base URL. If created through getService instead, they would resolve against
     * api_base_url.
     */
    @POST("manage_poll")
    Call<String> managePollNew(@Body String data);

    @POST("get_doubts")
    Call<String> getDoubts(@Body String data);

    @POST("submit_doubts")
    Call<String> submitDoubts(@Body String data);

    @POST("publish_doubts")
    Call<String> publishDoubts(@Body String data);

    /**
     * Cart reads and edits share the cart/ prefix with addItemInCart and getCartCount.
     */
    @POST("index.php/data_model/cart/get_cart")
    Call<String> getCartData(@Body String data);

    @POST("index.php/data_model/cart/remove_cart_item")
    Call<String> removeCartItem(@Body String data);

    @POST("index.php/data_model/cart/update_cart_quantity")
    Call<String> updateCartQuantity(@Body String data);
}
