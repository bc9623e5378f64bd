package com.project.melody.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.project.melody.R;
import com.project.melody.fragment.LabelArtistFragment;
import com.project.melody.fragment.LabelFollowingFragment;

/**
 * A label's page: the artists it has taken on and the users following it, as two tabs. The
 * label's user id comes as the String extra "extra_id".
 */
public class LabelInfoActivity extends BaseActivity {
    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_info);
        sendScreen("Label Info Screen");

        getSupportActionBar().setTitle(R.string.label_info_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String idUser = getIntent().getStringExtra("extra_id");
        // Both tabs read the id under their ARG_ID, as their newInstance(String) puts it.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.label_info_tab_artists), LabelArtistFragment.class,
                new Bundler().putString(LabelArtistFragment.ARG_ID, idUser).get()));
        pages.add(FragmentPagerItem.of(getString(R.string.label_info_tab_followers), LabelFollowingFragment.class,
                new Bundler().putString(LabelFollowingFragment.ARG_ID, idUser).get()));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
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
