/*
 * Handles an incoming video link. It takes the video id from the last path segment of the URI,
 * runs auto login, then looks the video up and opens its detail screen before closing itself. The
 * lookup runs whether login succeeds or fails. A lookup error or an empty result shows a toast and
 * finishes the activity.
 */
package com.project.melody.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.google.gson.Gson;
import com.project.melody.R;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.listener.AccountDataListener;
import com.project.melody.model.CustomerModel;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.service.AccountDataManager;
import com.project.melody.utils.StringUtils;

import java.util.List;

public class VideoHandleUriActivity extends BaseActivity {
    /**
     * Taken from the AccountDataManager singleton in onCreate, before the auto-login call.
     */
    protected AccountDataManager mAccountDataManager;
    private String id_video;

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_handle);
        sendScreen("Video Handle URI Screen");
        mAccountDataManager = AccountDataManager.getInstance();
        Intent intent = getIntent();
        Uri data = intent.getData();
        // The video id is the last path segment of the incoming URI
        String[] splitURL = data.toString().split("/");
        // For a URI string ending in /video/abc, the last piece is "abc". Java's split drops
        // trailing empty strings, so a URI ending in /video/abc/ also yields "abc".
        if (splitURL.length > 0) {
            id_video = splitURL[splitURL.length - 1];
        }
        // A blank id starts no request and leaves this screen open.
        if (!StringUtils.isBlank(id_video)) {
            mAccountDataManager.callAutoLoginRequest(this, new AccountDataListener() {
                @Override
                public void onError(String message) {
                    // A failed login still goes on to the lookup.
                    featcData(id_video);
                }

                @Override
                public void onSuccess(CustomerModel results) {
                    featcData(id_video);
                }
            });
        }
    }

    private void featcData(String id_video) {
        RPC.requestGetVideoByUri(id_video, 0, new APIResponseListener() {
            @Override
            public void onSuccess(Object results) {
                List<VideoOriInfo> listData = (List<VideoOriInfo>) results;
                // Only the first match is used. An empty or null result closes this screen as an
                // error does.
                if (listData != null && !listData.isEmpty()) {
                    naviagetToDetailsVideo(listData.get(0));
                } else {
                    // Routing the empty case through onError reuses its toast and finish.
                    onError("Video not found");
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(VideoHandleUriActivity.this, message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void naviagetToDetailsVideo(VideoOriInfo videoModel) {
        String objectString = new Gson().toJson(videoModel);
        Intent intents = new Intent(this, VideoCoverDetailActivity.class);
        intents.putExtra("extra_object", objectString);
        // Unlike the launch from the popular grid, this one also sets extra_type_object.
        intents.putExtra("extra_type_object", "type");
        intents.setData(Uri.parse(videoModel.video.file_m))
                .setAction("com.google.android.exoplayer.demo.action.VIEW");
        startActivity(intents);
        // Finishing right after starting the detail screen removes this screen from the back
        // stack, so pressing back on the detail screen does not return here.
        finish();
    }
}
