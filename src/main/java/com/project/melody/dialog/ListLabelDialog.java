/*
 * Dialog that lists the labels tied to a video. newInstance packs the video id and user name into
 * the arguments, and onViewCreated binds the views and reads those values back. Then
 * requestLabelUser fetches the labels through RPC, and populateData inflates one clickable row per
 * label. Tapping a row reports that label's user id to the Listener set through setListener, and
 * the close button dismisses the dialog.
 */
package com.project.melody.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.project.melody.R;
import com.project.melody.api.APIResponseListener;
import com.project.melody.api.RPC;
import com.project.melody.app.AppConstant;
import com.project.melody.model.entity.LabelEntity;
import com.project.melody.model.response.LabelResponse;
import com.project.melody.widget.LoadingView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ListLabelDialog extends DialogFragment {

    public static final String EXTRA_ID_VIDEO = "extra_id_video";
    public static final String EXTRA_NAMA_USER = "extra_nama_user";


    @Bind(R.id.nama_user)
    TextView nama_user;
    @Bind(R.id.no_result)
    TextView no_result;
    @Bind(R.id.container_item)
    LinearLayout container_item;
    @Bind(R.id.loading_view)
    LoadingView loadingView;


    private Context context;
    Listener listener;
    private String idVideo;
    private String namaUser;

    /**
     * The dialog depends on this factory: onViewCreated reads both values from the arguments, so
     * creating the dialog any other way leaves getArguments() null.
     */
    public static ListLabelDialog newInstance(String id, String nama_user) {

        Bundle args = new Bundle();
        args.putString(EXTRA_ID_VIDEO,id);
        args.putString(EXTRA_NAMA_USER,nama_user);
        ListLabelDialog fragment = new ListLabelDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is kept as the context for inflating the label rows in populateData.
        this.context = activity;
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press and a tap outside dismiss the dialog, in addition to the close button.
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog title bar; this happens here because window features have to be
        // requested before the dialog's content view is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_list_label, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the fields below are touched, since they are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        idVideo = getArguments().getString(EXTRA_ID_VIDEO);
        namaUser = getArguments().getString(EXTRA_NAMA_USER);
        nama_user.setText(namaUser);

        requestLabelUser();


    }

    private void requestLabelUser() {
        // The spinner stays visible until one of the two callbacks runs.
        loadingView.show();
        RPC.requestGetLabelUserByVideo(idVideo, new APIResponseListener() {
            @Override
            public void onError(String message) {
                // On error the spinner is hidden and no_result shows the error message instead.
                loadingView.hide();
                no_result.setText(message);
                no_result.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(final Object results) {
                loadingView.hide();
                // Assumes the RPC call delivers a LabelResponse for this request; its value list
                // feeds populateData.
                LabelResponse datas = (LabelResponse) results;
                populateData(datas.value);
            }
        });
    }

    private void populateData(List<LabelEntity> values) {
        // An empty list only reveals no_result and leaves container_item as it is.
        if (values.size() <=0) {
            no_result.setVisibility(View.VISIBLE);
        } else {
            // Clearing first keeps rows from an earlier load from piling up when the list is
            // filled again.
            container_item.removeAllViews();
            for (final LabelEntity data : values) {
                // With no root given, the row comes back unattached and is added to container_item
                // at the end of the loop.
                View view = LayoutInflater.from(context).inflate(R.layout.item_list_label,null,true);

                CircleImageView imageUser = (CircleImageView) view.findViewById(R.id.image);
                TextView labelName = (TextView) view.findViewById(R.id.nama_label);

                ImageLoader.getInstance().displayImage(data.avatar, imageUser, AppConstant.getDisplayImageProfile(),
                        AppConstant.getImageLoaderListener());

                labelName.setText(data.name);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Taps are ignored while no listener is set; the user id is turned
                            // into a string whatever its type in LabelEntity.
                            listener.onLabelClick(String.valueOf(data.id_user));
                        }
                    }
                });


                container_item.addView(view);
            }
        }
    }


    @OnClick(R.id.close_button)
    public void onClose() {
        dismiss();
    }

    public interface Listener {
        void onLabelClick(String idUser);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
