// Stand-in screen for the Facebook sign-in dialog (com.sromku:simple-fb and the Facebook SDK, not
// served): the user types the identity to sign in with. Built in code; returns the typed values
// to SimpleFacebook.onActivityResult.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public class StandInLoginActivity extends Activity {

    static final String EXTRA_EMAIL = "email";
    static final String EXTRA_FIRST_NAME = "first_name";
    static final String EXTRA_LAST_NAME = "last_name";
    static final String EXTRA_GENDER = "gender";
    static final String EXTRA_BIRTHDAY = "birthday";
    static final String EXTRA_ALLOW_EMAIL_BIRTHDAY = "allow_email_birthday";

    private EditText emailField;
    private EditText firstNameField;
    private EditText lastNameField;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private EditText birthdayField;
    private CheckBox allowCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Facebook sign-in");
        int padding = dp(16);

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        TextView heading = new TextView(this);
        heading.setText("Sign in with Facebook");
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        form.addView(heading);

        emailField = field(form, "Email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        firstNameField = field(form, "First name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        lastNameField = field(form, "Last name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        RadioGroup genderGroup = new RadioGroup(this);
        genderGroup.setOrientation(RadioGroup.HORIZONTAL);
        maleButton = new RadioButton(this);
        maleButton.setText("Male");
        maleButton.setId(1);
        femaleButton = new RadioButton(this);
        femaleButton.setText("Female");
        femaleButton.setId(2);
        genderGroup.addView(maleButton);
        genderGroup.addView(femaleButton);
        form.addView(genderGroup);

        birthdayField = field(form, "Birthday (MM/DD/YYYY, optional)", InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);

        allowCheck = new CheckBox(this);
        allowCheck.setText("Allow access to my email and birthday");
        allowCheck.setChecked(true);
        form.addView(allowCheck);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        form.addView(buttons);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            emailField.setText(intent.getStringExtra(EXTRA_EMAIL));
            firstNameField.setText(intent.getStringExtra(EXTRA_FIRST_NAME));
            lastNameField.setText(intent.getStringExtra(EXTRA_LAST_NAME));
            maleButton.setChecked("male".equals(intent.getStringExtra(EXTRA_GENDER)));
            femaleButton.setChecked("female".equals(intent.getStringExtra(EXTRA_GENDER)));
            birthdayField.setText(intent.getStringExtra(EXTRA_BIRTHDAY));
        }
        setResult(RESULT_CANCELED);
    }

    private void onOk() {
        String email = emailField.getText().toString().trim();
        // Only the email's form is checked, and no password is asked for, so any well-formed
        // address signs in.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailField.setError("Enter an email address");
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_EMAIL, email);
        result.putExtra(EXTRA_FIRST_NAME, firstNameField.getText().toString().trim());
        result.putExtra(EXTRA_LAST_NAME, lastNameField.getText().toString().trim());
        result.putExtra(EXTRA_GENDER, maleButton.isChecked() ? "male" : femaleButton.isChecked() ? "female" : "");
        result.putExtra(EXTRA_BIRTHDAY, birthdayField.getText().toString().trim());
        result.putExtra(EXTRA_ALLOW_EMAIL_BIRTHDAY, allowCheck.isChecked());
        setResult(RESULT_OK, result);
        finish();
    }

    private EditText field(LinearLayout form, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        form.addView(field, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
