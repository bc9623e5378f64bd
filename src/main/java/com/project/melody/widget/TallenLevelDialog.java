package com.project.melody.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.project.melody.R;

/**
 * Lists the talent levels, lowest first, with the icons the profile shows for them.
 */
public class TallenLevelDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.talent_level_title)
                .setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_talent_level, null))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
