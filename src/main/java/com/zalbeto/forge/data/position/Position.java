/*
 * Describes a job position read from JSON, along with its store, team, requirements,
 * responsibilities, wages and the applications made to it. Per-user queries scan the applications
 * list and match on user ID and status, so their answers depend on what that list held when
 * parsed. The transient positionApplication and the application status and ID fields are filled by
 * callers through setters, not by the position's own logic.
 */
package com.zalbeto.forge.data.position;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.positionapplication.PositionApplication;
import com.zalbeto.forge.data.resreq.ResReq;
import com.zalbeto.forge.data.store.Store;
import com.zalbeto.forge.data.user.User;
import com.zalbeto.forge.data.wage.Wage;

import java.util.ArrayList;
import java.util.List;

public class Position extends BaseModel {
    static final String WAGES = "wages";

    public enum Status {
        @SerializedName(value = "PUBLISHED") PUBLISHED("PUBLISHED"), @SerializedName(value = "CLOSED") CLOSED("CLOSED");

        private transient String value;

        Status() {
        }

        Status(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    private String title;
    private String description;
    private Store store;
    private long storeId;

    /**
     * Lists start empty so the getters and the scans below still work on a position whose JSON
     * omits these keys.
     */
    private List<User> teamMembers = new ArrayList<>();
    private List<ResReq> requirements = new ArrayList<>();
    private List<ResReq> responsibilities = new ArrayList<>();

    private List<PositionApplication> applications = new ArrayList<>();
    /**
     * Transient, so Gson neither reads nor writes this field; it is set only through
     * setPositionApplication.
     */
    private transient PositionApplication positionApplication;
    @SerializedName(value = WAGES)
    private List<Wage> wages = new ArrayList<>();

    private String applicationStatus;
    private long applicationId;

    /**
     * Creates a shallow {@code Position} object. This constructor
     * is used for deserialization.
     */
    Position() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<User> getTeamMembers() {
        return teamMembers;
    }

    public Store getStore() {
        return store;
    }

    public long getStoreId() {
        return storeId;
    }

    public List<ResReq> getResponsibilities() {
        return responsibilities;
    }

    public List<ResReq> getRequirements() {
        return requirements;
    }

    private List<PositionApplication> getApplications() {
        return applications;
    }

    /**
     * Retrieves a {@link PositionApplication} associated with this {@link Position} for the given
     * user ID.
     * @param userId The ID of the user for which to retrieve a {@link PositionApplication}
     * @return The {@link PositionApplication} for the given {@code userId} if it exists; null otherwise
     */
    public PositionApplication getApplicationForUser(long userId) {
        // Returns the first match in list order, so when one user has several applications the
        // later ones are never reached.
        for (PositionApplication application : applications) {
            if (application.getUserId() == userId) {
                return application;
            }
        }
        return null;
    }

    /**
     * Returns false while the user has any application that is ACTIVE, INTERVIEW or APPLIED;
     * INVITED, SUSPENDED, DISMISSED or no application at all allow applying. Example: one
     * DISMISSED and one APPLIED application for the same user gives false.
     */
    public boolean canApply(long userId) {
        return !hasApplicationStatus(userId, PositionApplication.Status.ACTIVE)
            && !hasApplicationStatus(userId, PositionApplication.Status.INTERVIEW)
            && !hasApplicationStatus(userId, PositionApplication.Status.APPLIED);
    }

    public boolean hasApplied(long userId) {
        return hasApplicationStatus(userId, PositionApplication.Status.APPLIED);
    }

    public boolean applicationInterviewing(long userId) {
        return hasApplicationStatus(userId, PositionApplication.Status.INTERVIEW);
    }

    public boolean applicationAccepted(long userId) {
        return hasApplicationStatus(userId, PositionApplication.Status.ACTIVE);
    }

    /**
     * A SUSPENDED application is what counts as rejected here.
     */
    public boolean applicationRejected(long userId) {
        return hasApplicationStatus(userId, PositionApplication.Status.SUSPENDED);
    }

    private boolean hasApplicationStatus(long userId, PositionApplication.Status status) {
        for (PositionApplication app : getApplications()) {
            // Calling equals on the non-null argument keeps an application with a null status from
            // throwing; such an application simply never matches.
            if (userId == app.getUserId() && status.equals(app.getStatus())) {
                return true;
            }
        }
        return false;
    }

    private List<Wage> getWages() {
        return wages;
    }

    public Wage getActiveWage() {
        for (Wage wage : getWages()) {
            // A wage counts as active when it has an activation date and no deactivation date. The
            // first such wage in list order wins, and null comes back when none qualifies or the
            // list is empty.
            if (wage.getActivationDate() != null && wage.getDeactivationDate() == null) {
                return wage;
            }
        }
        return null;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public long getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(long applicationId) {
        this.applicationId = applicationId;
    }

    public PositionApplication getPositionApplication() {
        return positionApplication;
    }

    public void setPositionApplication(PositionApplication positionApplication) {
        this.positionApplication = positionApplication;
    }
}
