package com.project.melody.model;

/**
 * A video offered for download (BaseMainActivityInterface.downloadVideo); no screen fills it yet.
 */
public class VideoModel {
}
