/*
 * Supplies the flow manager implementation through a singleton factory that is created on first
 * use. A request first asks the web application for "getFlowManagerBean" and returns that object
 * if there is one. Otherwise the base factory builds one under the name "FlowManagerDelegate".
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class FlowManagerFactory
    extends BusinessInterfaceFactory
{
    private static FlowManagerFactory _singleton = null;


    /**
     *  Make sure the constructor is private to disallow instantiation
     */
    private FlowManagerFactory()
    {
    	super();
    }

	/**
     * Allows retrieval of the singleton of this factory. If none yet exists, one is created
     * @return the singleton factory
     */
    public synchronized static FlowManagerFactory getInstance()
    {
    	if (_singleton == null) {
    		_singleton = new FlowManagerFactory();
    	}
    	return _singleton;
    }


	/**
	 * Passes null properties to the two-argument form.
	 */
	public synchronized FlowManagerInterface getBusinessInterfaceImpl(MAUser user)
			throws ApplicationException, RemoteException
    {
    	return getBusinessInterfaceImpl(user,null);
    }
    
	public synchronized FlowManagerInterface getBusinessInterfaceImpl(
		MAUser user,
		Hashtable _props)
		throws ApplicationException, RemoteException {
	
		Object resultFromWebApp = getBusinessInterfaceFromWebApp("getFlowManagerBean");
		if (resultFromWebApp == null) {
			// The inherited _factoryName is set on each fallback call. Both overloads are
			// synchronized, so setting it and calling the base class happen under the same lock.
			_factoryName = "FlowManagerDelegate";
			return (FlowManagerInterface) super.getBusinessInterfaceImpl(user,_props);
		} else {
			return (FlowManagerInterface) resultFromWebApp;
		}
	}

}
