/*
 * Holds a user's fields for sending as JSON. Each field is mapped to its wire key by
 * @SerializedName. The address is left out whenever BaseModelExcludeLogic decides so from its
 * value. Callers build the body with a user id and fill it through setters. The date of birth
 * relies on the inherited dateUtils, which UserRequestBody_MembersInjector supplies, to convert
 * between the Calendar seen by callers and the Date that is serialized. The collection fields
 * start empty, and their getters hand back the stored collection itself, so adding to a returned
 * list changes what is sent.
 */
package com.zalbeto.forge.data.user;

import io.gsonfire.annotations.ExcludeByValue;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModelExcludeLogic;
import com.zalbeto.forge.data.BaseModelRequestBody;
import com.zalbeto.forge.data.address.AddressRequestBody;
import com.zalbeto.forge.data.education.EducationRequestBody;
import com.zalbeto.forge.data.employment.EmploymentRequestBody;
import com.zalbeto.forge.data.positionapplication.PositionApplicationRequestBody;
import com.zalbeto.forge.data.thirdparty.ThirdPartyAccountRequestBody;
import com.zalbeto.forge.util.ValidationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserRequestBody extends BaseModelRequestBody {

    @SerializedName("email") private String email;

    @SerializedName("first_name") private String firstName;

    @SerializedName("last_name") private String lastName;

    @SerializedName("phone") private String phone;

    @SerializedName("otp") private String otp;

    @SerializedName("bio") private String bio;

    @SerializedName("address")
    @ExcludeByValue(BaseModelExcludeLogic.class)
    private AddressRequestBody address;

    @SerializedName("date_of_birth") private Date dateOfBirth;

    /**
     * A primitive, so it reads false until set and has no unset state, unlike the String fields,
     * which stay null until assigned.
     */
    @SerializedName("is_looking_for_work") private boolean isLookingForWork;

    @SerializedName("password") private String password;

    /**
     * Initialised empty so the getter returns a non-null list unless a setter was given null.
     */
    @SerializedName("position_applications")
    private List<PositionApplicationRequestBody> positionApplications = new ArrayList<>();

    @SerializedName("profile_video") private String profileVideo;

    @SerializedName("third_party_accounts")
    private List<ThirdPartyAccountRequestBody> thirdPartyAccounts = new ArrayList<>();

    @SerializedName("spoken_languages") private Set<String> spokenLanguages = new HashSet<>();

    @SerializedName("educations") private List<EducationRequestBody> educations = new ArrayList<>();

    @SerializedName("employments") private List<EmploymentRequestBody> employments =
            new ArrayList<>();

    public UserRequestBody() {
        super();
    }

    /**
     * Sets the inherited id and pairs the body with a fresh User as its originator model.
     */
    public UserRequestBody(long userId) {
        super();
        id = userId;
        setOriginatorModel(new User());
    }

    /**
     * isRequiredOnly is inverted before it reaches the User constructor: passing true builds new
     * User(false).
     */
    public UserRequestBody(long userId, boolean isRequiredOnly) {
        super();
        id = userId;
        setOriginatorModel(new User(!isRequiredOnly));
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setPhone(String phone) {
        // The number is stored after ValidationUtils.stripPhoneFormatting, so getPhone returns the
        // stripped form rather than the string that was passed in.
        this.phone = ValidationUtils.stripPhoneFormatting(phone);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Kept as a Date for serialization; the conversion is done by the inherited dateUtils, the
     * same object the members injector sets.
     */
    public void setDateOfBirth(Calendar calendar) {
        this.dateOfBirth = dateUtils.toDate(calendar);
    }

    public AddressRequestBody getAddress() {
        return address;
    }

    public void setAddress(AddressRequestBody address) {
        this.address = address;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBio() {
        return bio;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Converts the stored Date through dateUtils on every read, so date_of_birth is held as a Date
     * and only exposed as a Calendar.
     */
    public Calendar getDateOfBirth() {
        return dateUtils.toCalendar(dateOfBirth);
    }

    public boolean getIsLookingForWork() {
        return isLookingForWork;
    }

    public void setIsLookingForWork(boolean isLookingForWork) {
        this.isLookingForWork = isLookingForWork;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are serialized.
     */
    public List<PositionApplicationRequestBody> getPositionApplications() {
        return positionApplications;
    }

    public void setPositionApplications(
            List<PositionApplicationRequestBody> positionApplications) {
        this.positionApplications = positionApplications;
    }

    public String getProfileVideo() {
        return profileVideo;
    }

    public void setProfileVideo(String profileVideoUri) {
        this.profileVideo = profileVideoUri;
    }

    public List<ThirdPartyAccountRequestBody> getThirdPartyAccounts() {
        return thirdPartyAccounts;
    }

    public void setThirdPartyAccounts(
            List<ThirdPartyAccountRequestBody> thirdPartyAccounts) {
        this.thirdPartyAccounts = thirdPartyAccounts;
    }

    /**
     * A Set, so adding the same language string twice sends it only once.
     */
    public Set<String> getSpokenLanguages() {
        return spokenLanguages;
    }

    public void setSpokenLanguages(Set<String> spokenLanguages) {
        this.spokenLanguages = spokenLanguages;
    }

    public List<EducationRequestBody> getEducations() {
        return educations;
    }

    public void setEducations(List<EducationRequestBody> educations) {
        this.educations = educations;
    }

    public List<EmploymentRequestBody> getEmployments() {
        return employments;
    }

    public void setEmployments(List<EmploymentRequestBody> employments) {
        this.employments = employments;
    }
}
