/*
 * A non-cancelable DialogFragment that shows update text with a download button and, unless the
 * update is forced, a close button. newInstance stores the url, text and force flag in the
 * arguments. onViewCreated reads them back, binds the views and hides the close button when the
 * update is forced. Download hands the stored url to the Listener, while close notifies the
 * Listener and dismisses.
 */
package com.project.melody.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.project.melody.R;

public class VersioningDialog extends DialogFragment {
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_CONTENT = "extra_content";
    private static final String EXTRA_FORCE_UPDATE = "extra_force_update";

    private String url;

    /**
     * Values go into the arguments Bundle rather than fields, so they are restored when the system
     * recreates the fragment.
     */
    public static VersioningDialog newInstance(String url, String content, boolean foce_update){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putString(EXTRA_CONTENT, content);
        bundle.putBoolean(EXTRA_FORCE_UPDATE, foce_update);
        VersioningDialog versioningDialog = new VersioningDialog();
        versioningDialog.setArguments(bundle);
        return versioningDialog;
    }

    @Bind(R.id.content_text)
    TextView contentText;
    @Bind(R.id.close_button)
    Button closeButton;

    Listener listener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches don't dismiss the dialog, so in a forced update, with
        // the close button hidden, no control here dismisses it.
        this.setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title flag has to be requested before the dialog's content is set, and
        // onCreateView runs before that happens.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_versioning, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Kept in a field so onDownloadClick can pass it on later.
        url = getArguments().getString(EXTRA_URL);
        String content = getArguments().getString(EXTRA_CONTENT);
        boolean forceUpdate = getArguments().getBoolean(EXTRA_FORCE_UPDATE);
        contentText.setText(content);
        if (forceUpdate) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.download_button)
    public void onDownloadClick() {
        if (listener != null) {
            listener.onDownloadClick(url);
        }
    }

    @OnClick(R.id.close_button)
    public void onCloseClick() {
        if (listener != null) {
            listener.onCancleClick();
        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onDownloadClick(String url);

        void onCancleClick();
    }
}
