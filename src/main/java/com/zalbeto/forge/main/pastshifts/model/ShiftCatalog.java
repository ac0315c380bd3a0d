/*
 * Builds a fixed list of 25 placeholder shift items once, when the class is first used, and
 * indexes them by string id in itemsById. items keeps creation order, so items.get(i) has id i +
 * 1.
 */
package com.zalbeto.forge.main.pastshifts.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiftCatalog {

    public static final List<ShiftItem> items = new ArrayList<>();
    public static final Map<String, ShiftItem> itemsById = new HashMap<>();

    private static final int ITEM_COUNT = 25;

    static {
        for (int i = 1; i <= ITEM_COUNT; i++) {
            register(createItem(i));
        }
    }

    private static void register(ShiftItem item) {
        items.add(item);
        itemsById.put(item.itemId, item);
    }

    private static ShiftItem createItem(int position) {
        // For position 3 this gives id "3", title "Item 3" and details of the header line plus
        // three repeated lines.
        return new ShiftItem(String.valueOf(position), "Item " + position, buildDetails(position));
    }

    private static String buildDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        // Each item gets as many extra detail lines as its number, so item 25 has 26 lines in all.
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    public static class ShiftItem {
        public final String itemId;
        public final String title;
        public final String details;

        public ShiftItem(String id, String title, String details) {
            this.itemId = id;
            this.title = title;
            this.details = details;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
