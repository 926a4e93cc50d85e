/* Stand-in for the platform services layer. */
package com.ralnoro.services.webapp;

import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.InformationServiceInterface;
import java.rmi.RemoteException;

public class ServicesFacade {
    private static final java.util.Map<String, Object> _statics = new java.util.HashMap<String, Object>();

    public static InformationServiceInterface getInformationService() throws InitializationException, RemoteException, ServiceException {
        return (InformationServiceInterface) _statics.get("InformationService");
    }
}
