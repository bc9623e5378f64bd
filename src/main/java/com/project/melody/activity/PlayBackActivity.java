/*
 * Previews a recorded video and either uploads it with a thumbnail, title, description, duration
 * and MD5 checksum, or stores it in the local LitePal table for later. onCreate takes the path and
 * ids from the intent extras, or from a JSON-encoded VideoDatabase entry when one is passed. It
 * then makes or reuses the thumbnail file and starts playback. A successful upload deletes the
 * saved row and finishes with RESULT_OK once the info dialog is confirmed. A failed upload and
 * both back actions go through onBackPress, which writes the row and finishes with
 * RESULT_CANCELED.
 */
package com.project.melody.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.project.melody.R;
import com.project.melody.api.APIResponseWithProgressListener;
import com.project.melody.database.VideoDatabase;
import com.project.melody.fragment.InformationDialog;
import com.project.melody.helper.ConnectionDetector;
import com.project.melody.helper.DialogUtil;
import com.project.melody.helper.ImageUtil;
import com.project.melody.model.ImageObj;
import com.project.melody.service.AccountDataManager;
import com.project.melody.utils.StringUtils;
import com.project.melody.utils.TimeUtils;
import com.project.melody.widget.MyMediaController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Calendar;

import org.litepal.crud.DataSupport;

public class PlayBackActivity extends BaseActivity {
    public static final String ARG_OBJET = "object";

    /**
     * Non-null only when the screen was opened with a saved entry. It decides whether onBackPress
     * inserts a new row or updates this one, and whether a successful upload deletes a row.
     */
    private VideoDatabase vDb;
    /**
     * The JPEG thumbnail file; it stays null if SaveImage failed, and then the upload is refused.
     */
    private File fileTumbnil;
    private MediaScannerConnection msConn;
    private ProgressDialog mProgressDialog;
    private String mPath = "";
    private String nf = "";
    /**
     * Upper-case hex MD5 of the video, read from the saved entry or computed from mPath for a
     * fresh recording.
     */
    private String md5Has;
    private VideoView mVideoView;

    private MyMediaController videoController;

    private String id_video, idUser;

    @Bind(R.id.desc_video)
    EditText descText;
    @Bind(R.id.title_text)
    TextView titleText;

    /**
     * Timer text from TimeUtils, filled in once the player reports a video size; for a saved entry
     * it holds the stored value until then.
     */
    private String video_duration;
    private File fileVideo;

    private ConnectionDetector cd;

    @Override
    protected int getLayoutResourceId() {
        return R.id.container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);

        ButterKnife.bind(this);

        sendScreen("Upload Video Screen");

        String extr = Environment.getExternalStorageDirectory().toString();
        File mFolder = new File(extr + "/" + getString(R.string.app_name));
        if (!mFolder.exists()) {

            mFolder.mkdir();
        }
        cd = new ConnectionDetector(getApplicationContext());

        Bundle extras = getIntent().getExtras();
        mPath = extras.getString("path");
        nf = extras.getString("nf");
        // getInt returns 0 when the extra is absent, so id_video becomes "0" in that case.
        id_video = String.valueOf(extras.getInt("id_video"));

        /**
         * a video entry saved earlier in the local database, passed as JSON
         */
        String objectString = extras.getString(ARG_OBJET, "");
        if (!StringUtils.isBlank(objectString)) {
            final Gson gson = new Gson();

            // The saved entry overrides the path, file name and video id taken from the plain
            // extras above.
            vDb = gson.fromJson(objectString, VideoDatabase.class);

            mPath = vDb.getPathVideo();
            nf = vDb.getNamaFile();
            id_video = vDb.getIdVideo();
            idUser = vDb.getIdUser();
            String desc = vDb.getDesc();
            descText.setText(desc);

            md5Has = vDb.getMd5Has();

            // A stored thumbnail path is reused as it is; otherwise a new thumbnail is made from
            // the video.
            if (vDb.getImageThumb() != null) {
                fileTumbnil = new File(vDb.getImageThumb());
            } else {
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mPath, MediaStore.Video.Thumbnails.MINI_KIND);
                SaveImage(thumb);
            }


            video_duration = vDb.getDuration();

        } else {
            // A fresh recording belongs to the signed-in customer and is scanned into the media
            // store. Its checksum is computed here by reading the whole file during onCreate.
            idUser = String.valueOf(AccountDataManager.getInstance().getCustomerModel().id);
            scanPhoto(mPath);
            md5Has = getMd5OfFile(mPath);
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(mPath, MediaStore.Video.Thumbnails.MINI_KIND);
            SaveImage(thumb);
        }
        // Set after both branches so the title shows the saved name when an entry was passed.
        titleText.setText(nf);

        mVideoView = (VideoView) findViewById(R.id.surface_view);
        videoController = new MyMediaController(this, (FrameLayout) findViewById(R.id.controllerAnchor));

        playVideo();

        fileVideo = new File(mPath);

        setupToolbar();
    }

    @OnClick(R.id.imvHeaderBack)
    public void onBack() {
        onBackPress();
    }

    @Override
    public void onBackPressed() {
       onBackPress();
    }

    /**
     * Both branches copy the same screen values, including the typed title and description. The
     * first inserts a new row. The second reloads the row by the saved entry's id and saves over
     * it, so reopening a saved video never adds a second row.
     */
    private void onBackPress(){
        /**
         * jalankan saran menyimpan sementara video ke sqlite when close playbackactivity
         * if the upload has an error
         */
        if (vDb == null) {
            VideoDatabase videoDatabase = new VideoDatabase();

            videoDatabase.setNamaFile(titleText.getText().toString());
            videoDatabase.setIdVideo(id_video);
            videoDatabase.setPathVideo(mPath);

            if (fileTumbnil != null) {
                videoDatabase.setImageThumb(fileTumbnil.getAbsolutePath());
            }

            videoDatabase.setDesc(descText.getText().toString());
            videoDatabase.setIdUser(idUser);
            videoDatabase.setDuration(video_duration);
            videoDatabase.setMd5Has(md5Has);
            videoDatabase.save();
        }else {
            // Only the id of the JSON copy in vDb is used; the row itself is loaded fresh from the
            // database.
            final VideoDatabase videoDatabase = DataSupport.find(
                    VideoDatabase.class, vDb.getId());

            videoDatabase.setNamaFile(titleText.getText().toString());
            videoDatabase.setIdVideo(id_video);
            videoDatabase.setPathVideo(mPath);

            if (fileTumbnil != null) {
                videoDatabase.setImageThumb(fileTumbnil.getAbsolutePath());
            }

            videoDatabase.setDesc(descText.getText().toString());
            videoDatabase.setIdUser(idUser);
            videoDatabase.setDuration(video_duration);
            videoDatabase.setMd5Has(md5Has);
            videoDatabase.save();
        }

        // A failed upload also ends with RESULT_CANCELED, since onError calls this method.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void setupToolbar(){
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Writes the bitmap as a quality-90 JPEG to a file named from the customer id and the current
     * time in milliseconds, for example Image_42_1000.jpg for customer 42. fileTumbnil is set only
     * after the write succeeds. If ThumbnailUtils returned null, compress throws inside the try,
     * the error is only printed, and fileTumbnil keeps its earlier value.
     */
    private void SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + getString(R.string.app_name));
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // Create a media file name
        Calendar cal = Calendar.getInstance();
        String fname = "Image_" + AccountDataManager.getInstance().getCustomerModel().id + "_" + cal.getTimeInMillis() + ".jpg";
        File file = new File(myDir, fname);

        if (file.exists()) file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            fileTumbnil = file;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds the file to an MD5 digest in 1024-byte chunks and returns the 16 digest bytes as 32
     * upper-case hex digits. If the read fails, for example on a missing file, the error is
     * printed and an empty string comes back, since hex text is only built after the full read.
     */
    public static String getMd5OfFile(String filePath) {
        String returnVal = "";
        try {
            InputStream input = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest md5Hash = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while (numRead != -1) {
                numRead = input.read(buffer);
                if (numRead > 0)
                    md5Hash.update(buffer, 0, numRead);
            }
            input.close();

            byte[] md5Bytes = md5Hash.digest();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Adding 0x100 forces a three-digit hex number whose first digit is then dropped,
                // which keeps leading zeros: byte 0x0A gives 266, then "10a", then "0a"; byte -1
                // is masked to 255, giving 511, then "1ff", then "ff".
                returnVal += Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16).substring(1);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return returnVal.toUpperCase();
    }

    @OnClick(R.id.buttonUpload)
    public void onUpdload() {


        if (!cd.isConnectingToInternet()) {
            DialogUtil.showErrorMessage(this, "Internet Error", "No Internet Connection");
        } else if (fileTumbnil == null) {
            // SaveImage could not make the thumbnail the upload needs.
            DialogUtil.showErrorMessage(this, "Upload Error", "The thumbnail of the video could not be made");
        } else {
            String desc;
            desc = descText.getText().toString();

            // A non-cancellable horizontal dialog with a maximum of 100, so onProcess can set a
            // percentage and the user cannot close it mid-upload.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Uploading...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.show();

            final ImageObj image = new ImageObj(fileTumbnil.getName(), ImageUtil.getContentTypeFromFileString(fileTumbnil), fileTumbnil);
            final ImageObj video = new ImageObj(fileVideo.getName(), ImageUtil.getContentTypeFromFileString(fileVideo), fileVideo);

            // The thumbnail and the video go as ImageObj parts with content types from ImageUtil,
            // alongside the text fields, the checksum and the user id.
            AccountDataManager.getInstance().callUpoadVideo(PlayBackActivity.this, image, video, titleText.getText().toString(), desc,
                    video_duration, id_video, md5Has, idUser, new APIResponseWithProgressListener() {
                        @Override
                        public void onProcess(long writeFile, long lengtFile) {
                            // Bytes written over total bytes, scaled to a percentage: 512 of 2048
                            // bytes gives 0.25 * 100 = 25.
                            double wF = Double.parseDouble(String.valueOf(writeFile));
                            double lF = Double.parseDouble(String.valueOf(lengtFile));
                            int progress = (int) ((wF / lF) * 100);
                            mProgressDialog.setProgress(progress);
                        }

                        @Override
                        public void onError(String message) {
                            mProgressDialog.dismiss();
                            sendEvent("Upload_Video", "Error_Upload/" + id_video);
                            Toast.makeText(PlayBackActivity.this, "Upload Error, The video has been saved in my video menu. {" + message + "}", Toast.LENGTH_LONG).show();
                            // Going through onBackPress stores the video in the local table, as
                            // the toast says, and then finishes the activity.
                            onBackPress();
                        }

                        @Override
                        public void onSuccess(Object results) {
                            mProgressDialog.dismiss();
                            sendEvent("Upload_Video", "Success_Upload/" + id_video);
                            /**
                             * if true then delete data from database sqlite
                             */
                            if (vDb != null) {
                                // The uploaded video no longer needs its local row; a fresh
                                // recording has no row to delete.
                                DataSupport.delete(VideoDatabase.class, vDb.getId());
                            }
                            InformationDialog dialog = new InformationDialog();
                            dialog.setListener(new InformationDialog.Listener() {
                                @Override
                                public void onButtonClick() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            dialog.show(getFragmentManager(), "InformationDialog");
                        }
                    });
        }


    }

    /**
     * Connects to the media scanner, asks it to scan the file once connected, and disconnects when
     * the scan completes. msConn is assigned before connect so that both callbacks can use it.
     */
    public void scanPhoto(final String imageFileName) {
        msConn = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onMediaScannerConnected() {
                msConn.scanFile(imageFileName, null);
                Log.i("msClient obj  in Photo Utility", "connection established");
            }

            public void onScanCompleted(String path, Uri uri) {
                msConn.disconnect();
                Log.i("msClient obj in Photo Utility", "scan completed");
            }
        });
        msConn.connect();
    }


    /**
     * Starts playback of mPath at once; a null or empty path only shows a toast. When the player
     * is prepared, a size listener is added. Each size report reads the duration into
     * video_duration and attaches the custom media controller to its anchor layout.
     */
    private void playVideo() {
        try {

            final String path = mPath;

            if (path == null || path.length() == 0) {
                Toast.makeText(this, "File URL/path is empty", Toast.LENGTH_LONG).show();
            } else {

                mVideoView.setVideoPath(path);
                mVideoView.requestFocus();

                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        final FrameLayout controllerAnchor = (FrameLayout) findViewById(R.id.controllerAnchor);

                        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                            @Override
                            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                /**
                                 * get video duration and attach the media controller
                                 */
                                int mediaFileLengthInMilliseconds = mVideoView.getDuration();
                                video_duration = TimeUtils.milliSecondsToTimer(mediaFileLengthInMilliseconds);

                                mVideoView.setMediaController(videoController);

                                videoController.setAnchorView(controllerAnchor);
                            }
                        });
                    }
                });

                mVideoView.start();
            }
        } catch (Exception e) {
            // An exception while setting up playback only stops the view's playback; the user sees
            // no message.
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // stopPlayback releases the player, and playVideo runs only in onCreate, so the video does
        // not restart when the screen resumes.
        mVideoView.stopPlayback();
    }

}
