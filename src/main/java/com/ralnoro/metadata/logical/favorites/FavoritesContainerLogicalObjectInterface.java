package com.ralnoro.metadata.logical.favorites;

import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.MemberInterface;

import java.rmi.RemoteException;

/**
 * Defines methods used to gain access to a metadata logical object for a Favorites Container.
 */
public interface FavoritesContainerLogicalObjectInterface extends MemberInterface {

  /**
   * Returns <code>true</code> if this member can create a child member; otherwise, false.
   *
   * @return <code>true</code> if the member can create a child member; otherwise, false.
   *
   * @throws LogicalTypeException If a logical type exception occurs.
   * @throws RemoteException If a remote exception occurs.
   */
  public boolean isCreateChildAllowed() throws LogicalTypeException, RemoteException;
}
