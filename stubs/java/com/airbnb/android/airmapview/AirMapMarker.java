// Stand-in for AirMapView's AirMapMarker (com.airbnb.android:airmapview), which no registry serves.
package com.airbnb.android.airmapview;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/** A map marker with an app object attached. */
public class AirMapMarker<T> {

    private final long id;
    private final T object;
    private final String title;
    private final String snippet;
    private final LatLng latLng;
    private final int iconId;

    private AirMapMarker(Builder<T> builder) {
        id = builder.id;
        object = builder.object;
        title = builder.title;
        snippet = builder.snippet;
        latLng = builder.position;
        iconId = builder.iconId;
    }

    public long getId() {
        return id;
    }

    public T object() {
        return object;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getIconId() {
        return iconId;
    }

    /** The Google Maps marker behind this one; the stand-in map draws its own, so this is null. */
    public Marker getMarker() {
        return null;
    }

    public static class Builder<T> {
        private long id;
        private T object;
        private String title;
        private String snippet;
        private LatLng position;
        private int iconId;

        public Builder() {
        }

        public Builder<T> id(long id) {
            this.id = id;
            return this;
        }

        public Builder<T> object(T object) {
            this.object = object;
            return this;
        }

        public Builder<T> title(String title) {
            this.title = title;
            return this;
        }

        public Builder<T> snippet(String snippet) {
            this.snippet = snippet;
            return this;
        }

        public Builder<T> position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder<T> iconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        /**
         * Values are only copied here; no map receives the title, snippet, icon or position.
         */
        public AirMapMarker<T> build() {
            return new AirMapMarker<>(this);
        }
    }
}
