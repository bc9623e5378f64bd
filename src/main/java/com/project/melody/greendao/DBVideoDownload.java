package com.project.melody.greendao;

/**
 * A downloaded video (AdapterDownloadActionListener); no download list exists yet.
 */
public class DBVideoDownload {
}
