/*
 * Carries an HTTP status and an error type with a single field-and-message entry, which toJson
 * turns into the JSON error body; each factory method fixes the status for its type.
 */
package com.zalbeto.forge.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * An error answer of the stand-in API: the HTTP status and the JSON the app's ErrorContainer reads,
 * {"type": "...", "errors": [{"field": "...", "message": "..."}]}.
 */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    static final String VALIDATION = "ValidationError";
    static final String DUPLICATE_VALUE = "DuplicateValueError";
    static final String UNAUTHORIZED = "UnauthorizedError";
    static final String INVALID_CREDENTIALS = "InvalidCredentialsError";
    static final String FORBIDDEN = "ForbiddenError";
    static final String NOT_FOUND = "NotFoundError";
    static final String CONFLICT = "ConflictError";

    final int status;
    final String type;
    private final JsonArray errors = new JsonArray();

    ApiError(int status, String type, String field, String message) {
        super(message);
        this.status = status;
        this.type = type;
        JsonObject error = new JsonObject();
        if (field != null) {
            error.addProperty("field", field);
        }
        error.addProperty("message", message);
        errors.add(error);
    }

    static ApiError validation(String field, String message) {
        return new ApiError(422, VALIDATION, field, message);
    }

    static ApiError notFound(String what, Object id) {
        return new ApiError(404, NOT_FOUND, null, what + " " + id + " was not found");
    }

    static ApiError forbidden(String message) {
        return new ApiError(403, FORBIDDEN, null, message);
    }

    static ApiError unauthorized(String message) {
        return new ApiError(401, UNAUTHORIZED, null, message);
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.add("errors", errors.deepCopy());
        return json;
    }
}
