package com.project.melody.greendao;

/**
 * A recently watched video (RecentListAdapterVideoActionListener); no recent list exists yet.
 */
public class DBRecentVideo {
}
