/*
 * Non-cancelable information dialog closed by a slide gesture. onViewCreated binds the slider, and
 * completing the slide vibrates the device, notifies the Listener set through setListener and then
 * dismisses the dialog.
 */
package com.project.melody.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.project.melody.R;

import ng.max.slideview.SlideView;

public class InformationDialog extends DialogFragment {

    Context context;

    Listener listener;
    @Bind(R.id.slider_button)
    SlideView sliderButton;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press and a tap outside do nothing, so finishing the slide is the only way shown
        // here to close the dialog.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so the title bar is
        // removed here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_info_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);


        sliderButton.setOnSlideCompleteListener(new SlideView.OnSlideCompleteListener() {
            @Override
            public void onSlideComplete(SlideView slideView) {
                Vibrator vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 100 milliseconds as feedback for a completed slide.
                vibe.vibrate(100);
                // Dismissal sits inside this check: without a listener the slide still vibrates,
                // but the dialog stays open.
                if (listener != null) {
                    listener.onButtonClick();
                    dismiss();
                }
            }
        });

    }


    public interface Listener {
        void onButtonClick();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


}
