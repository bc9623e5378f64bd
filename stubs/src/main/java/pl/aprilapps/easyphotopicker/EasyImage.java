// Stand-in for EasyImage (pl.aprilapps:easyimage, not served): opens the system image picker and
// hands back the picked images as files copied into the app's cache directory. No camera.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {

    /**
     * Request code of the picker; fits the 16 bits a FragmentActivity allows.
     */
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x1d22;
    private static final String PREFS = "easyimage_stand_in";
    private static final String KEY_TYPE = "type";
    private static final String KEY_FOLDER_NAME = "folder_name";
    private static final String DEFAULT_FOLDER_NAME = "EasyImage";

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    /**
     * Starts the system picker for images. The type comes back with the result; the flag lets the
     * user pick more than one image.
     */
    public static void openGallery(Activity activity, int type, boolean allowMultiple) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /**
     * Answers only the picker's own result; every other request code is left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if (requestCode != REQ_PICK_PICTURE_FROM_GALLERY) {
            return;
        }
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(ImageSource.GALLERY, type);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    if (clipData.getItemAt(i).getUri() != null) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            callbacks.onImagePickerError(new IOException("No image was picked"), ImageSource.GALLERY, type);
            return;
        }
        try {
            List<File> files = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                files.add(copyToCache(activity, uris.get(i), i));
            }
            callbacks.onImagesPicked(files, ImageSource.GALLERY, type);
        } catch (IOException | SecurityException e) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, type);
        }
    }

    /**
     * The stand-in takes no photos, so there is never a cancelled one to return.
     */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        return null;
    }

    public static void clearConfiguration(Context context) {
        prefs(context).edit().remove(KEY_FOLDER_NAME).apply();
    }

    private static File copyToCache(Context context, Uri uri, int index) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File folder = new File(context.getCacheDir(), prefs(context).getString(KEY_FOLDER_NAME, DEFAULT_FOLDER_NAME));
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(folder, "picked_" + System.currentTimeMillis() + "_" + index + "."
                + (extension != null ? extension : "jpg"));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Configuration {
        private final Context context;

        private Configuration(Context context) {
            this.context = context;
        }

        /**
         * Name of the cache sub-folder the picked images are copied into.
         */
        public Configuration setImagesFolderName(String folderName) {
            prefs(context).edit().putString(KEY_FOLDER_NAME, folderName).apply();
            return this;
        }

        /**
         * Concerns camera photos only, which the stand-in does not take.
         */
        public Configuration saveInAppExternalFilesDir() {
            return this;
        }

        /**
         * Concerns camera photos only, which the stand-in does not take.
         */
        public Configuration setCopyExistingPicturesToPublicLocation(boolean copy) {
            return this;
        }
    }
}
