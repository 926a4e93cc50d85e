package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

/**
 * Defines an import item for the Favorites Folder.
 */
public class FavoritesFolderImportItem extends DefaultImportItem {
  
  /**
   * If we are replacing favorites.
   */
  private boolean _replace = false;

  /**
   * Creates an instance.
   * 
   * @param name The name of the object.
   * @param id The id of the object.
   * @param type The type.
   */
  public FavoritesFolderImportItem(String name, String id, TransportableTypeInterface type) {
    super(name, id, type);
  }
  
  /**
   * Gets if we replace favorites.
   * 
   * @return <code>true</code> if we are replacing the favorites.
   */
  public boolean isReplacingFavorites() {
    // Defaults to false unless setReplacingFavorites has been called.
    return _replace;
  }
  
  /**
   * Sets if we replace favorites.
   * 
   * @param replace If we are replacing the favorites.
   */
  public void setReplacingFavorites(boolean replace) {
    // This only stores the flag; nothing in this class acts on it.
    _replace = replace;
  }
}
