/*
 * Plain serializable category record with an int id, name, image and icon strings, and an int
 * enable field.
 */
package com.project.melody.model;

import java.io.Serializable;

public class CategoryJSON implements Serializable {
    public int id;
    public String name;
    public String image;
    public String icon;
    public int enable;
}
