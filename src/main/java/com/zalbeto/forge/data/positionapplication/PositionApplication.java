package com.zalbeto.forge.data.positionapplication;

import com.google.gson.a.c_2;
import com.zalbeto.forge.data.BaseModel;
import com.zalbeto.forge.data.position.Position;

import java.util.Comparator;

public class PositionApplication extends BaseModel {
    /**
     * These key names are package-visible so other classes in this package can use the same keys.
     */
    static final String USER_ID = "user_id";
    static final String POSITION_ID = "position_id";
    static final String STATUS = "status";

    public enum Status {
        @c_2(a = "INTERVIEW") INTERVIEW("INTERVIEW"),
        @c_2(a = "INVITED") INVITED("INVITED"),
        @c_2(a = "APPLIED") APPLIED("APPLIED"),
        @c_2(a = "ACTIVE") ACTIVE("ACTIVE"),
        @c_2(a = "SUSPENDED") SUSPENDED("SUSPENDED"),
        @c_2(a = "DISMISSED") DISMISSED("DISMISSED");

        /**
         * Transient, so only the constant is serialized. The text only feeds toString().
         */
        private transient String value;

        /**
         * Unused by the declared constants. A constant using it would return null from toString().
         */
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

    @c_2(a = POSITION_ID)
    private long positionId;

    @c_2(a = USER_ID)
    private long userId;

    @c_2(a = STATUS)
    private PositionApplication.Status status;

    /**
     * Private, unlike the other keys, so it is not shared within the package.
     */
    private static final String POSITION = "position";

    @c_2(a = POSITION)
    private Position position;

    /**
     * Comparator that orders {@code PositionApplication}s by the ordinal of their status.
     */
    public static transient Comparator<PositionApplication> statusComparator =
            (app1, app2) -> Integer.valueOf(app1.getStatus().ordinal()).compareTo(app2.getStatus().ordinal());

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
