/*
 * Immutable version record with an int id and an int minimal_version_code, plus download URL and
 * message strings. force_update and status are stored as strings rather than booleans, so their
 * meaning depends on their text values.
 */
package com.project.melody.model.entity;

public class VersionInfo {

    public final int id;
    public final int minimal_version_code;
    public final String url_download;
    public final String message;
    public final String force_update;
    public final String status;

    public VersionInfo(int id, int minimal_version_code, String url_download, String message, String force_update, String status) {
        this.id = id;
        this.minimal_version_code = minimal_version_code;
        this.url_download = url_download;
        this.message = message;
        this.force_update = force_update;
        this.status = status;
    }
}
