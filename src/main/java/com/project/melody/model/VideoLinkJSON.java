package com.project.melody.model;

import java.io.Serializable;

/**
 * Serializable video link whose url, type, length and subtitle are all held as strings.
 */
public class VideoLinkJSON implements Serializable {
    public String url;
    public String type;
    public String length;
    public String subtitle;
}
