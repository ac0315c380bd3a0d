/*
 * Wraps the app's HTTP API for Android screens. Each public method turns its arguments into a
 * query map of dot- and comma-joined strings (built by joinFilterPaths) or into a request body,
 * then queues an ApiService call through enqueue. The outcome later reaches subscribers as an
 * event on the EventBus. All requests share one OkHttp client, whose interceptor adds the stored
 * JWT, the actor token, a user agent and an API version header; several methods also pass an
 * explicit "JWT " token of their own. RetrofitCallback adapts Retrofit's callback to the project's
 * ApiCallback and asks it for an event after each response or failure, posting it unless it is
 * null. On success some callbacks also update analytics, the chat service's uuid or the
 * notification user, and updateShiftEvent chains up to three requests before posting a single
 * event.
 */
package com.zalbeto.forge.api.notification;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.zalbeto.forge.api.callback.ApiCallback;
import com.zalbeto.forge.api.callback.PagedCallback;
import com.zalbeto.forge.api.callback.PagelessCallback;
import com.zalbeto.forge.api.callback.TokenCallback;
import com.zalbeto.forge.api.callback.UploadRequestBody;
import com.zalbeto.forge.api.helper.PageLinks;
import com.zalbeto.forge.api.options.Order;
import com.zalbeto.forge.api.options.OrderBy;
import com.zalbeto.forge.api.options.QueryParam;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.config.FeatureFlags;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.booking.BookingRequestBody;
import com.zalbeto.forge.data.breather.Break;
import com.zalbeto.forge.data.breather.BreakRequestBody;
import com.zalbeto.forge.data.clock.ClockInRequestBody;
import com.zalbeto.forge.data.clock.ClockOutRequestBody;
import com.zalbeto.forge.data.coordinate.Coordinate;
import com.zalbeto.forge.data.coordinate.CoordinateRequestBody;
import com.zalbeto.forge.data.education.Education;
import com.zalbeto.forge.data.education.EducationRequestBody;
import com.zalbeto.forge.data.employment.Employment;
import com.zalbeto.forge.data.employment.EmploymentRequestBody;
import com.zalbeto.forge.data.notification.NotificationPreference;
import com.zalbeto.forge.data.notification.NotificationPreferenceRequestBody;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.positionapplication.PositionApplication;
import com.zalbeto.forge.data.positionapplication.PositionApplicationRequestBody;
import com.zalbeto.forge.data.rating.ShiftRatingRequestBody;
import com.zalbeto.forge.data.recipient.Recipient;
import com.zalbeto.forge.data.reference.Reference;
import com.zalbeto.forge.data.reference.ReferenceRequestBody;
import com.zalbeto.forge.data.shareLocation.ShareConnection;
import com.zalbeto.forge.data.shareLocation.ShareStoreRequestBody;
import com.zalbeto.forge.data.shareLocation.StoreConnectionList;
import com.zalbeto.forge.data.shift.Shift;
import com.zalbeto.forge.data.shift.ShiftRequestBody;
import com.zalbeto.forge.data.shift.ShiftTemplateRequestBody;
import com.zalbeto.forge.data.shiftevent.ShiftEvent;
import com.zalbeto.forge.data.shiftevent.ShiftEventRequestBody;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.data.thirdparty.ThirdPartyAccount;
import com.zalbeto.forge.data.thirdparty.ThirdPartyAccountRequestBody;
import com.zalbeto.forge.data.thirdparty.ThirdPartyAuthenticationRequestBody;
import com.zalbeto.forge.data.token.TokenPayload;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.data.user.UserRequestBody;
import com.zalbeto.forge.events.base.BaseApiEvent;
import com.zalbeto.forge.events.base.PagedApiEvent;
import com.zalbeto.forge.events.base.PagelessApiEvent;
import com.zalbeto.forge.events.concrete.BioUpdateEvent;
import com.zalbeto.forge.events.concrete.BookShiftEvent;
import com.zalbeto.forge.events.concrete.ClockInEvent;
import com.zalbeto.forge.events.concrete.ClockOutEvent;
import com.zalbeto.forge.events.concrete.CorruptTokenErrorEvent;
import com.zalbeto.forge.events.concrete.DropBookingEvent;
import com.zalbeto.forge.events.concrete.EducationDeleteEvent;
import com.zalbeto.forge.events.concrete.EducationUpdateEvent;
import com.zalbeto.forge.events.concrete.EmploymentDeleteEvent;
import com.zalbeto.forge.events.concrete.EmploymentUpdateEvent;
import com.zalbeto.forge.events.concrete.EndBreakEvent;
import com.zalbeto.forge.events.concrete.GenericEvent;
import com.zalbeto.forge.events.concrete.LoadChatRecipientsEvent;
import com.zalbeto.forge.events.concrete.LoadEmployeeDetailEvent;
import com.zalbeto.forge.events.concrete.LoadInterviewEvent;
import com.zalbeto.forge.events.concrete.LoadManagedStoreEvent;
import com.zalbeto.forge.events.concrete.LoadOngoingShiftEvent;
import com.zalbeto.forge.events.concrete.LoadPositionDetailsEvent;
import com.zalbeto.forge.events.concrete.LoadPositionsEvent;
import com.zalbeto.forge.events.concrete.LoadRecruitEvent;
import com.zalbeto.forge.events.concrete.LoadShareConnectionsEvent;
import com.zalbeto.forge.events.concrete.LoadShiftDetailsEvent;
import com.zalbeto.forge.events.concrete.LoadShiftToPotentiallyRateEvent;
import com.zalbeto.forge.events.concrete.LoadShiftsEvent;
import com.zalbeto.forge.events.concrete.LoadStoreConnectionListEvent;
import com.zalbeto.forge.events.concrete.LoadStoreDetailsEvent;
import com.zalbeto.forge.events.concrete.LoadStoresEvent;
import com.zalbeto.forge.events.concrete.LoadUserEvent;
import com.zalbeto.forge.events.concrete.LoadUserForDashboardEvent;
import com.zalbeto.forge.events.concrete.LoadUserForPositionDetailsEvent;
import com.zalbeto.forge.events.concrete.LoadUserForProfileEvent;
import com.zalbeto.forge.events.concrete.LoadUserNotificationsEvent;
import com.zalbeto.forge.events.concrete.LoginEvent;
import com.zalbeto.forge.events.concrete.LookingForWorkUpdateEvent;
import com.zalbeto.forge.events.concrete.PositionApplicationUpdateEvent;
import com.zalbeto.forge.events.concrete.ProfilePhotoUploadEvent;
import com.zalbeto.forge.events.concrete.ProfileVideoDeleteEvent;
import com.zalbeto.forge.events.concrete.ProfileVideoUploadEvent;
import com.zalbeto.forge.events.concrete.RateShiftEvent;
import com.zalbeto.forge.events.concrete.RecruitUpdateEvent;
import com.zalbeto.forge.events.concrete.ReferenceDeleteEvent;
import com.zalbeto.forge.events.concrete.ReferenceUpdateEvent;
import com.zalbeto.forge.events.concrete.RegisterEvent;
import com.zalbeto.forge.events.concrete.RequestPhoneOtpSmsEvent;
import com.zalbeto.forge.events.concrete.RequestPhoneOtpVoiceEvent;
import com.zalbeto.forge.events.concrete.ShareStoreUpdateEvent;
import com.zalbeto.forge.events.concrete.ShiftEventDeleteEvent;
import com.zalbeto.forge.events.concrete.ShiftEventUpdateEvent;
import com.zalbeto.forge.events.concrete.StartActingEvent;
import com.zalbeto.forge.events.concrete.StartBreakEvent;
import com.zalbeto.forge.events.concrete.StopActingEvent;
import com.zalbeto.forge.events.concrete.ThirdPartyAccountAuthenticateEvent;
import com.zalbeto.forge.events.concrete.ThirdPartyAccountLinkEvent;
import com.zalbeto.forge.events.concrete.UserEmailUpdateEvent;
import com.zalbeto.forge.events.concrete.UserNotificationUpdateEvent;
import com.zalbeto.forge.events.concrete.UserPasswordUpdateEvent;
import com.zalbeto.forge.events.concrete.UserPersonalInfoUpdateEvent;
import com.zalbeto.forge.events.concrete.UserSetPasswordEvent;
import com.zalbeto.forge.events.concrete.UserUpdateFromFacebookEvent;
import com.zalbeto.forge.events.concrete.VerifyPhoneOtpEvent;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.NotificationHelper;
import com.zalbeto.forge.view.PositionsBottomSheetDialog;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushRemoveAllChannelsResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Client for the API behind ApiService. Each public method builds options or a request body,
 * queues the call, and reports the outcome as an event object handed to eventBus.post. No method here
 * returns a result.
 */
public class ForgeApiClient {
    /**
     * Log tag built from the canonical class name and used for the debug lines in this class.
     * RetrofitCallback declares its own TAG, which shadows this one inside that class.
     */
    public static final String TAG = ForgeApiClient.class.getCanonicalName();

    /**
     * Receives every event this class produces: events built by the callbacks and handed over by
     * RetrofitCallback, plus the corrupt-token event from setPasswordFromToken. This class only
     * posts to the bus and never reads from it.
     */
    private EventBus eventBus;
    /**
     * Chat client whose uuid is set to the user's id after login, registration, third-party
     * sign-in and linking. After starting or stopping acting, a logout is requested first and the
     * uuid is set in its callback.
     */
    private PubNubChatService chatService;
    /**
     * Converts Calendar values to Date for the date-range map, and supplies today and day offsets
     * for loadShiftToRate.
     */
    private DateUtils dateUtils;
    /**
     * Called only inside callbacks and only when the request did not fail, so a failed request
     * never records analytics.
     */
    private AnalyticsTracker analyticsTracker;
    /**
     * Holds the auth token, actor token, login state, stored API URL and feature-flag state. The
     * interceptor reads it on each request, so a token change applies to the next request without
     * rebuilding the client.
     */
    private final PreferenceStore persistence;

    /**
     * The same Gson instance backs the Retrofit converter, so request bodies and responses share
     * one set of serialization rules. It also parses the decoded token payload in
     * setPasswordFromToken.
     */
    private Gson gson;
    /**
     * Retrofit-generated implementation of ApiService; every call this class enqueues is created
     * from it.
     */
    private ApiService apiService;
    /**
     * Kept as a field because RetrofitCallback passes it to each callback's onResponse together
     * with the response.
     */
    private Retrofit retrofit;
    /**
     * The single client behind all calls, carrying the disk cache, the three timeouts and the
     * header interceptor.
     */
    private final OkHttpClient httpClient;

    /**
     * Stores the collaborators, then builds the OkHttp client, Retrofit and ApiService in that
     * order, because each step needs the finished result of the one before it. The base URL is
     * read only once, here, so a URL changed in settings applies only to a client built
     * afterwards.
     */
    public ForgeApiClient(Application application, EventBus eventBus, PubNubChatService chatService, AnalyticsTracker analyticsTracker, PreferenceStore persistence, Gson gson, DateUtils dateUtils) {
        this.gson = gson;
        this.eventBus = eventBus;
        this.dateUtils = dateUtils;
        this.chatService = chatService;
        this.analyticsTracker = analyticsTracker;
        this.persistence = persistence;
        // Response cache in the app's cache directory, capped at 10 * 1024 * 1024 = 10,485,760
        // bytes.
        Cache cache = new Cache(application.getCacheDir(), 10 * 1024 * 1024);

        // The lambda captures persistence, so attachHeaders reads the current token state on every
        // request rather than the state at construction time.
        Interceptor interceptor = chain -> attachHeaders(persistence, chain);

        // build the client for the retrofit instance
        httpClient = new OkHttpClient()
                .newBuilder()
                .cache(cache)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // The API URL stored in the settings wins; without one the default URL is used.
        String apiUrl = persistence.getApiUrl(application);

        // Retrofit requires the base URL to end with "/", so a stored URL must end with one too,
        // or build() throws IllegalArgumentException. GsonConverterFactory uses the injected Gson
        // instead of a default instance.
        retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl != null ? apiUrl : "https://api.shiftapp.example/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();

        // create returns a dynamic proxy, so any method declared on ApiService can be called here
        // without further wiring.
        apiService = retrofit.create(ApiService.class);
    }


    /**
     * Runs for every request sent through the client. Request is immutable, so a modified copy is
     * built with the extra headers and passed on, and the original request stays unchanged.
     */
    private static Response attachHeaders(PreferenceStore persistence, Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request()
                .newBuilder();

        // Sends "Authorization: JWT <token>" only when a token is stored. addHeader appends, so a
        // request that already has an Authorization header ends up with two.
        if (persistence.hasAuthToken()) {
            requestBuilder.addHeader("Authorization", String.format("JWT %s", persistence.getAuthToken()));
        }

        // The actor token is added to every request of a logged-in user. The check is isLoggedIn,
        // not whether an actor token is present.
        if (persistence.isLoggedIn()) {
            requestBuilder.addHeader("X-Actor-Token", persistence.getActorToken());
        }

        // Template with nine %s slots, filled in the order of the arguments below. %s prints the
        // int arguments in their decimal string form, so a versionCode of 498 becomes "498".
        String userAgent =
                "Forge (" +
                        "applicationId:%s; " +
                        "buildType:%s; " +
                        "flavor:%s; " +
                        "versionCode:%s; " +
                        "versionName:%s; " +
                        "androidVersion:%s; " +
                        "androidApi:%s; " +
                        "deviceName:%s" +
                        ") Android-App/%s";
        // The result looks like "Forge (applicationId:com.zalbeto.forge; buildType:release;
        // flavor:production; versionCode:498; versionName:1.9.7; androidVersion:<release>;
        // androidApi:<sdk>; deviceName:<model>) Android-App/1.9.7". The build values are literals
        // written here, so they change only when this code changes; only the last three slots come
        // from the device.
        String stringUserAgent = String.format(userAgent,
                "com.zalbeto.forge",
                "release",
                "production",
                498,
                "1.9.7",
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                Build.MODEL,
                "1.9.7");

        // header() replaces any User-Agent already on the request, unlike the addHeader calls used
        // for the other headers.
        requestBuilder.header(
                "User-Agent",
                stringUserAgent
        );

        // "^1" is sent on every request, whatever the login state.
        requestBuilder.addHeader(
                "Accept-Version",
                "^1"
        );

        // proceed hands the rebuilt request to the rest of the chain, and its response, possibly
        // served from the cache, goes back to Retrofit.
        return chain.proceed(requestBuilder.build());
    }

    // USER SECTION

    public void register(UserRequestBody body) {
        // Passes -1 to registerUser as the first argument, as it stands. The callback is a
        // TokenCallback built with persistence, where most calls use a plain PagelessCallback.
        enqueue(apiService.registerUser(-1, body), new TokenCallback<User>(persistence) {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent<User> getPagelessEvent() {
                // On success data is used without a null check. Analytics identify and
                // registration tracking run, the chat uuid becomes the new user's id and the
                // notification user is set, all before RegisterEvent is returned for posting.
                if (!failed) {
                    analyticsTracker.identifyUser(data);
                    analyticsTracker.trackUserRegistered(data, null);
                    chatService.setUuid(data.getId());
                    NotificationHelper.setOneSignalUser(data);
                }

                // The event carries data, failed and error in both outcomes, so subscribers must
                // check failed before they use data.
                return new RegisterEvent(data, failed, error);
            }
        });
    }

    /**
     * Signs in with a third-party token. The name argument is not put in the request body; it only
     * travels to the event so the caller gets it back.
     */
    public void authenticateThirdParty(String email, String name, String token, ThirdPartyAccount.ThirdParty thirdParty) {
        // Final so that the anonymous callback can read the email back from the body when it
        // builds the event.
        final ThirdPartyAuthenticationRequestBody requestBody = new ThirdPartyAuthenticationRequestBody();
        requestBody.setEmail(email);
        requestBody.setThirdPartyName(thirdParty);
        requestBody.setThirdPartyToken(token);

        enqueue(apiService.authenticateThirdParty(-1, requestBody), new TokenCallback<User>(persistence) {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent<User> getPagelessEvent() {
                if (!failed) {
                    analyticsTracker.identifyUser(data);
                    // Unlike register, which passes null, this passes the third-party kind to
                    // trackUserRegistered.
                    analyticsTracker.trackUserRegistered(data, thirdParty);
                    chatService.setUuid(data.getId());
                    NotificationHelper.setOneSignalUser(data);
                }

                // The event echoes the email from the request, the name argument and the
                // third-party kind, alongside the returned user.
                return new ThirdPartyAccountAuthenticateEvent(requestBody.getEmail(), name, thirdParty, data, failed, error);
            }
        });
    }

    /**
     * Links a third-party account by updating the user. The body holds a single account entry with
     * name as its alias and token as its third-party id.
     */
    public void linkThirdPartyAccount(long userId, String name, String token, ThirdPartyAccount.ThirdParty thirdParty) {
        UserRequestBody requestBody = new UserRequestBody(userId);

        ThirdPartyAccountRequestBody thirdPartyAccountRequestBody = new ThirdPartyAccountRequestBody();
        thirdPartyAccountRequestBody.setThirdPartyAlias(name);
        thirdPartyAccountRequestBody.setThirdPartyId(token);
        thirdPartyAccountRequestBody.setThirdParty(thirdParty);
        // singletonList is immutable and holds exactly this one entry, so the update sends only
        // the new account.
        requestBody.setThirdPartyAccounts(Collections.singletonList(thirdPartyAccountRequestBody));

        // Goes through updateUser with a TokenCallback. On success it repeats the sign-in side
        // effects of register, including trackUserRegistered with the third-party kind.
        enqueue(apiService.updateUser(requestBody.getId(), requestBody), new TokenCallback<User>(persistence) {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent<User> getPagelessEvent() {
                if (!failed) {
                    analyticsTracker.identifyUser(data);
                    analyticsTracker.trackUserRegistered(data, thirdParty);
                    chatService.setUuid(data.getId());
                    NotificationHelper.setOneSignalUser(data);
                }

                return new ThirdPartyAccountLinkEvent(data, failed, error);
            }
        });
    }

    /**
     * Uploads the photo as the multipart field "profile_image", with the file's own name as the
     * filename. The part's media type is "multipart/form-data" as written.
     */
    public void uploadProfilePhoto(long userId, File photoFile) {
        // RequestBody.create with a File reads the file only when OkHttp writes the request, so
        // the file must still exist when the call is sent, not just when this method runs.
        final RequestBody requestBody = RequestBody.create(
                MediaType.parse("multipart/form-data"), photoFile
        );

        final MultipartBody.Part photoBody =
                MultipartBody.Part.createFormData("profile_image", photoFile.getName(), requestBody);

        // No side effects on success; the returned user goes straight into
        // ProfilePhotoUploadEvent.
        enqueue(apiService.updateUserPhoto(userId, photoBody), new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new ProfilePhotoUploadEvent(data, failed, error);
            }
        });
    }

    /**
     * Uploads a video as the multipart field "profile_video". The caller provides the body as
     * UploadRequestBody, so that class decides how the bytes are read; photoFile only provides the
     * filename.
     */
    public void uploadProfileVideo(long userId, File photoFile, UploadRequestBody cb) {
        final MultipartBody.Part photoBody =
                MultipartBody.Part.createFormData("profile_video", photoFile.getName(), cb);

        // Uses updateUserPhotoForm rather than updateUserPhoto; both take the user id and a single
        // part.
        enqueue(apiService.updateUserPhotoForm(userId, photoBody), new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new ProfileVideoUploadEvent(data, failed, error);
            }
        });
    }

    /**
     * Removes the video through an ordinary user update. The caller's requestBody decides what
     * changes and must carry the user id used in the path.
     */
    public void deleteProfileVideo(UserRequestBody requestBody) {
        enqueue(apiService.updateUser(requestBody.getId(), requestBody), new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    // The deletion is tracked only after the server has accepted the update.
                    analyticsTracker.trackVideoDeleted();
                }

                return new ProfileVideoDeleteEvent(data, failed, error);
            }
        });
    }

    /**
     * Logs in with HTTP Basic credentials built from identifier and password, and passes -1 to
     * login as it stands.
     */
    public void login(String identifier, String password) {
        String basicCredentials = encodeBasicCredentials(identifier, password);
        enqueue(apiService.login(basicCredentials, -1), new TokenCallback<User>(persistence) {
            @Override
            public BaseApiEvent getEvent() {
                return this.getPagelessEvent();
            }

            @Override
            public PagelessApiEvent<User> getPagelessEvent() {
                // Uses trackUserAuthenticated with null here, where register uses
                // trackUserRegistered; the chat uuid and notification user are set the same way.
                if (!failed) {
                    analyticsTracker.identifyUser(data);
                    analyticsTracker.trackUserAuthenticated(data, null);
                    chatService.setUuid(data.getId());
                    NotificationHelper.setOneSignalUser(data);
                }

                return new LoginEvent(data, failed, error);
            }
        });
    }

    /**
     * Starts acting as another user, whose id is sent in the PAWN_ID query parameter. Like login,
     * it uses a TokenCallback built with persistence.
     */
    public void startActing(long userId) {
        Map<String, String> options = new HashMap<>();
        options.put(QueryParam.PAWN_ID.toString(), String.valueOf(userId));
        enqueue(apiService.startActing(options), new TokenCallback<User>(persistence) {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    // On success the chat session is logged out first. The uuid switch and the
                    // recipient reload happen only in logout's callback, while StartActingEvent is
                    // returned right after logout is requested, without waiting for that callback.
                    chatService.logout(new PNCallback() {
                        @Override
                        public void onResponse(Object o, PNStatus pnStatus) {
                            // The result object is cast to PNPushRemoveAllChannelsResult before
                            // handleResult runs. Neither result nor status is checked, so the
                            // switch happens however the logout turned out.
                            handleResult((PNPushRemoveAllChannelsResult) o, pnStatus);
                        }

                        public void handleResult(PNPushRemoveAllChannelsResult result, PNStatus status) {
                            chatService.setUuid(data.getId());
                            // Queues a separate request, so LoadChatRecipientsEvent is posted
                            // later and in addition to StartActingEvent.
                            loadChatRecipients();
                        }
                    });
                }

                return new StartActingEvent(data, failed, error);
            }
        });
    }

    /**
     * Ends acting with no parameters. Success runs the same logout, uuid switch and recipient
     * reload as startActing, using the id of the user returned in the response.
     */
    public void stopActing() {
        enqueue(apiService.stopActing(), new TokenCallback<User>(persistence) {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    chatService.logout(new PNCallback() {
                        @Override
                        public void onResponse(Object o, PNStatus pnStatus) {
                            handleResult((PNPushRemoveAllChannelsResult) o, pnStatus);
                        }

                        public void handleResult(PNPushRemoveAllChannelsResult result, PNStatus status) {
                            chatService.setUuid(data.getId());
                            loadChatRecipients();
                        }
                    });
                }

                return new StopActingEvent(data, failed, error);
            }
        });
    }

    /**
     * Despite its name, this sends a body containing only the email to the resetPassword endpoint.
     * The response type is Void.
     */
    public void requestEmailVerification(String identifier) {
        final UserRequestBody body = new UserRequestBody();
        body.setEmail(identifier);

        enqueue(apiService.resetPassword(body), new PagelessCallback<Void>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent<Void> getPagelessEvent() {
                if (!failed) {
                    analyticsTracker.trackForgotPassword();
                }

                // Void's only value is null, so data carries nothing and subscribers rely on
                // failed and error alone.
                return new GenericEvent<>(data, failed, error);

            }
        });
    }

    // STORE SECTION

    public void findStores(Coordinate coordinate) {
        // Logs the coordinate in its toLatLng form, or "null" when no coordinate was given.
        Log.d(TAG, "getStoresForFindWorkScreen" + (coordinate != null ? coordinate.toLatLng() : null));
        Map<String, String> options = new HashMap<>();

        // Embeds each store's brand and the coordinate of its address; joined, this becomes
        // "brand,address.coordinate".
        List<List<String>> embedPaths = Arrays.asList(
                Collections.singletonList("brand"),
                Arrays.asList("address", "coordinate"));

        // The three filter lists are parallel: entry i of FILTER_BY, FILTER_OPERATOR and
        // FILTER_VALUE forms one condition. Here they mean positions.status eq the PUBLISHED
        // status string, and positions.id neq the literal text "NULL".
        List<List<String>> filterByPaths = Arrays.asList(
                Collections.singletonList("positions.status"),
                Collections.singletonList("positions.id"));

        List<List<String>> filterOperators = Arrays.asList(
                Collections.singletonList("eq"),
                Collections.singletonList("neq"));

        List<List<String>> filterValues = Arrays.asList(
                Collections.singletonList(Position.Status.PUBLISHED.toString()),
                Collections.singletonList("NULL"));

        options.put(QueryParam.FILTER_BY.toString(), joinFilterPaths(filterByPaths));
        options.put(QueryParam.FILTER_OPERATOR.toString(), joinFilterPaths(filterOperators));
        options.put(QueryParam.FILTER_VALUE.toString(), joinFilterPaths(filterValues));
        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        // Latitude, longitude and a distance ordering are sent only when a coordinate is given;
        // without one, no ORDER_BY parameter is set at all.
        if (coordinate != null) {
            options.put(
                    QueryParam.LATITUDE.toString(),
                    String.valueOf(coordinate.getLatitude())
            );

            options.put(
                    QueryParam.LONGITUDE.toString(),
                    String.valueOf(coordinate.getLongitude())
            );

            // One dotted path: "address.coordinate." followed by the string of OrderBy.DISTANCE.
            List<List<String>> orderByPaths = Collections.singletonList(
                    Arrays.asList("address", "coordinate", OrderBy.DISTANCE.toString())
            );

            options.put(
                    QueryParam.ORDER_BY.toString(),
                    joinFilterPaths(orderByPaths)
            );
        }

        // Asks for up to 200 stores in a single page.
        options.put(QueryParam.PAGE_SIZE.toString(), String.valueOf(200));

        loadStores(options);
    }

    /**
     * Shared fetch for store lists. It posts LoadStoresEvent with the total count and page links
     * that the paged callback took from the response.
     */
    private void loadStores(Map<String, String> options) {
        enqueue(apiService.getStores(options), new PagedCallback<List<Store>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent<List<Store>> getPagedEvent() {
                return new LoadStoresEvent(data, failed, error, totalCount, pageLinks);
            }
        });
    }

    /**
     * Loads one store with its positions embedded in depth, and the filter keeps only published
     * positions.
     */
    public void loadStoreDetails(long storeId) {
        Map<String, String> options = new HashMap<>();
        // Six embed paths; for example ["positions","store","brand"] joins to
        // "positions.store.brand", and the whole list joins with commas into a single EMBED value.
        List<List<String>> embedPaths = Arrays.asList(
                Collections.singletonList("brand"),
                Arrays.asList("positions", "wages"),
                Arrays.asList("positions", "store", "brand"),
                Arrays.asList("positions", "applications", "position", "store", "brand"),
                Arrays.asList("positions", "store", "address", "coordinate"),
                Arrays.asList("address", "coordinate")
        );

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        List<List<String>> filterByPaths = Collections.singletonList(
                Collections.singletonList("positions.status")
        );

        List<List<String>> filterOperators = Collections.singletonList(
                Collections.singletonList("eq")
        );

        List<List<String>> filterValues = Collections.singletonList(
                Collections.singletonList(Position.Status.PUBLISHED.toString())
        );

        options.put(QueryParam.FILTER_BY.toString(), joinFilterPaths(filterByPaths));
        options.put(QueryParam.FILTER_OPERATOR.toString(), joinFilterPaths(filterOperators));
        options.put(QueryParam.FILTER_VALUE.toString(), joinFilterPaths(filterValues));

        fetchStoreDetails(storeId, options);
    }

    /**
     * The event type is shared with loadStoreDetailsByToken, so a subscriber to
     * LoadStoreDetailsEvent receives the results of both methods.
     */
    private void fetchStoreDetails(long storeId, Map<String, String> options) {
        enqueue(apiService.getStore(storeId, options), new PagelessCallback<Store>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent<Store> getPagelessEvent() {
                return new LoadStoreDetailsEvent(data, failed, error);
            }
        });
    }

    // POSITION SECTION

    public void loadNextPositions(PageLinks pageLinks) {
        // Follows the next-page URL from an earlier response. Inside the callback, pageLinks is
        // the callback's own field, which shadows the method parameter, so the event carries the
        // links of the page just loaded, not the links passed in.
        enqueue(apiService.getPositionsByUrl(pageLinks.getNext()), new PagedCallback<List<Position>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent<List<Position>> getPagedEvent() {
                return new LoadPositionsEvent(data, failed, error, totalCount, pageLinks);
            }
        });
    }

    /**
     * Searches published positions. Each optional argument adds a condition only when it is
     * usable: a null orderBy, filterBy or keyword is skipped, and minWage must be above zero.
     */
    public void searchPositions(Coordinate coordinate, List<List<String>> orderBy, List<List<String>> filterBy, double minWage, String keyword) {
        Map<String, String> options = new HashMap<>();
        List<List<String>> embedPaths = Arrays.asList(
                Collections.singletonList("wages"),
                Arrays.asList("store", "brand"),
                Arrays.asList("store", "address", "coordinate"),
                Arrays.asList("applications", "position", "store", "brand")
        );

        // add a coordinate to search by
        if ((PositionsBottomSheetDialog.distancePath == orderBy) && (coordinate != null)) {
            // orderBy is compared with PositionsBottomSheetDialog.distancePath by reference, so
            // only that exact list object, not an equal copy, causes the coordinate to be sent.
            options.put(
                    QueryParam.LATITUDE.toString(),
                    String.valueOf(coordinate.getLatitude())
            );

            options.put(
                    QueryParam.LONGITUDE.toString(),
                    String.valueOf(coordinate.getLongitude())
            );
        }

        // ORDER_BY is sent for any non-null orderBy, including the distance ordering when no
        // coordinate was given.
        if (orderBy != null) {
            options.put(QueryParam.ORDER_BY.toString(), joinFilterPaths(orderBy));
        }

        // Mutable ArrayLists, because conditions may be appended below; the PUBLISHED status
        // condition always comes first.
        List<List<String>> filterByPaths = new ArrayList<>();
        filterByPaths.add(Collections.singletonList("status"));

        List<List<String>> filterOperators = new ArrayList<>();
        filterOperators.add(Collections.singletonList("eq"));

        List<List<String>> filterValues = new ArrayList<>();
        filterValues.add(Collections.singletonList(Position.Status.PUBLISHED.toString()));

        // The keyword condition needs both filterBy and keyword. filterBy is joined into a single
        // string element, with "matches" as the operator and the keyword as the value; for
        // example, filterBy [["title"]] with keyword "cook" adds title, matches, cook.
        if ((filterBy != null) && (keyword != null)) {
            filterByPaths.add(Collections.singletonList(joinFilterPaths(filterBy)));
            List<List<String>> filterOperatorsList = Collections.singletonList(Collections.singletonList("matches"));
            filterOperators.add(Collections.singletonList(joinFilterPaths(filterOperatorsList)));
            List<List<String>> filterValueList = Collections.singletonList(Collections.singletonList(keyword));
            filterValues.add(Collections.singletonList(joinFilterPaths(filterValueList)));
        }

        // For example, minWage 12.5 adds wages.base_pay gteq "12.5". String.valueOf of a double
        // always has a decimal part, so 12 is sent as "12.0".
        if (minWage > 0) {
            filterByPaths.add(Collections.singletonList("wages.base_pay"));
            filterOperators.add(Collections.singletonList("gteq"));
            filterValues.add(Collections.singletonList(String.valueOf(minWage)));
        }

        // With the examples above, FILTER_BY is "status,title,wages.base_pay", FILTER_OPERATOR is
        // "eq,matches,gteq" and FILTER_VALUE is the published status followed by ",cook,12.5".
        options.put(QueryParam.FILTER_BY.toString(), joinFilterPaths(filterByPaths));
        options.put(QueryParam.FILTER_OPERATOR.toString(), joinFilterPaths(filterOperators));
        options.put(QueryParam.FILTER_VALUE.toString(), joinFilterPaths(filterValues));
        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        fetchPositions(options);
    }

    private void fetchPositions(Map<String, String> options) {
        // Logs the whole option map before the request is queued.
        Log.d(TAG, " get poistion options" + options.toString());
        // Posts the same LoadPositionsEvent as loadNextPositions, so a subscriber cannot tell a
        // first page from a later one.
        enqueue(apiService.getPositions(options), new PagedCallback<List<Position>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent<List<Position>> getPagedEvent() {
                return new LoadPositionsEvent(data, failed, error, totalCount, pageLinks);
            }
        });
    }

    /**
     * Loads one position with its wages, applications, requirements and responsibilities, plus its
     * store's brand, corporation and address coordinate.
     */
    public void loadPositionDetails(long positionId) {
        Map<String, String> options = new HashMap<>();
        List<List<String>> embedPaths = Arrays.asList(
                Collections.singletonList("wages"),
                Collections.singletonList("applications"),
                Collections.singletonList("requirements"),
                Collections.singletonList("responsibilities"),
                Arrays.asList("store", "brand", "corporation"),
                Arrays.asList("store", "address", "coordinate")
        );

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        fetchPositionDetails(positionId, options);
    }

    private void fetchPositionDetails(long positionId, Map<String, String> options) {
        enqueue(apiService.getPosition(positionId, options), new PagelessCallback<Position>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent<Position> getPagelessEvent() {
                return new LoadPositionDetailsEvent(data, failed, error);
            }
        });
    }

    // POSITION APPLICATION
    public void applyForPosition(long userId, Position position) {
        // Reuses this user's existing application on the position if there is one, so a second
        // apply updates that application rather than creating another.
        PositionApplication positionApplication = position.getApplicationForUser(userId);

        PositionApplicationRequestBody requestBody;
        if (positionApplication == null) {
            requestBody = new PositionApplicationRequestBody();
            requestBody.setUserId(userId);
            requestBody.setPositionId(position.getId());
        } else {
            // Converts the existing application into a request body; isNewResource below is asked
            // about this body, not about the model.
            requestBody = positionApplication.toRequestBody(PositionApplicationRequestBody.class);
        }

        // APPLIED is set on both the fresh body and the reused one.
        requestBody.setStatus(PositionApplication.Status.APPLIED);

        // isNewResource decides between create and update, and both paths post
        // PositionApplicationUpdateEvent.
        if (requestBody.isNewResource()) {
            enqueue(apiService.createPositionApplication(requestBody), new PagelessCallback<PositionApplication>() {
                @Override
                public BaseApiEvent getEvent() {
                    return getPagelessEvent();
                }

                @Override
                public PagelessApiEvent getPagelessEvent() {
                    return new PositionApplicationUpdateEvent(data, failed, error);
                }
            });
        } else {
            enqueue(apiService.updatePositionApplication(requestBody.getId(), requestBody), new PagelessCallback<PositionApplication>() {
                @Override
                public BaseApiEvent getEvent() {
                    return getPagelessEvent();
                }

                @Override
                public PagelessApiEvent getPagelessEvent() {
                    return new PositionApplicationUpdateEvent(data, failed, error);
                }
            });
        }
    }

    // SHIFT SECTION
    public void loadNextShifts(PageLinks pageLinks, Order order) {
        // pageLinks is shadowed as in loadNextPositions, so the event carries the new page's
        // links. The response does not contain order, so it is carried from the argument into the
        // event.
        enqueue(apiService.getShiftsByUrl(pageLinks.getNext()), new PagedCallback<List<Shift>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent<List<Shift>> getPagedEvent() {
                return new LoadShiftsEvent(order, data, failed, error, totalCount, pageLinks);
            }
        });
    }

    /**
     * Loads one page of shifts within an optional date range, filtered by availability and, when
     * the wage feature is on, by minimum wage.
     */
    public void loadShifts(Calendar startDate, Calendar endDate, Order order, List<Shift.Availability> availability, double minWage) {
        Map<String, String> options = new HashMap<>();
        List<List<String>> embedPaths = Arrays.asList(
                Arrays.asList("bookings", "clock_in"),
                Arrays.asList("bookings", "clock_out"),
                Arrays.asList("bookings", "team_member"),
                Arrays.asList("position", "store", "brand"),
                Arrays.asList("position", "store", "address", "coordinate"),
                Collections.singletonList("team_members")
        );

        // A null start or end leaves that bound out of the range.
        Map<String, Date> dateRange = buildDateRange(startDate, endDate);

        // order must not be null: String.valueOf would send "null", but isDescending on the next
        // line would throw. OVERLAPPING is "true" for descending order and "false" otherwise.
        options.put(QueryParam.ORDER.toString(), String.valueOf(order));
        options.put(QueryParam.OVERLAPPING.toString(), String.valueOf(order.isDescending()));
        // Availabilities are comma-joined from their toString forms, so two values give "A,B" and
        // an empty list sends an empty string.
        options.put(QueryParam.SHIFT_AVAILABILITY.toString(), joinAvailability(availability));

        // MIN_WAGE is sent only when the WAGE feature flag is on; otherwise minWage is ignored,
        // even when it is positive.
        if (FeatureFlags.Feature.WAGE.isEnabled(persistence)) {
            options.put(QueryParam.MIN_WAGE.toString(), String.valueOf(minWage));
        }

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));
        // 70 shifts per page; later pages come through loadNextShifts.
        options.put(QueryParam.PAGE_SIZE.toString(), String.valueOf(70));

        fetchShifts(options, dateRange, order);
    }

    /**
     * The date range goes to getShifts as a separate map, next to options.
     */
    private void fetchShifts(Map<String, String> options, Map<String, Date> dateRange, final Order order) {
        enqueue(apiService.getShifts(options, dateRange), new PagedCallback<List<Shift>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent<List<Shift>> getPagedEvent() {
                return new LoadShiftsEvent(order, data, failed, error, totalCount, pageLinks);
            }
        });
    }

    /**
     * Loads a single shift by id; -1L marks the series and template ids as unused.
     */
    public void loadShift(long shiftId) {
        queryShifts(shiftId, -1L, -1L);
    }

    /**
     * Loads an occurrence of a shift template; -1L marks shiftId as unused.
     */
    public void loadShiftTemplate(long seriesId, long templateId) {
        queryShifts(-1L, seriesId, templateId);
    }

    /**
     * Builds one query for either a concrete shift or a template occurrence, asks for at most one
     * result and posts the list as LoadShiftDetailsEvent.
     */
    public void queryShifts(long shiftId, long seriesId, long templateId) {
        Map<String, String> options = new HashMap<>();
        // Copied into an ArrayList because Arrays.asList is fixed-size, and adding the worksite
        // path to the bare list would throw UnsupportedOperationException.
        List<List<String>> embedPaths = new ArrayList<>(Arrays.asList(
                Collections.singletonList("team_members"),
                Arrays.asList("bookings", "team_member"),
                Arrays.asList("position", "store", "brand", "corporation"),
                Arrays.asList("position", "store", "address", "coordinate")
        ));

        // determine which params should be set depending on shift or shift template
        if ((templateId != -1L) && (seriesId != -1L)) {
            // Template mode needs both ids. If either one is -1L the else branch runs, so
            // queryShifts(-1, 7, -1) sends ID "-1".
            options.put(QueryParam.SHIFT_TEMPLATE_ID.toString(), String.valueOf(templateId));
            options.put(QueryParam.SHIFT_SERIES_ID.toString(), String.valueOf(seriesId));
        } else {
            options.put(QueryParam.ID.toString(), String.valueOf(shiftId));
            // Only the query by id embeds the worksite coordinate.
            embedPaths.add(Arrays.asList("worksite", "coordinate"));
        }

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));
        // Page size 1, so at most one shift comes back, though it still arrives as a list.
        options.put(QueryParam.PAGE_SIZE.toString(), String.valueOf(1));

        fetchShiftDetails(options);
    }

    /**
     * The callback is pageless although listShifts returns a list, so no total count or page links
     * reach the event.
     */
    private void fetchShiftDetails(Map<String, String> options) {
        enqueue(apiService.listShifts(options), new PagelessCallback<List<Shift>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent<List<Shift>> getPagelessEvent() {
                return new LoadShiftDetailsEvent(data, failed, error);
            }
        });
    }

    /**
     * Comma-joins the toString forms of the values in list order.
     */
    private String joinAvailability(List<Shift.Availability> availability) {
        return TextUtils.join(",", availability);
    }

    /**
     * Builds the DATE_MIN and DATE_MAX entries through dateUtils. Each bound is added only when it
     * is given, so two nulls produce an empty map.
     */
    private Map<String, Date> buildDateRange(Calendar startDate, Calendar endDate) {
        Map<String, Date> dateRange = new HashMap<>();
        if (startDate != null) {
            dateRange.put(QueryParam.DATE_MIN.toString(), dateUtils.toDate(startDate));
        }
        if (endDate != null) {
            dateRange.put(QueryParam.DATE_MAX.toString(), dateUtils.toDate(endDate));
        }

        return dateRange;
    }

    // BOOKING SECTION

    public void bookShift(long userId, long shiftId, Booking booking) {
        BookingRequestBody requestBody;
        // Without an existing booking a fresh body is made; with one, the booking is converted so
        // that the request refers to it.
        if (booking == null) {
            requestBody = new BookingRequestBody();
        } else {
            requestBody = booking.toRequestBody(BookingRequestBody.class);
        }

        // setSerializeForId(true) is set on every user nested in another body in this class:
        // bookings, ratings and clock-outs.
        UserRequestBody teamMemberRequestBody = new UserRequestBody(userId);
        teamMemberRequestBody.setSerializeForId(true);

        ShiftRequestBody shiftRequestBody = new ShiftRequestBody(shiftId, true);

        requestBody.setTeamMember(teamMemberRequestBody);
        requestBody.setShift(shiftRequestBody);
        // The status is reset to CREATED even when an existing booking is reused.
        requestBody.setStatus(Booking.Status.CREATED);

        // The update branch here uses updateBooking, while bookShiftFromTemplate and the other
        // booking updates use updateBookingWithQuery with a query map.
        if (requestBody.isNewResource()) {
            enqueue(apiService.createBooking(requestBody), new PagelessCallback<Booking>() {
                @Override
                public BaseApiEvent getEvent() {
                    return getPagelessEvent();
                }

                @Override
                public PagelessApiEvent getPagelessEvent() {
                    return new BookShiftEvent(data, failed, error);
                }
            });
        } else {
            enqueue(apiService.updateBooking(requestBody.getId(), requestBody), new PagelessCallback<Booking>() {
                @Override
                public BaseApiEvent getEvent() {
                    return getPagelessEvent();
                }

                @Override
                public PagelessApiEvent getPagelessEvent() {
                    return new BookShiftEvent(data, failed, error);
                }
            });
        }
    }

    /**
     * Books an occurrence of a template, which is identified by its series and template ids
     * instead of a shift id; otherwise it matches bookShift.
     */
    public void bookShiftFromTemplate(long userId, long seriesId, long templateId, Booking booking) {
        BookingRequestBody requestBody;
        if (booking == null) {
            requestBody = new BookingRequestBody();
        } else {
            requestBody = booking.toRequestBody(BookingRequestBody.class);
        }

        UserRequestBody teamMemberRequestBody = new UserRequestBody(userId);
        teamMemberRequestBody.setSerializeForId(true);

        // The ids go into the constructor and are then set again through setSeriesId and
        // setTemplateId.
        ShiftRequestBody shiftRequestBody = new ShiftRequestBody(seriesId, templateId, true);
        shiftRequestBody.setSeriesId(seriesId);
        shiftRequestBody.setTemplateId(templateId);

        requestBody.setTeamMember(teamMemberRequestBody);
        requestBody.setShift(shiftRequestBody);
        requestBody.setStatus(Booking.Status.CREATED);

        if (requestBody.isNewResource()) {
            enqueue(apiService.createBooking(requestBody), new PagelessCallback<Booking>() {
                @Override
                public BaseApiEvent getEvent() {
                    return getPagelessEvent();
                }

                @Override
                public PagelessApiEvent getPagelessEvent() {
                    return new BookShiftEvent(data, failed, error);
                }
            });
        } else {
            enqueue(apiService.updateBookingWithQuery(requestBody.getId(), new HashMap<>(), requestBody), new PagelessCallback<Booking>() {
                @Override
                public BaseApiEvent getEvent() {
                    return getPagelessEvent();
                }

                @Override
                public PagelessApiEvent getPagelessEvent() {
                    return new BookShiftEvent(data, failed, error);
                }
            });
        }
    }

    /**
     * Rates a shift by updating the shift with a single rating, whose creator is a user body set
     * to serialize for its id.
     */
    public void rateShift(long userId, long shiftId, int rating, String ratingText) {
        UserRequestBody authorRequestBody = new UserRequestBody(userId);
        authorRequestBody.setSerializeForId(true);

        ShiftRatingRequestBody shiftRatingRequestBody = new ShiftRatingRequestBody(shiftId, false);
        ShiftRequestBody shiftRequestBody = new ShiftRequestBody(shiftId, false);

        shiftRatingRequestBody.setRating(rating);
        shiftRatingRequestBody.setDescription(ratingText);
        shiftRatingRequestBody.setCreator(authorRequestBody);

        shiftRequestBody.setRatings(Collections.singletonList(shiftRatingRequestBody));

        // The rating goes through updateShift, not through a separate rating endpoint;
        // RateShiftEvent carries the updated shift.
        enqueue(apiService.updateShift(shiftId, shiftRequestBody), new PagelessCallback<Shift>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new RateShiftEvent(data, failed, error);
            }
        });
    }

    /**
     * Loads bookings, not shifts, whose status is STARTED, with breaks, clock-in and clock-out,
     * the team member's wages and the shift's location embedded.
     */
    public void loadOngoingShifts() {
        Map<String, String> options = new HashMap<>();
        List<List<String>> filterByPaths = Collections.singletonList(
                Collections.singletonList("status")
        );

        List<List<String>> filterOperators = Collections.singletonList(
                Collections.singletonList("eq")
        );

        List<List<String>> filterValues = Collections.singletonList(
                Collections.singletonList(Booking.Status.STARTED.toString())
        );

        options.put(QueryParam.FILTER_BY.toString(), joinFilterPaths(filterByPaths));
        options.put(QueryParam.FILTER_OPERATOR.toString(), joinFilterPaths(filterOperators));
        options.put(QueryParam.FILTER_VALUE.toString(), joinFilterPaths(filterValues));

        List<List<String>> embedPaths = Arrays.asList(
                Arrays.asList("breaks", "start"),
                Arrays.asList("breaks", "end"),
                Collections.singletonList("clock_in"),
                Collections.singletonList("clock_out"),
                Arrays.asList("team_member", "wages"),
                Arrays.asList("shift", "worksite", "coordinate"),
                Arrays.asList("shift", "position", "store", "brand"),
                Arrays.asList("shift", "position", "store", "address", "coordinate")
        );

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        // No page size is set and the callback is pageless, so the event gets the list but no
        // paging information.
        enqueue(apiService.getBookings(options), new PagelessCallback<List<Booking>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new LoadOngoingShiftEvent(data, failed, error);
            }
        });
    }

    /**
     * Looks for at most one booked, published shift in the range from yesterday to today, newest
     * first, with its ratings and bookings embedded.
     */
    public void loadShiftToRate() {
        List<List<String>> embedPaths = Arrays.asList(
                Arrays.asList("ratings", "creator"),
                Arrays.asList("bookings", "team_member")
        );

        List<List<String>> filterByPaths = Collections.singletonList(
                Collections.singletonList("status")
        );

        List<List<String>> filterOperators = Collections.singletonList(
                Collections.singletonList("eq")
        );

        List<List<String>> filterValues = Collections.singletonList(
                Collections.singletonList(Shift.Status.PUBLISHED.toString())
        );

        Map<String, String> options = new HashMap<>();
        options.put(QueryParam.FILTER_BY.toString(), joinFilterPaths(filterByPaths));
        options.put(QueryParam.FILTER_OPERATOR.toString(), joinFilterPaths(filterOperators));
        options.put(QueryParam.FILTER_VALUE.toString(), joinFilterPaths(filterValues));
        options.put(QueryParam.SHIFT_AVAILABILITY.toString(), Shift.Availability.BOOKED.toString());
        options.put(QueryParam.PAGE_SIZE.toString(), String.valueOf(1));
        options.put(QueryParam.ORDER.toString(), Order.DESC.toString());
        options.put(QueryParam.OVERLAPPING.toString(), String.valueOf(true));
        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        // For example, if today is the 10th, DATE_MIN is the 9th and DATE_MAX the 10th, both
        // converted through dateUtils.
        Calendar today = dateUtils.getToday();
        Calendar yesterday = dateUtils.addDays(today, -1);
        final Map<String, Date> dateRange = buildDateRange(yesterday, today);

        enqueue(apiService.getShifts(options, dateRange), new PagedCallback<List<Shift>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent<List<Shift>> getPagedEvent() {
                return new LoadShiftToPotentiallyRateEvent(data, failed, error, totalCount, pageLinks);
            }
        });
    }

    /**
     * Same request as loadShift, so it posts LoadShiftDetailsEvent; subscribers cannot tell
     * whether refreshShift, loadShiftForBooking, loadShiftForClock or loadShift asked.
     */
    public void refreshShift(long shiftId) {
        loadShift(shiftId);
    }

    /**
     * Converts the booking and sets DROPPED. The booking's id selects the resource, and the query
     * map is empty.
     */
    public void dropBooking(Booking booking) {
        BookingRequestBody requestBody = booking.toRequestBody(BookingRequestBody.class);
        requestBody.setStatus(Booking.Status.DROPPED);

        enqueue(apiService.updateBookingWithQuery(requestBody.getId(), new HashMap<>(), requestBody), new PagelessCallback<Booking>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new DropBookingEvent(data, failed, error);
            }
        });
    }

    /**
     * Delegates to loadShift and so posts LoadShiftDetailsEvent, like refreshShift.
     */
    public void loadShiftForBooking(long shiftId) {
        loadShift(shiftId);
    }

    /**
     * A null coordinate produces a null coordinate in the clock-in body; the clock-in is still
     * sent.
     */
    public void clockIn(Booking booking, Calendar timestamp, Coordinate coordinate) {
        CoordinateRequestBody coordinateRequestBody = coordinate == null ? null : new CoordinateRequestBody(coordinate.getLatitude(), coordinate.getLongitude());

        ClockInRequestBody clockInRequestBody = new ClockInRequestBody();
        clockInRequestBody.setTimestamp(timestamp);
        clockInRequestBody.setCoordinate(coordinateRequestBody);

        BookingRequestBody requestBody = booking.toRequestBody(BookingRequestBody.class);
        requestBody.setClockIn(clockInRequestBody);
        // Clocking in moves the booking to STARTED, the status that loadOngoingShifts filters on.
        requestBody.setStatus(Booking.Status.STARTED);

        enqueue(apiService.updateBookingWithQuery(booking.getId(), new HashMap<>(), requestBody), new PagelessCallback<Booking>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new ClockInEvent(data, failed, error);
            }
        });
    }

    /**
     * Delegates to loadShift and so posts LoadShiftDetailsEvent, like refreshShift and
     * loadShiftForBooking.
     */
    public void loadShiftForClock(long shiftId) {
        loadShift(shiftId);
    }

    /**
     * Clocks out by updating the shift, not the booking. The shift body carries this user's
     * booking, now WORKED and with a clock-out, together with one rating from the user.
     */
    public void clockOut(long userId, Shift shift, int rating, String description, Calendar timestamp, Coordinate coordinate) {
        UserRequestBody author = new UserRequestBody(userId);
        author.setSerializeForId(true);

        ShiftRatingRequestBody shiftRatingRequestBody = new ShiftRatingRequestBody();
        shiftRatingRequestBody.setRating(rating);
        shiftRatingRequestBody.setDescription(description);
        shiftRatingRequestBody.setCreator(author);

        CoordinateRequestBody coordinateRequestBody = coordinate == null ? null : new CoordinateRequestBody(coordinate.getLatitude(), coordinate.getLongitude());
        ClockOutRequestBody clockOutRequestBody = new ClockOutRequestBody();
        clockOutRequestBody.setTimestamp(timestamp);
        clockOutRequestBody.setCoordinate(coordinateRequestBody);

        // Precondition: the shift must hold a booking for userId. The assert checks this only when
        // assertions are enabled.
        Booking booking = shift.getBookingForUser(userId);
        assert booking != null;

        BookingRequestBody bookingRequestBody = booking.toRequestBody(BookingRequestBody.class);
        bookingRequestBody.setStatus(Booking.Status.WORKED);
        bookingRequestBody.setClockOut(clockOutRequestBody);

        ShiftRequestBody shiftRequestBody = shift.toRequestBody(ShiftRequestBody.class);
        // The lists hold only this user's booking and the new rating.
        shiftRequestBody.setBookings(Collections.singletonList(bookingRequestBody));
        shiftRequestBody.setRatings(Collections.singletonList(shiftRatingRequestBody));

        enqueue(apiService.updateShift(shift.getId(), shiftRequestBody), new PagelessCallback<Shift>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new ClockOutEvent(data, failed, error);
            }
        });
    }

    /**
     * The start of a break reuses ClockInRequestBody for its timestamp and coordinate.
     */
    public void startBreak(Booking booking, Calendar timestamp, Coordinate coordinate) {
        ClockInRequestBody clockInRequestBody = new ClockInRequestBody();
        clockInRequestBody.setTimestamp(timestamp);
        clockInRequestBody.setCoordinate(coordinate == null ? null : new CoordinateRequestBody(coordinate.getLatitude(), coordinate.getLongitude()));

        BreakRequestBody breakRequestBody = new BreakRequestBody();
        breakRequestBody.setStart(clockInRequestBody);

        BookingRequestBody bookingRequestBody = booking.toRequestBody(BookingRequestBody.class);
        // The booking body carries only the new break. The embed paths below make the returned
        // booking include its breaks, clock-in and clock-out and the shift's location.
        bookingRequestBody.setBreaks(Collections.singletonList(breakRequestBody));

        Map<String, String> options = new HashMap<>();
        List<List<String>> embedPaths = Arrays.asList(
                Arrays.asList("breaks", "start"),
                Arrays.asList("breaks", "end"),
                Collections.singletonList("clock_in"),
                Collections.singletonList("clock_out"),
                Arrays.asList("shift", "worksite", "coordinate"),
                Arrays.asList("shift", "position", "store", "brand"),
                Arrays.asList("shift", "position", "store", "address", "coordinate")
        );

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        enqueue(apiService.updateBookingWithQuery(booking.getId(), options, bookingRequestBody), new PagelessCallback<Booking>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new StartBreakEvent(data, failed, error);
            }
        });
    }

    /**
     * Finishes the booking's ongoing break; its end reuses ClockOutRequestBody.
     */
    public void endBreak(Booking booking, Calendar timestamp, Coordinate coordinate) {
        CoordinateRequestBody coordinateRequestBody = coordinate == null ? null : new CoordinateRequestBody(coordinate.getLatitude(), coordinate.getLongitude());
        ClockOutRequestBody clockOutRequestBody = new ClockOutRequestBody();
        clockOutRequestBody.setTimestamp(timestamp);
        clockOutRequestBody.setCoordinate(coordinateRequestBody);

        // Precondition: the booking must have an ongoing break. The assert checks this only when
        // assertions are enabled.
        Break onGoingBreak = booking.getOnGoingBreak();
        assert onGoingBreak != null;

        // The ongoing break is converted so that the update refers to that break, and it is the
        // only break sent.
        BreakRequestBody breakRequestBody = onGoingBreak.toRequestBody(BreakRequestBody.class);
        breakRequestBody.setEnd(clockOutRequestBody);

        BookingRequestBody bookingRequestBody = booking.toRequestBody(BookingRequestBody.class);
        bookingRequestBody.setBreaks(Collections.singletonList(breakRequestBody));

        Map<String, String> options = new HashMap<>();
        List<List<String>> embedPaths = Arrays.asList(
                Arrays.asList("breaks", "start"),
                Arrays.asList("breaks", "end"),
                Collections.singletonList("clock_in"),
                Collections.singletonList("clock_out"),
                Arrays.asList("shift", "worksite", "coordinate"),
                Arrays.asList("shift", "position", "store", "brand"),
                Arrays.asList("shift", "position", "store", "address", "coordinate")
        );

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        enqueue(apiService.updateBookingWithQuery(booking.getId(), options, bookingRequestBody), new PagelessCallback<Booking>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new EndBreakEvent(data, failed, error);
            }
        });
    }

    /**
     * Loads a user with only the address coordinate embedded. The four user loads here share
     * getUserDetails and differ only in embed paths and event type.
     */
    public void loadUser(long userId) {
        Map<String, String> options = new HashMap<>();
        List<List<String>> embedPaths = Collections.singletonList(
                Arrays.asList("address", "coordinate")
        );

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        enqueue(apiService.getUserDetails(userId, options), new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new LoadUserEvent(data, failed, error);
            }
        });
    }

    /**
     * Dashboard load: references, educations and employments, plus applications and bookings with
     * their position, store, location and the shift's other team members.
     */
    public void loadUserForDashboard(long userId) {
        Map<String, String> options = new HashMap<>();
        List<List<String>> embedPaths = Arrays.asList(
                Collections.singletonList("references"),
                Collections.singletonList("educations"),
                Collections.singletonList("employments"),
                Arrays.asList("position_applications", "position", "store", "brand"),
                Arrays.asList("bookings", "shift", "position", "store", "brand"),
                Arrays.asList("bookings", "shift", "position", "store", "address", "coordinate"),
                Arrays.asList("bookings", "shift", "bookings", "team_member"),
                Arrays.asList("position_applications", "position", "applications")
        );

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        enqueue(apiService.getUserDetails(userId, options), new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new LoadUserForDashboardEvent(data, failed, error);
            }
        });
    }

    /**
     * Profile load: the profile lists and address coordinate, plus shift events with their shift
     * and their template's weekdays.
     */
    public void loadUserForProfile(long userId) {
        Map<String, String> options = new HashMap<>();
        List<List<String>> embedPaths = Arrays.asList(
                Collections.singletonList("references"),
                Collections.singletonList("educations"),
                Collections.singletonList("employments"),
                Arrays.asList("address", "coordinate"),
                Arrays.asList("shift_events", "shift"),
                Arrays.asList("shift_events", "shift_template", "weekdays")
        );

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        enqueue(apiService.getUserDetails(userId, options), new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new LoadUserForProfileEvent(data, failed, error);
            }
        });
    }

    /**
     * Loads the user's references, educations and employments for the position details screen.
     */
    public void loadUserForPositionDetails(long userId) {
        Map<String, String> options = new HashMap<>();
        List<List<String>> embedPaths = Arrays.asList(
                Collections.singletonList("references"),
                Collections.singletonList("educations"),
                Collections.singletonList("employments")
        );

        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));

        enqueue(apiService.getUserDetails(userId, options), new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new LoadUserForPositionDetailsEvent(data, failed, error);
            }
        });
    }

    /**
     * Saves a shift event. A new one is created directly. An existing one takes up to three steps:
     * delete its linked shift (forShift true) or shift template, then delete the weekdays it no
     * longer has, then update it. Intermediate callbacks return null on success so that only
     * updateCallback posts, once. A failure at any step posts ShiftEventUpdateEvent with null data
     * and failed set.
     */
    public void updateShiftEvent(final boolean forShift, final ShiftEventRequestBody shiftEvent) {
        // Shared by the create call and the final update step. Created or updated is read from
        // shiftEvent when the response arrives.
        PagelessCallback<ShiftEvent> updateCallback = new PagelessCallback<ShiftEvent>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    if (shiftEvent.isNewResource()) {
                        analyticsTracker.trackShiftEventCreated();
                    } else {
                        analyticsTracker.trackShiftEventUpdated();
                    }
                }

                return new ShiftEventUpdateEvent(data, failed, error);
            }
        };

        if (shiftEvent.isNewResource()) {
            enqueue(apiService.createShiftEvent(shiftEvent), updateCallback);
        } else {
            PagelessCallback<Void> deleteCallback = new PagelessCallback<Void>() {
                @Override
                public BaseApiEvent getEvent() {
                    return getPagelessEvent();
                }

                @Override
                public PagelessApiEvent getPagelessEvent() {
                    // After a successful delete, deleteShift or deleteShiftTemplate is called on
                    // the body before any later request is built from it.
                    if (!failed) {
                        if (forShift) {
                            shiftEvent.deleteShift();
                        } else {
                            shiftEvent.deleteShiftTemplate();
                        }

                        // remove the unchecked weekdays before the shift event is updated
                        if (!shiftEvent.getMissingWeekdays().isEmpty()) {
                            // The weekday deletion must finish before the update; its success is
                            // what queues the update with updateCallback.
                            enqueue(apiService.deleteShiftTemplateWeekdays(shiftEvent.getMissingWeekdays()), new PagelessCallback<Void>() {
                                @Override
                                public BaseApiEvent getEvent() {
                                    return getPagelessEvent();
                                }

                                @Override
                                public PagelessApiEvent getPagelessEvent() {
                                    if (!failed) {
                                        enqueue(apiService.updateShiftEvent(shiftEvent.getId(), shiftEvent), updateCallback);
                                    }
                                    // On success, returning null keeps this intermediate step from
                                    // producing an event, and only updateCallback produces
                                    // ShiftEventUpdateEvent.
                                    return failed ? new ShiftEventUpdateEvent(null, true, error) : null;
                                }
                            });
                        } else {
                            enqueue(apiService.updateShiftEvent(shiftEvent.getId(), shiftEvent), updateCallback);
                        }
                    }
                    // Once the follow-up request is queued nothing is posted here, because the
                    // follow-up posts when it completes.
                    return failed ? new ShiftEventUpdateEvent(null, true, error) : null;
                }
            };

            if (forShift) {
                ShiftRequestBody shift = shiftEvent.getShift();
                if (shift != null) {
                    // With a linked shift, that shift is deleted through the API first.
                    enqueue(apiService.deleteShift(shift.getId()), deleteCallback);
                } else {
                    // Without a linked item, deleteCallback runs directly with no request, so
                    // failed and error keep their initial values. If that counts as not failed,
                    // the body is adjusted and the weekday or update step is queued. The returned
                    // event is dropped because nothing posts it.
                    deleteCallback.getPagelessEvent();
                }
            } else {
                ShiftTemplateRequestBody shiftTemplate = shiftEvent.getShiftTemplate();
                if (shiftTemplate != null) {
                    // Same as the shift branch, for a linked shift template.
                    enqueue(apiService.deleteShiftTemplate(shiftTemplate.getId()), deleteCallback);
                } else {
                    deleteCallback.getPagelessEvent();
                }
            }
        }
    }

    /**
     * Deletes a shift event by id; the deletion is recorded in analytics only on success.
     */
    public void deleteShiftEvent(long shiftEventId) {
        PagelessCallback<Void> callback = new PagelessCallback<Void>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    analyticsTracker.trackShiftEventDeleted();
                }

                return new ShiftEventDeleteEvent(data, failed, error);
            }
        };

        enqueue(apiService.deleteShiftEvent(shiftEventId), callback);
    }

    /**
     * isNewResource picks both the endpoint and the analytics call, and the body itself is passed
     * to analytics.
     */
    public void updateEmployment(final EmploymentRequestBody requestBody) {
        PagelessCallback<Employment> callback = new PagelessCallback<Employment>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    if (requestBody.isNewResource()) {
                        analyticsTracker.trackEmploymentCreated(requestBody);
                    } else {
                        analyticsTracker.trackEmploymentUpdated(requestBody);
                    }
                }

                return new EmploymentUpdateEvent(data, failed, error);
            }
        };

        if (requestBody.isNewResource()) {
            enqueue(apiService.createEmployment(requestBody), callback);
        } else {
            enqueue(apiService.updateEmployment(requestBody.getId(), requestBody), callback);
        }
    }

    /**
     * Deletes by id and posts EmploymentDeleteEvent; analytics records it only on success.
     */
    public void deleteEmployment(long employmentId) {
        PagelessCallback<Void> callback = new PagelessCallback<Void>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    analyticsTracker.trackEmploymentDeleted();
                }

                return new EmploymentDeleteEvent(data, failed, error);
            }
        };

        enqueue(apiService.deleteEmployment(employmentId), callback);
    }

    /**
     * Same create-or-update pattern as updateEmployment, for education entries.
     */
    public void updateEducation(final EducationRequestBody requestBody) {
        PagelessCallback<Education> callback = new PagelessCallback<Education>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    if (requestBody.isNewResource()) {
                        analyticsTracker.trackEducationCreated(requestBody);
                    } else {
                        analyticsTracker.trackEducationUpdated(requestBody);
                    }
                }

                return new EducationUpdateEvent(data, failed, error);
            }
        };

        if (requestBody.isNewResource()) {
            enqueue(apiService.createEducation(requestBody), callback);
        } else {
            enqueue(apiService.updateEducation(requestBody.getId(), requestBody), callback);
        }
    }

    /**
     * Deletes by id and posts EducationDeleteEvent; analytics records it only on success.
     */
    public void deleteEducation(long educationId) {
        PagelessCallback<Void> callback = new PagelessCallback<Void>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    analyticsTracker.trackEducationDeleted();
                }

                return new EducationDeleteEvent(data, failed, error);
            }
        };

        enqueue(apiService.deleteEducation(educationId), callback);
    }

    /**
     * Same create-or-update pattern as updateEmployment, for references.
     */
    public void updateReference(final ReferenceRequestBody requestBody) {
        PagelessCallback<Reference> callback = new PagelessCallback<Reference>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    if (requestBody.isNewResource()) {
                        analyticsTracker.trackReferenceCreated(requestBody);
                    } else {
                        analyticsTracker.trackReferenceUpdated(requestBody);
                    }
                }

                return new ReferenceUpdateEvent(data, failed, error);
            }
        };

        if (requestBody.isNewResource()) {
            enqueue(apiService.createReference(requestBody), callback);
        } else {
            enqueue(apiService.updateReference(requestBody.getId(), requestBody), callback);
        }
    }

    /**
     * Deletes by id and posts ReferenceDeleteEvent; analytics records it only on success.
     */
    public void deleteReference(long referenceId) {
        PagelessCallback<Void> callback = new PagelessCallback<Void>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    analyticsTracker.trackReferenceDeleted();
                }

                return new ReferenceDeleteEvent(data, failed, error);
            }
        };

        enqueue(apiService.deleteReference(referenceId), callback);
    }

    /**
     * The flag is passed to the constructor and set again through setIsLookingForWork; on success
     * analytics records the chosen value as the account type.
     */
    public void updateLookingForWork(long userId, final boolean lookingForWork) {
        final UserRequestBody requestBody = new UserRequestBody(userId, lookingForWork);
        requestBody.setIsLookingForWork(lookingForWork);

        PagelessCallback<User> callback = new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    analyticsTracker.trackAccountTypeSelected(lookingForWork);
                }

                return new LookingForWorkUpdateEvent(data, failed, error);
            }
        };

        enqueue(apiService.updateUser(requestBody.getId(), requestBody), callback);
    }

    /**
     * Sends the caller's body as a user update and records the change in analytics only on
     * success.
     */
    public void updatePersonalInfo(final UserRequestBody requestBody) {
        PagelessCallback<User> callback = new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    analyticsTracker.trackPersonalInfoUpdated();
                }

                return new UserPersonalInfoUpdateEvent(data, failed, error);
            }
        };

        enqueue(apiService.updateUser(requestBody.getId(), requestBody), callback);
    }

    /**
     * On success the originator model must be a User, or the cast throws. The checks run in order:
     * no previous bio counts as created, even when the new one is also null; otherwise a null new
     * bio counts as deleted; anything else counts as updated.
     */
    public void updateBio(final UserRequestBody requestBody) {
        PagelessCallback<User> callback = new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    User currentUser = (User) requestBody.getOriginatorModel();

                    if (currentUser.getBio() == null) {
                        analyticsTracker.trackBioCreated();
                    } else if (requestBody.getBio() == null) {
                        analyticsTracker.trackBioDeleted();
                    } else {
                        analyticsTracker.trackBioUpdated();
                    }
                }

                return new BioUpdateEvent(data, failed, error);
            }
        };

        enqueue(apiService.updateUser(requestBody.getId(), requestBody), callback);
    }

    /**
     * Sends the caller's body unchanged and posts UserUpdateFromFacebookEvent, with no side
     * effects.
     */
    public void updateFromFacebook(UserRequestBody requestBody) {
        PagelessCallback<User> callback = new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new UserUpdateFromFacebookEvent(data, failed, error);
            }
        };

        enqueue(apiService.updateUser(requestBody.getId(), requestBody), callback);
    }

    /**
     * After an email change, the notification user is set again from the user the server returns.
     */
    public void updateEmail(final UserRequestBody requestBody) {
        PagelessCallback<User> callback = new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    NotificationHelper.setOneSignalUser(data);
                }

                return new UserEmailUpdateEvent(data, failed, error);
            }
        };

        enqueue(apiService.updateUser(requestBody.getId(), requestBody), callback);
    }

    /**
     * Changes the password. This one request is authenticated with Basic credentials made from the
     * current email and password, passed to updateUserWithAuth in addition to the interceptor's
     * headers. The body uses setSerializeForId(false), where nested users in this class use true.
     */
    public void updatePassword(long userId, String currentEmail, String currentPassword, String newPassword) {
        final UserRequestBody requestBody = new UserRequestBody(userId);
        requestBody.setSerializeForId(false);
        requestBody.setPassword(newPassword);

        String credentials = encodeBasicCredentials(
                currentEmail,
                currentPassword
        );

        TokenCallback<User> callback = new TokenCallback<User>(persistence) {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new UserPasswordUpdateEvent(data, failed, error);
            }
        };

        enqueue(apiService.updateUserWithAuth(credentials, userId, requestBody), callback);
    }

    /**
     * Takes the user id from the token's second dot-separated segment and sets the password for
     * that user. Any exception along the way, such as fewer than two segments, bad Base64 or
     * unparseable JSON, posts CorruptTokenErrorEvent and no request is sent.
     */
    public void setPasswordFromToken(String token, String password) {
        try {
            // split takes a regular expression, so the dot is escaped; an unescaped "." would
            // match every character. For "aaa.bbb.ccc", part becomes "bbb".
            String[] tokenParts = token.split("\\.");
            String part = tokenParts[1];

            // Maps the URL-safe Base64 characters "-" and "_" to the standard "+" and "/" before
            // decoding. Both getBytes and the String constructor use the platform default charset.
            String decoded = new String(Base64.decode(part.replace('-', '+').replace('_', '/').getBytes(), Base64.DEFAULT));
            // A payload that parses to null makes getUserId throw, and the catch below handles
            // that too.
            TokenPayload tokenPayload = gson.fromJson(decoded, TokenPayload.class);

            final UserRequestBody requestBody = new UserRequestBody(tokenPayload.getUserId());
            requestBody.setSerializeForId(false);
            requestBody.setPassword(password);

            TokenCallback<User> callback = new TokenCallback<User>(persistence) {
                @Override
                public BaseApiEvent getEvent() {
                    return getPagelessEvent();
                }

                @Override
                public PagelessApiEvent<User> getPagelessEvent() {
                    return new UserSetPasswordEvent(data, failed, error);
                }
            };

            // Once the request is queued, a failed call posts UserSetPasswordEvent with failed
            // set, not the corrupt-token event.
            enqueue(apiService.updateUser(tokenPayload.getUserId(), requestBody), callback);
        } catch (Exception e) {
            eventBus.post(new CorruptTokenErrorEvent());
        }
    }

    /**
     * Returns "Basic " followed by the Base64 of "identifier:password". NO_WRAP keeps the encoding
     * on one line with no trailing newline, which an HTTP header value cannot contain.
     */
    private String encodeBasicCredentials(String identifier, String password) {
        return String.format("Basic %s", android.util.Base64.encodeToString(String.format("%s:%s", identifier, password).getBytes(), android.util.Base64.NO_WRAP));
    }

    /**
     * Posts RequestPhoneOtpVoiceEvent with a Void payload, so only failed and error carry
     * information.
     */
    public void requestPhoneOtpVoice(long userId) {
        PagelessCallback<Void> callback = new PagelessCallback<Void>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new RequestPhoneOtpVoiceEvent(data, failed, error);
            }
        };

        enqueue(apiService.requestVoiceOtp(userId), callback);
    }

    /**
     * Same as requestPhoneOtpVoice through requestSmsOtp, posting RequestPhoneOtpSmsEvent.
     */
    public void requestPhoneOtpSms(long userId) {
        PagelessCallback<Void> callback = new PagelessCallback<Void>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new RequestPhoneOtpSmsEvent(data, failed, error);
            }
        };

        enqueue(apiService.requestSmsOtp(userId), callback);
    }

    /**
     * The body must carry the user id, which selects the path; the event gets the user the server
     * returns.
     */
    public void verifyPhoneOtp(UserRequestBody requestBody) {
        PagelessCallback<User> callback = new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new VerifyPhoneOtpEvent(data, failed, error);
            }
        };

        enqueue(apiService.verifyPhone(requestBody.getId(), requestBody), callback);
    }

    /**
     * Loads the user's notification preferences as one unpaged list.
     */
    public void loadUserNotifications(long userId) {
        PagelessCallback<List<NotificationPreference>> callback = new PagelessCallback<List<NotificationPreference>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new LoadUserNotificationsEvent(data, failed, error);
            }
        };

        enqueue(apiService.getNotificationPreferences(userId), callback);
    }

    /**
     * identifier selects the preference in the path and goes to analytics with the push and email
     * flags from the body; name only travels to the event.
     */
    public void updateNotificationPreference(long userId, final String identifier, final String name, final NotificationPreferenceRequestBody requestBody) {
        PagelessCallback<NotificationPreference> callback = new PagelessCallback<NotificationPreference>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                if (!failed) {
                    analyticsTracker.trackNotificationToggled(identifier, requestBody.getPushEnabled(), requestBody.getEmailEnabled());
                }

                return new UserNotificationUpdateEvent(name, data, failed, error);
            }
        };

        enqueue(apiService.updateNotificationPreference(userId, identifier, requestBody), callback);
    }

    /**
     * Also called from the acting switch in startActing and stopActing. It is paged, so the event
     * carries the total count and page links.
     */
    public void loadChatRecipients() {
        PagedCallback<List<Recipient>> callback = new PagedCallback<List<Recipient>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent getPagedEvent() {
                return new LoadChatRecipientsEvent(data, failed, error, totalCount, pageLinks);
            }
        };

        enqueue(apiService.getRecipients(), callback);
    }

    /**
     * This method and the ones after it take an explicit auth token and prefix it with "JWT ", the
     * scheme the interceptor uses, passing it to ApiService as a separate argument.
     */
    public void loadManagedStore(String authToken, long userId) {
        String token = "JWT " + authToken;
        PagelessCallback<User> callback = new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new LoadManagedStoreEvent(data, failed, error);
            }
        };
        Map<String, String> options = new HashMap<>();

        List<List<String>> embedPaths = Collections.singletonList(
                Arrays.asList("managed_stores", "address", "coordinate")
        );
        // embedValue is only logged; the same join is computed again for the option below.
        String embedValue = joinFilterPaths(embedPaths);
        Log.d(TAG, " embads " + embedValue);
        options.put(QueryParam.EMBED.toString(), joinFilterPaths(embedPaths));
        enqueue(apiService.getUser(token, userId, options), callback);
    }

    /**
     * Embeds only "positions", with no status filter unlike loadStoreDetails, and posts the same
     * LoadStoreDetailsEvent.
     */
    public void loadStoreDetailsByToken(String authToken, long storeId) {
        String token = "JWT " + authToken;
        PagelessCallback<Store> callback = new PagelessCallback<Store>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new LoadStoreDetailsEvent(data, failed, error);
            }
        };
        Map<String, String> options = new HashMap<>();

        Log.d(TAG, " embads " + "positions");
        options.put(QueryParam.EMBED.toString(), "positions");
        enqueue(apiService.getStoreWithAuth(token, storeId, options), callback);
    }

    public void loadShareConnections(String authToken, double latitude, double longitude) {
        String token = "JWT " + authToken;

        Map<String, String> options = new HashMap<>();
        // Parallel lists that give three conditions: id neq 3, address.coordinate.distance lteq
        // 50, and brand.corporation.status eq CLAIMED.
        options.put(QueryParam.FILTER_BY.toString(), "id,address.coordinate.distance,brand.corporation.status");
        options.put(QueryParam.FILTER_OPERATOR.toString(), "neq,lteq,eq");
        options.put(QueryParam.FILTER_VALUE.toString(), "3,50,CLAIMED");

        options.put(QueryParam.LATITUDE.toString(), String.valueOf(latitude));
        options.put(QueryParam.LONGITUDE.toString(), String.valueOf(longitude));
        // Ascending by distance from the given point, first page, 50 per page.
        options.put(QueryParam.ORDER.toString(), String.valueOf(Order.ASC));
        options.put(QueryParam.ORDER_BY.toString(), "address.coordinate.distance");
        options.put(QueryParam.PAGE.toString(), "1");
        options.put(QueryParam.PAGE_SIZE.toString(), "50");

        // Debug dump of the options. HashMap iteration order is unspecified, so the lines have no
        // fixed order.
        for (Map.Entry entry : options.entrySet()) {
            Log.d(TAG, entry.getKey() + " : " + entry.getValue());
        }
        PagedCallback<List<ShareConnection>> callback = new PagedCallback<List<ShareConnection>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent getPagedEvent() {
                return new LoadShareConnectionsEvent(data, failed, error, totalCount, pageLinks);
            }
        };
        enqueue(apiService.getNearbyStores(token, options), callback);

    }

    /**
     * "store_id" is written as a literal key rather than taken from QueryParam. page is sent as
     * given, with 100 per page.
     */
    public void loadStoreConnections(String authToken, int page, int id) {
        String token = "JWT " + authToken;

        Map<String, String> options = new HashMap<>();
        options.put(QueryParam.PAGE.toString(), String.valueOf(page));
        options.put("store_id", String.valueOf(id));
        options.put(QueryParam.PAGE_SIZE.toString(), "100");

        for (Map.Entry entry : options.entrySet()) {
            Log.d(TAG, entry.getKey() + " : " + entry.getValue());
        }
        PagedCallback<List<StoreConnectionList>> callback = new PagedCallback<List<StoreConnectionList>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent getPagedEvent() {
                return new LoadStoreConnectionListEvent(data, failed, error, totalCount, pageLinks);
            }
        };
        enqueue(apiService.getStoreConnections(token, options), callback);

    }

    /**
     * pageLinks is shadowed as in loadNextPositions, so LoadShareConnectionsEvent carries the new
     * page's links.
     */
    public void loadNextShareConnections(PageLinks pageLinks) {
        enqueue(apiService.getNearbyStoresByUrl(pageLinks.getNext()), new PagedCallback<List<ShareConnection>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent getPagedEvent() {
                return new LoadShareConnectionsEvent(data, failed, error, totalCount, pageLinks);
            }
        });
    }

    /**
     * Both this method and loadEmployeeDetailWithPositions post LoadEmployeeDetailEvent; they
     * differ only in whether each application's position is embedded.
     */
    public void loadEmployeeDetail(String authToken, long userId) {
        String token = "JWT " + authToken;

        Map<String, String> options = new HashMap<>();
        Log.d(TAG, " user id " + userId);
        Log.d(TAG, " embads " + "educations,references,employments,position_applications");
        options.put(QueryParam.EMBED.toString(), "educations,references,employments,position_applications");

        for (Map.Entry entry : options.entrySet()) {
            Log.d(TAG, entry.getKey() + " : " + entry.getValue());
        }
        PagelessCallback<User> callback = new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new LoadEmployeeDetailEvent(data, failed, error);
            }
        };
        enqueue(apiService.getEmployeeDetail(token, userId, options), callback);

    }

    /**
     * Conditions: is_looking_for_work eq 1 and status eq REGISTERED, limited to the network of
     * store id, with INDISTINCT "0", first page of 10.
     */
    public void loadInterviews(String authToken, int id) {
        String token = "JWT " + authToken;

        Map<String, String> options = new HashMap<>();
        options.put(QueryParam.FILTER_BY.toString(), "is_looking_for_work,status");
        options.put(QueryParam.FILTER_OPERATOR.toString(), "eq,eq");
        options.put(QueryParam.FILTER_VALUE.toString(), "1,REGISTERED");

        options.put(QueryParam.IN_NETWORK_STORE_ID.toString(), String.valueOf(id));
        options.put(QueryParam.INDISTINCT.toString(), "0");
        options.put(QueryParam.PAGE.toString(), "1");
        options.put(QueryParam.PAGE_SIZE.toString(), "10");

        for (Map.Entry entry : options.entrySet()) {
            Log.d(TAG, entry.getKey() + " : " + entry.getValue());
        }
        PagedCallback<List<User>> callback = new PagedCallback<List<User>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent getPagedEvent() {
                return new LoadInterviewEvent(data, failed, error, totalCount, pageLinks);
            }
        };
        enqueue(apiService.getInterviews(token, options), callback);

    }

    /**
     * Users whose applications are for positions of storeId, with each application's position and
     * store embedded, INDISTINCT "1", and 30 per page.
     */
    public void loadRecruits(String authToken, int storeId, int page) {
        String token = "JWT " + authToken;

        Map<String, String> options = new HashMap<>();
        options.put(QueryParam.EMBED.toString(), "position_applications.position.store");

        options.put(QueryParam.FILTER_BY.toString(), "position_applications.position.store.id");
        options.put(QueryParam.FILTER_OPERATOR.toString(), "eq");
        options.put(QueryParam.FILTER_VALUE.toString(), String.valueOf(storeId));

        options.put(QueryParam.INDISTINCT.toString(), "1");
        options.put(QueryParam.PAGE.toString(), String.valueOf(page));
        options.put(QueryParam.PAGE_SIZE.toString(), "30");

        for (Map.Entry entry : options.entrySet()) {
            Log.d(TAG, entry.getKey() + " : " + entry.getValue());
        }
        PagedCallback<List<User>> callback = new PagedCallback<List<User>>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagedEvent();
            }

            @Override
            public PagedApiEvent getPagedEvent() {
                return new LoadRecruitEvent(data, failed, error, totalCount, pageLinks);
            }
        };
        enqueue(apiService.getRecruitList(token, options), callback);

    }

    /**
     * Same as loadEmployeeDetail except that each application's position is embedded as well.
     */
    public void loadEmployeeDetailWithPositions(String authToken, long userId) {
        String token = "JWT " + authToken;

        Map<String, String> options = new HashMap<>();
        Log.d(TAG, " user id " + userId);
        Log.d(TAG, " embads " + "educations,references,employments,position_applications.position");
        options.put(QueryParam.EMBED.toString(), "educations,references,employments,position_applications.position");

        for (Map.Entry entry : options.entrySet()) {
            Log.d(TAG, entry.getKey() + " : " + entry.getValue());
        }
        PagelessCallback<User> callback = new PagelessCallback<User>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new LoadEmployeeDetailEvent(data, failed, error);
            }
        };
        enqueue(apiService.getEmployeeDetail(token, userId, options), callback);

    }

    /**
     * Updates application applicationId with the caller's body; EMBED "position" asks for the
     * position in the response.
     */
    public void updateRecruit(long applicationId, final PositionApplicationRequestBody requestBody) {
        PagelessCallback<PositionApplication> callback = new PagelessCallback<PositionApplication>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new RecruitUpdateEvent(data, failed, error);
            }
        };

        Map<String, String> options = new HashMap<>();
        options.put(QueryParam.EMBED.toString(), "position");

        enqueue(apiService.updateRecruitPositionApplication(applicationId, requestBody, options), callback);
    }

    /**
     * Despite its name, this always sends a create request through
     * createRecruitPositionApplication, and posts RecruitUpdateEvent like updateRecruit.
     */
    public void updateRecruitByToken(String authToken, final PositionApplicationRequestBody requestBody) {
        String token = "JWT " + authToken;

        PagelessCallback<PositionApplication> callback = new PagelessCallback<PositionApplication>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new RecruitUpdateEvent(data, failed, error);
            }
        };
        enqueue(apiService.createRecruitPositionApplication(token, requestBody), callback);
    }

    /**
     * Chooses the request from status. requestBody and, for updates, connectionId come from the
     * caller.
     */
    public void updateShareStore(String authToken, ShareStoreRequestBody requestBody, String status, long connectionId) {
        String token = "JWT " + authToken;

        PagelessCallback<StoreConnectionList> callback = new PagelessCallback<StoreConnectionList>() {
            @Override
            public BaseApiEvent getEvent() {
                return getPagelessEvent();
            }

            @Override
            public PagelessApiEvent getPagelessEvent() {
                return new ShareStoreUpdateEvent(data, failed, error);
            }
        };
        // status must not be null, because switching on a null String throws NullPointerException.
        // Any other status sends nothing and posts no event.
        switch (status) {
            case "REQUESTED":
                Log.d(TAG, " Requested ");
                // REQUESTED creates a connection and ignores connectionId.
                enqueue(apiService.createStoreConnection(token, requestBody), callback);
                break;

            case "ACTIVE":
                Log.d(TAG, " Active ");
                // ACTIVE and REJECTED send the same update request, so any difference between them
                // lies only in requestBody.
                enqueue(apiService.updateStoreConnection(token, connectionId, requestBody), callback);
                break;

            case "REJECTED":
                Log.d(TAG, " Rejected ");
                enqueue(apiService.updateStoreConnection(token, connectionId, requestBody), callback);
                break;
        }

    }

    // BASE ENQUEUE AND CALLBACK
    private <T> void enqueue(Call<T> call, ApiCallback<T> callback) {
        // Every call goes through RetrofitCallback, so all methods post events the same way.
        // enqueue returns at once, and the callback runs later.
        call.enqueue(new RetrofitCallback<>(callback));
    }

    /**
     * A non-static inner class, so it can reach the enclosing instance's eventBus and retrofit. On
     * Android, Retrofit delivers these callbacks on the main thread by default, so events are
     * posted from there.
     */
    private class RetrofitCallback<T> implements retrofit2.Callback<T> {
        public final String TAG = RetrofitCallback.class.getCanonicalName();

        /**
         * The project-level callback that collects data, failed and error and builds the event.
         */
        private ApiCallback<T> callback;

        RetrofitCallback(ApiCallback<T> callback) {
            this.callback = callback;
        }

        /**
         * Retrofit calls this for every HTTP response, error statuses included. The callback sees
         * the response first through onSuccess, then through onResponse together with the Retrofit
         * instance. Only after both does getEvent build the event. A null event is not handed to
         * eventBus.post, which is how intermediate steps such as the chained shift-event calls stay
         * silent.
         */
        @Override
        public void onResponse(Call<T> call, retrofit2.Response<T> response) {
            callback.onSuccess(response);

            callback.onResponse(retrofit, response);

            BaseApiEvent event = callback.getEvent();
            if (event != null) {
                eventBus.post(event);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable throwable) {
            // Called when no HTTP response arrived, for example with no network or after one of
            // the 120-second timeouts, or when handling the response threw. onSuccess and
            // onResponse are skipped, and the event is built from the failure alone.
            callback.onFailure(call, throwable);
            BaseApiEvent event = callback.getEvent();
            if (event != null) {
                eventBus.post(event);
            }
        }
    }

    /**
     * Joins each inner list with "." and the results with ",", so
     * [["brand"],["address","coordinate"]] gives "brand,address.coordinate". An empty outer list
     * gives "". An empty inner list adds no text but still gets its comma, so [["a"],[],["b"]]
     * gives "a,,b".
     */
    private String joinFilterPaths(List<List<String>> filterPaths) {
        StringBuilder filterBuilder = new StringBuilder();

        for (int i = 0; i < filterPaths.size(); i++) {
            for (int y = 0; y < filterPaths.get(i).size(); y++) {
                filterBuilder.append(filterPaths.get(i).get(y));

                // A dot goes only between segments, never after the last one.
                if (y != (filterPaths.get(i).size() - 1)) {
                    filterBuilder.append(".");
                }
            }

            // A comma goes only between paths, so the result never ends with a separator.
            if (i != (filterPaths.size() - 1)) {
                filterBuilder.append(",");
            }
        }

        return filterBuilder.toString();
    }
}
