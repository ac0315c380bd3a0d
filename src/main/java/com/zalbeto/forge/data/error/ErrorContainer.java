/*
 * Holds an error payload read from JSON, with the "type" key naming the error kind and "errors"
 * holding its descriptions, or one built in code through createLocalError. Callers can compare
 * type() against the two public constants, which a locally built container never matches.
 */
package com.zalbeto.forge.data.error;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorContainer {
    public static final String DUPLICATE_VALUE_ERROR = "DuplicateValueError";
    public static final String UNAUTHORIZED_ERROR = "UnauthorizedError";

    private static final String UNKNOWN_ERROR_TYPE = "UNKNOWN_ERROR_TYPE";

    /**
     * Uses a private sentinel type so that locally created errors stay distinct from the two named
     * error kinds.
     */
    public static ErrorContainer createLocalError(List<ErrorDescription> errorDescriptions) {
        return new ErrorContainer(UNKNOWN_ERROR_TYPE, errorDescriptions);
    }

    @SerializedName(value = "type")
    private final String type;

    @SerializedName(value = "errors")
    private final List<ErrorDescription> errorDescriptions;

    private ErrorContainer(String type, List<ErrorDescription> errorDescriptions) {
        this.type = type;
        this.errorDescriptions = errorDescriptions;
    }

    public String type() {
        return type;
    }

    public List<ErrorDescription> errors() {
        return errorDescriptions;
    }
}
