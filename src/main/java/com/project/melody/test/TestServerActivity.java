/*
 * A test screen that opens VitamioPlayerActivity with a "url" extra. The URL comes either from the
 * text of one of four preset text views or from the et1 input field. ButterKnife.bind does the
 * field binding and click wiring and must follow setContentView so the views exist.
 */
package com.project.melody.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.project.melody.R;
import com.project.melody.player.VitamioPlayerActivity;
import com.project.melody.utils.StringUtils;

public class TestServerActivity extends Activity {

    @Bind(R.id.et1)
    EditText et1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_actiivity);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4})
    public void onTvClick(View view) {
        Intent intent = new Intent(this, VitamioPlayerActivity.class);
        // The clicked view is cast to TextView, so each of tv1 to tv4 must be a TextView whose
        // text is the URL to play.
        intent.putExtra("url", TextView.class.cast(view).getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.play_button)
    public void onPlayButtonClick() {
        // Blank input only shows a toast and launches nothing.
        if (StringUtils.isBlank(et1.getText().toString())) {
            Toast.makeText(this, "Url Vido can't empty.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, VitamioPlayerActivity.class);
            intent.putExtra("url", et1.getText().toString());
            startActivity(intent);
        }
    }

}
