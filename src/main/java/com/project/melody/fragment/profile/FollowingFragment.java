/*
 * Shows the users a given profile follows, with a count, and lets the viewer follow or unfollow
 * each one or open their profile. newInstance stores the profile id in the arguments, onInitView
 * reads it back, and fetchData asks RPC.getFollowingUser for the list while loadingView is shown.
 * A non-empty answer is drawn row by row by setAdapterData, and an empty one hides the list. A
 * follow click goes through pushFollow, which on success reloads this list and, when the profile
 * is the viewer's own, asks the host ViewProfileActivity to reset its following tab.
 */
package com.project.melody.fragment.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.OnClick;

import com.project.melody.R;
import com.project.melody.activity.ViewProfileActivity;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.model.entity.FollowersInfo;
import com.project.melody.model.request.FolowerBody;
import com.project.melody.widget.ItemUserFollow;
import com.project.melody.widget.LoadingView;

import java.util.List;

public class FollowingFragment extends BaseMainFragment {

    public static final String TAG = FollowingFragment.class.getSimpleName();

    public static final String ARG_ID = "id";

    /**
     * The layout may lack this view, so every use is guarded by a null check.
     */
    @Nullable
    @Bind(R.id.empty_text)
    TextView emptyText;

    @BindDrawable(R.drawable.follow_small_on)
    Drawable unFollow;
    @Bind(R.id.container_user_follow)
    LinearLayout containerUserFollow;
    @Bind(R.id.count_friends)
    TextView countFriends;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    @Bind(R.id.content_container)
    ScrollView contentContainer;

    @BindDrawable(R.drawable.follow_small)
    Drawable followBackIcon;

    /**
     * Profile id as a string, kept so a successful follow change can refetch the same list;
     * fetDataMaster parses it as an int.
     */
    private String idUser;

    /**
     * createViewUserFollow reads the id back from these arguments, so the fragment has to be built
     * here; without arguments, getArguments() is null.
     */
    public static FollowingFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        FollowingFragment fragment = new FollowingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_following;
    }

    @Override
    public void onInitView() {
        createViewUserFollow();
    }


    private void createViewUserFollow() {
        idUser = getArguments().getString(ARG_ID);
        fetchData(idUser);
    }

    private void fetchData(final String id) {
        // Both callbacks hide it again, but only while the view is still bound.
        loadingView.show();
        // The viewer's own id as a String (0 for a guest), so it can be compared with the profile id
        // when deciding whether to show the empty text.
        final String idUserView = String.valueOf(mAccountDataManager.getCustomerModel() != null
                ? mAccountDataManager.getCustomerModel().id : 0);
        // A tab replaced before the answer came has no views left; its answer is dropped.
        RPC.getFollowingUser(id, idUserView, new APIResponseListener() {
            @Override
            public void onError(String message) {
                if (loadingView == null) return;
                loadingView.hide();
            }

            @Override
            public void onSuccess(Object results) {
                if (loadingView == null) return;
                loadingView.hide();
                // The listener hands back an untyped result, which is cast to the list of followed
                // users.
                List<FollowersInfo> followers = (List<FollowersInfo>) results;
                // The count label is set before the branch, so an empty answer still shows a
                // count.
                populateDataFiends(followers.size());
                if (followers != null && !followers.isEmpty()) {
                    setAdapterData(followers);

                } else {
                    // With no followers the list is hidden. The empty text appears only on the
                    // viewer's own profile: profile "12" viewed by user 12 shows it, while profile
                    // "12" viewed by user 5 keeps it hidden.
                    contentContainer.setVisibility(View.GONE);
                    if (emptyText != null) {
                        if (!id.equalsIgnoreCase(idUserView)) {
                            emptyText.setVisibility(View.GONE);
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void populateDataFiends(int size) {
        // size > 1 picks the plural, so 2 gives "2 Idols", while 1 and 0 give "1 Idol" and "0
        // Idol".
        countFriends.setText(String.valueOf(size) + (size > 1 ? " Idols" : " Idol"));
    }


    /**
     * Resets visibility first, then either shows the empty text for an empty list or rebuilds the
     * rows with one ItemUserFollow per entry.
     */
    public void setAdapterData(List<FollowersInfo> flist) {

        if (emptyText != null)
            emptyText.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        if (flist.size() == 0) {
            if (emptyText != null)
                emptyText.setVisibility(View.VISIBLE);
        } else {
            // Old rows are removed first, so a refetch after a follow change replaces the list
            // instead of appending to it.
            containerUserFollow.removeAllViews();
            for (final FollowersInfo info : flist) {
                final ItemUserFollow view = new ItemUserFollow(getContext());
                // The viewer's own row, and every row for a guest, gets no follow button.
                if (mAccountDataManager.getCustomerModel() == null
                        || info.user.id == mAccountDataManager.getCustomerModel().id) {
                    view.hideFollowImage();
                } else {
                    view.showFollowImage();
                }
                // isFollowBack rows get the unFollow drawable and the others get followBackIcon;
                // the same flag later picks the remove endpoint in pushFollow.
                if (info.isFollowBack) {
                    view.setImageFollow(unFollow);
                } else {
                    view.setImageFollow(followBackIcon);
                }
                view.setData(info.user, info.total);
                view.setListener(new ItemUserFollow.Listener() {
                    @Override
                    public void onFollowClick(int idUser) {
                        // The follow button is shown only when a customer model exists, so the
                        // viewer's id is taken from that model here.
                        FolowerBody body = new FolowerBody(idUser, mAccountDataManager.getCustomerModel().id);

                        // Each listener captures its own loop entry, so the flag used is the one
                        // belonging to the tapped row.
                        pushFollow(body, info.isFollowBack);
                    }

                    @Override
                    public void userClick(int idUser) {
                        Intent intent = new Intent(getContext(), ViewProfileActivity.class);
                        intent.putExtra("extra_id", String.valueOf(idUser));
                        startActivity(intent);
                    }
                });
                containerUserFollow.addView(view);
            }
        }
    }

    /**
     * Posts to "api/follower" to follow, or to "api/follower/remove" when isBack is true. Success
     * shows a toast and reloads, and failure only shows a toast.
     */
    private void pushFollow(FolowerBody body, boolean isBack) {
        String url = "api/follower";
        if (isBack) {
            url = "api/follower/remove";
        }
        RPC.setFollowing(getContext(), url, body, new APIResponseListener() {
            @Override
            public void onError(String message) {
                Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object results) {
                Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                //reset Data Following of others users and my user;
                fetchData(idUser);
                // It acts only when this list belongs to the viewer; the list itself was already
                // refetched on the line above.
                fetDataMaster();

            }
        });
    }

    /**
     * Parses the profile id as an int and compares it with the viewer's id. On a match, the host
     * is cast to ViewProfileActivity and resets its FOLLOWING_POSITION data.
     */
    private void fetDataMaster() {
        //reset data of master fragment
        if (Integer.parseInt(idUser) == mAccountDataManager.getCustomerModel().id) {
            ((ViewProfileActivity) getActivity()).resetRequestData(ViewProfileActivity.FOLLOWING_POSITION);
        }
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    /**
     * Sends the host back to its video tab; the null check skips a click that arrives after the
     * fragment is detached.
     */
    @OnClick(R.id.close_button)
    public void onCLoseFragmnet() {
        if (getActivity() != null) {
            ((ViewProfileActivity) getActivity()).loadTabContent(ViewProfileActivity.VIDEO_POSITION);
        }

    }
}
