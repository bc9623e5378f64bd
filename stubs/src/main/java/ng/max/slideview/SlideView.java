// Stand-in for SlideView (ng.max:slideview, not served): a slider the user drags to the end to
// confirm. Reaching the end calls the listener; letting go earlier springs the thumb back.
package ng.max.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A plain SeekBar stands in here, taking no slide text or button styling from attributes;
 * completion fires once on reaching 100, and an unfinished release resets to 0.
 */
public class SlideView extends SeekBar {

    public interface OnSlideCompleteListener {
        void onSlideComplete(SlideView slideView);
    }

    private OnSlideCompleteListener listener;
    private boolean completed;

    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMax(100);
        setProgress(0);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= getMax() && !completed) {
                    completed = true;
                    if (listener != null) {
                        listener.onSlideComplete(SlideView.this);
                    }
                } else if (progress < getMax()) {
                    completed = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!completed) {
                    setProgress(0);
                }
            }
        });
    }

    public void setOnSlideCompleteListener(OnSlideCompleteListener listener) {
        this.listener = listener;
    }
}
