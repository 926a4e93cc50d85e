/*
 * Wraps a remote IdentityGroup as a logical Role: the constructor hands it to the base class, then
 * declares usage versions 0.0 through CURRENT_VERSION compatible, and renaming is refused for
 * every instance.
 */
package com.ralnoro.metadata.logical.security.role;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.logical.LogicalObject;
import com.ralnoro.metadata.logical.LogicalTypeException;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;

public class Role extends LogicalObject
{
   /**
    * Current version of this type.
    */
   public static final UsageVersion CURRENT_VERSION = new UsageVersion( 1, 0 );
   
   public Role( IdentityGroup mdoIdentityGroup, TypeInterface type, Factory factory )
    throws RemoteException
   {
      super( mdoIdentityGroup, type, factory );
      setCompatibility( new UsageVersion( 0, 0 ), CURRENT_VERSION );
   }

   /**
    * @see com.ralnoro.metadata.logical.LogicalObjectInterface#isRenameAllowed()
     */
    public boolean isRenameAllowed() throws LogicalTypeException
    {
        // Returns false whatever the object's state, so this never actually throws.
        return false;
    }
}
