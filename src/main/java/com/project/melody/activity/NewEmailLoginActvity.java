package com.project.melody.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.project.melody.R;
import com.project.melody.base.BaseLoginActivityInterface;
import com.project.melody.fragment.account.LoginFragment;

/**
 * Email and password sign-in screen (with Twitter as the other way in). It only hosts
 * LoginFragment and gives it the loading dialog, alerts, title and keyboard.
 */
public class NewEmailLoginActvity extends BaseActivity implements BaseLoginActivityInterface {

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, LoginFragment.newInstance(), LoginFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void updateHeaderTitle(String title) {
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
