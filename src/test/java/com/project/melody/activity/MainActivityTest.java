package com.project.melody.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.melody.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensHomeWithBothTabs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.project.melody");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewpagertab)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Music Video", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Studio", ((TextView) tabs.getChildAt(1)).getText().toString());
    }
}
