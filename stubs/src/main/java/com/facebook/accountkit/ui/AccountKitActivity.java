// Stand-in for AccountKitActivity (account-kit-sdk, kept out of the build): phone sign-in with
// no SMS. The user types a phone number; OK signs it in through AccountKit and returns an
// AccountKitLoginResult with the access token under AccountKitLoginResult.RESULT_KEY; Cancel or
// back returns a cancelled result. Built in code.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

/**
 * Any number of 6 to 15 digits is signed in at once, after spaces, brackets, dashes, dots and a
 * leading plus are dropped ("+1 (555) 123-4567" gives "+15551234567"). Account Kit first checks a
 * code sent by SMS. The configuration in the intent is never read here.
 */
public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitActivity.AccountKitConfiguration";

    /**
     * What a successful sign-in returns; the stand-in returns an access token.
     */
    public enum ResponseType {
        TOKEN
    }

    private EditText phoneField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Phone sign-in");
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView heading = new TextView(this);
        heading.setText("Enter your phone number");
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        layout.addView(heading);

        phoneField = new EditText(this);
        phoneField.setHint("Phone number with country code, e.g. +15551234567");
        phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(phoneField, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        layout.addView(buttons);

        setContentView(layout);
        // Cancel and back return this.
        setResult(RESULT_CANCELED, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY,
                new AccountKitLoginResult(null, true)));
    }

    private void onOk() {
        String digits = phoneField.getText().toString().replaceAll("[\\s()\\-.]", "");
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        if (!digits.matches("\\d{6,15}")) {
            phoneField.setError("Enter the number with its country code");
            return;
        }
        AccessToken token = AccountKit.logIn(new PhoneNumber("+" + digits));
        setResult(RESULT_OK, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY,
                new AccountKitLoginResult(token, false)));
        finish();
    }
}
