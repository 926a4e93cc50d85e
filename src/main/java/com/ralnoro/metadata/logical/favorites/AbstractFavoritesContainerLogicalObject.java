package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.UtilPlatformServices;
import com.ralnoro.metadata.remote.FavoritesContainer;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * Defines a metadata logical object for a Favorites Container.
 */
public abstract class AbstractFavoritesContainerLogicalObject
              extends LogicalObject implements FavoritesContainerLogicalObjectInterface {

  /**
	 * Records if we have already tested if writing is allowed.
	 *
	 * <p>
	 * See the NOTE on the <i>isCreateChildAllowed</i> method below as to why we
	 * need to store this, because we always create a detached transaction and
	 * then rollback the transaction.
	 */
  private boolean _isWriteAllowedTested = false;

	/**
	 * The cached result of the write authorization check.
	 *
	 * <p>
	 * See the NOTE on the <i>isCreateChildAllowed</i> method below as to why we
	 * need to store this, because we always create a detached transaction and
	 * then rollback the transaction.
	 */
  private boolean _isWriteAllowed;

  /**
   * Creates a logical object for an instance of the <i>FavoritesContainer</i> metadata type.
   * 
   * @param object The metadata object.
   * @param type The symbolic logical type or null.
   * @param factory The factory.
   * @exception RemoteException if a remote exception occurs.
   */
  public AbstractFavoritesContainerLogicalObject(FavoritesContainer object,
                       TypeInterface type,
                       Factory factory)
    throws RemoteException
  {
    super(object, type, factory);

  }

  /**
   * NOTE: Before we call the <i>smartObject.isAuthorized("WriteMetadata")</i> below to
   * check if we have write authorization on the folder we start a detached 
   * transaction and bring the object into the transaction.  Once we have the
   * authorization we rollback the transaction.
   */
  public boolean isCreateChildAllowed() throws LogicalTypeException, RemoteException {
    // The check runs at most once per instance. The flag is set before the lookup, so if the
    // lookup throws, later calls return the cached false without retrying.
    if (_isWriteAllowedTested == false) {
      _isWriteAllowedTested = true;

      // Declared outside the try so the finally block can roll it back. It stays null if obtaining
      // the transaction throws.
      UtilPlatformServices.DetachedTransaction transaction = null;

      try   {

        transaction = UtilPlatformServices.getDetachedTransaction();
        com.ralnoro.services.information.metadata.favorites.FavoritesContainer smartObject =
          (com.ralnoro.services.information.metadata.favorites.FavoritesContainer)transaction.getSmartObject(this);

        // With no smart object the cached result stays at its default of false, so write access is
        // denied.
        if (smartObject != null) {
          _isWriteAllowed = smartObject.isAuthorized("WriteMetadata");
        }
      }   
      catch(ServiceException se)   {
        throw new LogicalTypeException(se);
      }
      finally   {
        // The transaction is only used to read authorization, so it is rolled back on every path,
        // including when the check throws.
        if (transaction != null) {
          // We rollback the transaction no matter what.
          transaction.rollback();
        }
      }
    }

    return _isWriteAllowed ;
  }

  /**
   * Same as isCreateChildAllowed().
   */
  public boolean isWriteAllowed() throws LogicalTypeException, RemoteException {
    // Shares the cached result of isCreateChildAllowed, so both answers always agree and cost one
    // server check at most.
    return isCreateChildAllowed();
  }
}
