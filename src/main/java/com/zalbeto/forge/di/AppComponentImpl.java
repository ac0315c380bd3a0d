/*
 * Builds one shared instance of each app-wide service from a ForgeModule and writes those
 * instances into fields of activities, fragments, dialogs, views, view holders, services and
 * request bodies. Setup runs builder(), then setModule, then build, which calls the constructor,
 * and initialize wires eighteen cached providers in dependency order. Each public inject overload
 * hands its argument to a private injectX method. That method calls the static setters of each
 * class level that declares fields, base level first and subclass last, and reads every value from
 * the shared providers. The cached providers are the only state, so every target handed to this
 * component receives the same object for a given provider.
 */
package com.zalbeto.forge.di;

import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.zalbeto.forge.api.notification.ForgeApiClient;
import com.zalbeto.forge.base.BaseActivity;
import com.zalbeto.forge.base.BaseActivity_MembersInjector;
import com.zalbeto.forge.base.BaseDialogFragment;
import com.zalbeto.forge.base.BaseDialogFragment_MembersInjector;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.BaseFragment_MembersInjector;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.base.LocationAwareFragment;
import com.zalbeto.forge.base.LocationAwareFragment_MembersInjector;
import com.zalbeto.forge.chat.ChatDetailsFragment;
import com.zalbeto.forge.chat.ChatDetailsFragment_MembersInjector;
import com.zalbeto.forge.chat.ChatMessagesFragment;
import com.zalbeto.forge.chat.ChatMessagesFragment_MembersInjector;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.chat.pubnub.PubNubChatService_MembersInjector;
import com.zalbeto.forge.chat.receiver.DirectReplyReceiver;
import com.zalbeto.forge.chat.receiver.DirectReplyReceiver_MembersInjector;
import com.zalbeto.forge.chat.view.IncomingMessageViewHolder;
import com.zalbeto.forge.chat.view.IncomingMessageViewHolder_MembersInjector;
import com.zalbeto.forge.chat.view.OutgoingMessageViewHolder;
import com.zalbeto.forge.chat.view.OutgoingMessageViewHolder_MembersInjector;
import com.zalbeto.forge.dashboard.DashboardFragment;
import com.zalbeto.forge.dashboard.DashboardFragment_MembersInjector;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.BaseModelRequestBody_MembersInjector;
import com.zalbeto.forge.data.BaseModel_MembersInjector;
import com.zalbeto.forge.data.clock.ClockEventRequestBody;
import com.zalbeto.forge.data.clock.ClockEventRequestBody_MembersInjector;
import com.zalbeto.forge.list.viewholder.PositionViewHolder;
import com.zalbeto.forge.list.viewholder.PositionViewHolderFull;
import com.zalbeto.forge.list.viewholder.PositionViewHolderFull_MembersInjector;
import com.zalbeto.forge.list.viewholder.SchedulingDividerViewHolder;
import com.zalbeto.forge.list.viewholder.SchedulingDividerViewHolder_MembersInjector;
import com.zalbeto.forge.list.viewholder.ShiftViewHolder;
import com.zalbeto.forge.list.viewholder.ShiftViewHolderMembersInjector;
import com.zalbeto.forge.list.viewholder.StoreConnectionViewHolder;
import com.zalbeto.forge.list.viewholder.StoreConnectionViewHolderMembersInjector;
import com.zalbeto.forge.list.viewholder.StoreViewHolder;
import com.zalbeto.forge.main.AbstractStateEditFragment;
import com.zalbeto.forge.main.AbstractStateEditFragment_MembersInjector;
import com.zalbeto.forge.main.AddShiftFragment;
import com.zalbeto.forge.main.BaseEditInfoFragment;
import com.zalbeto.forge.main.BaseEditInfoFragment_MembersInjector;
import com.zalbeto.forge.main.EditEmploymentFragment;
import com.zalbeto.forge.main.FindWorkListFragment;
import com.zalbeto.forge.main.FindWorkListFragment_MembersInjector;
import com.zalbeto.forge.main.FindWorkMapFragment;
import com.zalbeto.forge.main.FindWorkMapFragment_MembersInjector;
import com.zalbeto.forge.main.ForgeFirebaseMessagingService;
import com.zalbeto.forge.main.ForgeMessagingServiceInjector;
import com.zalbeto.forge.main.MainActivity;
import com.zalbeto.forge.main.MainActivity_MembersInjector;
import com.zalbeto.forge.main.MainFragment;
import com.zalbeto.forge.main.MainFragment_MembersInjector;
import com.zalbeto.forge.main.PositionDetailsFragment;
import com.zalbeto.forge.main.PositionDetailsFragment_MembersInjector;
import com.zalbeto.forge.main.ProfileFragment;
import com.zalbeto.forge.main.ProfileFragment_MembersInjector;
import com.zalbeto.forge.main.ScheduleFragment;
import com.zalbeto.forge.main.ScheduleFragment_MembersInjector;
import com.zalbeto.forge.main.ScheduleShiftDetailFragment;
import com.zalbeto.forge.main.ShiftDetailsFragment;
import com.zalbeto.forge.main.ShiftDetailsFragment_MembersInjector;
import com.zalbeto.forge.main.ShiftsScheduleFragment;
import com.zalbeto.forge.main.ShiftsScheduleFragment_MembersInjector;
import com.zalbeto.forge.main.StoreDetailsFragment;
import com.zalbeto.forge.main.StoreDetailsFragment_MembersInjector;
import com.zalbeto.forge.main.StoreListFragment;
import com.zalbeto.forge.main.interview.AskViewHolder;
import com.zalbeto.forge.main.interview.AskViewHolder_MembersInjector;
import com.zalbeto.forge.main.interview.EducationViewHolder;
import com.zalbeto.forge.main.interview.EducationViewHolder_MembersInjector;
import com.zalbeto.forge.main.interview.EmploymentViewHolder;
import com.zalbeto.forge.main.interview.EmploymentViewHolder_MembersInjector;
import com.zalbeto.forge.main.interview.InterviewFragment;
import com.zalbeto.forge.main.interview.InterviewViewHolder;
import com.zalbeto.forge.main.interview.InterviewViewHolder_MembersInjector;
import com.zalbeto.forge.main.interview.ReferenceViewHolder;
import com.zalbeto.forge.main.interview.ReferenceViewHolder_MembersInjector;
import com.zalbeto.forge.main.pastshifts.PastShiftListFragment;
import com.zalbeto.forge.main.recurits.ApplicationViewHolder;
import com.zalbeto.forge.main.recurits.ApplicationViewHolder_MembersInjector;
import com.zalbeto.forge.main.recurits.RecruitViewHolder;
import com.zalbeto.forge.main.recurits.RecruitViewHolder_MembersInjector;
import com.zalbeto.forge.persistence.AppDetailsFragment;
import com.zalbeto.forge.persistence.AppDetailsFragment_MembersInjector;
import com.zalbeto.forge.persistence.BaseSettingsFragment;
import com.zalbeto.forge.persistence.BaseSettingsFragment_MembersInjector;
import com.zalbeto.forge.persistence.ChangePasswordFragment;
import com.zalbeto.forge.persistence.NotificationsFragment;
import com.zalbeto.forge.persistence.NotificationsFragment_MembersInjector;
import com.zalbeto.forge.persistence.PreferenceStore;
import com.zalbeto.forge.persistence.SettingsFragment;
import com.zalbeto.forge.persistence.SettingsFragment_MembersInjector;
import com.zalbeto.forge.persistence.UpdateEmailFragment;
import com.zalbeto.forge.push.OneSignalNotificationHandler;
import com.zalbeto.forge.push.OneSignalNotificationHandler_MembersInjector;
import com.zalbeto.forge.push.UrlAllowlistFilter;
import com.zalbeto.forge.registration.AccountTypeFragment;
import com.zalbeto.forge.registration.AddPhotoFragment;
import com.zalbeto.forge.registration.AddPhotoFragment_MembersInjector;
import com.zalbeto.forge.registration.ForgotPasswordSubmitFragment;
import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.registration.LandingActivity_MembersInjector;
import com.zalbeto.forge.registration.LoginFragment;
import com.zalbeto.forge.registration.RegisterFragment;
import com.zalbeto.forge.util.AnalyticsTracker;
import com.zalbeto.forge.util.DateUtils;
import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.util.MediaIntentHelper;
import com.zalbeto.forge.util.NotificationHelper;
import com.zalbeto.forge.util.PermissionDialogs;
import com.zalbeto.forge.util.ResourceUtils;
import com.zalbeto.forge.util.SwipeRefreshHelper;
import com.zalbeto.forge.view.DatePickerFragment;
import com.zalbeto.forge.view.DatePickerFragment_MembersInjector;
import com.zalbeto.forge.view.EducationItemView;
import com.zalbeto.forge.view.EducationItemView_MembersInjector;
import com.zalbeto.forge.view.EmploymentItemView;
import com.zalbeto.forge.view.EmploymentItemView_MembersInjector;
import com.zalbeto.forge.view.LogoTextBackgroundBannerView;
import com.zalbeto.forge.view.LogoTextBackgroundBannerView_MembersInjector;
import com.zalbeto.forge.view.OnGoingShiftBottomSheet;
import com.zalbeto.forge.view.OnGoingShiftBottomSheet_MembersInjector;
import com.zalbeto.forge.view.PhoneVerificationDialog;
import com.zalbeto.forge.view.PhoneVerificationDialog_MembersInjector;
import com.zalbeto.forge.view.PositionView;
import com.zalbeto.forge.view.PositionView_MembersInjector;
import com.zalbeto.forge.view.ReferenceItemView;
import com.zalbeto.forge.view.ShiftDetailsStatusView;
import com.zalbeto.forge.view.ShiftDetailsStatusView_MembersInjector;
import com.zalbeto.forge.view.ShiftEventItemView;
import com.zalbeto.forge.view.ShiftEventItemView_MembersInjector;
import com.zalbeto.forge.view.ShiftStatusView;
import com.zalbeto.forge.view.ShiftStatusView_MembersInjector;
import com.zalbeto.forge.view.ShiftTimeView;
import com.zalbeto.forge.view.ShiftTimeView_MembersInjector;
import com.zalbeto.forge.view.ShiftsBottomSheetDialog;
import com.zalbeto.forge.view.ShiftsBottomSheetDialog_MembersInjector;
import com.zalbeto.forge.view.UpcomingShiftView;
import com.zalbeto.forge.view.UpcomingShiftView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AppComponent with one inject overload per target type. Instances exist only through
 * builder().build(), because the constructor is private.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Only Builder.build calls this. initialize finishes before the component is returned, so
     * every provider field is assigned before any inject method can run.
     */
    private AppComponentImpl(ForgeModule forgeModuleParam) {
        initialize(forgeModuleParam);
    }

    /**
     * Gives every base activity, base fragment, settings fragment, dialog fragment and the
     * ongoing-shift sheet the same EventBus. Posts from one screen therefore reach subscribers
     * registered on another.
     */
    private Provider<EventBus> eventBus;

    /**
     * No injectX method reads this directly. It only feeds the factories for the location helper,
     * the analytics tracker, shared preferences, the notification helper and the API client.
     */
    private Provider<ForgeApplication> provideApplicationProvider;

    /**
     * The single Gson goes to models, request bodies, both chat fragments and the messaging
     * service. The storage and API client factories also receive it.
     */
    private Provider<Gson> provideGsonProvider;

    /**
     * The most widely injected value. Besides its direct targets, it is an input to the analytics
     * tracker and API client factories, so building either of those also creates it.
     */
    private Provider<DateUtils> dateUtilsProvider;

    /**
     * Holds the LocationHelper, built from the application provider. It goes to the location-aware
     * fragment, both find-work fragments and the ongoing-shift sheet, and also feeds the analytics
     * tracker factory.
     */
    private Provider<LocationHelper> applicationHelperProvider;

    /**
     * Filled by ProvideApiRequesterFactory, which needs the application, Gson, date utils and
     * location helper. A first get() here can therefore create all four.
     */
    private Provider<AnalyticsTracker> analyticsTrackerProvider;

    /**
     * Caches the module's PubNubChatService. The same type is also an inject target, where
     * inject(PubNubChatService) only sets its notification helper field.
     */
    private Provider<PubNubChatService> chatServiceProvider;

    /**
     * Read only by the storage factory. No target receives SharedPreferences directly.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * One NotificationHelper, built from the application. It goes to the main fragment and
     * activity, chat messages, the messaging service, the reply receiver and the chat service, and
     * it also feeds storage.
     */
    private Provider<NotificationHelper> appUtilsProvider;

    /**
     * The PreferenceStore is the value reached from the most injectX methods. Several methods
     * write it into two differently named fields of one target, and both fields get this same
     * cached object.
     */
    private Provider<PreferenceStore> storageProvider;

    /**
     * The API client depends on seven other providers. Its first get() can create the application,
     * EventBus, analytics tracker, chat service, storage, Gson and date utils if none exist yet.
     */
    private Provider<ForgeApiClient> provideApiClientProvider;

    /**
     * Holds a UrlAllowlistFilter built from storage. Only the activity paths (BaseActivity,
     * MainActivity, LandingActivity) receive it, through injectUrlAllowlistFilter.
     */
    private Provider<UrlAllowlistFilter> chatRepositoryProvider;

    /**
     * A second AnalyticsTracker provider, built by AuthFactory from the module alone. It caches
     * independently of analyticsTrackerProvider. The code sends this one to every
     * injectAnalyticsManager slot and the other to the injectAnalyticsTracker slots.
     */
    private Provider<AnalyticsTracker> authProvider;

    /**
     * ResourceUtils is injected widely. It is also the only input, besides the module, for the
     * SwipeRefreshHelper and MediaIntentHelper providers.
     */
    private Provider<ResourceUtils> resourceUtilsProvider;

    /**
     * One Handler shared by every BaseFragment-derived target that goes through the base fragment
     * setters.
     */
    private Provider<Handler> handlerProvider;

    /**
     * Holds PermissionDialogs. It goes to the location-aware fragment, both find-work fragments,
     * the profile fragment and the add-photo fragment.
     */
    private Provider<PermissionDialogs> networkUtilsProvider;

    /**
     * Holds a SwipeRefreshHelper built from ResourceUtils. Several fragments receive it under
     * different field names (helper, list helper, refresh helper), but it is the same cached
     * object each time.
     */
    private Provider<SwipeRefreshHelper> resourceProvider;

    /**
     * Holds a MediaIntentHelper built from ResourceUtils. Only the profile and add-photo fragments
     * receive it.
     */
    private Provider<MediaIntentHelper> resourceHelperProvider;

    /**
     * Collects the one required ForgeModule before the component is created.
     */
    public static final class Builder {
        /**
         * Stays null until setModule is called. build checks this field.
         */
        private ForgeModule forgeModule;

        /**
         * Private, so the only way to get a Builder is the outer class's static builder() method.
         */
        private Builder() {
        }

        /**
         * Rejects a null module at once with a NullPointerException from
         * Preconditions.checkNotNull, so a missing module fails here rather than later. A second
         * call replaces the stored module. Returns this so calls can chain.
         */
        public Builder setModule(ForgeModule forgeModuleParam) {
            forgeModule = Preconditions.checkNotNull(forgeModuleParam);
            return this;
        }

        /**
         * Throws IllegalStateException if setModule was never called. Each call creates a new
         * component with fresh provider caches. Two builds from one builder share the module
         * object but not the cached singletons.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(
                    forgeModule, ForgeModule.class);

            return new AppComponentImpl(forgeModule);
        }
    }

    /**
     * Each assignment may read fields assigned above it, so the order is a dependency order.
     * Moving the storage line above sharedPreferencesProvider or appUtilsProvider would pass null
     * providers into StorageFactory.create. No factory is invoked here; objects are built only on
     * the first get().
     */
    private void initialize(final ForgeModule forgeModuleParam) {
        // DoubleCheck.provider wraps a factory so it runs at most once. The first get() builds and
        // caches the value, concurrent first calls are synchronized, and every later get() returns
        // the cached object.
        this.eventBus = DoubleCheck.provider(EventBusFactory.create(forgeModuleParam));

        this.provideApplicationProvider = DoubleCheck.provider(ApplicationFactory.create(forgeModuleParam));

        this.provideGsonProvider = DoubleCheck.provider(GsonFactory.create(forgeModuleParam));

        this.dateUtilsProvider = DoubleCheck.provider(DateUtilsFactory.create(forgeModuleParam));

        // The location helper needs the application, so provideApplicationProvider must already be
        // assigned above this line.
        this.applicationHelperProvider = DoubleCheck.provider(ApplicationHelperFactory.create(
                        forgeModuleParam, provideApplicationProvider));

        // This is the first provider with several inputs. Application, Gson, date utils and
        // location helper are all assigned above, and the location helper itself depends on
        // application.
        this.analyticsTrackerProvider = DoubleCheck.provider(ProvideApiRequesterFactory.create(forgeModuleParam,
                        provideApplicationProvider, provideGsonProvider, dateUtilsProvider, applicationHelperProvider));

        // Built from the module alone, but it must exist before storage and the API client, which
        // both take it.
        this.chatServiceProvider = DoubleCheck.provider(ChatServiceFactory.create(forgeModuleParam));

        // Feeds only the storage provider below.
        this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(
                        forgeModuleParam, provideApplicationProvider));

        this.appUtilsProvider = DoubleCheck.provider(AppUtilsFactory.create(forgeModuleParam,
                        provideApplicationProvider));

        // Storage takes five providers: shared preferences, notification helper, chat service,
        // Gson and EventBus. All five are assigned on earlier lines.
        this.storageProvider = DoubleCheck.provider(StorageFactory.create(
                        forgeModuleParam, sharedPreferencesProvider, appUtilsProvider, chatServiceProvider, provideGsonProvider, eventBus));

        // Assigned after storage and the analytics tracker because it takes both, together with
        // application, EventBus, chat service, Gson and date utils.
        this.provideApiClientProvider = DoubleCheck.provider(ProvideApiClientFactory.create(
                        forgeModuleParam, provideApplicationProvider, eventBus, analyticsTrackerProvider,
                        chatServiceProvider, storageProvider, provideGsonProvider, dateUtilsProvider));

        // The allowlist filter is built from storage, so it must follow the storage assignment.
        this.chatRepositoryProvider = DoubleCheck.provider(ChatRepositoryFactory.create(forgeModuleParam, storageProvider));

        // This second AnalyticsTracker comes from its own factory and has no provider inputs, so
        // it could sit anywhere in this sequence.
        this.authProvider = DoubleCheck.provider(AuthFactory.create(forgeModuleParam));

        // Assigned before the two helpers below, which both read it.
        this.resourceUtilsProvider = DoubleCheck.provider(ResourceUtilsFactory.create(forgeModuleParam));

        this.handlerProvider = DoubleCheck.provider(HandlerFactory.create(forgeModuleParam));

        this.networkUtilsProvider = DoubleCheck.provider(NetworkUtilsFactory.create(forgeModuleParam));

        // The SwipeRefreshHelper factory takes resourceUtilsProvider, which is assigned just
        // above.
        this.resourceProvider = DoubleCheck.provider(ResourceProviderFactory.create(
                        forgeModuleParam, resourceUtilsProvider));

        // Also takes resourceUtilsProvider, so it too must follow that assignment.
        this.resourceHelperProvider = DoubleCheck.provider(ResourceHelperFactory.create(
                        forgeModuleParam, resourceUtilsProvider));
    }

    /**
     * Sets no fields. A LocationHelper passed here is left as it is.
     */
    @Override
    public void inject(LocationHelper locationHelper) {
    }

    /**
     * Delegates to injectBaseActivity. The return value is not used, because the fields are
     * written into the passed object.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(MainFragment mainFragment) {
        injectMainFragment(mainFragment);
    }

    @Override
    public void inject(RegisterFragment registerFragment) {
        injectRegisterFragment(registerFragment);
    }

    @Override
    public void inject(LoginFragment loginFragment) {
        injectLoginFragment(loginFragment);
    }

    @Override
    public void inject(ForgotPasswordSubmitFragment forgotPasswordSubmitFragment) {
        injectForgotPasswordSubmitFragment(forgotPasswordSubmitFragment);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
        injectBaseFragment(baseFragment);
    }

    @Override
    public void inject(BaseEditInfoFragment baseEditInfoFragment) {
        injectBaseEditInfoFragment(baseEditInfoFragment);
    }

    @Override
    public void inject(EditEmploymentFragment editEmploymentFragment) {
        injectEditEmploymentFragment(editEmploymentFragment);
    }

    @Override
    public void inject(ScheduleFragment scheduleFragment) {
        injectScheduleFragment(scheduleFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(BaseModel baseModel) {
        injectBaseModel(baseModel);
    }

    /**
     * The LocationAwareFragment overload delegates to injectBaseScreen, which fills the
     * dialog-fragment-level fields and then the location fields.
     */
    @Override
    public void inject(LocationAwareFragment locationAwareFragment) {
        injectBaseScreen(locationAwareFragment);
    }

    @Override
    public void inject(EducationItemView educationItemView) {
        injectEducationItemView(educationItemView);
    }

    /**
     * Sets no fields. Only PositionViewHolderFull, in the next overload, receives values.
     */
    @Override
    public void inject(PositionViewHolder positionViewHolder) {
    }

    @Override
    public void inject(PositionViewHolderFull positionViewHolderFull) {
        injectPositionViewHolder(positionViewHolderFull);
    }

    @Override
    public void inject(ShiftViewHolder shiftViewHolder) {
        injectShiftViewHolder(shiftViewHolder);
    }

    @Override
    public void inject(EmploymentItemView employmentItemOnlyView) {
        injectEmploymentItemView(employmentItemOnlyView);
    }

    @Override
    public void inject(DatePickerFragment datePickerFragment) {
        injectDatePickerFragment(datePickerFragment);
    }

    @Override
    public void inject(FindWorkListFragment findWorkListFragment) {
        injectFindWorkListFragment(findWorkListFragment);
    }

    @Override
    public void inject(OnGoingShiftBottomSheet onGoingShiftBottomSheet) {
        injectOnGoingSheet(onGoingShiftBottomSheet);
    }

    /**
     * Sets no fields on a ReferenceItemView.
     */
    @Override
    public void inject(ReferenceItemView referenceItemView) {
    }

    /**
     * Sets no fields on a StoreViewHolder.
     */
    @Override
    public void inject(StoreViewHolder storeViewHolder) {
    }

    /**
     * Delegates to injectAccountSettings, which handles the AppDetailsFragment type.
     */
    @Override
    public void inject(AppDetailsFragment accountSettings) {
        injectAccountSettings(accountSettings);
    }

    @Override
    public void inject(BaseSettingsFragment baseSettingsFragment) {
        injectBaseSettingsFragment(baseSettingsFragment);
    }

    @Override
    public void inject(ChangePasswordFragment changePasswordFragment) {
        injectChangePasswordFragment(changePasswordFragment);
    }

    @Override
    public void inject(UpdateEmailFragment updateEmailFragment) {
        injectUpdateEmailFragment(updateEmailFragment);
    }

    @Override
    public void inject(ProfileFragment profileFragment) {
        injectProfileFragment(profileFragment);
    }

    @Override
    public void inject(BaseModelRequestBody baseModelRequestBody) {
        injectBaseModelRequestBody(baseModelRequestBody);
    }

    @Override
    public void inject(AbstractStateEditFragment shiftBaseFragment) {
        injectShiftBaseFragment(shiftBaseFragment);
    }

    @Override
    public void inject(PhoneVerificationDialog dialog) {
        injectPhoneVerificationDialog(dialog);
    }

    /**
     * Delegates to injectBaseScreenView, which sets only the five dialog-fragment base fields.
     */
    @Override
    public void inject(BaseDialogFragment baseScreenView) {
        injectBaseScreenView(baseScreenView);
    }

    @Override
    public void inject(ShiftDetailsFragment shiftDetailsFragment) {
        injectShiftDetailsFragment(shiftDetailsFragment);
    }

    @Override
    public void inject(ShiftDetailsStatusView shiftDetailsStatusView) {
        injectShiftDetailsStatusView(shiftDetailsStatusView);
    }

    @Override
    public void inject(LandingActivity landingActivity) {
        injectLandingActivity(landingActivity);
    }

    @Override
    public void inject(AddPhotoFragment addPhotoFragment) {
        injectAddPhotoFragment(addPhotoFragment);
    }

    /**
     * Sets no fields on a ScheduleShiftDetailFragment.
     */
    @Override
    public void inject(ScheduleShiftDetailFragment shiftDetailFragment) {
    }

    @Override
    public void inject(ClockEventRequestBody clockEventRequestBody) {
        injectClockEventRequestBody(clockEventRequestBody);
    }

    @Override
    public void inject(NotificationsFragment notificationsFragment) {
        injectNotificationSettings(notificationsFragment);
    }

    @Override
    public void inject(ShiftsBottomSheetDialog shiftsBottomSheetDialog) {
        injectShiftsBottomSheetDialog(shiftsBottomSheetDialog);
    }

    @Override
    public void inject(PositionDetailsFragment positionDetailsFragment) {
        injectPositionDetailsFragment(positionDetailsFragment);
    }

    @Override
    public void inject(AccountTypeFragment accountTypeFragment) {
        injectAccountTypeFragment(accountTypeFragment);
    }

    @Override
    public void inject(FindWorkMapFragment findWorkMapFragment) {
        injectFindWorkMapFragment(findWorkMapFragment);
    }

    @Override
    public void inject(StoreDetailsFragment storeDetailsFragment) {
        injectStoreDetailsFragment(storeDetailsFragment);
    }

    @Override
    public void inject(DashboardFragment dashboardFragment) {
        injectDashboardFragment(dashboardFragment);
    }

    @Override
    public void inject(UpcomingShiftView upcomingShiftView) {
        injectUpcomingShiftView(upcomingShiftView);
    }

    @Override
    public void inject(PositionView positionView) {
        injectPositionView(positionView);
    }

    @Override
    public void inject(ShiftTimeView shiftTimeView) {
        injectShiftTimeView(shiftTimeView);
    }

    @Override
    public void inject(LogoTextBackgroundBannerView logoTextBackgroundBannerView) {
        injectLogoBanner(logoTextBackgroundBannerView);
    }

    @Override
    public void inject(ShiftStatusView shiftStatusView) {
        injectShiftStatusView(shiftStatusView);
    }

    @Override
    public void inject(OneSignalNotificationHandler oneSignalNotificationHandler) {
        injectOneSignalHandler(oneSignalNotificationHandler);
    }

    @Override
    public void inject(ChatDetailsFragment chatDetailsFragment) {
        injectChatDetailsFragment(chatDetailsFragment);
    }

    @Override
    public void inject(ChatMessagesFragment chatMessagesFragment) {
        injectChatMessagesFragment(chatMessagesFragment);
    }

    @Override
    public void inject(IncomingMessageViewHolder incomingMessageViewHolder) {
        injectIncomingMessageViewHolder(incomingMessageViewHolder);
    }

    @Override
    public void inject(OutgoingMessageViewHolder outgoingMessageViewHolder) {
        injectOutgoingMessageViewHolder(outgoingMessageViewHolder);
    }

    @Override
    public void inject(ForgeFirebaseMessagingService forgeFirebaseMessagingService) {
        injectFirebaseMessagingService(forgeFirebaseMessagingService);
    }

    /**
     * The ShiftEventItemView overload delegates to injectChatNotificationView.
     */
    @Override
    public void inject(ShiftEventItemView chatNotificationView) {
        injectChatNotificationView(chatNotificationView);
    }

    @Override
    public void inject(DirectReplyReceiver directReplyReceiver) {
        injectDirectReplyReceiver(directReplyReceiver);
    }

    /**
     * Delegates to injectChatRepository. That method only sets the notification helper on the
     * passed service, even when it is the same object cached in chatServiceProvider.
     */
    @Override
    public void inject(PubNubChatService pubNubChatService) {
        injectChatRepository(pubNubChatService);
    }

    @Override
    public void inject(SchedulingDividerViewHolder schedulingDividerViewHolder) {
        injectSchedulingDividerViewHolder(schedulingDividerViewHolder);
    }

    @Override
    public void inject(StoreListFragment storeListFragment) {
        injectStoreListFragment(storeListFragment);
    }

    @Override
    public void inject(ShiftsScheduleFragment shiftsScheduleFragment) {
        injectShiftsScheduleFragment(shiftsScheduleFragment);
    }

    @Override
    public void inject(StoreConnectionViewHolder storeConnectionViewHolder) {
        injectStoreConnectionViewHolder(storeConnectionViewHolder);
    }

    @Override
    public void inject(InterviewFragment interviewFragment) {
        injectInterviewFragment(interviewFragment);
    }

    @Override
    public void inject(InterviewViewHolder interviewViewHolder) {
        injectInterviewViewHolder(interviewViewHolder);
    }

    @Override
    public void inject(RecruitViewHolder recruitViewHolder) {
        injectRecruitViewHolder(recruitViewHolder);
    }

    @Override
    public void inject(EducationViewHolder educationViewHolder) {
        injectEducationViewHolder(educationViewHolder);
    }

    @Override
    public void inject(EmploymentViewHolder viewHolder) {
        injectEmploymentViewHolder(viewHolder);
    }

    @Override
    public void inject(AskViewHolder askViewHolder) {
        injectAskViewHolder(askViewHolder);
    }

    @Override
    public void inject(ReferenceViewHolder referenceViewHolder) {
        injectReferenceViewHolder(referenceViewHolder);
    }

    /**
     * Sets no fields on an AddShiftFragment.
     */
    @Override
    public void inject(AddShiftFragment addShiftFragment) {
    }

    @Override
    public void inject(ApplicationViewHolder applicationViewHolder) {
        injectApplicationViewHolder(applicationViewHolder);
    }

    /**
     * Sets no fields on a PastShiftListFragment.
     */
    @Override
    public void inject(PastShiftListFragment pastShiftListFragment) {
    }

    /**
     * Writes the six BaseActivity fields. EventBus comes first, then the API client, whose first
     * get() may build most of the graph. Then the allowlist filter, both AnalyticsTracker
     * providers and the PreferenceStore.
     */
    private BaseActivity injectBaseActivity(BaseActivity baseActivity) {
        BaseActivity_MembersInjector.injectEventBus(baseActivity, eventBus.get());

        BaseActivity_MembersInjector.injectApiClient(baseActivity, provideApiClientProvider.get());

        BaseActivity_MembersInjector.injectUrlAllowlistFilter(baseActivity, chatRepositoryProvider.get());

        BaseActivity_MembersInjector.injectAnalyticsTracker(baseActivity, analyticsTrackerProvider.get());

        BaseActivity_MembersInjector.injectAnalyticsManager(baseActivity, authProvider.get());

        BaseActivity_MembersInjector.injectPreferences(baseActivity, storageProvider.get());

        return baseActivity;
    }

    /**
     * Sets the six BaseFragment fields, then the MainFragment notification helper. The base
     * fragment setters run in the same order in every fragment path: EventBus, Handler, API
     * client, tracker, analytics manager, preferences.
     */
    private MainFragment injectMainFragment(MainFragment mainFragment) {
        BaseFragment_MembersInjector.injectEventBus(mainFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(mainFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(mainFragment, provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(mainFragment, analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(mainFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(mainFragment, storageProvider.get());

        MainFragment_MembersInjector.injectNotificationHelper(mainFragment, appUtilsProvider.get());

        return mainFragment;
    }

    /**
     * Registration screen gets only the six base fragment fields, with no subclass-specific
     * values.
     */
    private RegisterFragment injectRegisterFragment(RegisterFragment registerFragment) {
        BaseFragment_MembersInjector.injectEventBus(registerFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(registerFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(registerFragment, provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(registerFragment, analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(registerFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(registerFragment, storageProvider.get());

        return registerFragment;
    }

    /**
     * Login screen, like registration, receives only the six base fragment fields.
     */
    private LoginFragment injectLoginFragment(LoginFragment loginFragment) {
        BaseFragment_MembersInjector.injectEventBus(loginFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(loginFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(loginFragment, provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(loginFragment, analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(loginFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(loginFragment, storageProvider.get());

        return loginFragment;
    }

    /**
     * Only the six base fragment fields are set for this password-reset screen.
     */
    private ForgotPasswordSubmitFragment injectForgotPasswordSubmitFragment(
            ForgotPasswordSubmitFragment forgotPasswordSubmitFragment) {
        BaseFragment_MembersInjector.injectEventBus(forgotPasswordSubmitFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(forgotPasswordSubmitFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(forgotPasswordSubmitFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(forgotPasswordSubmitFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(forgotPasswordSubmitFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(forgotPasswordSubmitFragment, storageProvider.get());

        return forgotPasswordSubmitFragment;
    }

    /**
     * Runs the six BaseActivity setters, then five MainActivity setters. analyticsTrackerProvider
     * is read twice, once for the base field and once for the MainActivity field, and both reads
     * return the same cached object.
     */
    private MainActivity injectMainActivity(MainActivity mainActivity) {
        BaseActivity_MembersInjector.injectEventBus(mainActivity, eventBus.get());

        BaseActivity_MembersInjector.injectApiClient(mainActivity, provideApiClientProvider.get());

        BaseActivity_MembersInjector.injectUrlAllowlistFilter(mainActivity, chatRepositoryProvider.get());

        BaseActivity_MembersInjector.injectAnalyticsTracker(mainActivity, analyticsTrackerProvider.get());

        BaseActivity_MembersInjector.injectAnalyticsManager(mainActivity, authProvider.get());

        BaseActivity_MembersInjector.injectPreferences(mainActivity, storageProvider.get());

        MainActivity_MembersInjector.injectDateUtils(mainActivity, dateUtilsProvider.get());

        MainActivity_MembersInjector.injectChatManager(mainActivity, chatServiceProvider.get());

        MainActivity_MembersInjector.injectResourceUtils(mainActivity, resourceUtilsProvider.get());

        MainActivity_MembersInjector.injectAnalyticsTracker(mainActivity, analyticsTrackerProvider.get());

        MainActivity_MembersInjector.injectNotificationHelper(mainActivity, appUtilsProvider.get());

        return mainActivity;
    }

    /**
     * Fills only the BaseFragment-declared fields. Subclass fields stay unset if a subclass
     * instance arrives through this overload.
     */
    private BaseFragment injectBaseFragment(BaseFragment baseFragment) {
        BaseFragment_MembersInjector.injectEventBus(baseFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(baseFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(baseFragment, provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(baseFragment, analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(baseFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(baseFragment, storageProvider.get());

        return baseFragment;
    }

    /**
     * Fills three levels: the six BaseFragment fields, then date utils and repository for
     * BaseEditInfoFragment. The repository and the base preferences field both get the one cached
     * PreferenceStore.
     */
    private BaseEditInfoFragment injectBaseEditInfoFragment(
            BaseEditInfoFragment baseEditInfoFragment) {
        BaseFragment_MembersInjector.injectEventBus(baseEditInfoFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(baseEditInfoFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(baseEditInfoFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(baseEditInfoFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(baseEditInfoFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(baseEditInfoFragment, storageProvider.get());

        BaseEditInfoFragment_MembersInjector.injectDateUtils(baseEditInfoFragment, 
                dateUtilsProvider.get());

        BaseEditInfoFragment_MembersInjector.injectRepository(baseEditInfoFragment, 
                storageProvider.get());

        return baseEditInfoFragment;
    }

    /**
     * Fills three levels, base fragment, then edit-info, then AbstractStateEditFragment's
     * ResourceUtils. The subclass therefore needs every setter from its superclasses, in this
     * order.
     */
    private EditEmploymentFragment injectEditEmploymentFragment(
            EditEmploymentFragment editEmploymentFragment) {
        BaseFragment_MembersInjector.injectEventBus(editEmploymentFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(editEmploymentFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(editEmploymentFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(editEmploymentFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(editEmploymentFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(editEmploymentFragment, 
                storageProvider.get());

        BaseEditInfoFragment_MembersInjector.injectDateUtils(editEmploymentFragment, 
                dateUtilsProvider.get());

        BaseEditInfoFragment_MembersInjector.injectRepository(editEmploymentFragment, 
                storageProvider.get());

        AbstractStateEditFragment_MembersInjector.injectResourceUtils(editEmploymentFragment, 
                resourceUtilsProvider.get());

        return editEmploymentFragment;
    }

    /**
     * Adds date utils, ResourceUtils and the repository on top of the base fragment fields.
     * Repository and preferences end up as the same PreferenceStore instance.
     */
    private ScheduleFragment injectScheduleFragment(ScheduleFragment scheduleFragment) {
        BaseFragment_MembersInjector.injectEventBus(scheduleFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(scheduleFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(scheduleFragment, provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(scheduleFragment, analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(scheduleFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(scheduleFragment, storageProvider.get());

        ScheduleFragment_MembersInjector.injectDateUtils(scheduleFragment, dateUtilsProvider.get());

        ScheduleFragment_MembersInjector.injectResourceUtils(scheduleFragment, 
                resourceUtilsProvider.get());

        ScheduleFragment_MembersInjector.injectRepository(scheduleFragment, storageProvider.get());

        return scheduleFragment;
    }

    /**
     * Settings fragments go through BaseSettingsFragment setters instead of the BaseFragment ones,
     * so there is no Handler or API client. Only EventBus, the AuthFactory tracker and the session
     * store are set, plus the other tracker at the subclass level.
     */
    private SettingsFragment injectSettingsFragment(
            SettingsFragment settingsFragment) {
        BaseSettingsFragment_MembersInjector.injectEventBus(settingsFragment, eventBus.get());

        BaseSettingsFragment_MembersInjector.injectAnalyticsManager(settingsFragment, authProvider.get());

        BaseSettingsFragment_MembersInjector.injectSession(settingsFragment, storageProvider.get());

        SettingsFragment_MembersInjector.injectAnalyticsTracker(settingsFragment, 
                analyticsTrackerProvider.get());

        return settingsFragment;
    }

    /**
     * Gives a model the shared Gson and date utils. No other fields are written.
     */
    private BaseModel injectBaseModel(BaseModel baseModel) {
        BaseModel_MembersInjector.injectGson(baseModel, provideGsonProvider.get());

        BaseModel_MembersInjector.injectDateUtils(baseModel, dateUtilsProvider.get());

        return baseModel;
    }

    /**
     * The LocationAwareFragment is filled through BaseDialogFragment setters first, then four of
     * its own. The API client and PreferenceStore are each written twice under different names,
     * and both writes use the same cached object.
     */
    private LocationAwareFragment injectBaseScreen(LocationAwareFragment locationAwareFragment) {
        BaseDialogFragment_MembersInjector.injectEventBus(locationAwareFragment, eventBus.get());

        BaseDialogFragment_MembersInjector.injectApiClient(locationAwareFragment, 
                provideApiClientProvider.get());

        BaseDialogFragment_MembersInjector.injectDateUtils(locationAwareFragment, 
                dateUtilsProvider.get());

        BaseDialogFragment_MembersInjector.injectResourceUtils(locationAwareFragment, 
                resourceUtilsProvider.get());

        BaseDialogFragment_MembersInjector.injectPreferences(locationAwareFragment, 
                storageProvider.get());

        LocationAwareFragment_MembersInjector.injectApiService(locationAwareFragment, 
                provideApiClientProvider.get());

        LocationAwareFragment_MembersInjector.injectLocationTracker(locationAwareFragment, 
                applicationHelperProvider.get());

        LocationAwareFragment_MembersInjector.injectDialogManager(locationAwareFragment, 
                networkUtilsProvider.get());

        LocationAwareFragment_MembersInjector.injectPreferenceStore(locationAwareFragment, 
                storageProvider.get());

        return locationAwareFragment;
    }

    /**
     * Sets date utils and ResourceUtils on the education item view.
     */
    private EducationItemView injectEducationItemView(
            EducationItemView educationItemView) {
        EducationItemView_MembersInjector.injectDateUtils(educationItemView, dateUtilsProvider.get());

        EducationItemView_MembersInjector.injectResourceUtils(educationItemView, 
                resourceUtilsProvider.get());

        return educationItemView;
    }

    /**
     * Sets only date utils on the employment item view.
     */
    private EmploymentItemView injectEmploymentItemView(
            EmploymentItemView employmentItemOnlyView) {
        EmploymentItemView_MembersInjector.injectDateUtils(employmentItemOnlyView, 
                dateUtilsProvider.get());

        return employmentItemOnlyView;
    }

    /**
     * The full position holder receives ResourceUtils and the PreferenceStore as its user session.
     */
    private PositionViewHolderFull injectPositionViewHolder(
            PositionViewHolderFull positionViewHolderFull) {
        PositionViewHolderFull_MembersInjector.injectResourceUtils(positionViewHolderFull, 
                resourceUtilsProvider.get());

        PositionViewHolderFull_MembersInjector.injectUserSession(positionViewHolderFull, 
                storageProvider.get());

        return positionViewHolderFull;
    }

    /**
     * Four fields: date utils, ResourceUtils, the AuthFactory tracker, and the PreferenceStore
     * under the name database.
     */
    private ShiftViewHolder injectShiftViewHolder(ShiftViewHolder shiftViewHolder) {
        ShiftViewHolderMembersInjector.injectDateUtils(shiftViewHolder, dateUtilsProvider.get());

        ShiftViewHolderMembersInjector.injectResourceUtils(shiftViewHolder, resourceUtilsProvider.get());

        ShiftViewHolderMembersInjector.injectAnalyticsManager(shiftViewHolder, authProvider.get());

        ShiftViewHolderMembersInjector.injectDatabase(shiftViewHolder, storageProvider.get());

        return shiftViewHolder;
    }

    /**
     * Runs the five BaseDialogFragment setters, then DatePickerFragment's own date utils setter.
     * Both date utils fields receive the same cached instance.
     */
    private DatePickerFragment injectDatePickerFragment(DatePickerFragment datePickerFragment) {
        BaseDialogFragment_MembersInjector.injectEventBus(datePickerFragment, eventBus.get());

        BaseDialogFragment_MembersInjector.injectApiClient(datePickerFragment, 
                provideApiClientProvider.get());

        BaseDialogFragment_MembersInjector.injectDateUtils(datePickerFragment, dateUtilsProvider.get());

        BaseDialogFragment_MembersInjector.injectResourceUtils(datePickerFragment, 
                resourceUtilsProvider.get());

        BaseDialogFragment_MembersInjector.injectPreferences(datePickerFragment, 
                storageProvider.get());

        DatePickerFragment_MembersInjector.injectDateUtils(datePickerFragment, 
                dateUtilsProvider.get());

        return datePickerFragment;
    }

    /**
     * Base fragment fields plus location helper, permission dialogs, SwipeRefreshHelper and
     * ResourceUtils. The location helper read may be the first one, and then it creates the
     * application object too.
     */
    private FindWorkListFragment injectFindWorkListFragment(
            FindWorkListFragment findWorkListFragment) {
        BaseFragment_MembersInjector.injectEventBus(findWorkListFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(findWorkListFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(findWorkListFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(findWorkListFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(findWorkListFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(findWorkListFragment, 
                storageProvider.get());

        FindWorkListFragment_MembersInjector.injectLocationHelper(findWorkListFragment, 
                applicationHelperProvider.get());

        FindWorkListFragment_MembersInjector.injectPermissionDialogs(findWorkListFragment, 
                networkUtilsProvider.get());

        FindWorkListFragment_MembersInjector.injectSwipeRefreshHelper(findWorkListFragment, 
                resourceProvider.get());

        FindWorkListFragment_MembersInjector.injectResourceUtils(findWorkListFragment, 
                resourceUtilsProvider.get());

        return findWorkListFragment;
    }

    /**
     * This bottom sheet uses only its own setters, with no base class step: API client, EventBus,
     * date utils, location helper and ResourceUtils.
     */
    private OnGoingShiftBottomSheet injectOnGoingSheet(
            OnGoingShiftBottomSheet onGoingShiftBottomSheet) {
        OnGoingShiftBottomSheet_MembersInjector.injectApi(onGoingShiftBottomSheet, 
                provideApiClientProvider.get());

        OnGoingShiftBottomSheet_MembersInjector.injectEventBus(onGoingShiftBottomSheet, 
                eventBus.get());

        OnGoingShiftBottomSheet_MembersInjector.injectDateUtils(onGoingShiftBottomSheet, 
                dateUtilsProvider.get());

        OnGoingShiftBottomSheet_MembersInjector.injectLocationHelper(onGoingShiftBottomSheet, 
                applicationHelperProvider.get());

        OnGoingShiftBottomSheet_MembersInjector.injectResourceUtils(onGoingShiftBottomSheet, 
                resourceUtilsProvider.get());

        return onGoingShiftBottomSheet;
    }

    /**
     * Runs the three settings-base setters, then adds the API client and date utils for
     * AppDetailsFragment.
     */
    private AppDetailsFragment injectAccountSettings(
            AppDetailsFragment accountSettings) {
        BaseSettingsFragment_MembersInjector.injectEventBus(accountSettings, eventBus.get());

        BaseSettingsFragment_MembersInjector.injectAnalyticsManager(accountSettings, authProvider.get());

        BaseSettingsFragment_MembersInjector.injectSession(accountSettings, storageProvider.get());

        AppDetailsFragment_MembersInjector.injectApiService(accountSettings, 
                provideApiClientProvider.get());

        AppDetailsFragment_MembersInjector.injectDateUtils(accountSettings, dateUtilsProvider.get());

        return accountSettings;
    }

    /**
     * Only the three BaseSettingsFragment fields are written here.
     */
    private BaseSettingsFragment injectBaseSettingsFragment(
            BaseSettingsFragment baseSettingsFragment) {
        BaseSettingsFragment_MembersInjector.injectEventBus(baseSettingsFragment, eventBus.get());

        BaseSettingsFragment_MembersInjector.injectAnalyticsManager(baseSettingsFragment, 
                authProvider.get());

        BaseSettingsFragment_MembersInjector.injectSession(baseSettingsFragment, 
                storageProvider.get());

        return baseSettingsFragment;
    }

    /**
     * The change-password screen gets the six base fragment fields only.
     */
    private ChangePasswordFragment injectChangePasswordFragment(
            ChangePasswordFragment changePasswordFragment) {
        BaseFragment_MembersInjector.injectEventBus(changePasswordFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(changePasswordFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(changePasswordFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(changePasswordFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(changePasswordFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(changePasswordFragment, 
                storageProvider.get());

        return changePasswordFragment;
    }

    /**
     * The update-email screen receives just the six base fragment fields.
     */
    private UpdateEmailFragment injectUpdateEmailFragment(
            UpdateEmailFragment updateEmailFragment) {
        BaseFragment_MembersInjector.injectEventBus(updateEmailFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(updateEmailFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(updateEmailFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(updateEmailFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(updateEmailFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(updateEmailFragment, storageProvider.get());

        return updateEmailFragment;
    }

    /**
     * Base fragment fields plus five profile fields. The last two share ResourceUtils-based
     * providers, so resourceUtilsProvider is already cached by the time SwipeRefreshHelper is
     * built.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment profileFragment) {
        BaseFragment_MembersInjector.injectEventBus(profileFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(profileFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(profileFragment, provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(profileFragment, analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(profileFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(profileFragment, storageProvider.get());

        ProfileFragment_MembersInjector.injectDateUtils(profileFragment, dateUtilsProvider.get());

        ProfileFragment_MembersInjector.injectMediaIntentHelper(profileFragment, resourceHelperProvider.get());

        ProfileFragment_MembersInjector.injectResourceUtils(profileFragment, 
                resourceUtilsProvider.get());

        ProfileFragment_MembersInjector.injectPermissionDialogs(profileFragment, networkUtilsProvider.get());

        ProfileFragment_MembersInjector.injectSwipeRefreshHelper(profileFragment, resourceProvider.get());

        return profileFragment;
    }

    /**
     * Gives a request body the shared Gson and date utils.
     */
    private BaseModelRequestBody injectBaseModelRequestBody(
            BaseModelRequestBody baseModelRequestBody) {
        BaseModelRequestBody_MembersInjector.injectGson(baseModelRequestBody, provideGsonProvider.get());

        BaseModelRequestBody_MembersInjector.injectDateUtils(baseModelRequestBody, 
                dateUtilsProvider.get());

        return baseModelRequestBody;
    }

    /**
     * Same three-level chain as the employment edit path: base fragment, edit-info, then
     * ResourceUtils for AbstractStateEditFragment.
     */
    private AbstractStateEditFragment injectShiftBaseFragment(
            AbstractStateEditFragment shiftBaseFragment) {
        BaseFragment_MembersInjector.injectEventBus(shiftBaseFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(shiftBaseFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(shiftBaseFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(shiftBaseFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(shiftBaseFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(shiftBaseFragment, storageProvider.get());

        BaseEditInfoFragment_MembersInjector.injectDateUtils(shiftBaseFragment, 
                dateUtilsProvider.get());

        BaseEditInfoFragment_MembersInjector.injectRepository(shiftBaseFragment, 
                storageProvider.get());

        AbstractStateEditFragment_MembersInjector.injectResourceUtils(shiftBaseFragment, 
                resourceUtilsProvider.get());

        return shiftBaseFragment;
    }

    /**
     * Runs the five dialog base setters, then three dialog-specific ones. The API client and
     * PreferenceStore are written at both levels, and each pair is the same cached object.
     */
    private PhoneVerificationDialog injectPhoneVerificationDialog(
            PhoneVerificationDialog dialog) {
        BaseDialogFragment_MembersInjector.injectEventBus(dialog, eventBus.get());

        BaseDialogFragment_MembersInjector.injectApiClient(dialog, provideApiClientProvider.get());

        BaseDialogFragment_MembersInjector.injectDateUtils(dialog, dateUtilsProvider.get());

        BaseDialogFragment_MembersInjector.injectResourceUtils(dialog, resourceUtilsProvider.get());

        BaseDialogFragment_MembersInjector.injectPreferences(dialog, storageProvider.get());

        PhoneVerificationDialog_MembersInjector.injectApi(dialog, provideApiClientProvider.get());

        PhoneVerificationDialog_MembersInjector.injectAnalyticsTracker(dialog, analyticsTrackerProvider.get());

        PhoneVerificationDialog_MembersInjector.injectStore(dialog, storageProvider.get());

        return dialog;
    }

    /**
     * Writes only the five BaseDialogFragment fields.
     */
    private BaseDialogFragment injectBaseScreenView(
            BaseDialogFragment baseScreenView) {
        BaseDialogFragment_MembersInjector.injectEventBus(baseScreenView, eventBus.get());

        BaseDialogFragment_MembersInjector.injectApiClient(baseScreenView, 
                provideApiClientProvider.get());

        BaseDialogFragment_MembersInjector.injectDateUtils(baseScreenView, dateUtilsProvider.get());

        BaseDialogFragment_MembersInjector.injectResourceUtils(baseScreenView, 
                resourceUtilsProvider.get());

        BaseDialogFragment_MembersInjector.injectPreferences(baseScreenView, storageProvider.get());

        return baseScreenView;
    }

    /**
     * Base fragment fields plus date utils, ResourceUtils and the SwipeRefreshHelper, which is
     * injected under the name helper.
     */
    private ShiftDetailsFragment injectShiftDetailsFragment(
            ShiftDetailsFragment shiftDetailsFragment) {
        BaseFragment_MembersInjector.injectEventBus(shiftDetailsFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(shiftDetailsFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(shiftDetailsFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(shiftDetailsFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(shiftDetailsFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(shiftDetailsFragment, storageProvider.get());

        ShiftDetailsFragment_MembersInjector.injectDateUtils(shiftDetailsFragment, 
                dateUtilsProvider.get());

        ShiftDetailsFragment_MembersInjector.injectResourceUtils(shiftDetailsFragment, 
                resourceUtilsProvider.get());

        ShiftDetailsFragment_MembersInjector.injectHelper(shiftDetailsFragment, 
                resourceProvider.get());

        return shiftDetailsFragment;
    }

    /**
     * Sets ResourceUtils and the PreferenceStore on the shift details status view.
     */
    private ShiftDetailsStatusView injectShiftDetailsStatusView(
            ShiftDetailsStatusView shiftDetailsStatusView) {
        ShiftDetailsStatusView_MembersInjector.injectResourceUtils(shiftDetailsStatusView, 
                resourceUtilsProvider.get());

        ShiftDetailsStatusView_MembersInjector.injectStore(shiftDetailsStatusView, 
                storageProvider.get());

        return shiftDetailsStatusView;
    }

    /**
     * Runs the six BaseActivity setters, then adds ResourceUtils for the landing activity.
     */
    private LandingActivity injectLandingActivity(LandingActivity landingActivity) {
        BaseActivity_MembersInjector.injectEventBus(landingActivity, eventBus.get());

        BaseActivity_MembersInjector.injectApiClient(landingActivity, provideApiClientProvider.get());

        BaseActivity_MembersInjector.injectUrlAllowlistFilter(landingActivity, chatRepositoryProvider.get());

        BaseActivity_MembersInjector.injectAnalyticsTracker(landingActivity, analyticsTrackerProvider.get());

        BaseActivity_MembersInjector.injectAnalyticsManager(landingActivity, authProvider.get());

        BaseActivity_MembersInjector.injectPreferences(landingActivity, storageProvider.get());

        LandingActivity_MembersInjector.injectResourceUtils(landingActivity, 
                resourceUtilsProvider.get());

        return landingActivity;
    }

    /**
     * Base fragment fields plus the MediaIntentHelper and PermissionDialogs used by the photo
     * step.
     */
    private AddPhotoFragment injectAddPhotoFragment(AddPhotoFragment addPhotoFragment) {
        BaseFragment_MembersInjector.injectEventBus(addPhotoFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(addPhotoFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(addPhotoFragment, provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(addPhotoFragment, analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(addPhotoFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(addPhotoFragment, storageProvider.get());

        AddPhotoFragment_MembersInjector.injectMediaIntentHelper(addPhotoFragment, 
                resourceHelperProvider.get());

        AddPhotoFragment_MembersInjector.injectPermissionDialogs(addPhotoFragment, 
                networkUtilsProvider.get());

        return addPhotoFragment;
    }

    /**
     * Runs the two BaseModelRequestBody setters, then the ClockEventRequestBody date utils setter.
     * All date utils fields hold the same instance.
     */
    private ClockEventRequestBody injectClockEventRequestBody(
            ClockEventRequestBody clockEventRequestBody) {
        BaseModelRequestBody_MembersInjector.injectGson(clockEventRequestBody, 
                provideGsonProvider.get());

        BaseModelRequestBody_MembersInjector.injectDateUtils(clockEventRequestBody, 
                dateUtilsProvider.get());

        ClockEventRequestBody_MembersInjector.injectDateUtils(clockEventRequestBody, 
                dateUtilsProvider.get());

        return clockEventRequestBody;
    }

    /**
     * Runs the three settings-base setters, then the API client under the name notification API.
     */
    private NotificationsFragment injectNotificationSettings(
            NotificationsFragment notificationsFragment) {
        BaseSettingsFragment_MembersInjector.injectEventBus(notificationsFragment, eventBus.get());

        BaseSettingsFragment_MembersInjector.injectAnalyticsManager(notificationsFragment, 
                authProvider.get());

        BaseSettingsFragment_MembersInjector.injectSession(notificationsFragment, 
                storageProvider.get());

        NotificationsFragment_MembersInjector.injectNotificationApi(notificationsFragment, 
                provideApiClientProvider.get());

        return notificationsFragment;
    }

    /**
     * Sets only the AuthFactory tracker and the PreferenceStore. There are no base class setters.
     */
    private ShiftsBottomSheetDialog injectShiftsBottomSheetDialog(
            ShiftsBottomSheetDialog shiftsBottomSheetDialog) {
        ShiftsBottomSheetDialog_MembersInjector.injectAnalyticsManager(shiftsBottomSheetDialog, 
                authProvider.get());

        ShiftsBottomSheetDialog_MembersInjector.injectStore(shiftsBottomSheetDialog, 
                storageProvider.get());

        return shiftsBottomSheetDialog;
    }

    /**
     * Base fragment fields plus ResourceUtils and the SwipeRefreshHelper under the name list
     * helper.
     */
    private PositionDetailsFragment injectPositionDetailsFragment(
            PositionDetailsFragment positionDetailsFragment) {
        BaseFragment_MembersInjector.injectEventBus(positionDetailsFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(positionDetailsFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(positionDetailsFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(positionDetailsFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(positionDetailsFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(positionDetailsFragment, 
                storageProvider.get());

        PositionDetailsFragment_MembersInjector.injectResourceUtils(positionDetailsFragment, 
                resourceUtilsProvider.get());

        PositionDetailsFragment_MembersInjector.injectListHelper(positionDetailsFragment, 
                resourceProvider.get());

        return positionDetailsFragment;
    }

    /**
     * Account type screen receives only the six base fragment fields.
     */
    private AccountTypeFragment injectAccountTypeFragment(
            AccountTypeFragment accountTypeFragment) {
        BaseFragment_MembersInjector.injectEventBus(accountTypeFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(accountTypeFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(accountTypeFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(accountTypeFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(accountTypeFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(accountTypeFragment, 
                storageProvider.get());

        return accountTypeFragment;
    }

    /**
     * Base fragment fields plus ResourceUtils, the location helper and PermissionDialogs.
     */
    private FindWorkMapFragment injectFindWorkMapFragment(
            FindWorkMapFragment findWorkMapFragment) {
        BaseFragment_MembersInjector.injectEventBus(findWorkMapFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(findWorkMapFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(findWorkMapFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(findWorkMapFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(findWorkMapFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(findWorkMapFragment, 
                storageProvider.get());

        FindWorkMapFragment_MembersInjector.injectResourceUtils(findWorkMapFragment, 
                resourceUtilsProvider.get());

        FindWorkMapFragment_MembersInjector.injectLocationHelper(findWorkMapFragment, 
                applicationHelperProvider.get());

        FindWorkMapFragment_MembersInjector.injectPermissionDialogs(findWorkMapFragment, 
                networkUtilsProvider.get());

        return findWorkMapFragment;
    }

    /**
     * Base fragment fields plus ResourceUtils and the SwipeRefreshHelper.
     */
    private StoreDetailsFragment injectStoreDetailsFragment(
            StoreDetailsFragment storeDetailsFragment) {
        BaseFragment_MembersInjector.injectEventBus(storeDetailsFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(storeDetailsFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(storeDetailsFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(storeDetailsFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(storeDetailsFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(storeDetailsFragment, 
                storageProvider.get());

        StoreDetailsFragment_MembersInjector.injectResourceUtils(storeDetailsFragment, 
                resourceUtilsProvider.get());

        StoreDetailsFragment_MembersInjector.injectHelper(storeDetailsFragment, 
                resourceProvider.get());

        return storeDetailsFragment;
    }

    /**
     * Base fragment fields plus date utils and the SwipeRefreshHelper as its refresh helper.
     */
    private DashboardFragment injectDashboardFragment(
            DashboardFragment dashboardFragment) {
        BaseFragment_MembersInjector.injectEventBus(dashboardFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(dashboardFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(dashboardFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(dashboardFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(dashboardFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(dashboardFragment, 
                storageProvider.get());

        DashboardFragment_MembersInjector.injectDateUtils(dashboardFragment, 
                dateUtilsProvider.get());

        DashboardFragment_MembersInjector.injectRefreshHelper(dashboardFragment, 
                resourceProvider.get());

        return dashboardFragment;
    }

    /**
     * Sets date utils and the PreferenceStore on the upcoming-shift view.
     */
    private UpcomingShiftView injectUpcomingShiftView(UpcomingShiftView upcomingShiftView) {
        UpcomingShiftView_MembersInjector.injectDateUtils(upcomingShiftView, 
                dateUtilsProvider.get());

        UpcomingShiftView_MembersInjector.injectStore(upcomingShiftView, 
                storageProvider.get());

        return upcomingShiftView;
    }

    /**
     * The position view receives only the PreferenceStore.
     */
    private PositionView injectPositionView(PositionView positionView) {
        PositionView_MembersInjector.injectStore(positionView, storageProvider.get());

        return positionView;
    }

    /**
     * The shift time view receives only date utils.
     */
    private ShiftTimeView injectShiftTimeView(ShiftTimeView shiftTimeView) {
        ShiftTimeView_MembersInjector.injectDateUtils(shiftTimeView, dateUtilsProvider.get());

        return shiftTimeView;
    }

    /**
     * Sets ResourceUtils and the PreferenceStore on the banner view.
     */
    private LogoTextBackgroundBannerView injectLogoBanner(
            LogoTextBackgroundBannerView logoTextBackgroundBannerView) {
        LogoTextBackgroundBannerView_MembersInjector.injectResourceUtils(logoTextBackgroundBannerView, 
                resourceUtilsProvider.get());

        LogoTextBackgroundBannerView_MembersInjector.injectStore(logoTextBackgroundBannerView, 
                storageProvider.get());

        return logoTextBackgroundBannerView;
    }

    /**
     * Sets ResourceUtils and the PreferenceStore on the shift status view.
     */
    private ShiftStatusView injectShiftStatusView(ShiftStatusView shiftStatusView) {
        ShiftStatusView_MembersInjector.injectResourceUtils(shiftStatusView, 
                resourceUtilsProvider.get());

        ShiftStatusView_MembersInjector.injectStore(shiftStatusView, storageProvider.get());

        return shiftStatusView;
    }

    /**
     * The push handler gets the API client and PreferenceStore. A first call here builds the whole
     * API client graph if nothing has been injected yet.
     */
    private OneSignalNotificationHandler injectOneSignalHandler(
            OneSignalNotificationHandler oneSignalNotificationHandler) {
        OneSignalNotificationHandler_MembersInjector.injectApiService(oneSignalNotificationHandler, 
                provideApiClientProvider.get());

        OneSignalNotificationHandler_MembersInjector.injectPreferenceStore(oneSignalNotificationHandler, 
                storageProvider.get());

        return oneSignalNotificationHandler;
    }

    /**
     * Base fragment fields plus Gson, date utils and the cached chat service. That service is the
     * same object MainActivity receives as its chat manager.
     */
    private ChatDetailsFragment injectChatDetailsFragment(
            ChatDetailsFragment chatDetailsFragment) {
        BaseFragment_MembersInjector.injectEventBus(chatDetailsFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(chatDetailsFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(chatDetailsFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(chatDetailsFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(chatDetailsFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(chatDetailsFragment, 
                storageProvider.get());

        ChatDetailsFragment_MembersInjector.injectGson(chatDetailsFragment, 
                provideGsonProvider.get());

        ChatDetailsFragment_MembersInjector.injectDateUtils(chatDetailsFragment, 
                dateUtilsProvider.get());

        ChatDetailsFragment_MembersInjector.injectChatService(chatDetailsFragment, 
                chatServiceProvider.get());

        return chatDetailsFragment;
    }

    /**
     * Base fragment fields plus five chat-specific ones. The notification helper here is the same
     * instance the chat service and reply receiver hold.
     */
    private ChatMessagesFragment injectChatMessagesFragment(
            ChatMessagesFragment chatMessagesFragment) {
        BaseFragment_MembersInjector.injectEventBus(chatMessagesFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(chatMessagesFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(chatMessagesFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(chatMessagesFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(chatMessagesFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(chatMessagesFragment, 
                storageProvider.get());

        ChatMessagesFragment_MembersInjector.injectGson(chatMessagesFragment, 
                provideGsonProvider.get());

        ChatMessagesFragment_MembersInjector.injectDateUtils(chatMessagesFragment, 
                dateUtilsProvider.get());

        ChatMessagesFragment_MembersInjector.injectChatService(chatMessagesFragment, 
                chatServiceProvider.get());

        ChatMessagesFragment_MembersInjector.injectNotificationHelper(chatMessagesFragment, 
                appUtilsProvider.get());

        ChatMessagesFragment_MembersInjector.injectSwipeRefreshHelper(chatMessagesFragment, 
                resourceProvider.get());

        return chatMessagesFragment;
    }

    /**
     * Incoming message rows get only date utils.
     */
    private IncomingMessageViewHolder injectIncomingMessageViewHolder(
            IncomingMessageViewHolder incomingMessageViewHolder) {
        IncomingMessageViewHolder_MembersInjector.injectDateUtils(incomingMessageViewHolder, 
                dateUtilsProvider.get());

        return incomingMessageViewHolder;
    }

    /**
     * Outgoing message rows get only date utils.
     */
    private OutgoingMessageViewHolder injectOutgoingMessageViewHolder(
            OutgoingMessageViewHolder outgoingMessageViewHolder) {
        OutgoingMessageViewHolder_MembersInjector.injectDateUtils(outgoingMessageViewHolder, 
                dateUtilsProvider.get());

        return outgoingMessageViewHolder;
    }

    /**
     * Uses ForgeMessagingServiceInjector setters rather than a _MembersInjector class. It sets
     * Gson, the notification helper and the PreferenceStore as the repository.
     */
    private ForgeFirebaseMessagingService injectFirebaseMessagingService(
            ForgeFirebaseMessagingService forgeFirebaseMessagingService) {
        ForgeMessagingServiceInjector.setGson(forgeFirebaseMessagingService, 
                provideGsonProvider.get());

        ForgeMessagingServiceInjector.setNotificationHelper(forgeFirebaseMessagingService, 
                appUtilsProvider.get());

        ForgeMessagingServiceInjector.setRepository(forgeFirebaseMessagingService, 
                storageProvider.get());

        return forgeFirebaseMessagingService;
    }

    /**
     * The ShiftEventItemView receives only date utils.
     */
    private ShiftEventItemView injectChatNotificationView(
            ShiftEventItemView chatNotificationView) {
        ShiftEventItemView_MembersInjector.injectDateUtils(chatNotificationView, 
                dateUtilsProvider.get());

        return chatNotificationView;
    }

    /**
     * The reply receiver gets the chat service, notification helper and PreferenceStore as its
     * message store.
     */
    private DirectReplyReceiver injectDirectReplyReceiver(
            DirectReplyReceiver directReplyReceiver) {
        DirectReplyReceiver_MembersInjector.injectChatService(directReplyReceiver, 
                chatServiceProvider.get());

        DirectReplyReceiver_MembersInjector.injectNotificationHelper(directReplyReceiver, 
                appUtilsProvider.get());

        DirectReplyReceiver_MembersInjector.injectMessageStore(directReplyReceiver, 
                storageProvider.get());

        return directReplyReceiver;
    }

    /**
     * Writes only the notification helper into the passed service. No other chat service field is
     * set from here.
     */
    private PubNubChatService injectChatRepository(PubNubChatService pubNubChatService) {
        PubNubChatService_MembersInjector.injectNotificationHelper(pubNubChatService, 
                appUtilsProvider.get());

        return pubNubChatService;
    }

    /**
     * The divider holder receives only date utils.
     */
    private SchedulingDividerViewHolder injectSchedulingDividerViewHolder(
            SchedulingDividerViewHolder schedulingDividerViewHolder) {
        SchedulingDividerViewHolder_MembersInjector.injectDateUtils(schedulingDividerViewHolder, 
                dateUtilsProvider.get());

        return schedulingDividerViewHolder;
    }

    /**
     * Store list screen is filled with the six base fragment fields only.
     */
    private StoreListFragment injectStoreListFragment(StoreListFragment storeListFragment) {
        BaseFragment_MembersInjector.injectEventBus(storeListFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(storeListFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(storeListFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(storeListFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(storeListFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(storeListFragment, storageProvider.get());

        return storeListFragment;
    }

    /**
     * Only ShiftsScheduleFragment's own date utils setter runs. No base fragment setters are
     * called for this type.
     */
    private ShiftsScheduleFragment injectShiftsScheduleFragment(
            ShiftsScheduleFragment shiftsScheduleFragment) {
        ShiftsScheduleFragment_MembersInjector.injectDateUtils(shiftsScheduleFragment, 
                dateUtilsProvider.get());

        return shiftsScheduleFragment;
    }

    /**
     * Sets only ResourceUtils on the store connection holder.
     */
    private StoreConnectionViewHolder injectStoreConnectionViewHolder(
            StoreConnectionViewHolder storeConnectionViewHolder) {
        StoreConnectionViewHolderMembersInjector.injectResourceUtils(storeConnectionViewHolder, 
                resourceUtilsProvider.get());

        return storeConnectionViewHolder;
    }

    /**
     * Interview screen receives the six base fragment fields only.
     */
    private InterviewFragment injectInterviewFragment(
            InterviewFragment interviewFragment) {
        BaseFragment_MembersInjector.injectEventBus(interviewFragment, eventBus.get());

        BaseFragment_MembersInjector.injectHandler(interviewFragment, handlerProvider.get());

        BaseFragment_MembersInjector.injectApiClient(interviewFragment, 
                provideApiClientProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsTracker(interviewFragment, 
                analyticsTrackerProvider.get());

        BaseFragment_MembersInjector.injectAnalyticsManager(interviewFragment, authProvider.get());

        BaseFragment_MembersInjector.injectPreferences(interviewFragment, 
                storageProvider.get());

        return interviewFragment;
    }

    /**
     * Interview holder receives only ResourceUtils.
     */
    private InterviewViewHolder injectInterviewViewHolder(
            InterviewViewHolder interviewViewHolder) {
        InterviewViewHolder_MembersInjector.injectResourceUtils(interviewViewHolder, 
                resourceUtilsProvider.get());

        return interviewViewHolder;
    }

    /**
     * Recruit holder receives only ResourceUtils.
     */
    private RecruitViewHolder injectRecruitViewHolder(RecruitViewHolder recruitViewHolder) {
        RecruitViewHolder_MembersInjector.injectResourceUtils(recruitViewHolder, 
                resourceUtilsProvider.get());

        return recruitViewHolder;
    }

    /**
     * Education holder receives only ResourceUtils.
     */
    private EducationViewHolder injectEducationViewHolder(
            EducationViewHolder educationViewHolder) {
        EducationViewHolder_MembersInjector.injectResourceUtils(educationViewHolder, 
                resourceUtilsProvider.get());

        return educationViewHolder;
    }

    /**
     * Sets ResourceUtils, then date utils, on the employment holder.
     */
    private EmploymentViewHolder injectEmploymentViewHolder(
            EmploymentViewHolder viewHolder) {
        EmploymentViewHolder_MembersInjector.injectResourceUtils(viewHolder, 
                resourceUtilsProvider.get());

        EmploymentViewHolder_MembersInjector.injectDateUtils(viewHolder, dateUtilsProvider.get());

        return viewHolder;
    }

    /**
     * Ask holder receives only ResourceUtils.
     */
    private AskViewHolder injectAskViewHolder(AskViewHolder askViewHolder) {
        AskViewHolder_MembersInjector.injectResourceUtils(askViewHolder, resourceUtilsProvider.get());

        return askViewHolder;
    }

    /**
     * Reference holder receives only ResourceUtils.
     */
    private ReferenceViewHolder injectReferenceViewHolder(
            ReferenceViewHolder referenceViewHolder) {
        ReferenceViewHolder_MembersInjector.injectResourceUtils(referenceViewHolder, 
                resourceUtilsProvider.get());

        return referenceViewHolder;
    }

    /**
     * Application holder receives only ResourceUtils.
     */
    private ApplicationViewHolder injectApplicationViewHolder(
            ApplicationViewHolder applicationViewHolder) {
        ApplicationViewHolder_MembersInjector.injectResourceUtils(applicationViewHolder, 
                resourceUtilsProvider.get());

        return applicationViewHolder;
    }

    /**
     * Returns a new, empty Builder each time. setModule must be called on it before build, or
     * build throws.
     */
    public static Builder builder() {
        return new Builder();
    }
}
