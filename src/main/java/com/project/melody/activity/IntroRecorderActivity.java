/*
 * Lets the user name a cover recording and gets the song's audio file onto external storage before
 * RecorderActivity starts. onCreate reads the VideoOriInfo JSON from extra_object, fills in a
 * default title, derives pathofmusic from the song title, and starts DownloadTask when that file
 * is missing and the device is online. While the download runs, the start button is disabled and
 * grayed. DownloadTask reports percent progress to the NumberProgressBar and re-enables the button
 * when it ends. onMulai passes the video JSON, the entered title and the song path on to
 * RecorderActivity.
 */
package com.project.melody.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.project.melody.R;
import com.project.melody.helper.ConnectionDetector;
import com.project.melody.model.entity.VideoOriInfo;
import com.project.melody.service.AccountDataManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IntroRecorderActivity extends BaseActivity {

    @Bind(R.id.eVideoName)
    EditText videoNameText;

    @Bind(R.id.bMulai)
    Button bMulai;

    @Bind(R.id.number_progress_bar)
    NumberProgressBar numberProgressBar;

    @BindDrawable(R.drawable.bg_accent)
    Drawable bgAccent;

    @BindDrawable(R.drawable.bg_drak_gray)
    Drawable bgDrakGray;

    private VideoOriInfo videoInfoOri;

    /**
     * mp3Url and namaFile are copied from videoInfoOri.song and stay null when there is no song.
     */
    private String mp3Url;
    private String namaFile;
    /**
     * Set in onCreate, then used by DownloadTask as the write target and by onMulai as the path
     * passed on.
     */
    private String pathofmusic;
    // Extension file
    protected final String extension = ".lody";
    // Folder Audio
    protected  String FOLDER_NAME = "Me-Lody";

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_intro_recorder);
        ButterKnife.bind(this);
        // The folder name is replaced with the app name before the folder below is created.
        FOLDER_NAME = getString(R.string.app_name);
        String objectString = getIntent().getStringExtra("extra_object");
        // Without the extra, nothing else runs: no default title, no download, and pathofmusic
        // stays null.
        if(!TextUtils.isEmpty(objectString)) {
            videoInfoOri = new Gson().fromJson(objectString, VideoOriInfo.class);
            populateView();

            if(videoInfoOri.song != null) {
                mp3Url = videoInfoOri.song.file;
                namaFile = videoInfoOri.song.title;
            }
            // This folder is made under the storage root, but the song itself is written to
            // getStorageDirectory below, not into it.
            final String extr = Environment.getExternalStorageDirectory().toString();
            final File mFolder = new File(extr + "/" +FOLDER_NAME);
            if (!mFolder.exists()) {
                mFolder.mkdir();
            }
            File storage = getStorageDirectory();
            // The toast has told why: with no storage the song has nowhere to go.
            if (storage == null) {
                finish();
                return;
            }
            // For example, title "a/b" gives <dir>/a_b.lody, and a null title gives
            // <dir>/null.lody.
            pathofmusic = storage.getAbsolutePath() +"/"+toFileName(namaFile)+extension;

            File fmusic = new File(pathofmusic);
            // An existing file is reused without checking it. A song-less video skips the download
            // entirely.
            if (!fmusic.exists() && videoInfoOri.song != null) {
                try{
                    ConnectionDetector cd = new ConnectionDetector(this);

                    if(cd.isConnectingToInternet()) {
                        // The button stays disabled until DownloadTask's onPostExecute re-enables
                        // it, so the recorder cannot start during the download.
                        bMulai.setEnabled(false);
                        bMulai.setBackground(bgDrakGray);
                        DownloadTask downloadTask = new DownloadTask(this);
                        downloadTask.execute(mp3Url);
                    } else {
                        Toast.makeText(this, R.string.msg_no_internet, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e){
                    // The message here is a fixed string, not the exception's text.
                    Toast.makeText(this,"Download Fail, 2131296546",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * String.valueOf turns null into "null". The path separator and NUL, which are not allowed in
     * a file name, become '_'.
     */
    private static String toFileName(String name) {
        return String.valueOf(name).replace(File.separatorChar, '_').replace('\0', '_');
    }

    /**
     * Returns the app's external files directory when storage reports mounted. Otherwise it shows
     * a toast and returns null; that also happens when getExternalFilesDir throws
     * NullPointerException.
     */
    private File getStorageDirectory() {
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (RuntimeException e) {
            Toast.makeText(this, "Required external storage (such as an SD card) is unavailable.", Toast.LENGTH_SHORT).show();
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                return getExternalFilesDir(null);
            } catch (NullPointerException e) {
                Toast.makeText(this, "Required external storage (such as an SD card) is unavailable.", Toast.LENGTH_SHORT).show();
            }
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            Toast.makeText(this, "Required external storage (such as an SD card) is unavailable for data storage.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Required external storage (such as an SD card) is unavailable.",
                    Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    private void populateView () {
        // The default title is "Cover <video title> - <first name>". It needs videoInfoOri.video
        // and a stored customer model.
        videoNameText.setText("Cover " + videoInfoOri.video.title + " - "
                + AccountDataManager.getInstance().getCustomerModel().firstName);
        // The soft keyboard is requested 200 ms later, after setContentView and this text change
        // have been posted.
        videoNameText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(videoNameText, 0);
            }
        }, 200);

        // Putting the cursor after the default title lets the user append to it right away.
        final int pos = videoNameText.getText().length();
        videoNameText.setSelection(pos);
    }

    @OnClick(R.id.bMulai)
    public void onMulai() {
        sendEvent("Recorder", "Insert_Title");
        // A blank title only shows a toast and leaves the screen open.
        if(videoNameText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(this, "Judul Video Harus diisi", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(IntroRecorderActivity.this, RecorderActivity.class);
            String objectString = new Gson().toJson(videoInfoOri);
            intent.putExtra("extra_object", objectString);
            intent.putExtra("title_video", videoNameText.getText().toString());
            // The path is passed even when the download failed or there was no song.
            intent.putExtra("path_music", pathofmusic);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Downloads the song at the given address into pathofmusic. It publishes whole percents, and
     * its result is null on success or cancel, or an error message otherwise.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // sUrl[0] is mp3Url. A null or malformed address throws here, and the exception
                // text becomes the result.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();

                // Writing straight to the final path means a partial file exists until
                // onPostExecute deletes it on failure.
                output =new FileOutputStream(pathofmusic);
                byte data[] = new byte[4096];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        new File(pathofmusic).delete();
                        return null;
                    }

                    // total is a long, so total * 100 cannot overflow. For example, 2048000 of
                    // 4096000 bytes publishes 50.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }
                // A connection closed early just ends the stream here.
                if (fileLength > 0 && total < fileLength) {
                    return "Download incomplete";
                }
            } catch (Exception e) {
                // Any failure, including a write error, is turned into its text, so onPostExecute
                // treats it as a failed download.
                return e.toString();
            } finally {
                // Streams are closed and the connection dropped on every path, including early
                // returns and exceptions.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            // Reaching here means the whole body was read, or the length was unknown and the
            // stream simply ended.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    numberProgressBar.setVisibility(View.VISIBLE);
                }
            });

        }

        @Override
        protected void onProgressUpdate(final Integer... progress) {
            super.onProgressUpdate(progress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Max 100 matches the percent values published from doInBackground.
                    numberProgressBar.setMax(100);
                    numberProgressBar.setProgress(progress[0]);
                }
            });
        }

        @Override
        protected void onPostExecute(String result) {
            // A failed download leaves no part of the song behind, so the next visit downloads it
            // again; the recorder then goes on without it.
            if (result != null) {
                new File(pathofmusic).delete();
                Toast.makeText(context, "Download Fail, " + result, Toast.LENGTH_SHORT).show();
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The button comes back on both success and failure.
                    bMulai.setEnabled(true);
                    bMulai.setBackground(bgAccent);
                }
            });
        }
    }

}
