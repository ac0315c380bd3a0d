package com.zalbeto.forge.api.options;

/**
 * Last segment of an order_by path, e.g. "address.coordinate.distance"; toString returns it.
 */
public enum OrderBy {
    DISTANCE("distance"),
    NAME("name"),
    TITLE("title");

    private String value;

    @Override
    public String toString() { return value; }

    OrderBy(String value) { this.value = value; }
}
