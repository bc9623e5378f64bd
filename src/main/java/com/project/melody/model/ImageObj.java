package com.project.melody.model;

import java.io.File;
import java.io.Serializable;

/**
 * A file to upload with the name and content type it is sent under. Serializable, so it can travel
 * in a Bundle.
 */
public class ImageObj implements Serializable {
    public final String fileName;
    public final String mimeType;
    public final File file;

    public ImageObj(String fileName, String mimeType, File file) {
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.file = file;
    }
}
