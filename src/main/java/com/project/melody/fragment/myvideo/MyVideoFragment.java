/*
 * Shows the My Video screen: a header with the signed-in user's name, avatar and video counts
 * above a three-tab pager of the publish, pending and reject lists. onInitView creates the Twitter
 * wrapper, builds the tabs and then fills the header, which also starts the count request.
 * requestVideo calls RPC.getCountVideo, and setTitleHeader adds the user's locally stored rows to
 * the server's pending count before writing the totals. onDestroy cancels the count request by its
 * tag and resets MainActivity's toolbar.
 */
package com.project.melody.fragment.myvideo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.project.melody.R;
import com.project.melody.activity.MainActivity;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.AppRestClient;
import com.project.melody.api.RPC;
import com.project.melody.app.AppConstant;
import com.project.melody.app.AppEnum;
import com.project.melody.base.BaseMainFragment;
import com.project.melody.database.VideoDatabase;
import com.project.melody.helper.DialogUtil;
import com.project.melody.model.response.VideoCountResponse;
import com.project.melody.thidrparty.TwitterWrapper;
import com.project.melody.utils.StringUtils;
import com.project.melody.widget.LoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.litepal.crud.DataSupport;

import twitter4j.TwitterException;
import twitter4j.User;

public class MyVideoFragment extends BaseMainFragment implements PendingFragment.Controller {


    /**
     * The same mode strings that ListMyVideoAdapter compares against.
     */
    public static final String TYPE_PUBLISH = "publish";
    public static final String TYPE_PENDING = "pending";
    public static final String TYPE_REJECT = "reject";

    public static final String TYPE_COVER = "cover";
    public static final String TYPE_ORI = "ori";

    public static final String TAG = MyVideoFragment.class.getSimpleName();

    @Bind(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.image_user)
    CircleImageView image_user;

    @Bind(R.id.name_user)
    TextView name_user;

    @Bind(R.id.total_video)
    TextView total_video;

    @Bind(R.id.total_item_video)
    TextView total_item_video;

    @Bind(R.id.loading_view)
    LoadingView loadingView;

    private FragmentPagerItemAdapter mAdapter;
    private TwitterWrapper twitterWrapper;

    public MyVideoFragment() {
        // Required empty public constructor
    }

    public static MyVideoFragment newInstance() {
        MyVideoFragment fragment = new MyVideoFragment();
        return fragment;
    }

    @Override
    public String getTagText() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.my_video;
    }

    @Override
    public void onInitView() {
        sendScreen("My Video Screen");

        // Must exist before populateViewHeader, whose Twitter branch calls retrieveProfile on it.
        twitterWrapper = new TwitterWrapper(mAccountDataManager);
        initTabLayout();
        populateViewHeader();

        mActivityInterface.updateHeaderTitle("My Video");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests filed under the count endpoint's tag string.
        AppRestClient.cancelRequestsByTAG("api/video/count/%s");
        // resetTolbar exists only on MainActivity, hence the type check.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).resetTolbar();
        }
    }

    /**
     * Also starts the count request through onRefresh. Avatar lookup order: the stored avatar URL,
     * then the Facebook Graph picture for socialId, then the Twitter profile image fetched
     * asynchronously. A Twitter error leaves the current image unchanged. A guest (a back stack
     * restored before the auto-login answers) gets no header and no counts.
     */
    private void populateViewHeader() {
        if (mAccountDataManager.getCustomerModel() == null) {
            return;
        }
        // An empty firstName leaves the name view as it is.
        if(!TextUtils.isEmpty(mAccountDataManager.getCustomerModel().firstName)){
            name_user.setText(mAccountDataManager.getCustomerModel().firstName);
        }
        onRefresh();
        if(!StringUtils.isBlank(mAccountDataManager.getCustomerModel().avatar)){
            ImageLoader.getInstance().displayImage(mAccountDataManager.getCustomerModel().avatar, image_user,
                    AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
        }else{
            if(mAccountDataManager.getLoginCacheType() == AppEnum.LOGIN_TYPE.FACEBOOK){
                // The picture URL comes from socialId; for example, socialId 42 gives
                // graph.facebook.com/42/picture?type=large.
                ImageLoader.getInstance().displayImage(String.format("https://graph.facebook.com/%s/picture?type=large", mAccountDataManager.getCustomerModel().socialId), image_user,
                        AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
            }else if (mAccountDataManager.getLoginCacheType() == AppEnum.LOGIN_TYPE.TWITTER) {
                twitterWrapper.retrieveProfile(new TwitterWrapper.ProfileCallback() {
                    @Override
                    public void error(TwitterException exception) {

                    }

                    @Override
                    public void complete(User user) {
                        // the user may have left My Video before Twitter answered
                        if (image_user == null) return;
                        // Loads the Twitter profile image URL with the same display options as the
                        // other avatar sources.
                        String urlImage = user.getProfileImageURL();
                        ImageLoader.getInstance().displayImage(urlImage, image_user,
                                AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
                    }
                });
            }else{
                if(!StringUtils.isBlank(mAccountDataManager.getCustomerModel().avatar)){
                    ImageLoader.getInstance().displayImage(mAccountDataManager.getCustomerModel().avatar, image_user,
                            AppConstant.getDisplayImageProfile(), AppConstant.getImageLoaderListener());
                }
            }
        }

    }

    private void initTabLayout() {
        // Pages are added in this order, so tab 0 is publish, 1 is pending and 2 is reject.
        final FragmentPagerItems pages = new FragmentPagerItems(getContext());
        // getString needs an attached fragment; when it is not added, no adapter is set and the
        // pager stays empty.
        if (getActivity() != null && isAdded()) {
            pages.add(FragmentPagerItem.of(getString(R.string.menu_my_video_publish), PublishFragment.class));
            pages.add(FragmentPagerItem.of(getString(R.string.menu_my_video_pending), PendingFragment.class));
            pages.add(FragmentPagerItem.of(getString(R.string.menu_my_video_reject), RejectFragment.class));

            // Uses the child fragment manager so the tab fragments are kept by this fragment, not
            // by the activity.
            mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
            viewPager.setAdapter(mAdapter);
            viewPagerTab.setViewPager(viewPager);

            // Every callback is empty, so page changes trigger nothing here.
            viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void requestVideo() {
       // Stays visible until one of the two callbacks hides it.
       loadingView.show();
        RPC.getCountVideo(new APIResponseListener() {
            @Override
            public void onError(String message) {
                loadingView.hide();
                DialogUtil.showErrorMessage(getContext(), "Error", message);
            }

            @Override
            public void onSuccess(Object results) {
                loadingView.hide();
                // The cast expects getCountVideo to deliver a VideoCountResponse.
                VideoCountResponse data = (VideoCountResponse) results;
                // The arguments run publish, reject, pending, matching the parameter order of
                // setTitleHeader.
                setTitleHeader(data.value.count_publish,data.value.count_reject,data.value.count_pendding);
            }
        });
    }

    /**
     * The pending count combines the local rows and the server's pending count. For example, 4
     * published, 1 rejected, 2 pending on the server and 3 local rows give 5 pending and 10 in
     * total.
     */
    private void setTitleHeader(int publish_video,int reject_video,int pedVid){
        String idUser = String.valueOf(mAccountDataManager.getCustomerModel().id);
        int pendingVideo=0;
        // LitePal query for the VideoDatabase rows whose idUser equals the user's id as a string.
        List<VideoDatabase> videoList = DataSupport.where("idUser = ?", idUser).find(VideoDatabase.class);
        pendingVideo = videoList.size()+pedVid;

        int totalVieo = pendingVideo+publish_video+reject_video;

        // The plural is used only above 1, so both 0 and 1 read "Video".
        total_video.setText(String.valueOf(totalVieo)+(totalVieo>1?" Videos":" Video"));
        // my_video_format receives the publish, pending and reject counts in that order.
        total_item_video.setText(String.format(getString(R.string.my_video_format),
                String.valueOf(publish_video),
                String.valueOf(pendingVideo),
                String.valueOf(reject_video)));

    }

    @Override
    public void onRefresh() {
        requestVideo();
    }
}
