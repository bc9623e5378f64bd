package com.project.melody.database;

import org.litepal.crud.DataSupport;

/**
 * A view already sent to the server, stored by LitePal so the same user and video are not counted
 * twice. tag is "cover" or "ori".
 */
public class Viewer extends DataSupport {
    private int idUser;
    private int idVideo;
    private String tag;

    public int getIdUser() {
        return idUser;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public int getIdVideo() {
        return idVideo;
    }

    public void setIdVideo(int idVideo) {
        this.idVideo = idVideo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
