/*
 * Builds a fixed in-memory catalog once, when the class is first used: the static block creates
 * items numbered 1 to itemCount and registers each in three shared static collections. items and
 * stores stay index-aligned, so stores.get(i) is the Store made for items.get(i), and itemsById
 * maps the string id back to its item.
 */
package com.zalbeto.forge.main.catalog;

import com.zalbeto.forge.data.store.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreCatalog {

    public static final List<Item> items = new ArrayList<>();

    public static final List<Store> stores = new ArrayList<>();
    public static final Map<String, Item> itemsById = new HashMap<>();

    /**
     * Only the static block reads this, so changing it after the class has loaded does not grow or
     * shrink the lists.
     */
    public static int itemCount = 25;

    static {
        for (int i = 1; i <= itemCount; i++) {
            register(createItem(i));
        }
    }

    private static void register(Item item) {
        items.add(item);
        itemsById.put(item.itemId, item);
        Store store = new Store();
        store.setName(item.title);
        stores.add(store);
    }

    private static Item createItem(int position) {
        // For position 2 this gives id "2", title "Store 2" and details of the header line plus
        // two repeated lines; register then names its Store "Store 2".
        return new Item(String.valueOf(position), "Store " + position, buildDetails(position));
    }

    private static String buildDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    public static class Item {
        public final String itemId;
        public final String title;
        public final String details;

        public Item(String id, String title, String details) {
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
