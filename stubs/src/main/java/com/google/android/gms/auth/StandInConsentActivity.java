// Stand-in screen for Google's consent page (play-services-auth-base, kept out of the build): the
// user allows the app to read the account's email and basic profile. Allow keeps the consent and
// returns RESULT_OK; Deny or back returns RESULT_CANCELED. Built in code.
package com.google.android.gms.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInConsentActivity extends Activity {

    static final String EXTRA_ACCOUNT = "account";
    static final String EXTRA_GRANT = "grant";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Google");
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView text = new TextView(this);
        // The text names email and basic profile whatever scope was asked, unlike Google's page,
        // which lists the requested permissions.
        text.setText(getApplicationInfo().loadLabel(getPackageManager()) + " would like to see the email address and basic profile of "
                + getIntent().getStringExtra(EXTRA_ACCOUNT) + ".");
        layout.addView(text);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button deny = new Button(this);
        deny.setText("Deny");
        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button allow = new Button(this);
        allow.setText("Allow");
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent lives only in this app's preferences, where GoogleAuthUtil looks for it;
                // Google keeps it with the account.
                getSharedPreferences(GoogleAuthUtil.CONSENT_PREFS, Context.MODE_PRIVATE).edit()
                        .putBoolean(getIntent().getStringExtra(EXTRA_GRANT), true).apply();
                setResult(RESULT_OK);
                finish();
            }
        });
        buttons.addView(deny, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(allow, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        setContentView(layout);
        setResult(RESULT_CANCELED);
    }
}
