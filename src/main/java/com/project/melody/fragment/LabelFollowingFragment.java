/*
 * Lists the users that one label user follows, with a count header and one follow row per user
 * built by hand. fetchData sends the label id and the viewer's id, and on success either shows the
 * empty state or calls setAdapterData. setAdapterData decides for each row whether a follow button
 * shows and which icon it carries. A follow click goes through pushFollow, which calls the add or
 * remove endpoint and on success fetches the whole list again, while a name click opens that
 * user's profile. Callbacks stop early once the bound views have been cleared.
 */
package com.project.melody.fragment;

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

public class LabelFollowingFragment extends BaseMainFragment {
    public static final String ARG_ID = "id";
    public final static String TAG = LabelFollowingFragment.class.getSimpleName();

    private String idUser;

    @Bind(R.id.container_user_follow)
    LinearLayout containerUserFollow;

    @Bind(R.id.count_friends)
    TextView countFriends;

    @Bind(R.id.loading_view)
    LoadingView loadingView;

    @Nullable
    @Bind(R.id.empty_text)
    TextView emptyText;

    @Bind(R.id.content_container)
    ScrollView contentContainer;

    /**
     * Icon for a row whose isFollowBack is false.
     */
    @BindDrawable(R.drawable.follow_small)
    Drawable followBackIcon;

    /**
     * Icon for a row whose isFollowBack is true.
     */
    @BindDrawable(R.drawable.follow_small_on)
    Drawable unFollow;

    /**
     * The id is kept in the arguments because onInitView reads it from there.
     */
    public static LabelFollowingFragment newInstance(String idUser) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, idUser);
        LabelFollowingFragment fragment = new LabelFollowingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_label_following;
    }

    @Override
    public void onInitView() {
        idUser = getArguments().getString(ARG_ID);
        fetchData(idUser);
    }

    private void fetchData(String id) {
        loadingView.show();
        // The list is requested for the label owner's id together with the viewing account's id
        // (0 for a guest).
        String idUserView = String.valueOf(mAccountDataManager.getCustomerModel() != null
                ? mAccountDataManager.getCustomerModel().id : 0);
        RPC.getFollowingLabelUser(id, idUserView, new APIResponseListener() {

            @Override
            public void onSuccess(Object results) {
                // A page closed before the answer came has no views left; its answer is dropped.
                if (loadingView == null) return;
                loadingView.hide();
                // Unchecked cast of the untyped result to the list this request returns.
                List<FollowersInfo> data = (List<FollowersInfo>) results;
                // A null result counts as zero, so the header reads "0 User".
                populateDataFiends(data != null ? data.size() : 0);
                if (data == null || data.isEmpty()) {
                    contentContainer.setVisibility(View.GONE);
                    if (emptyText != null) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    setAdapterData(data);
                }
            }

            @Override
            public void onError(String message) {
                if (loadingView == null) return;
                loadingView.hide();
            }
        });
    }

    private void setAdapterData(final List<FollowersInfo> data) {

        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
        contentContainer.setVisibility(View.VISIBLE);
        if (data.size() == 0) {
            if (emptyText != null) {
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows are cleared before rebuilding, so a refetch after a follow change replaces the
            // list rather than appending to it.
            containerUserFollow.removeAllViews();

            for (final FollowersInfo info : data) {
                ItemUserFollow view = new ItemUserFollow(getContext());

                // The viewer's own row, matched by customer id, and every row for a guest, gets no
                // follow button.
                if (mAccountDataManager.getCustomerModel() == null
                        || info.user.id == mAccountDataManager.getCustomerModel().id) {
                    view.hideFollowImage();
                } else {
                    view.showFollowImage();
                }

                // The icon follows isFollowBack even on rows whose button is hidden.
                if (info.isFollowBack) {
                    view.setImageFollow(unFollow);
                } else {
                    view.setImageFollow(followBackIcon);
                }

                view.setData(info.user, info.total);
                view.setListener(new ItemUserFollow.Listener() {
                    @Override
                    public void onFollowClick(int idUserFollow) {
                        // The button is only shown when a customer model existed while the rows
                        // were built, so this reads the viewer's id for the body.
                        FolowerBody body = new FolowerBody(idUserFollow, mAccountDataManager.getCustomerModel().id);
                        // isFollowBack is the value captured when the row was built; pushFollow
                        // uses it to choose between adding and removing.
                        pushFollow(body, info.isFollowBack);
                    }

                    @Override
                    public void userClick(int userId) {
                        Intent intent = new Intent(getContext(), ViewProfileActivity.class);
                        intent.putExtra("extra_id", String.valueOf(userId));
                        startActivity(intent);
                    }
                });

                containerUserFollow.addView(view);
            }
        }
    }

    /**
     * true goes to "api/follower/remove" and false goes to "api/follower"; the same body is sent
     * to either.
     */
    private void pushFollow(FolowerBody body, boolean isFollowingUser) {
        String url = "api/follower";
        if (isFollowingUser) {
            url = "api/follower/remove";
        }
        RPC.setFollowing(getContext(), url, body, new APIResponseListener() {

            @Override
            public void onSuccess(Object results) {
                if (loadingView == null) return;
                Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                // The whole list is fetched again so the icons and counts reflect the change.
                fetchData(idUser);
            }

            @Override
            public void onError(String message) {
                // Skips the toast once the views are unbound, just as the success path does.
                if (loadingView == null) return;
                Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void populateDataFiends(int size) {
        // 1 gives "1 User" and 2 gives "2 Users"; 0 stays singular.
        countFriends.setText(String.valueOf(size) + (size > 1 ? " Users" : " User"));
    }

    @Override
    public String getTagText() {
        return TAG;
    }
}
