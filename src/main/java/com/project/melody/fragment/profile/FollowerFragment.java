/*
 * Lists the followers of the profile whose id comes in the "id" argument, with a fan count and a
 * follow toggle on each row. onInitView reads the id and calls fetchData. Its callback either
 * builds the rows through setAdapterData or shows the empty state. Tapping follow calls
 * pushFollow, which posts to the follow or remove path. On success it fetches the list again, and
 * when the profile is the viewer's own it tells the host ViewProfileActivity to reset its follower
 * tab. Because the host is cast to ViewProfileActivity, this fragment only works inside that
 * activity.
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

public class FollowerFragment extends BaseMainFragment {
    public static final String TAG = FollowerFragment.class.getSimpleName();
    public static final String ARG_ID = "id";
    @Bind(R.id.container_user_follow)
    LinearLayout containerUserFollow;
    @Bind(R.id.count_followers)
    TextView countFollowers;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Nullable
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.content_container)
    ScrollView contentContainer;
    @Bind(R.id.text_empty_followers)
    TextView textEmptyFollowers;
    @BindDrawable(R.drawable.follow_small_on)
    Drawable unFollow;
    @BindDrawable(R.drawable.follow_small)
    Drawable followBackIcon;

    private String idUser;

    /**
     * Create the fragment through this method so that createViewUserFollow can read the id from
     * ARG_ID.
     */
    public static FollowerFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, id);
        FollowerFragment fragment = new FollowerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_follower;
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
        // The loading view is hidden again in both callbacks, after they check that the views
        // still exist.
        loadingView.show();
        // The viewer's own id (0 for a guest). Comparing it with the profile id decides whether the
        // own-profile empty message appears.
        final String idUserView = String.valueOf(mAccountDataManager.getCustomerModel() != null
                ? mAccountDataManager.getCustomerModel().id : 0);
        // A tab replaced before the answer came has no views left; its answer is dropped.
        RPC.getFollowersUser(id, idUserView, new APIResponseListener() {
            @Override
            public void onError(String message) {
                if (loadingView == null) return;
                loadingView.hide();
            }

            @Override
            public void onSuccess(Object results) {
                if (loadingView == null) return;
                loadingView.hide();
                List<FollowersInfo> data = (List<FollowersInfo>) results;

                populateDataFiends(data.size());
                // When the list is empty, the scroll container is hidden. The own-profile message
                // shows only when the profile id matches the viewer id, ignoring case, for example
                // "12" and "12".
                if (data != null && !data.isEmpty()) {
                    setAdapterData(data);
                } else {
                    if (emptyText != null) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    contentContainer.setVisibility(View.GONE);

                    if (!id.equalsIgnoreCase(idUserView)) {
                        textEmptyFollowers.setVisibility(View.GONE);
                    } else {
                        textEmptyFollowers.setVisibility(View.VISIBLE);
                    }

                }


            }
        });
    }

    /**
     * Shows the container and hides the own-profile empty message. It then rebuilds every row from
     * scratch, because old rows are removed before new ones are added. With an empty list, the old
     * rows are not removed.
     */
    public void setAdapterData(final List<FollowersInfo> data) {

        contentContainer.setVisibility(View.VISIBLE);
        textEmptyFollowers.setVisibility(View.GONE);

        if (data.size() == 0) {
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
            }

        } else {

            containerUserFollow.removeAllViews();
            for (final FollowersInfo info : data) {
                final ItemUserFollow view = new ItemUserFollow(getContext());
                // The viewer's own row, and every row for a guest, gets no follow button.
                if (mAccountDataManager.getCustomerModel() == null
                        || info.user.id == mAccountDataManager.getCustomerModel().id) {
                    view.hideFollowImage();
                } else {
                    view.showFollowImage();
                }

                // isFollowBack picks both the icon and the action: true shows follow_small_on and
                // a tap sends a remove, while false shows follow_small and a tap sends a follow.
                if (info.isFollowBack) {
                    view.setImageFollow(unFollow);

                } else {
                    view.setImageFollow(followBackIcon);
                }
                view.setData(info.user, info.total);
                view.setListener(new ItemUserFollow.Listener() {
                    @Override
                    public void onFollowClick(int idUser) {
                        // The body pairs the tapped user's id with the viewer's id. Guests get no
                        // follow button, so a customer model is expected here.
                        FolowerBody body = new FolowerBody(idUser, mAccountDataManager.getCustomerModel().id);
                        pushFollow(body, info.isFollowBack);
                    }

                    @Override
                    public void userClick(int idUser) {
                        Intent intent = new Intent(getContext(), ViewProfileActivity.class);
                        // The profile id is passed as a string under "extra_id", the same form
                        // this fragment receives its own id in.
                        intent.putExtra("extra_id", String.valueOf(idUser));
                        startActivity(intent);
                    }
                });
                containerUserFollow.addView(view);
            }
        }
    }

    private void pushFollow(FolowerBody body, boolean isFollowingUser) {
        // Example: a row with isFollowBack true posts to "api/follower/remove", and any other row
        // posts to "api/follower".
        String url = "api/follower";
        if (isFollowingUser) {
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
                // Fetching again rebuilds the rows, so the count and the follow icons match the
                // server after the change.
                fetchData(idUser);

                fetDataMaster();
            }
        });
    }

    private void populateDataFiends(int size) {
        // Examples: a size of 1 gives "1 Fan", 0 gives "0 Fan", and 5 gives "5 Fans".
        countFollowers.setText(String.valueOf(size) + (size > 1 ? " Fans" : " Fan"));
    }

    private void fetDataMaster() {
        // Parses the profile id as a number and compares it with the viewer's id. For example,
        // with idUser "12" and a viewer id of 12, the host resets its FOLLOWER_POSITION tab. This
        // needs a signed-in viewer and a numeric id.
        if (Integer.parseInt(idUser) ==mAccountDataManager.getCustomerModel().id) {
            ((ViewProfileActivity) getActivity()).resetRequestData(ViewProfileActivity.FOLLOWER_POSITION);
        }
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @OnClick(R.id.close_button)
    public void onCLoseFragmnet() {
        // The host must be ViewProfileActivity. Closing hands back to it by loading the video tab.
        if (getActivity() != null) {
            ((ViewProfileActivity) getActivity()).loadTabContent(ViewProfileActivity.VIDEO_POSITION);
        }
    }
}
