package com.zalbeto.forge.api.options;

/**
 * Sort direction of a collection request; toString returns the wire value of the order
 * parameter.
 */
public enum Order {
    ASC("asc"),
    DESC("desc");

    private String value;

    @Override
    public String toString() { return value; }

    Order(String value) { this.value = value; }

    public boolean isAscending() { return this == ASC; }

    public boolean isDescending() { return this == DESC; }
}
