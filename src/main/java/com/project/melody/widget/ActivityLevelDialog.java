package com.project.melody.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.project.melody.R;

/**
 * Lists the activity levels, lowest first, with the icons the profile shows for them.
 */
public class ActivityLevelDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.activity_level_title)
                .setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_activity_level, null))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
