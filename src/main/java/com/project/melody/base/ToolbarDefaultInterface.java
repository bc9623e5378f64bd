/*
 * Contract for controlling a shared toolbar: the title, and the visibility of the toolbar, its
 * menu, the filter menu and search. It also takes a filter listener and has getters for the
 * current filter and sort choices.
 */
package com.project.melody.base;

import com.project.melody.listener.FiltersListener;

public interface ToolbarDefaultInterface {
    void updateHeaderTitle(String title);

    void setVisibleToolbar(boolean value);

    void setVisibleHeaderMenu(boolean value);

    void setVisibleFilterrMenu(boolean value);

    void setVisibleHeaderSearch(boolean value);

    void setFilterListener(FiltersListener listener);

    boolean getSongFilters();

    boolean getUserFilters();

    String gerSortBy();

    String getUploadTime();

    String getContentType();

}
