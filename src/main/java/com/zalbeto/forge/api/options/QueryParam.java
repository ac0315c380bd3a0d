/*
 * Names the query-string keys sent with API requests; toString returns the key itself, so a
 * constant used in string concatenation yields the key, such as page_size for PAGE_SIZE.
 */
package com.zalbeto.forge.api.options;

public enum QueryParam {
    ID("id"),
    EMBED("embed"),
    ORDER("order"),
    PAWN_ID("pawn_id"),
    ORDER_BY("order_by"),
    MIN_WAGE("min_wage"),
    DATE_MIN("date_min"),
    DATE_MAX("date_max"),
    LATITUDE("latitude"),
    LONGITUDE("longitude"),
    PAGE_SIZE("page_size"),
    FILTER_BY("filter_by"),
    OVERLAPPING("overlapping"),
    SHIFT_SERIES_ID("series_id"),
    FILTER_VALUE("filter_value"),
    SHIFT_AVAILABILITY("availability"),
    FILTER_OPERATOR("filter_operator"),
    SHIFT_TEMPLATE_ID("shift_template_id"),
    PAGE("page"),
    IN_NETWORK_STORE_ID("in_network_store_id"),
    INDISTINCT("indistinct"),
    POSITION_ID("position_id"),
    USER_ID("user_id"),
    STATUS("status");

    /**
     * The key as it appears in a request; it need not match the constant's name, as
     * SHIFT_SERIES_ID gives series_id.
     */
    private String value;

    @Override
    public String toString() { return value; }

    QueryParam(String value) { this.value = value; }
}
