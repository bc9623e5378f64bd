package com.project.melody.base;

/**
 * Implemented by the activity that hosts BaseFragments in a back stack. BaseFragment picks it up
 * in onAttach.
 */
public interface HostActivityInterface {

    /**
     * Pops the top fragment. Returns true when one was popped, so the back press is consumed.
     */
    boolean popBackStack();
}
