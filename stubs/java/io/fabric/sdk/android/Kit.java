// Stand-in for Fabric's Kit (io.fabric.sdk.android:fabric), which no registry serves.
package io.fabric.sdk.android;

import android.content.Context;

/** A Fabric SDK part that Fabric.with starts. */
public abstract class Kit {

    protected void onStart(Context context) {
    }
}
