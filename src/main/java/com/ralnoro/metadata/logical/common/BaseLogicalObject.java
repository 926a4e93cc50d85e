/*
 * Gives this package an abstract base class that adds nothing to its parent of the same simple
 * name and only forwards the remote object, type and factory to the parent constructor.
 */
package com.ralnoro.metadata.logical.common;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;

public abstract class BaseLogicalObject extends
    com.ralnoro.metadata.logical.BaseLogicalObject {

  public BaseLogicalObject(Root mdo, TypeInterface type, Factory factory)
      throws RemoteException {
    super(mdo, type, factory);
  }
}
