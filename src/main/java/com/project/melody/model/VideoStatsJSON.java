package com.project.melody.model;

import java.io.Serializable;

/**
 * Serializable counters for views, likes, shares and downloads, each stored as a long.
 */
public class VideoStatsJSON implements Serializable{
    public long views;
    public long likes;
    public long shares;
    public long downloads;
}
