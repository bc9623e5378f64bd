package com.project.melody.utils;

import android.webkit.MimeTypeMap;

import java.net.URLConnection;
import java.util.Locale;

public class FileUtils {

    /**
     * MIME type from the file's extension, e.g. "image/jpeg" for ".../IMG_1.jpg"; null when the
     * extension is unknown.
     */
    public static String getMimeType(String path) {
        String mimeType = null;
        int dot = path.lastIndexOf('.');
        if (dot >= 0) {
            String extension = path.substring(dot + 1).toLowerCase(Locale.US);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(path);
        }
        return mimeType;
    }
}
