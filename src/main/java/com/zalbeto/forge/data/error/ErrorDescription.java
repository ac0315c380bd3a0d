/*
 * Pairs an error message with an optional snake_case field name and renders the pair as readable
 * text.
 */
package com.zalbeto.forge.data.error;

public class ErrorDescription {

    private final String field;
    private final String message;

    public ErrorDescription(String message) {
        this.field = null;
        this.message = message;
    }

    public ErrorDescription(String field, String message) {
        this.field = field;
        this.message = message;
    }

    /**
     * Without a field, the message is returned as is. Otherwise each non-empty
     * underscore-separated term is capitalised, the terms are joined with spaces and the result is
     * put before the message. Example: field "first_name" with message "is required" gives "First
     * Name is required". A field made only of underscores yields no terms, so the bare message is
     * returned.
     */
    public String message() {
        if (field == null) {
            return message;
        } else {
            final String[] splitField = field.split("_");
            StringBuilder sb = new StringBuilder();
            for (String term : splitField) {
                if (!term.isEmpty()) {
                    if (sb.length() == 0) {
                        sb.append(Character.toUpperCase(term.charAt(0))).append(term.substring(1));
                    } else {
                        sb
                            .append(" ")
                            .append(Character.toUpperCase(term.charAt(0)))
                            .append(term.substring(1));
                    }
                }
            }
            if (sb.length() != 0) {
                return sb + " " + message;
            } else {
                return message;
            }
        }
    }
}
