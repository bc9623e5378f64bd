/*
 * Callback taking a position and the ItemRateSkill item for it.
 */
package com.project.melody.widget;

public interface ImageListener {

    void setImageForPosition(int position, final ItemRateSkill item);
}
