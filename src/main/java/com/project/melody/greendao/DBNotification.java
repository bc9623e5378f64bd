package com.project.melody.greendao;

/**
 * A stored notification (NotificationListener.onNotificationInserted); no screen keeps notifications yet.
 */
public class DBNotification {
}
