// Stand-in screen for the Google account chooser (play-services-auth, kept out of the build):
// lists the device's Google accounts; tapping one returns it, Cancel or back returns none.
// Built in code.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StandInSignInActivity extends Activity {

    static final String EXTRA_ACCOUNT_NAME = "account_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose an account");
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));

        final List<String> names = new ArrayList<>();
        for (Account account : AccountManager.get(this).getAccountsByType("com.google")) {
            names.add(account.name);
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView heading = new TextView(this);
        // With no Google account only Cancel remains, whereas Google's chooser offers to add an
        // account.
        heading.setText(names.isEmpty() ? "There is no Google account on this device." : "Choose an account");
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        layout.addView(heading);

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the name goes back and no consent is asked, unlike Google's sign-in, which
                // asks for the requested scopes first.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT_NAME, names.get(position)));
                finish();
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(cancel);

        setContentView(layout);
        // Back and Cancel return an empty result: a failed sign-in.
        setResult(RESULT_CANCELED, new Intent());
    }
}
