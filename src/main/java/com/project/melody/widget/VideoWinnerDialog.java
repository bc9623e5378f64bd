/*
 * The video travels as a JSON string in the fragment arguments, so the dialog can be rebuilt from
 * them when it is recreated. newInstance stores the string, and onCreateDialog parses it back into
 * a VideoEntity to build the alert.
 */
package com.project.melody.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.google.gson.Gson;
import com.project.melody.model.entity.VideoEntity;

/**
 * Tells why a video carries the winner ribbon: the video's title over its riboon_desc.
 */
public class VideoWinnerDialog extends DialogFragment {

    private static final String ARG_VIDEO = "extra_video";

    /**
     * @param videoEntityJson a VideoEntity as Gson JSON
     */
    public static VideoWinnerDialog newInstance(String videoEntityJson) {
        VideoWinnerDialog dialog = new VideoWinnerDialog();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO, videoEntityJson);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Gson gives null for a null or empty string, and reading the title would then fail.
        // newInstance therefore needs a real VideoEntity JSON.
        VideoEntity video = new Gson().fromJson(getArguments().getString(ARG_VIDEO), VideoEntity.class);
        return new AlertDialog.Builder(getActivity())
                .setTitle(video.title)
                .setMessage(video.riboon_desc)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
