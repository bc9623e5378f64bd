package com.project.melody.helper;

import com.project.melody.utils.FileUtils;

import java.io.File;

public class ImageUtil {

    /**
     * Content type sent with an uploaded file, taken from its name ("video/mp4", "image/jpeg").
     */
    public static String getContentTypeFromFileString(File file) {
        return FileUtils.getMimeType(file.getName());
    }
}
