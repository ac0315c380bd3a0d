/*
 * Gson model of a user profile: contact details, credentials, flags, status, and collections of
 * educations, references, employments, applications, wages, bookings, shift events, languages and
 * managed stores. Its methods derive answers from this data: the active wage, the full name, how
 * complete the profile is, and whether the user has applied, been approved, booked or is
 * privileged. createRequestBodyFromFacebookData turns third-party profile JSON into a
 * UserRequestBody that only fills gaps. Two nested enums map opaque codes to steps through lookup
 * tables.
 */
package com.zalbeto.forge.data.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.R;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.address.Address;
import com.zalbeto.forge.data.booking.Booking;
import com.zalbeto.forge.data.education.Education;
import com.zalbeto.forge.data.education.EducationRequestBody;
import com.zalbeto.forge.data.employment.Employment;
import com.zalbeto.forge.data.employment.EmploymentRequestBody;
import com.zalbeto.forge.data.positionapplication.PositionApplication;
import com.zalbeto.forge.data.reference.Reference;
import com.zalbeto.forge.data.shiftevent.ShiftEvent;
import com.zalbeto.forge.data.store.ManagedStores;
import com.zalbeto.forge.data.wage.Wage;
import com.zalbeto.forge.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User extends BaseModel {

    /**
     * Package-private key constants can be reused as JSON names by other classes in this package;
     * the private ones serve only this class's fields.
     */
    static final String ADDRESS = "address";

    static final String EMAIL = "email";

    static final String PHONE = "phone";

    static final String PASSWORD = "password";

    static final String OTP = "otp";

    private static final String PROFILE_IMAGE = "profile_image";

    static final String PROFILE_VIDEO = "profile_video";

    static final String FIRST_NAME = "first_name";

    static final String LAST_NAME = "last_name";

    static final String BIO = "bio";

    static final String IS_LOOKING_FOR_WORK = "is_looking_for_work";

    private static final String IS_PHONE_VERIFIED = "is_phone_verified";

    private static final String STATUS = "status";

    private static final String EDUCATIONS = "educations";

    private static final String REFERENCES = "references";

    static final String EMPLOYMENTS = "employments";

    private static final String SHIFT_EVENTS = "shift_events";

    static final String POSITION_APPLICATIONS = "position_applications";

    private static final String BOOKINGS = "bookings";

    static final String SPOKEN_LANGUAGES = "spoken_languages";

    static final String DATE_OF_BIRTH = "date_of_birth";

    private static final String WAGES = "wages";

    static final String THIRD_PARTY_ACCOUNTS = "third_party_accounts";

    @SerializedName(value = ADDRESS)
    private Address address;

    @SerializedName(value = EMAIL)
    private String email;

    @SerializedName(value = PHONE)
    private String phone;

    @SerializedName(value = PASSWORD)
    private String password;

    @SerializedName(value = PROFILE_IMAGE)
    private String profileImage;

    @SerializedName(value = OTP)
    private String otp;

    @SerializedName(value = FIRST_NAME)
    private String firstName;

    @SerializedName(value = LAST_NAME)
    private String lastName;

    /**
     * Primitive flags fall back to false when the key is absent from the JSON.
     */
    @SerializedName(value = IS_LOOKING_FOR_WORK)
    private boolean isLookingForWork;

    @SerializedName(value = IS_PHONE_VERIFIED)
    private boolean isPhoneVerified;

    /**
     * Read only through the private getStatus, which isPrivileged uses; this stays null when the
     * key is absent.
     */
    @SerializedName(value = STATUS)
    private Status status;

    /**
     * Collections start empty rather than null. Gson builds User through its no-arg constructor,
     * so these initializers run and a missing key leaves an empty list, which lets methods such as
     * hasBookedAShift call isEmpty directly. An explicit JSON null would still replace the list.
     */
    @SerializedName(value = EDUCATIONS)
    private List<Education> educations = new ArrayList<>();

    @SerializedName(value = REFERENCES)
    private List<Reference> references = new ArrayList<>();

    @SerializedName(value = EMPLOYMENTS)
    private List<Employment> employments = new ArrayList<>();

    @SerializedName(value = POSITION_APPLICATIONS)
    private List<PositionApplication> positionApplications = new ArrayList<>();

    @SerializedName(value = WAGES)
    private List<Wage> wages = new ArrayList<>();

    @SerializedName(value = BOOKINGS)
    private List<Booking> bookings = new ArrayList<>();

    @SerializedName(value = SPOKEN_LANGUAGES)
    private Set<String> spokenLanguages = new HashSet<>();

    @SerializedName(value = DATE_OF_BIRTH)
    private Date dateOfBirth;

    @SerializedName(value = SHIFT_EVENTS)
    private List<ShiftEvent> shiftEvents = new ArrayList<>();

    @SerializedName(value = BIO)
    private String bio;

    @SerializedName(value = PROFILE_VIDEO)
    private String profileVideo;

    @SerializedName(value = "managed_stores")
    private List<ManagedStores> managedStores = new ArrayList<>();

    /**
     * The transient value takes no part in the JSON mapping. It only backs toString, which
     * therefore returns the same text the JSON uses, for example "REGISTERED".
     */
    public enum Status {
        // The @SerializedName(value = "name") is used by Gson to map java enum to string value.
        @SerializedName(value = "UNREGISTERED") UNREGISTERED("UNREGISTERED"),
        @SerializedName(value = "REGISTERED") REGISTERED("REGISTERED"),
        @SerializedName(value = "SUSPENDED") SUSPENDED("SUSPENDED"),
        @SerializedName(value = "PRIVILEGED") PRIVILEGED("PRIVILEGED");

        private transient String value;

        Status() {
        }

        Status(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Registration steps, each tied to a fixed opaque code that lookupByCode turns back into the
     * step. Codes must stay unique, because a duplicate would overwrite an earlier entry in the
     * lookup map.
     */
    public enum RegistrationFlowStatus {
        NOT_STARTED("UB5FHCRR"),
        PASSED_REGISTRATION_FRAGMENT("JLCRZNNY"),
        PASSED_ADD_PHOTO_FRAGMENT("TTZ63G2A"),
        PASSED_ACCOUNT_TYPE_FRAGMENT("DEN94R1Q"),
        COMPLETED("CG4VJFKN");

        private final transient String code;
        /**
         * Sized to the number of constants. This field must be declared before the static block:
         * enum constants are created first, then static initializers run in text order, so the
         * block fills a map that already exists.
         */
        private static final Map<String, RegistrationFlowStatus> valuesByCode = new HashMap<>(RegistrationFlowStatus.values().length);

        static {
            for (RegistrationFlowStatus status : RegistrationFlowStatus.values()) {
                valuesByCode.put(status.code, status);
            }
        }

        RegistrationFlowStatus(String code) {
            this.code = code;
        }

        /**
         * A plain map lookup: an unknown code, or null, returns null rather than throwing, so
         * callers must handle a missing step.
         */
        public static RegistrationFlowStatus lookupByCode(String code) {
            return valuesByCode.get(code);
        }

        public String getCode() {
            return this.code;
        }
    }

    /**
     * Uses the same code-to-constant pattern as RegistrationFlowStatus, and its lookupByCode
     * likewise returns null for an unknown code.
     */
    public enum AppEducationStatus {

        UNEDUCATED("SDV53ECM"),
        NAVIGATION("DVKD85PT"),
        SCHEDULING("AQT5CZR8"),
        FIND_WORK_MAP("T637VCLP"),
        FIND_WORK_LIST("KRTWT3E6");

        private final transient String code;
        private static final Map<String, AppEducationStatus> valuesByCode = new HashMap<>(AppEducationStatus.values().length);

        static {
            for (AppEducationStatus status : AppEducationStatus.values()) {
                valuesByCode.put(status.code, status);
            }
        }

        AppEducationStatus(String code) {
            this.code = code;
        }

        public static AppEducationStatus lookupByCode(String code) {
            return valuesByCode.get(code);
        }

        public String getCode() {
            return this.code;
        }
    }

    User() {
    }

    User(boolean isLookingForWork) {
        this.isLookingForWork = isLookingForWork;
    }

    public String getBio() {
        return bio;
    }

    private Status getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public Address getAddress() {
        return address;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Converts the stored Date with dateUtils.toCalendar on each call; the Date itself is never
     * returned.
     */
    public Calendar getDateOfBirth() {
        return dateUtils.toCalendar(dateOfBirth);
    }

    public boolean isLookingForWork() {
        return isLookingForWork;
    }

    public boolean isPhoneVerified() {
        return isPhoneVerified;
    }

    /**
     * These getters return the live collections, so changes made by callers change this user.
     */
    public List<ShiftEvent> getShiftEvents() {
        return shiftEvents;
    }

    public List<Education> getEducations() {
        return educations;
    }

    public List<Reference> getReferences() {
        return references;
    }

    public List<Employment> getEmployments() {
        return employments;
    }

    public List<PositionApplication> getPositionApplications() {
        return positionApplications;
    }

    public List<Booking> getBookings() {
        return bookings;
    }

    private List<Wage> getWages() {
        return wages;
    }

    /**
     * Scans wages in list order and returns the first one that has an activation date but no
     * deactivation date; null means none matches. For example, [activated and deactivated,
     * activated only] returns the second.
     */
    public Wage getActiveWage() {
        for (Wage wage : getWages()) {
            if (wage.getActivationDate() != null && wage.getDeactivationDate() == null) {
                return wage;
            }
        }
        return null;
    }

    /**
     * String.format writes a null part as the text "null", so a first name "Ana" with no last name
     * gives "Ana null".
     */
    public String getFullName() {
        return String.format("%1$s %2$s", getFirstName(), getLastName());
    }

    /**
     * Returns null when nothing is missing. Otherwise it fills the profile_completeness_message
     * resource with the missing items joined by ", ". For example, with only the photo and phone
     * missing, the argument is the photo text followed by the phone text.
     */
    public String profileCompletenessMessage(Context context) {
        List<String> profileCompletenessMissingElements = profileCompletenessMissingElements(context);

        if (!profileCompletenessMissingElements.isEmpty()) {
            return String.format(context.getString(R.string.profile_completeness_message), TextUtils.join(", ", profileCompletenessMissingElements));
        }

        return null;
    }

    /**
     * True when a profile video exists, or when a profile image exists together with at least one
     * education, employment or reference. For example, an image plus one reference passes; an
     * image alone, or three employments without an image, fails.
     */
    public boolean hasCompleteEnoughProfile() {
        return (profileVideo != null || (profileImage != null && (!educations.isEmpty() || !employments.isEmpty() || !references.isEmpty())));
    }

    /**
     * Builds the list in a fixed order (photo, employments, educations, references, phone, bio),
     * which becomes the order shown in the message. The bio entry is added when either the bio or
     * the profile video is missing.
     */
    private List<String> profileCompletenessMissingElements(Context context) {
        List<String> missingElements = new ArrayList<>();
        if (profileImage == null) {
            missingElements.add(context.getString(R.string.missing_profile_element_profile_photo));
        }

        if (employments == null || employments.isEmpty()) {
            missingElements.add(context.getString(R.string.missing_profile_element_employments));
        }

        if (educations == null || educations.isEmpty()) {
            missingElements.add(context.getString(R.string.missing_profile_element_educations));
        }

        if (references == null || references.isEmpty()) {
            missingElements.add(context.getString(R.string.missing_profile_element_references));
        }

        if (phone == null) {
            missingElements.add(context.getString(R.string.missing_profile_element_phone_number));
        }

        if (bio == null || profileVideo == null) {
            missingElements.add(context.getString(R.string.missing_profile_element_bio));
        }

        return missingElements;
    }

    public String getProfileVideo() {
        return profileVideo;
    }

    /**
     * Depends only on whether any application exists, whatever its status.
     */
    public boolean hasNeverAppliedToAPosition() {
        return positionApplications.isEmpty();
    }

    public boolean hasAppliedToAPosition() {
        return !hasNeverAppliedToAPosition();
    }

    public boolean hasBeenApprovedForAPosition() {
        return hasPositionApplicationWithStatus(PositionApplication.Status.ACTIVE);
    }

    @SuppressWarnings("unused")
    private boolean hasBeenSuspendedForAPosition() {
        return hasPositionApplicationWithStatus(PositionApplication.Status.SUSPENDED);
    }

    /**
     * Calls equals on the requested status, so an application with a null status simply does not
     * match; the method returns on the first match.
     */
    private boolean hasPositionApplicationWithStatus(PositionApplication.Status status) {
        for (PositionApplication application : positionApplications) {
            if (status.equals(application.getStatus())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasBookedAShift() {
        return !bookings.isEmpty();
    }

    /**
     * Compares from the constant's side, so a missing status gives false instead of a
     * NullPointerException.
     */
    public boolean isPrivileged() {
        return Status.PRIVILEGED.equals(getStatus());
    }

    public Set<String> getSpokenLanguages() {
        return spokenLanguages;
    }

    /**
     * Builds a UserRequestBody for this user's id, setting only what the JSON provides. Bio and
     * date of birth are filled only when this user has none. When their keys are present,
     * employments and educations are sent as whole new lists built from the JSON. A key that is
     * present but has the wrong type makes the org.json getters throw JSONException to the caller.
     */
    public UserRequestBody createRequestBodyFromFacebookData(JSONObject data) throws JSONException {
        final UserRequestBody userRequestBody = new UserRequestBody(getId());

        if (data.has("about")) {
            String value = data.getString("about");
            // An existing bio is never overwritten, and an empty incoming value is ignored.
            if (getBio() == null) {
                if (value != null && !value.isEmpty()) {
                    userRequestBody.setBio(value);
                }
            }
        }

        if (data.has("work")) {
            JSONArray work = data.getJSONArray("work");
            ArrayList<EmploymentRequestBody> value = new ArrayList<>();

            for (int i = 0; i < work.length(); i++) {
                JSONObject workElement = work.getJSONObject(i);
                // An entry needs both a position name and an employer name, because they fill the
                // title and the employer. An entry missing either is skipped, and the remaining
                // entries are still processed.
                if (!workElement.has("position") || !workElement.getJSONObject("position").has("name") || !workElement.has("employer") || !workElement.getJSONObject("employer").has("name")) {
                    continue;
                }

                EmploymentRequestBody employmentRequestBody = new EmploymentRequestBody(getId());
                employmentRequestBody.setTitle(workElement.getJSONObject("position").getString("name"));
                employmentRequestBody.setEmployer(workElement.getJSONObject("employer").getString("name"));

                if (workElement.has("description")) {
                    employmentRequestBody.setResponsibilities(workElement.getString("description"));
                }

                if (workElement.has("location")) {
                    JSONObject location = workElement.getJSONObject("location");
                    // City and state sit one level deeper, under location.location; either may be
                    // absent and is then left unset.
                    if (location.has("location")) {
                        JSONObject addresses = location.getJSONObject("location");
                        if (addresses.has("city")) {
                            employmentRequestBody.setCity(addresses.getString("city"));
                        }
                        if (addresses.has("state")) {
                            employmentRequestBody.setState(addresses.getString("state"));
                        }
                    }
                }

                // Start and end dates are parsed as ISO dates by dateUtils; a missing end date
                // stays unset.
                if (workElement.has("start_date")) {
                    String start_date = workElement.getString("start_date");
                    employmentRequestBody.setStartDate(dateUtils.parseIsoDate(start_date));
                }

                if (workElement.has("end_date")) {
                    String end_date = workElement.getString("end_date");
                    employmentRequestBody.setEndDate(dateUtils.parseIsoDate(end_date));
                }

                value.add(employmentRequestBody);
            }

            // Set whenever the work key exists, even if every entry was skipped, in which case the
            // body carries an empty employment list.
            userRequestBody.setEmployments(value);
        }

        if (data.has("education")) {
            JSONArray education = data.getJSONArray("education");

            ArrayList<EducationRequestBody> value = new ArrayList<>();

            for (int i = 0; i < education.length(); i++) {
                JSONObject educationElement = education.getJSONObject(i);

                // Unlike work entries, no education entry is skipped: one with no school or
                // concentration still adds a body carrying only the user id.
                EducationRequestBody educationRequestBody = new EducationRequestBody(getId());

                if (educationElement.has("school")) {
                    JSONObject school = educationElement.getJSONObject("school");
                    if (school.has("name")) {
                        educationRequestBody.setInstitution(school.getString("name"));
                    }
                    if (school.has("location")) {
                        JSONObject address = school.getJSONObject("location");
                        if (address.has("city")) {
                            educationRequestBody.setCity(address.getString("city"));
                        }
                        if (address.has("state")) {
                            educationRequestBody.setState(address.getString("state"));
                        }
                    }
                }

                // An empty concentration array never enters the loop, so the specialization stays
                // unset.
                if (educationElement.has("concentration")) {
                    JSONArray concentrationArray = educationElement.getJSONArray("concentration");

                    for (int j = 0; j < concentrationArray.length(); j++) {
                        JSONObject concentration = concentrationArray.getJSONObject(0);
                        if (concentration.has("name")) {
                            educationRequestBody.setSpecialization(concentration.getString("name"));
                        }

                        // Only pull the first one
                        break;
                    }
                }

                value.add(educationRequestBody);
            }

            userRequestBody.setEducations(value);
        }

        if (data.has("birthday")) {
            String birthday = data.getString("birthday");
            // Fills the birthday only when getDateOfBirth reports none, and parses it with
            // dateUtils.parseUsDate rather than the ISO parsing used for work dates.
            if (getDateOfBirth() == null) {
                String value = birthday;
                if (value != null) {
                    userRequestBody.setDateOfBirth(dateUtils.parseUsDate(value));
                }
            }
        }

        return userRequestBody;
    }

    /**
     * Returns an empty string for null or empty input. Otherwise each code goes through
     * resourceUtils.getLanguageDisplayValueFromCode, and the results are joined with ", " and no
     * trailing separator. The order follows the set's iteration order, so a HashSet gives no fixed
     * order. For example, two codes give "first, second".
     */
    public static String getSpokenLanguagesDisplayValue(Context context, ResourceUtils resourceUtils, Set<String> spokenLanguages) {
        if (spokenLanguages == null || spokenLanguages.isEmpty()) {
            return "";
        }

        StringBuilder displayBuilder = new StringBuilder();
        List<String> languages = new ArrayList<>(spokenLanguages);
        for (int i = 0; i < languages.size(); i++) {
            if (i < languages.size() - 1) {
                String languageDisplay = resourceUtils.getLanguageDisplayValueFromCode(context, languages.get(i));
                displayBuilder.append(languageDisplay).append(", ");
            } else {
                displayBuilder.append(resourceUtils.getLanguageDisplayValueFromCode(context, languages.get(i)));
            }
        }

        return displayBuilder.toString();
    }

    public List<ManagedStores> getManagedStores() {
        return managedStores;
    }

    /**
     * Replaces the list reference outright; passing null makes later calls to getManagedStores
     * return null.
     */
    public void setManagedStores(List<ManagedStores> managedStores) {
        this.managedStores = managedStores;
    }
}
