package com.ralnoro.lasr.authorization.user;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

/**
 * Performs initialization & lookups to obtain an instance of a ServerInterface. This ServerInterface can then 
 * be used to communicate with the Metadata Server.
 * <p>
 * In addition, this class contains a static variable for the "Name" (Identity) of this software component.
 * This can be used to add extra security & sanity checks for verifying things such as user authorization and/or actions.
 */
public class ServerInterfaceHelper {
    
    public ServerInterfaceHelper(UserContextInterface user) throws RemoteException, ServiceException {
        // Captures the user's auth server once; later changes on the user context are not
        // reflected.
        this._serverInterface = user.getAuthServer();
    }

    private ServerInterface _serverInterface;
    public ServerInterface getServerInterface() {
        return this._serverInterface;
    }
    
    
    
    /**
     * Static, so one component name is shared by every user and request; it stays null until
     * setSoftwareComponentName is called.
     */
    private static String _softwareComponentName;
    public static String getSoftwareComponentName() {
        return _softwareComponentName;
    }

    public static void setSoftwareComponentName(String name) {
        // Rejects null so lookups keyed by this name never receive a null name from here.
        if (name==null) {
            throw new IllegalArgumentException();
        }
        _softwareComponentName = name;
    }

    
}
