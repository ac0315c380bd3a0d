// Stand-in for the activity HOKO's SDK (com.hokolinks:hoko), which no registry serves, brings in its
// own manifest to receive the app's links: it hands the intent's data URL to the app's router and
// finishes. The app's manifest declares it with the links' intent filter.
package com.hokolinks.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.hokolinks.Hoko;

public class HokoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            Hoko.deeplinking().openURL(data.toString());
        }
        finish();
    }
}
