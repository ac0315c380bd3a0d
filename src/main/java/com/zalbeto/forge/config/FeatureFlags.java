/*
 * Boolean switches read from PreferenceStore. Feature constants carry a key, a title, a summary
 * and a default, and their answer depends on the USE_REMOTE master flag. FeatureTooltip constants
 * carry only a key and a default and are read directly.
 */
package com.zalbeto.forge.config;

import com.zalbeto.forge.persistence.PreferenceStore;

/**
 * Feature flags. Each flag is stored as a boolean preference under its key. While USE_REMOTE is on
 * (the default), every other feature takes its shipped value and the local switches are ignored;
 * with USE_REMOTE off, the switches in FeatureSwitchFragment decide.
 */
public class FeatureFlags {

    public enum Feature {
        USE_REMOTE("FORGE_FEATURE_USE_REMOTE_KEY", "Use remote values",
            "Take every feature's shipped value; turn off to set features below", true),
        FRAGMENT_TRANSITIONS("FORGE_FEATURE_FRAGMENT_TRANSITIONS_KEY", "Fragment transitions",
            "Animated transitions between registration screens", true),
        WAGE("FORGE_FEATURE_WAGE_KEY", "Wage",
            "Wages on shifts and the minimum wage filter", true),
        STORE_MAP("FORGE_FEATURE_STORE_MAP_KEY", "Store map",
            "Maps of store locations on details screens", true),
        FIND_WORK("FORGE_FEATURE_FIND_WORK_KEY", "Find work",
            "Find work prompt on empty schedule days", true),
        PROFILE_ADDRESS("FORGE_FEATURE_PROFILE_ADDRESS_KEY", "Profile address",
            "Address on the profile", true);

        private final String key;
        private final String title;
        private final String summary;
        /**
         * Acts both as the shipped value returned while USE_REMOTE is on and as the fallback when
         * no preference is stored under the key.
         */
        private final boolean enabledByDefault;

        Feature(String key, String title, String summary, boolean enabledByDefault) {
            this.key = key;
            this.title = title;
            this.summary = summary;
            this.enabledByDefault = enabledByDefault;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public boolean isEnabled(PreferenceStore preferences) {
            // USE_REMOTE is excluded so that it does not ask itself and recurse forever. Example:
            // with USE_REMOTE unset (default true), WAGE returns true even when WAGE is stored as
            // false.
            if (this != USE_REMOTE && USE_REMOTE.isEnabled(preferences)) {
                return enabledByDefault;
            }
            // Reached for USE_REMOTE itself, or when USE_REMOTE is off; with USE_REMOTE stored as
            // false and WAGE stored as false, WAGE returns false. An unset key falls back to
            // enabledByDefault.
            return preferences.getBooleanPreference(key, enabledByDefault);
        }
    }

    public enum FeatureTooltip {
        RATINGS("FORGE_FEATURE_TOOLTIP_RATINGS_KEY", true);

        private final String key;
        private final boolean enabledByDefault;

        FeatureTooltip(String key, boolean enabledByDefault) {
            this.key = key;
            this.enabledByDefault = enabledByDefault;
        }

        /**
         * Tooltips ignore USE_REMOTE and always read their own key, using the default when it is
         * unset.
         */
        public boolean isEnabled(PreferenceStore preferences) {
            return preferences.getBooleanPreference(key, enabledByDefault);
        }
    }
}
