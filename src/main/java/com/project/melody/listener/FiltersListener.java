/*
 * Delivers one search request in a single call, combining two boolean toggles with three text
 * filters for artist, name and type.
 */
package com.project.melody.listener;

public interface FiltersListener {


    void onSearchFilter(boolean filterMine,
                        boolean filterFavorites,
                        String filterByArtist,
                        String filterByName,
                        String filterByType);
}
