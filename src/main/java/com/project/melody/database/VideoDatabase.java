/*
 * LitePal-persisted record of a downloaded video: each private field maps to a table column, and
 * the getters and setters are the only access to them. The row id comes from the LitePal base
 * class.
 */
package com.project.melody.database;

import org.litepal.crud.DataSupport;

public class VideoDatabase extends DataSupport {
    private String pathVideo;
    private String namaFile;
    private String idVideo;
    private String desc;
    private String md5Has;
    private String idUser;
    private String duration;
    private String imageThumb;


    public String getPathVideo() {
        return pathVideo;
    }

    public void setPathVideo(String pathVideo) {
        this.pathVideo = pathVideo;
    }

    public String getNamaFile() {
        return namaFile;
    }

    public void setNamaFile(String namaFile) {
        this.namaFile = namaFile;
    }

    public String getIdVideo() {
        return idVideo;
    }

    public void setIdVideo(String idVideo) {
        this.idVideo = idVideo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMd5Has() {
        return md5Has;
    }

    public void setMd5Has(String md5Has) {
        this.md5Has = md5Has;
    }

    /**
     * Returns the row id that LitePal keeps through getBaseObjId; there is no setter because the
     * base class manages the id.
     */
    public long getId() {
        return getBaseObjId();
    }

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public void setImageThumb(String imageThumb) {
        this.imageThumb = imageThumb;
    }
}
