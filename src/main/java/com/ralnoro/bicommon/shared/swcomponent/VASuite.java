package com.ralnoro.bicommon.shared.swcomponent;

import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.transfer.VAProductEnum;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A VA Suite is the association of product id's with various directives.  The use of VA suite in the
 * nomenclature is for the VA application itself, where the VA suite is all of the products defined 
 * in {@link VAProductEnum}.
 * 
 * Resolves applications, their parent applications and the application actions
 * granted to the user across an application and its parents.
 */
public class VASuite {
   private static final String ALLSTATE_KEY = VASuite.class.getName() + "-AllStates";
   
   private UserContextInterface _user; //creator of this suite
   private Map<String,State> __allStates;
   
   public VASuite( UserContextInterface user ) {
      _user = user;
   }
   
   private static final String SW_COMPONENT_TYPE = "SoftwareComponent";
   
   //static cache holds all parent names (unlike getParentApplicationName, holds all system answers)
   private static Map<String,String> _childToParentNames = new ConcurrentHashMap<String,String>(  );
   
   /**
    * Finds the SoftwareComponentInterface for the application by name.
    * 
    * @param appName
    * @throws RemoteException
    * @throws ServiceException if no application of that name is found
    */
   public SoftwareComponentInterface getApplication( String appName ) 
         throws RemoteException, ServiceException {
      
      ServerInterface authServer = _user.getAuthServer();
      String typeToFilter = SW_COMPONENT_TYPE;
      
      // Names are matched with the "omi" protocol on the user's authorization server; when several
      // components share a name, the first result is used.
      List<MetadataInterface> searchResults = this.search(  authServer, appName, typeToFilter );
      if( searchResults == null || searchResults.isEmpty()) 
         throw new ServiceException( "Not Found: " + appName );
      else
         return (SoftwareComponentInterface) searchResults.get( 0 );
      
   }
   
   /**
    * Same as getParentApplication( SoftwareComponentInterface childApp ) except resolving
    * name and returning name of the parent instead
    * 
    * @param childAppName
    * @throws ServiceException 
    */
   public String getParentApplicationName( String childAppName ) 
         throws RemoteException, ServiceException {
      
      // This static cache is shared by all users and is never cleared, so later changes to the
      // parent in metadata are not seen until restart.
      String rval = _childToParentNames.get( childAppName );
      if( rval == null ) {
         SoftwareComponentInterface childApp = getApplication( childAppName );
         if( childApp == null )
            //trace into problem
            throw new ServiceException( "Not Found: " + childAppName );
         
         SoftwareComponentInterface parentApp = getParentApplication( childApp );
         // An empty string stands for "has no parent", so the lookup is not repeated; it is turned
         // back into null before returning.
         rval = parentApp == null ? "" : parentApp.getName();
         _childToParentNames.put( childAppName, rval );
      }
      
      if( rval != null && rval.isEmpty() )
         rval = null; //tried already, for immediate caller, no parent
      
      return rval;
   }
   
   /**
    * delegate to canned shim
    * @param childApp
    * @throws RemoteException
    * @throws ServiceException
    */
   public SoftwareComponentInterface getParentApplication( SoftwareComponentInterface childApp ) 
         throws RemoteException, ServiceException {

      SoftwareComponentInterface rval = ApplicationActionShim.getParentApplication( childApp );
   
      return rval;
   }
   
   
   /**
    * Service helper mechanism  for searching metadata information
    * 
    * @param server
    * @param metaName
    * @param metaTypeToFilter
    * @throws ServiceException
    * @throws RemoteException
    */
   private List<MetadataInterface> search( ServerInterface     server,
                                               String              metaName,
                                               String              metaTypeToFilter )
        throws ServiceException, RemoteException {
      Filter filter = new Filter( "Name", 0, metaName );
      filter.setType( metaTypeToFilter );
      filter.addProtocol( "omi" );
      List<MetadataInterface> searchResults = server.search( filter );
      return searchResults;
    }


   /**
    * Conveniece method aimed at resolving the capability action list for a given application,
    * resolving the direct application and up to numParentLevelsToCheck levels of parent applications.
    * The result is cached per user session.
    * 
    * @param aChildApplicationName
    * @param numParentLevelsToCheck
    */
   public Map<String,ApplicationAuthorization> getGrantedApplicationActions( String aChildApplicationName ,
                                                                             int numParentLevelsToCheck ) 
         throws ServiceException, RemoteException {
      // Cached per child application name only, so a later call with a different
      // numParentLevelsToCheck gets the result of the first call.
      State state = getState( aChildApplicationName );
      
      Map<String,ApplicationAuthorization> rval = state.getGrantedApplicationActions();
      if( rval == null ) {
         //get family
         String[] appNames = this.getApplicationNameFamily( aChildApplicationName, numParentLevelsToCheck );
         
         rval = getGrantedApplicationActions( appNames );
         state.setGrantedApplicationActions( rval );
      }
      
      return rval;
   }
  
   
   /**
    * Do not use, check first for VA Suite capabilities
    * 
    * @param anApplicationNames
    */
   public Map<String,ApplicationAuthorization> getGrantedApplicationActions( String ... anApplicationNames ) 
         throws RemoteException, ServiceException {
      Map<String,ApplicationAuthorization> rval;
      
      rval = ApplicationActionShim.getGrantedApplicationActions( _user, anApplicationNames );
      
      return rval;
   }
   
   /**
    * This method is called prior to actual getGrantedApplicationActions( ... )
    * in order to find out what are the names of the applications to pass to the
    * call: the child application followed by up to numParentLevelsToCheck
    * parent application names.
    * 
    * @param childAppName
    * @param numParentLevelsToCheck
    * @throws RemoteException
    * @throws ServiceException
    */
   public String[] getApplicationNameFamily( String childAppName, int numParentLevelsToCheck ) 
         throws RemoteException, ServiceException {
      // Holds at most numParentLevelsToCheck + 1 names. For example, 1 gives the child and its
      // parent; 0 gives only the child. A negative value gives an empty array, and the grant call
      // then returns an empty map.
      List<String> appNames = new ArrayList<String>( numParentLevelsToCheck + 1 );
      int parentLevel = 0;
      String currentAppName = childAppName;
      
      while( parentLevel <= numParentLevelsToCheck && currentAppName != null) {
         appNames.add( currentAppName );
         currentAppName = getParentApplicationName( currentAppName ); //null for no parent
         parentLevel++;
      }
      
      return appNames.toArray( new String[appNames.size()]);
   }
   
   
   /**
    * Request to find out if a particular user is capable of doing
    * the task identified by the product, we need to do this in the context
    * of the product, for which the command is directed.
    *  
    * @param productEnum action
    * @param aCurrentSwComponentName our current software component (application) name
    * 
    * @return boolean whether executable or not
    */ 
   public boolean isCapable( VAProductEnum productEnum, String aCurrentSwComponentName , int numParentLevelsToCheck ) {
      boolean rval;      
      String actionId = productEnum.getRequiredCapabilityName();
      if( actionId == null || actionId.length() == 0 ) {
         rval = true;
      } else {
         try {
            Map<String,ApplicationAuthorization> actionIds = this.getGrantedApplicationActions( 
                  aCurrentSwComponentName, numParentLevelsToCheck
            );
            // Capability means the action id is among the actions granted across the application
            // and its parents.
            rval = actionIds.containsKey( actionId );
         } catch( ServiceException e ) {
            new LogImpl( this ).log( LogLevel.WARN, e );
            // Lookup failures are logged and deny the capability instead of propagating.
            rval = false;
         } catch( RemoteException e ) {
            new LogImpl( this ).log( LogLevel.WARN, e );
            rval = false;
         }
      }
      
      return rval;
   }
   
   
   /**
    * Given that we know a best-intended directive to use (passed anIntendedDirectiveName), decide 
    * if the user can actually run the named directive, otherwise pick the next best
    * directive to use.
    * 
    * <br/><br/>Special use case for Design, if the active user cannot run Design action, send
    *       back <b>Viewer</b> as the right-hand directive value
    * @param anIntendedDirectiveName <b>Design</b> hoping for <b>Design</b> or <b>Manage</b>
    * 
    * @return maybe null if the user can run neither the intended directive nor a substitute,
    *       or non-null, the directive name that matches the name (or next best name as above)
    */
   public String getAllowedDirectiveName( String anIntendedDirectiveName, 
                                          String aCurrentSwComponentName,
                                          int numParentLevelsToCheck ) {
      String retvalDirectiveName = null;  
      
      VAProductEnum productEnum = VAProductEnum.findForDirectiveName( anIntendedDirectiveName );
      if( productEnum != null ) {
         // Unknown directive names give null, the same result as no permission for a non-Designer
         // product.
         if( isCapable( productEnum, aCurrentSwComponentName, numParentLevelsToCheck )) {
            retvalDirectiveName = productEnum.getDirectiveName();
         } else {
            //not capable for this product
            //Designer -------> Viewer
            if( productEnum.equals( VAProductEnum.DESIGNER )) {
               // Viewer is returned without checking that the user is allowed to run Viewer.
               retvalDirectiveName = VAProductEnum.VIEWER.getDirectiveName();
            } else {
               retvalDirectiveName = null; //no can do
            }
         }
      }
      
      return retvalDirectiveName;
   }
   
   /**
    * Convenience, for testing that the active product is reasonable to execute
    * for the current user, checking the product's software component and one
    * level of parent applications.
    */
   public boolean isCapable( VAProductEnum productEnum ) {
      // Throws IllegalStateException if the product's directive cannot be resolved; the other
      // isCapable overload never throws it.
      String swComponentName = DirectiveHelper.directiveNameToSWComponentName( productEnum );
      return isCapable( productEnum, swComponentName, 1 );
   }
   
   
   
   private synchronized State getState( String childAppName ) {
      State rval = getAllStates().get( childAppName );
      
      if( rval == null ) {
         rval = new State();
         // The state is stored in the shared map, so the cached grants last as long as the session
         // attribute.
         getAllStates().put( childAppName, rval );
      }
      
      return rval;
   }
   
   
   private synchronized Map<String,State> getAllStates() {
      if( __allStates == null ) {
         //states are kept in the user's session context when it is available
         try {
            // Any failure reading the session, including a missing session context, leaves
            // __allStates null so that a new map is created.
            __allStates = (Map<String,State>) _user.getSessionContext().getAttribute( ALLSTATE_KEY );
         } catch( Exception e ) {
            //suppress possible NPE if the session context isnt available
         }
         if( __allStates == null ) {
            // If storing the map in the session fails, the map still lives on in this VASuite
            // instance, but other instances for the same user do not share it.
            __allStates = new HashMap<String,State>();
            try {
               _user.getSessionContext().setAttribute( ALLSTATE_KEY, __allStates );
            } catch( RemoteException e ) {
            }
         }
            
      }
      return __allStates;
   }
   
   private static class State {
      private Map<String,ApplicationAuthorization> _grantedApplicationActions;
      
      public State() {
         
      }
     
      public Map<String,ApplicationAuthorization> getGrantedApplicationActions() {
         return _grantedApplicationActions;
      }
      
      public void setGrantedApplicationActions( Map<String,ApplicationAuthorization> grantedApplicationActions ) {
         _grantedApplicationActions = grantedApplicationActions;
      }
   }
   
}
