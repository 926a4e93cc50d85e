/* Stand-in for the platform services' web application facade. */
package com.ralnoro.services.webapp;

import java.rmi.RemoteException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.InitializationException;
import java.util.Iterator;

import com.ralnoro.services.deployment.PlatformServices;
import com.ralnoro.services.information.InformationServiceInterface;

/** Reaches the platform services from a web application. */
public final class ServicesFacade {
    private ServicesFacade() {}

    public static InformationServiceInterface getInformationService() throws InitializationException, RemoteException, ServiceException {
        for (Iterator<?> i = PlatformServices.getDiscoveryService().getLocalServices(); i.hasNext();) {
            Object s = i.next();
            if (s instanceof InformationServiceInterface) return (InformationServiceInterface) s;
        }
        throw new IllegalStateException("No information service is deployed");
    }
}
