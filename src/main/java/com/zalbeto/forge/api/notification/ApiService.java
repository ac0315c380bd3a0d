package com.zalbeto.forge.api.notification;

import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.booking.BookingRequestBody;
import com.zalbeto.forge.data.education.Education;
import com.zalbeto.forge.data.education.EducationRequestBody;
import com.zalbeto.forge.data.employment.Employment;
import com.zalbeto.forge.data.employment.EmploymentRequestBody;
import com.zalbeto.forge.data.notification.NotificationPreference;
import com.zalbeto.forge.data.notification.NotificationPreferenceRequestBody;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.positionapplication.PositionApplication;
import com.zalbeto.forge.data.positionapplication.PositionApplicationRequestBody;
import com.zalbeto.forge.data.recipient.Recipient;
import com.zalbeto.forge.data.reference.Reference;
import com.zalbeto.forge.data.reference.ReferenceRequestBody;
import com.zalbeto.forge.data.shareLocation.ShareConnection;
import com.zalbeto.forge.data.shareLocation.ShareStoreRequestBody;
import com.zalbeto.forge.data.shareLocation.StoreConnectionList;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.shift.ShiftRequestBody;
import com.zalbeto.forge.data.shift.ShiftTemplate;
import com.zalbeto.forge.data.shiftevent.ShiftEvent;
import com.zalbeto.forge.data.shiftevent.ShiftEventRequestBody;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.data.thirdparty.ThirdPartyAuthenticationRequestBody;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.data.user.UserRequestBody;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * This is the api service for sending api requests.
 */
@SuppressWarnings("RedundantIfStatement")
interface ApiService {
    String TAG = "com.zalbeto.forge.api.b.b";

    /*
     * Education related API calls.
     */

    @POST("/educations")
    Call<Education> createEducation(@Body EducationRequestBody educationRequestBody);

    @PATCH("/educations/{id}")
    Call<Education> updateEducation(@Path("id") long educationId,
                                    @Body EducationRequestBody educationRequestBody);

    /**
     * Void because no body is read from a delete. Success is judged by status code alone.
     */
    @DELETE("/educations/{id}")
    Call<Void> deleteEducation(@Path("id") long educationId);

    /*
     * Employment related API calls.
     */

    /**
     * Call to delete an employment
     * @param employmentId identifies employment to delete
     * @return the retrofit call
     */
    @DELETE("/employments/{id}")
    Call<Void> deleteEmployment(@Path("id") long employmentId);

    @POST("/employments")
    Call<Employment> createEmployment(@Body EmploymentRequestBody employmentRequestBody);

    @PATCH("/employments/{id}")
    Call<Employment> updateEmployment(@Path("id") long employmentId,
                                      @Body EmploymentRequestBody employmentRequestBody);

    /*
     * Position Application related API calls
     */

    @POST("/position_applications")
    Call<PositionApplication> createPositionApplication(
            @Body PositionApplicationRequestBody positionApplicationRequestBody);

    /**
     * Shares this path with updateRecruitPositionApplication. The two differ in the query map this
     * one lacks.
     */
    @PATCH("/position_applications/{id}")
    Call<PositionApplication> updatePositionApplication(@Path("id") long id,
                                    @Body PositionApplicationRequestBody applicationRequestBody);

    /**
     * Same endpoint as createPositionApplication, but the caller supplies the Authorization value.
     */
    @POST("/position_applications")
    Call<PositionApplication> createRecruitPositionApplication(
            @Header("Authorization") String token,
            @Body PositionApplicationRequestBody positionApplicationRequestBody);

    /**
     * urlParams are added to the query string alongside the PATCH body.
     */
    @PATCH("/position_applications/{id}")
    Call<PositionApplication> updateRecruitPositionApplication(
            @Path("id") long id,
            @Body PositionApplicationRequestBody positionApplicationRequestBody,
            @QueryMap Map<String, String> urlParams);


    /*
     * Recruit requests
     */

    @GET("/users")
    Call<List<User>> getRecruitList(
            @Header("Authorization") String token,
            @QueryMap Map<String, String> urlParams
    );

    /**
     * Same path and model as getUser and getUserDetails.
     */
    @GET("/users/{id}")
    Call<User> getEmployeeDetail(@Header("Authorization") String token,
                                 @Path("id") long id,
                                 @QueryMap Map<String, String> urlParams);
    /*
     * Interview requests
     */

    @GET("/users")
    Call<List<User>> getInterviews(
            @Header("Authorization") String token,
            @QueryMap Map<String, String> urlParams
    );

    /*
     * Position requests
     */

    @GET("/positions")
    Call<List<Position>> getPositions(@QueryMap Map<String, String> urlParams);

    @GET
    Call<List<Position>> getPositionsByUrl(@Url String url);

    @GET("/positions/{id}")
    Call<Position> getPosition(@Path("id") long positionId,
                               @QueryMap Map<String, String> urlParams);

    /*
     * Reference related API calls.
     */

    /**
     * Call to delete an reference
     * @param referenceId identifies reference to delete
     * @return the retrofit call
     */
    @DELETE("/references/{id}")
    Call<Void> deleteReference(@Path("id") long referenceId);

    @POST("/references")
    Call<Reference> createReference(@Body ReferenceRequestBody referenceRequestBody);

    @PATCH("/references/{id}")
    Call<Reference> updateReference(@Path("id") long referenceId,
                                      @Body ReferenceRequestBody referenceRequestBody);

    /*
     * User related API calls.
     */

    @PATCH("/users/{id}")
    Call<User> updateUser(@Path("id") long userId, @Body UserRequestBody userRequestBody);

    /**
     * Same request as updateUser, with an Authorization header supplied by the caller.
     */
    @PATCH("/users/{id}")
    Call<User> updateUserWithAuth(@Header("Authorization") String token,
                                  @Path("id") long userId, @Body UserRequestBody userRequestBody);

    /**
     * The second path segment is a String, unlike the numeric ids used elsewhere in this
     * interface.
     */
    @PUT("/users/{id}/notifications/{idTwo}")
    Call<NotificationPreference> updateNotificationPreference(@Path("id") long userId,
                                              @Path("idTwo") String notificationId,
                                              @Body NotificationPreferenceRequestBody
                                                  notificationPreferenceRequestBody);
    /**
     * Multipart PATCH with a single part. Each MultipartBody.Part carries its own headers, so the
     * form field name is set by whoever builds the part. It has the same request shape as
     * updateUserPhoto.
     */
    @Multipart
    @PATCH("/users/{id}")
    Call<User> updateUserPhotoForm(
        @Path("id") long id,
        @Part MultipartBody.Part file
    );

    @Multipart
    @PATCH("/users/{id}")
    Call<User> updateUserPhoto(
        @Path("id") long id,
        @Part MultipartBody.Part file
    );

    /**
     * Unlike getUser, no Authorization header is passed here.
     */
    @GET("/users/{id}")
    Call<User> getUserDetails(@Path("id") long userId, @QueryMap Map<String, String> urlParams);

    /**
     * Same path as getUserDetails, with a caller-supplied Authorization header.
     */
    @GET("/users/{id}")
    Call<User> getUser(@Header("Authorization") String token,
        @Path("id") long userId, @QueryMap Map<String, String> urlParams);

    @GET("/users/{id}/notifications")
    Call<List<NotificationPreference>> getNotificationPreferences(@Path("id") long userId);

    /**
     * A bodyless POST whose only inputs are the query parameters.
     */
    @POST("/users/start_acting")
    Call<User> startActing(@QueryMap Map<String, String> urlParams);

    @POST("/users/stop_acting")
    Call<User> stopActing();

    /*
     * Shift related API calls.
     */

    @GET("/shifts")
    Call<List<Shift>> listShifts(@QueryMap Map<String, String> urlParams);

    /**
     * The whole URL comes from the caller, so no query map applies. Any parameters must already be
     * in the link.
     */
    @GET
    Call<List<Shift>> getShiftsByUrl(@Url String url);

    /**
     * Both maps end up in one query string. Date values are turned into strings by Retrofit's
     * registered string converters, falling back to toString.
     */
    @GET("/shifts")
    Call<List<Shift>> getShifts(@QueryMap Map<String, String> keyParams, @QueryMap Map<String, Date> dateParams);

    @DELETE("/shifts/{id}")
    Call<Void> deleteShift(@Path("id") long shiftId);

    @PATCH("/shifts/{id}")
    Call<Shift> updateShift(@Path("id") long shiftId, @Body ShiftRequestBody shiftRequestBody);

    /*
     * Shift event related API calls.
     */

    @POST("/shift_events")
    Call<ShiftEvent> createShiftEvent(@Body ShiftEventRequestBody shiftEventRequestBody);

    /**
     * Void response, so only the status code shows whether the event was removed.
     */
    @DELETE("/shift_events/{id}")
    Call<Void> deleteShiftEvent(@Path("id") long shiftEventId);

    @PATCH("/shift_events/{id}")
    Call<ShiftEvent> updateShiftEvent(@Path("id") long shiftEventId,
                                      @Body ShiftEventRequestBody shiftEventRequestBody);

    /**
     * This is the retrofit request method for verifying phone
     *
     * @param id The id that links to verify phone verification
     * @param body The user information to pass as the request body
     * @return The call to verify phone
     */
    @POST("/users/{id}/phone/verify")
    Call<User> verifyPhone(@Path("id") long id, @Body UserRequestBody body);

    /**
     * Only the status code is used. This call and requestVoiceOtp differ just in the path.
     */
    @POST("/users/{id}/phone/request-sms-otp")
    Call<Void> requestSmsOtp(@Path("id") long id);

    @POST("/users/{id}/phone/request-voice-otp")
    Call<Void> requestVoiceOtp(@Path("id") long id);

    /**
     * This is the retrofit request method for registering a new user
     *
     * @param body The user information to pass as the request body
     * @return The call to register the user
     */
    @POST("/users/register")
    Call<User> registerUser(
            @Header("X-Authorization-TTL") int isPersistent,
            @Body UserRequestBody body);


    /**
     * This is the retrofit request method for logging in an existing user
     *
     * @param emailPassword The user credentials to pass in the authorization header
     * @return The call to log in the user
     */
    @POST("/users/login")
    Call<User> login(
            @Header("Authorization") String emailPassword,
            @Header("X-Authorization-TTL") int isPersistent);

    /**
     * This is the retrofit request method for logging in an existing user
     * using the third party credentials
     *
     * @param body The third party user information to pass as the request body
     * @return The call to log in the user
     */
    @POST("/third_party_accounts/authenticate")
    Call<User> authenticateThirdParty(
            @Header("X-Authorization-TTL") int isPersistent,
            @Body ThirdPartyAuthenticationRequestBody body);

    /*
     * Booking related API calls.
     */

    @GET("/bookings")
    Call<List<Booking>> getBookings(@QueryMap Map<String, String> params);

    /**
     * updateBookingWithQuery below sends the same PATCH with extra query parameters.
     */
    @PATCH("/bookings/{id}")
    Call<Booking> updateBooking(
            @Path("id") long bookingId, @Body BookingRequestBody bookingRequestBody);

    @PATCH("/bookings/{id}")
    Call<Booking> updateBookingWithQuery(
            @Path("id") long bookingId,
            @QueryMap Map<String, String> params,
            @Body BookingRequestBody bookingRequestBody
    );

    @POST("/bookings")
    Call<Booking> createBooking(@Body BookingRequestBody bookingRequestBody);

    /**
     * This request is for sending the store request
     *
     * @param storeId The store id as the request parameter
     * @return The store response call
     */
    @GET("/stores/{id}")
    Call<Store> getStore(
            @Path("id") long storeId,
            @QueryMap Map<String, String> params
    );

    /**
     * Void response, so success is told only by the status code.
     */
    @POST("/users/reset-password")
    Call<Void> resetPassword(@Body UserRequestBody userRequestBody);

    /**
     * Same as getStore, with a caller-supplied Authorization header.
     */
    @GET("/stores/{id}")
    Call<Store> getStoreWithAuth(@Header("Authorization") String token,
                                @Path("id") long storeId,
                                @QueryMap Map<String, String> params);

    /**
     * This request is for sending the store request for share location
     *
     * @param params The map information to pass as the request parameter
     * @return The store response call
     */
    @GET("/store_connections")
    Call<List<com.zalbeto.forge.data.shareLocation.StoreConnectionList>>
    getStoreConnections(@Header("Authorization") String token,
                        @QueryMap Map<String, String> params);
    /**
     * This request is for sending the store request
     *
     * @param params The map information to pass as the request parameter
     * @return The store response call
     */
    @GET("/stores")
    Call<List<Store>> getStores(@QueryMap Map<String, String> params);

    /**
     * This request is for get nearby stores request
     *
     * @param token The user authentication token
     * @param params The map information to pass as the request parameter
     * @return Store connections list based on locations
     */
    @GET("/stores/nearby")
    Call<List<ShareConnection>> getNearbyStores(@Header("Authorization") String token,
                                       @QueryMap Map<String, String> params);

    /**
     * This request is for get nearby stores request
     *
     * @param nextPageUrl The next link to make the request
     * @return Store connections list based on locations
     */
    @GET
    Call<List<ShareConnection>> getNearbyStoresByUrl(@Url String nextPageUrl);

    /**
     * This request is for post the store connection
     *
     * @param token The user authentication token
     * @param body The user share location information to pass as the request body
     * @return the store connection response call
     */
    @POST("/store_connections")
    Call<StoreConnectionList> createStoreConnection(
            @Header("Authorization") String token,
            @Body ShareStoreRequestBody body);

    /**
     * This request is for updating the store connection
     *
     * @param token The user authentication token
     * @param id The store connection id as the request parameter
     * @param body The user share location information to pass as the request body
     * @return the store connection response call
     */
    @PATCH("/store_connections/{id}")
    Call<StoreConnectionList> updateStoreConnection(@Header("Authorization") String token,
                                              @Path("id") long id,
                                              @Body ShareStoreRequestBody body);

    @GET("/recipients")
    Call<List<Recipient>> getRecipients();

    @DELETE("/shift_templates/{id}")
    Call<Void> deleteShiftTemplate(@Path("id") long shiftTemplateId);

    /**
     * This request is to delete multiple shift templates
     *
     * @param templateWeekdays the set of days to delete the shift templates on
     * @return the response from the server for the delete
     */
    @HTTP(method = "DELETE", path = "/shift_template_weekdays", hasBody = true)
    Call<Void> deleteShiftTemplateWeekdays(@Body Set<ShiftTemplate.DayOfWeek> templateWeekdays);

}
