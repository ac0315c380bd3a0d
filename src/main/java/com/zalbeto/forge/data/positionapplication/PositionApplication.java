/*
 * Represents one user's application to a position, read from JSON with its status and, optionally,
 * the nested position. The declaration order of the status enum doubles as the sort key used by
 * statusComparator.
 */
package com.zalbeto.forge.data.positionapplication;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.position.Position;

import java.util.Comparator;

public class PositionApplication extends BaseModel {
    static final String USER_ID = "user_id";
    static final String POSITION_ID = "position_id";
    static final String STATUS = "status";

    /**
     * Constant order matters because statusComparator sorts by ordinal, so reordering these
     * constants changes how applications sort.
     */
    public enum Status {
        @SerializedName(value = "INTERVIEW") INTERVIEW("INTERVIEW"),
        @SerializedName(value = "INVITED") INVITED("INVITED"),
        @SerializedName(value = "APPLIED") APPLIED("APPLIED"),
        @SerializedName(value = "ACTIVE") ACTIVE("ACTIVE"),
        @SerializedName(value = "SUSPENDED") SUSPENDED("SUSPENDED"),
        @SerializedName(value = "DISMISSED") DISMISSED("DISMISSED");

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

    @SerializedName(value = POSITION_ID)
    private long positionId;

    @SerializedName(value = USER_ID)
    private long userId;

    @SerializedName(value = STATUS)
    private PositionApplication.Status status;

    /**
     * Key for the nested position object when the JSON includes one.
     */
    private static final String POSITION = "position";

    @SerializedName(value = POSITION)
    private Position position;

    /**
     * Comparator that orders {@code PositionApplication}s by the ordinal of their status.
     */
    public static transient Comparator<PositionApplication> statusComparator =
            (app1, app2) -> Integer.valueOf(statusOrdinal(app1)).compareTo(statusOrdinal(app2));

    /**
     * Null statuses map to Integer.MAX_VALUE so they sort after every real status, and comparing
     * with compareTo rather than subtracting avoids overflow with that value. Example: INTERVIEW
     * (0) sorts before ACTIVE (3), and ACTIVE sorts before an application with no status.
     */
    private static int statusOrdinal(PositionApplication app) {
        return app.getStatus() == null ? Integer.MAX_VALUE : app.getStatus().ordinal();
    }

    /**
     * Creates a shallow {@code PositionApplication} object. This
     * constructor is used for deserialization.
     */
    PositionApplication() {}

    public long getUserId() {
        return userId;
    }

    public PositionApplication.Status getStatus() {
        return status;
    }

    public long getPositionId() {
        return positionId;
    }

    public Position getPosition() {
        return position;
    }
}
