package com.project.melody.model;

/**
 * Mutable menu entry holding string id, title, icon and type, plus an active flag.
 */
public class SlideMenuModel {
    public String id;
    public String title;
    public String icon;
    public String type;
    public boolean isActived;
}
