/*
 * Declares the member-injection entry points for many screens, views, view holders, services and
 * data models, and builds the component from a ForgeModule wrapped around the application. Callers
 * obtain one component through Factory.create and then pass each object to the inject overload for
 * its type. Java picks an overload by the argument's static type at compile time, so an object
 * held through a base-class reference reaches the base-class overload. Each inject method returns
 * void, so its only effect can be on the object passed in.
 */
package com.zalbeto.forge.di;

import com.zalbeto.forge.base.BaseActivity;
import com.zalbeto.forge.base.BaseDialogFragment;
import com.zalbeto.forge.base.BaseFragment;
import com.zalbeto.forge.base.ForgeApplication;
import com.zalbeto.forge.base.LocationAwareFragment;
import com.zalbeto.forge.chat.ChatDetailsFragment;
import com.zalbeto.forge.chat.ChatMessagesFragment;
import com.zalbeto.forge.chat.pubnub.PubNubChatService;
import com.zalbeto.forge.chat.receiver.DirectReplyReceiver;
import com.zalbeto.forge.chat.view.IncomingMessageViewHolder;
import com.zalbeto.forge.chat.view.OutgoingMessageViewHolder;
import com.zalbeto.forge.dashboard.DashboardFragment;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.clock.ClockEventRequestBody;
import com.zalbeto.forge.list.viewholder.PositionViewHolder;
import com.zalbeto.forge.list.viewholder.PositionViewHolderFull;
import com.zalbeto.forge.list.viewholder.SchedulingDividerViewHolder;
import com.zalbeto.forge.list.viewholder.ShiftViewHolder;
import com.zalbeto.forge.list.viewholder.StoreConnectionViewHolder;
import com.zalbeto.forge.list.viewholder.StoreViewHolder;
import com.zalbeto.forge.main.AbstractStateEditFragment;
import com.zalbeto.forge.main.AddShiftFragment;
import com.zalbeto.forge.main.BaseEditInfoFragment;
import com.zalbeto.forge.main.EditEmploymentFragment;
import com.zalbeto.forge.main.FindWorkListFragment;
import com.zalbeto.forge.main.FindWorkMapFragment;
import com.zalbeto.forge.main.ForgeFirebaseMessagingService;
import com.zalbeto.forge.main.MainActivity;
import com.zalbeto.forge.main.MainFragment;
import com.zalbeto.forge.main.PositionDetailsFragment;
import com.zalbeto.forge.main.ProfileFragment;
import com.zalbeto.forge.main.ScheduleFragment;
import com.zalbeto.forge.main.ScheduleShiftDetailFragment;
import com.zalbeto.forge.main.ShiftDetailsFragment;
import com.zalbeto.forge.main.ShiftsScheduleFragment;
import com.zalbeto.forge.main.StoreDetailsFragment;
import com.zalbeto.forge.main.StoreListFragment;
import com.zalbeto.forge.main.interview.AskViewHolder;
import com.zalbeto.forge.main.interview.EducationViewHolder;
import com.zalbeto.forge.main.interview.EmploymentViewHolder;
import com.zalbeto.forge.main.interview.InterviewFragment;
import com.zalbeto.forge.main.interview.InterviewViewHolder;
import com.zalbeto.forge.main.interview.ReferenceViewHolder;
import com.zalbeto.forge.main.pastshifts.PastShiftListFragment;
import com.zalbeto.forge.main.recurits.ApplicationViewHolder;
import com.zalbeto.forge.main.recurits.RecruitViewHolder;
import com.zalbeto.forge.persistence.AppDetailsFragment;
import com.zalbeto.forge.persistence.BaseSettingsFragment;
import com.zalbeto.forge.persistence.ChangePasswordFragment;
import com.zalbeto.forge.persistence.NotificationsFragment;
import com.zalbeto.forge.persistence.SettingsFragment;
import com.zalbeto.forge.persistence.UpdateEmailFragment;
import com.zalbeto.forge.push.OneSignalNotificationHandler;
import com.zalbeto.forge.registration.AccountTypeFragment;
import com.zalbeto.forge.registration.AddPhotoFragment;
import com.zalbeto.forge.registration.ForgotPasswordSubmitFragment;
import com.zalbeto.forge.registration.LandingActivity;
import com.zalbeto.forge.registration.LoginFragment;
import com.zalbeto.forge.registration.RegisterFragment;
import com.zalbeto.forge.util.LocationHelper;
import com.zalbeto.forge.view.DatePickerFragment;
import com.zalbeto.forge.view.EducationItemView;
import com.zalbeto.forge.view.EmploymentItemView;
import com.zalbeto.forge.view.LogoTextBackgroundBannerView;
import com.zalbeto.forge.view.OnGoingShiftBottomSheet;
import com.zalbeto.forge.view.PhoneVerificationDialog;
import com.zalbeto.forge.view.PositionView;
import com.zalbeto.forge.view.ReferenceItemView;
import com.zalbeto.forge.view.ShiftDetailsStatusView;
import com.zalbeto.forge.view.ShiftEventItemView;
import com.zalbeto.forge.view.ShiftStatusView;
import com.zalbeto.forge.view.ShiftTimeView;
import com.zalbeto.forge.view.ShiftsBottomSheetDialog;
import com.zalbeto.forge.view.UpcomingShiftView;

public interface AppComponent {
    /**
     * Holds the one entry point for obtaining a component; it is static, so no component instance
     * is needed to call it.
     */
    public static final class Factory {
        /**
         * Each call builds a new component over a new ForgeModule, so anything held by one
         * component is not seen by a component from a second call.
         */
        public static AppComponent create(final ForgeApplication application) {
            // The module is set before build because it carries the application instance that the
            // provide methods take.
            return AppComponentImpl.builder()
                    .setModule(new ForgeModule(application))
                    .build();
        }
    }

    /**
     * Base-class overloads serve any subclass passed through a reference of that base type, such
     * as inject(this) called from code inside BaseActivity.
     */
    void inject(BaseActivity baseActivity);

    void inject(BaseDialogFragment baseDialogFragment);

    /**
     * If a listed fragment extends BaseFragment, it reaches its own overload only when the
     * caller's reference has the subclass type; through a BaseFragment reference it gets this one.
     */
    void inject(BaseFragment baseFragment);

    /**
     * LocationAwareFragment has its own overload apart from BaseFragment, so which one runs
     * depends on the reference type at the call site, not on the runtime class.
     */
    void inject(LocationAwareFragment locationAwareFragment);

    void inject(OneSignalNotificationHandler oneSignalNotificationHandler);

    void inject(ChatDetailsFragment chatDetailsFragment);

    void inject(ChatMessagesFragment chatMessagesFragment);

    void inject(PubNubChatService pubNubChatService);

    void inject(DirectReplyReceiver directReplyReceiver);

    void inject(IncomingMessageViewHolder incomingMessageViewHolder);

    void inject(OutgoingMessageViewHolder outgoingMessageViewHolder);

    void inject(DashboardFragment dashboardFragment);

    /**
     * Model objects are injection targets too, so a model's members are set only when code passes
     * the model to this method.
     */
    void inject(BaseModel baseModel);

    /**
     * ClockEventRequestBody has a separate overload below, so a clock-event body passed as its own
     * type takes that one rather than this.
     */
    void inject(BaseModelRequestBody baseModelRequestBody);

    void inject(ClockEventRequestBody clockEventRequestBody);

    /**
     * View holders are listed one by one; each has to be passed to its own overload for its
     * members to be set.
     */
    void inject(PositionViewHolderFull positionViewHolderFull);

    void inject(SchedulingDividerViewHolder schedulingDividerViewHolder);

    void inject(ShiftViewHolder shiftViewHolder);

    void inject(StoreConnectionViewHolder storeConnectionViewHolder);

    void inject(StoreViewHolder storeViewHolder);

    void inject(PositionViewHolder positionViewHolder);

    void inject(EditEmploymentFragment editEmploymentFragment);

    void inject(FindWorkListFragment findWorkListFragment);

    void inject(FindWorkMapFragment findWorkMapFragment);

    /**
     * The platform creates services and broadcast receivers itself, so they can only receive
     * members by calling inject on themselves.
     */
    void inject(ForgeFirebaseMessagingService forgeFirebaseMessagingService);

    void inject(MainActivity mainActivity);

    void inject(MainFragment mainFragment);

    void inject(PositionDetailsFragment positionDetailsFragment);

    void inject(ProfileFragment profileFragment);

    void inject(ScheduleFragment scheduleFragment);

    void inject(ScheduleShiftDetailFragment scheduleShiftDetailFragment);

    void inject(ShiftDetailsFragment shiftDetailsFragment);

    void inject(ShiftsScheduleFragment shiftsScheduleFragment);

    void inject(StoreDetailsFragment storeDetailsFragment);

    void inject(StoreListFragment storeListFragment);

    void inject(AddShiftFragment addShiftFragment);

    /**
     * An abstract type can be listed, since the argument only has to be an instance of some
     * subclass of it.
     */
    void inject(AbstractStateEditFragment abstractStateEditFragment);

    void inject(PastShiftListFragment pastShiftListFragment);

    void inject(BaseEditInfoFragment baseEditInfoFragment);

    void inject(AskViewHolder askViewHolder);

    void inject(EducationViewHolder educationViewHolder);

    void inject(EmploymentViewHolder employmentViewHolder);

    void inject(InterviewFragment interviewFragment);

    void inject(InterviewViewHolder interviewViewHolder);

    void inject(ReferenceViewHolder referenceViewHolder);

    void inject(ApplicationViewHolder applicationViewHolder);

    void inject(RecruitViewHolder recruitViewHolder);

    void inject(ChangePasswordFragment changePasswordFragment);

    void inject(UpdateEmailFragment updateEmailFragment);

    void inject(AppDetailsFragment appDetailsFragment);

    void inject(BaseSettingsFragment baseSettingsFragment);

    void inject(NotificationsFragment notificationsFragment);

    void inject(SettingsFragment settingsFragment);

    void inject(AccountTypeFragment accountTypeFragment);

    void inject(AddPhotoFragment addPhotoFragment);

    void inject(ForgotPasswordSubmitFragment forgotPasswordSubmitFragment);

    void inject(LandingActivity landingActivity);

    void inject(LoginFragment loginFragment);

    void inject(RegisterFragment registerFragment);

    /**
     * ForgeModule.provideLocationHelper also builds LocationHelper objects; such an instance gets
     * members only if something passes it to this method.
     */
    void inject(LocationHelper locationHelper);

    /**
     * A custom view that passes this from inside its own class reaches the overload for the class
     * that contains that call.
     */
    void inject(LogoTextBackgroundBannerView logoTextBackgroundBannerView);

    void inject(OnGoingShiftBottomSheet onGoingShiftBottomSheet);

    void inject(PhoneVerificationDialog phoneVerificationDialog);

    void inject(PositionView positionView);

    void inject(ShiftDetailsStatusView shiftDetailsStatusView);

    void inject(ShiftStatusView shiftStatusView);

    void inject(ShiftTimeView shiftTimeView);

    void inject(ShiftsBottomSheetDialog shiftsBottomSheetDialog);

    void inject(UpcomingShiftView upcomingShiftView);

    void inject(DatePickerFragment datePickerFragment);

    void inject(EducationItemView educationItemView);

    void inject(EmploymentItemView employmentItemView);

    void inject(ReferenceItemView referenceItemView);

    /**
     * A new injectable type needs a new overload here; without one, a call with that type fails to
     * compile or silently binds to an overload for a supertype.
     */
    void inject(ShiftEventItemView shiftEventItemView);

}
