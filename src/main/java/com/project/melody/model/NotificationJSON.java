package com.project.melody.model;

import java.io.Serializable;

/**
 * Serializable notification record with a long id, title, message and content text, and an int
 * status.
 */
public class NotificationJSON implements Serializable {
    public long id;
    public String title;
    public String message;
    public String content;
    public int status;
}
