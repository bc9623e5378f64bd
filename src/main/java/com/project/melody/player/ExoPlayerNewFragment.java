/*
 * Hosts a VideoView in a fragment. onCreateView adds the controls and a prepared listener that
 * starts playback. onPause saves the current position in a field that onResume seeks back to.
 * onDestroyView stops playback with the view.
 */
package com.project.melody.player;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.project.melody.R;

/**
 * Plays the host activity's intent data URI with playback controls. Playback starts once the
 * video is prepared, pauses with the host and continues from the same point on return.
 */
public class ExoPlayerNewFragment extends Fragment {

    private VideoView videoView;
    /**
     * Milliseconds reached at the last pause. Zero means there is nothing to restore.
     */
    private int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        videoView = (VideoView) view.findViewById(R.id.player_video_view);
        videoView.setMediaController(new MediaController(getActivity()));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        // Set after the listener, so the start call is in place before loading begins.
        videoView.setVideoURI(getActivity().getIntent().getData());
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after creation the position is 0, and starting is left to the
        // prepared listener. A pause at the very start also leaves 0, so playback is then not
        // restarted here.
        if (position > 0) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the media player along with the fragment's view.
        videoView.stopPlayback();
    }
}
