/*
 * Activity that sets up one VideoView from its layout: the controls, a prepared listener that
 * starts playback, and then the URI from the "url" extra. onDestroy stops playback and frees the
 * player.
 */
package com.project.melody.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.project.melody.R;

/**
 * Plays the stream or file named by the "url" extra full screen, with playback controls.
 */
public class VitamioPlayerActivity extends Activity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vitamio_player);
        videoView = (VideoView) findViewById(R.id.player_video_view);

        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        // Set last, so the prepared listener is already registered when loading starts.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
