/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.favorites;


import java.io.IOException;
import com.ralnoro.services.ServiceException;public interface FavoritesGroup extends FavoritesContainer {
    void removeAllFavorites() throws ServiceException, IOException;
}
