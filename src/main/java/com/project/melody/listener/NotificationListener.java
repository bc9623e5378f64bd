/*
 * Reports a changed notification count, and separately reports a newly inserted DBNotification
 * record.
 */
package com.project.melody.listener;

import com.project.melody.greendao.DBNotification;

public interface NotificationListener {
    void onNotificationSizeChanged(int size);

    void onNotificationInserted(DBNotification dbNotification);
}
