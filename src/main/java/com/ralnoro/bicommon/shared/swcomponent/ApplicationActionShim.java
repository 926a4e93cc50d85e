package com.ralnoro.bicommon.shared.swcomponent;

import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Helper routines that encapsulate the direct calls for resolving granted
 * application actions and parent applications.
 */
public class ApplicationActionShim {
   private static final Class CLASS = ApplicationActionShim.class;
   
   /**
    * An empty name list short-circuits to an immutable empty map without calling the user context,
    * so callers must not try to add to the result.
    */
   public static Map<String,ApplicationAuthorization> getGrantedApplicationActions( 
                                    UserContextInterface aUser,
                                    String ... anApplicationNames ) 
         throws ServiceException, RemoteException {
      if( anApplicationNames.length == 0 )
         return Collections.emptyMap();
      else
         return aUser.getGrantedApplicationActions( anApplicationNames );
   }
   
   /**
    * Gets the parent application of <code>anApplication</code>, or
    * null if no parent defined.
    * 
    * Naive logic: for now, just return first parent found.
    * 
    * Note: Assuming we can count on sub-applications (ParentComponent) not polluted
    * with incorrect metadata
    */
   public static SoftwareComponentInterface getParentApplication( SoftwareComponentInterface anApplication )
         throws ServiceException, RemoteException {
      
      // swcomponents have the best access if obtained using the repository...
      anApplication.getRepository(); //force repository to be loaded
      // The cast assumes the repository entity of an application is always a SoftwareComponent;
      // any other entity type fails here with ClassCastException.
      SoftwareComponent app = (SoftwareComponent) anApplication.getRepositoryEntity();
      
      SoftwareComponentInterface rval;
      try {
         // Get the implemented objects of the application.
         List<?> members = app.getImplementedObjects();
   
         if( members.isEmpty() )
            rval = null; //no parent
         else {
            //cheesy, expect the first object to be the parent
            Object parent = members.get( 0 );
            // Only a SoftwareComponent at index 0 counts as a parent; anything else is logged and
            // treated as no parent rather than failing the caller.
            if( parent instanceof SoftwareComponent ) {
               rval = (SoftwareComponentInterface) anApplication.getRepository().factoryProcess( parent );
            } else {
               Exception e = new ServiceException( 
                     "Unexpected object in ImplementedObjects " + 
                     "association of application (" + anApplication.getName() +
                     "), class (" + parent.getClass() + ")"
                  );
               // The ServiceException is built only to carry the message into the log and is never
               // thrown.
               new LogImpl( CLASS ).log( LogLevel.WARN, e );
               rval = null; //assume no parent
            }
         }
      } catch( MdException ex ) {
         // Metadata failures are rethrown as ServiceException, so callers see a single checked
         // exception type for lookup problems.
         throw new ServiceException( ex, ex.getMessage() );
      }
   
      return rval;
   }
   
}
