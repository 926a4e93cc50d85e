/*
 * Logical wrapper for a Person metadata object, declared compatible with usage versions 0.0
 * through CURRENT_VERSION and never open to renaming.
 */
package com.ralnoro.metadata.logical.security.user;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.Person;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class User extends LogicalObject 
{
	  public static final UsageVersion CURRENT_VERSION = new UsageVersion(1, 0); 
    
	public User(Person mdoPerson, TypeInterface type, Factory factory) throws RemoteException
	{
		super(mdoPerson, type, factory);
        
	    setCompatibility(new UsageVersion(0, 0), CURRENT_VERSION);
	}

	  public boolean isRenameAllowed() throws LogicalTypeException
	  {
	    // Returns false in every case, whatever the object's state.
	    return false;
	  }

}
