package com.ralnoro.lasr.authorization.user;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Helper that provides access to capabilities that are stored on the SoftwareComponent 
 * in the metadata.
 */
class MetadataCapabilitiesHelper {
    
    private UserContextInterface user;
    
    MetadataCapabilitiesHelper(UserContextInterface user) {
        this.user = user;
    }
    
    /**
     * Returns all the granted capabilities (given the User and the SoftwareComponent 
     * information).
     */
    public Set<String> findGrantedCapabilities() throws ServiceException, RemoteException {
        // Starts empty so a missing or empty grant list yields an empty set rather than null.
        Set<String> rval = new HashSet<String>();
        
        //Use the configured s/w component name
        String swComponentName = ServerInterfaceHelper.getSoftwareComponentName();
        
        //Ask for the capabilities for this s/w component
        List<ApplicationAuthorization> grants = user.getActions(swComponentName);
        
        //Are any capabilities defined/possible at all for this s/w component?
        // If no, then configuration error!
        if (grants==null || grants.isEmpty()) {
            //Log it...
            Logger log = Logger.getLogger(getClass());
            // No capabilities at all is only logged, not thrown, so the user ends up with no
            // capabilities instead of a failed login.
            log.warn(
            "\n*\n" +
            "Likely Config error... there are NO CAPABILITIES defined for s/w component (" + swComponentName + ")\n" +
            "*\n"
            );
        }
        else {
            // Only grants with isGranted() true are kept; listed but denied actions are dropped.
            for(ApplicationAuthorization auth : grants) {
                if (auth.isGranted()) {
                    rval.add(auth.getActionIdentifier());
                }
            }
        }
        
        return rval;
    }
}
