/*
 * Corporation settings parsed from JSON: a claim status, plus whether clock-ins are limited to a
 * maximum distance. isClaimed compares the status against CLAIMED, so a null status counts as
 * unclaimed.
 */
package com.zalbeto.forge.data.corporation;

import com.google.gson.annotations.SerializedName;
import com.zalbeto.forge.data.BaseModel;

public class Corporation extends BaseModel {

    private static final String STATUS = "status";
    private static final String MAXIMUM_CLOCKIN_DISTANCE = "maximum_clockin_distance";
    private static final String RESTRICTS_CLOCKIN_LOCATION = "restricts_clockin_location";

    public enum Status {
        @SerializedName(value = "UNCLAIMED") UNCLAIMED ("UNCLAIMED"),
        @SerializedName(value = "CLAIMED") CLAIMED ("CLAIMED");

        /**
         * Only toString reads this field, and Gson skips it because it is transient; a constant
         * created with the no-arg constructor would print as null.
         */
        private transient String value;

        Status() {
            //Default
        }

        Status(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    @SerializedName(value = STATUS)
    private Status status;

    @SerializedName(value = MAXIMUM_CLOCKIN_DISTANCE)
    private double maximumClockinDistance;

    @SerializedName(value = RESTRICTS_CLOCKIN_LOCATION)
    private boolean restrictsClockinLocation;

    Corporation() {
        //Default
    }

    public Status getStatus() {
        return status;
    }

    public double getMaximumClockinDistance() {
        return maximumClockinDistance;
    }

    public boolean getRestrictsClockinLocation() {
        return restrictsClockinLocation;
    }

    public boolean isClaimed() {
        // Calling equals on the constant avoids a NullPointerException when status is null.
        return Status.CLAIMED.equals(getStatus());
    }
}
