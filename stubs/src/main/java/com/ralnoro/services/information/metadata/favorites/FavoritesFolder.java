/* Stand-in for the information service over the metadata server, backed by the in-memory metadata client. */
package com.ralnoro.services.information.metadata.favorites;


import java.io.IOException;
import com.ralnoro.services.ServiceException;public interface FavoritesFolder extends FavoritesContainer {
    boolean isEmpty() throws ServiceException, IOException;
    void removeAllFavorites() throws ServiceException, IOException;
}
