/*
 * Inflates a single intro slide whose layout id comes from the fragment's arguments, so any number
 * of slides can share this class.
 */
package com.project.melody.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One intro slide: shows the layout passed to newInstance.
 */
public class IntroSlideFragment extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    public static IntroSlideFragment newInstance(int layoutResId) {
        IntroSlideFragment slide = new IntroSlideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        // The id is kept in the arguments Bundle so the fragment manager can restore it when it
        // recreates the fragment.
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every instance must come from newInstance, since it reads these arguments here.
        return inflater.inflate(getArguments().getInt(ARG_LAYOUT_RES_ID), container, false);
    }
}
