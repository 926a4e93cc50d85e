/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.favorites;

public interface FavoritesFolder extends FavoritesContainer {
    boolean isEmpty();
    void removeAllFavorites();
}
