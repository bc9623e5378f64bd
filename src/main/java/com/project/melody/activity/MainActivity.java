package com.project.melody.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.project.melody.R;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.app.AppEnum;
import com.project.melody.base.BaseFragment;
import com.project.melody.base.BaseMainActivityInterface;
import com.project.melody.base.HostActivityInterface;
import com.project.melody.fragment.MyFavoriteFragment;
import com.project.melody.fragment.PageVideoHomeAlunFragmnet;
import com.project.melody.fragment.PageVideoHomeOriFragment;
import com.project.melody.fragment.myvideo.MyVideoFragment;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.listener.FiltersListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.SlideMenuModel;
import com.project.melody.model.VideoModel;
import com.project.melody.model.entity.VersionInfo;
import com.project.melody.model.response.VersioningResponse;
import com.project.melody.service.AccountDataManager;
import com.project.melody.widget.VersioningDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the "Music Video" and "Studio" tabs under a toolbar, and a drawer whose entries
 * depend on whether someone is signed in. Drawer fragments (My Video, My Favorite) cover the tabs
 * in a back stack; back pops them.
 */
public class MainActivity extends BaseActivity implements BaseMainActivityInterface, HostActivityInterface {
    private static final String MENU_HOME = "home";
    private static final String MENU_MY_VIDEO = "my_video";
    private static final String MENU_MY_FAVORITE = "my_favorite";
    private static final String MENU_MY_PROFILE = "my_profile";
    private static final String MENU_SIGN_OUT = "sign_out";
    private static final String MENU_SIGN_IN = "sign_in";
    private static final String MENU_REGISTER = "register";

    protected AccountDataManager mAccountDataManager;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private View homeContainer;
    private ActionBarDrawerToggle drawerToggle;

    private final List<SlideMenuModel> menuItems = new ArrayList<>();
    private ArrayAdapter<SlideMenuModel> menuAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sendScreen("Home Screen");
        mAccountDataManager = AccountDataManager.getInstance();

        drawerLayout = (DrawerLayout) findViewById(R.id.container);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        homeContainer = findViewById(R.id.home_container);

        setSupportActionBar(toolbar);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        initHomePager();
        initDrawer();
        checkVersion();

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updateForBackStack();
            }
        });

        // After a fresh login ("key" = "key_login") or a return from a shared link the customer is
        // already loaded; otherwise the cached login is replayed and the drawer follows its answer.
        if (mAccountDataManager.getCustomerModel() != null) {
            refreshDrawer();
        } else {
            mAccountDataManager.callAutoLoginRequest(this, new AccountDataListener() {
                @Override
                public void onSuccess(CustomerModel data) {
                    refreshDrawer();
                }

                @Override
                public void onError(String message) {
                    refreshDrawer();
                }
            });
        }
    }

    /**
     * Asks the server which version it still accepts and prompts for the update when this build is
     * older; a forced update has no close button.
     */
    private void checkVersion() {
        RPC.requestVersion(new APIResponseListener() {
            @Override
            public void onSuccess(Object data) {
                VersionInfo info = ((VersioningResponse) data).value;
                int versionCode;
                try {
                    versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                if (info == null || versionCode >= info.minimal_version_code || isFinishing()) {
                    return;
                }
                VersioningDialog dialog = VersioningDialog.newInstance(info.url_download, info.message,
                        "1".equals(info.force_update));
                dialog.setListener(new VersioningDialog.Listener() {
                    @Override
                    public void onDownloadClick(String url) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }

                    @Override
                    public void onCancleClick() {
                    }
                });
                dialog.show(getFragmentManager(), "VersioningDialog");
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private void initHomePager() {
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.home_tab_music_video), PageVideoHomeOriFragment.class,
                PageVideoHomeOriFragment.arguments(AppEnum.HOME_TYPE.ORI)));
        pages.add(FragmentPagerItem.of(getString(R.string.home_tab_studio), PageVideoHomeAlunFragmnet.class,
                PageVideoHomeAlunFragmnet.arguments(AppEnum.HOME_TYPE.ALUN)));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    private void initDrawer() {
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        menuAdapter = new ArrayAdapter<SlideMenuModel>(this, android.R.layout.simple_list_item_activated_1, menuItems) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                SlideMenuModel item = getItem(position);
                view.setText(item.title);
                view.setActivated(item.isActived);
                return view;
            }
        };
        drawerList.setAdapter(menuAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                onMenuSelected(menuItems.get(position));
            }
        });
        refreshDrawer();
    }

    /**
     * Rebuilds the drawer entries for the current customer (signed in or guest) and marks the one
     * on screen.
     */
    private void refreshDrawer() {
        menuItems.clear();
        addMenuItem(MENU_HOME, R.string.drawer_home);
        if (mAccountDataManager.getCustomerModel() != null) {
            addMenuItem(MENU_MY_VIDEO, R.string.drawer_my_video);
            addMenuItem(MENU_MY_FAVORITE, R.string.drawer_my_favorite);
            addMenuItem(MENU_MY_PROFILE, R.string.drawer_my_profile);
            addMenuItem(MENU_SIGN_OUT, R.string.drawer_sign_out);
        } else {
            addMenuItem(MENU_SIGN_IN, R.string.drawer_sign_in);
            addMenuItem(MENU_REGISTER, R.string.drawer_register);
        }
        updateForBackStack();
    }

    private void addMenuItem(String id, int titleRes) {
        SlideMenuModel item = new SlideMenuModel();
        item.id = id;
        item.title = getString(titleRes);
        menuItems.add(item);
    }

    private void onMenuSelected(SlideMenuModel item) {
        switch (item.id) {
            case MENU_HOME:
                clearBackStackFragment();
                break;
            case MENU_MY_VIDEO:
                openFragment(MyVideoFragment.newInstance(), item.id);
                break;
            case MENU_MY_FAVORITE:
                openFragment(MyFavoriteFragment.newInstance(), item.id);
                break;
            case MENU_MY_PROFILE:
                Intent intent = new Intent(this, ViewProfileActivity.class);
                intent.putExtra(ViewProfileActivity.EXTRA_ID, String.valueOf(mAccountDataManager.getCustomerModel().id));
                startActivity(intent);
                break;
            case MENU_SIGN_OUT:
                logout(null);
                break;
            case MENU_SIGN_IN:
                openLogin(null);
                break;
            case MENU_REGISTER:
                openRegister(null);
                break;
        }
    }

    /**
     * One drawer fragment at a time: the one shown before is popped first. The back stack entry
     * is named after the drawer entry.
     */
    private void openFragment(BaseFragment fragment, String menuId) {
        clearBackStackFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .addToBackStack(menuId)
                .commit();
    }

    /**
     * With an empty back stack the tabs show and Home is marked; otherwise the top fragment covers
     * them and its drawer entry is marked and titles the toolbar.
     */
    private void updateForBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        String activeId = MENU_HOME;
        if (count == 0) {
            homeContainer.setVisibility(View.VISIBLE);
            resetTolbar();
        } else {
            homeContainer.setVisibility(View.GONE);
            activeId = fm.getBackStackEntryAt(count - 1).getName();
        }
        for (SlideMenuModel item : menuItems) {
            item.isActived = item.id.equals(activeId);
            if (count > 0 && item.isActived) {
                updateHeaderTitle(item.title);
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Back closes the drawer first, then lets the fragment on screen handle it, then pops the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (current instanceof BaseFragment && ((BaseFragment) current).onBackPressed()) {
            return;
        }
        if (popBackStack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Back to the home toolbar: shown, titled with the app name, with the drawer button.
     */
    public void resetTolbar() {
        setVisibleToolbar(true);
        setVisibleHeaderMenu(true);
        updateHeaderTitle(getString(R.string.app_name));
    }

    @Override
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Signs out whatever the login type, closes the drawer fragments of the signed-in user and
     * shows the guest entries.
     */
    @Override
    public void logout(final APIResponseListener listener) {
        mAccountDataManager.callLogout(this, new APIResponseListener() {
            @Override
            public void onSuccess(Object data) {
                clearBackStackFragment();
                refreshDrawer();
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    /**
     * A successful login restarts MainActivity, so the listener is not called.
     */
    @Override
    public void openLogin(AccountDataListener listener) {
        startActivity(new Intent(this, NewLoginActivity.class));
    }

    @Override
    public void openRegister(AccountDataListener listener) {
        startActivity(new Intent(this, NewRegisterActivity.class));
    }

    @Override
    public void clearBackStackFragment() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The app has no downloads.
     */
    @Override
    public void downloadVideo(VideoModel video) {
    }

    @Override
    public void updateHeaderTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public void setVisibleToolbar(boolean value) {
        toolbar.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * The header menu is the drawer button.
     */
    @Override
    public void setVisibleHeaderMenu(boolean value) {
        drawerToggle.setDrawerIndicatorEnabled(value);
    }

    /**
     * The home screen has no search, filters or sorting: these keep their defaults.
     */
    @Override
    public void setVisibleHeaderSearch(boolean value) {
    }

    @Override
    public void setVisibleFilterrMenu(boolean value) {
    }

    @Override
    public void setFilterListener(FiltersListener listener) {
    }

    @Override
    public boolean getSongFilters() {
        return false;
    }

    @Override
    public boolean getUserFilters() {
        return false;
    }

    @Override
    public String gerSortBy() {
        return "";
    }

    @Override
    public String getUploadTime() {
        return "";
    }

    @Override
    public String getContentType() {
        return "";
    }
}
