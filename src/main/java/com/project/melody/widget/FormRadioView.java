/*
 * Two-option radio form field whose labels come from the radioText1 and radioText2 attributes. The
 * constructor reads the labels, inflates its layout, binds the views and then labels the buttons;
 * binding must come before any button access. Values are read and written either as label text or
 * as a boolean meaning the first option, and a registered listener receives the checked option's
 * label.
 */
package com.project.melody.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.project.melody.R;

public class FormRadioView extends FrameLayout {
    private String radio1Text;
    private String radio2Text;
    private String title;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.radio_1)
    RadioButton radio1;
    @Bind(R.id.radio_2)
    RadioButton radio2;
    private RadioChangeListener listener;
    public FormRadioView(Context context) {
        this(context, null);
    }

    public FormRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormRadioView);
        radio1Text = typedArray.getString(R.styleable.FormRadioView_radioText1);
        radio2Text = typedArray.getString(R.styleable.FormRadioView_radioText2);

        typedArray.recycle();
        inflate(context, R.layout.view_input_form_radio, this);
        ButterKnife.bind(this);
        radio1.setText(radio1Text);
        radio2.setText(radio2Text);

        // This also fires when setRadioValue checks a button from code, not only on taps; a clear
        // (checkedId == -1) checks no option, so the listener is not told.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(listener!= null && checkedId != -1){
                    listener.onChangeValue(getRadioValue());
                }
            }
        });

    }
    /**
     * Anything but the first button being checked, including no selection at all, yields
     * radio2Text.
     */
    public String getRadioValue(){
        return radioGroup.getCheckedRadioButtonId() == radio1.getId()? radio1Text: radio2Text;
    }

    /**
     * True only when the first option is checked; false for the second option or for no selection.
     */
    public boolean getRadioHasValue(){
        return radioGroup.getCheckedRadioButtonId() == radio1.getId();
    }
    /**
     * Case-insensitive match on the first label; any other value, null included, checks the
     * second. Needs radioText1 set, since equalsIgnoreCase is called on that label.
     */
    public void setRadioValue(String radioValue){
        if (radio1Text.equalsIgnoreCase(radioValue)){
            radio1.setChecked(true);
        } else {
            radio2.setChecked(true);
        }
    }

    public void setRadioValue(boolean radioValue){
        if (radioValue){
            radio1.setChecked(true);
        } else {
            radio2.setChecked(true);
        }
    }

    /**
     * Leaves no option checked, after which getRadioValue returns radio2Text.
     */
    public void revomeRadioValue(){
        radio1.setChecked(false);
        radio2.setChecked(false);
        radioGroup.clearCheck();
    }
    public void setListener(RadioChangeListener listener){
        this.listener = listener;
    }
    @Override
    public void setEnabled(boolean enabled) {
        // View.setEnabled does not cascade to children, so the group and both buttons are set
        // explicitly.
        super.setEnabled(enabled);
        radioGroup.setEnabled(enabled);
        radio1.setEnabled(enabled);
        radio2.setEnabled(enabled);
    }

    public interface RadioChangeListener {
        void onChangeValue(String text);
    }

}
