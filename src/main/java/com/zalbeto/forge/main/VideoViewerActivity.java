/*
 * Plays a video from a path or URL passed in the launching intent. newIntent stores the URL under
 * a class-specific key, and onCreate reads it back and hands it to the VideoView. A
 * MediaController anchored to the video supplies the playback controls. Playback starts only once
 * the player reports that it is prepared.
 */
package com.zalbeto.forge.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalbeto.forge.R;
import com.zalbeto.forge.base.BaseActivity;

public class VideoViewerActivity extends BaseActivity {
    public static final String TAG = VideoViewerActivity.class.getName();
    /**
     * Prefixing the key with the class name keeps it apart from other extras in the same intent.
     */
    private static final String urlKey = TAG + "URL_KEY";

    VideoView videoView;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, VideoViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(urlKey, url);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.video_viewer_activity);
        super.onCreate(savedInstanceState);
        // If the intent carries no extras, the path given to the VideoView is null.
        String url = getIntent().getExtras() != null ? getIntent().getExtras().getString(urlKey) : null;

        videoView = findViewById(R.id.video_viewer_activity_video);
        videoView.setVideoPath(url);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        // Starting in the prepared callback makes playback begin once the media is ready, not
        // before.
        videoView.setOnPreparedListener(mp -> startPlayback(mp));
    }

    private void startPlayback(MediaPlayer mp) {
        videoView.start();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

    }
}
