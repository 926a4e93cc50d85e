package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * Singleton factory for flow beans. A bean supplied by the web app is preferred; the base factory
 * builds one only when the web app returns none.
 */
public class FlowFactory
    extends BusinessInterfaceFactory
{
    private static FlowFactory _singleton = null;
 
 
    /**
     *  Make sure the constructor is private to disallow instantiation
     */
    private FlowFactory() 
    { 
    	super();
    }
 
/**
     * Allows retrieval of the singleton of this factory. If none yet exists, one is created
     * @return the singleton factory
     */
    public synchronized static FlowFactory getInstance() 
    {
    	// Lazy creation is safe only because this method is synchronized, so concurrent first
    	// callers still share one instance.
    	if (_singleton == null) {
    		_singleton = new FlowFactory();
    	}
    	return _singleton;
    }

	/**
	 * @see FlowFactory#getBusinessInterfaceImpl(MAUser,Hashtable)
	 */
	public synchronized FlowBeanInterface getBusinessInterfaceImpl(MAUser user) 
			throws ApplicationException, RemoteException
    {
    	// Delegates with null properties, so both overloads go through the same web app lookup
    	// first.
    	return getBusinessInterfaceImpl(user,null);
    }
    
    /**
     * getBusinessInterfaceImpl
     * @param user the ma user
     * @param _props properties passed on to the base factory
     * @return FlowBeanInterface
     * @throws ApplicationException - error creating bean 
     * @throws RemoteException - communication error 
     */
	public synchronized FlowBeanInterface getBusinessInterfaceImpl(
		MAUser user,
		Hashtable _props)
		throws ApplicationException, RemoteException {

		Object resultFromWebApp = getBusinessInterfaceFromWebApp("getFlowBean");
		if (resultFromWebApp == null)
		{
			// The factory name is assigned only on the fallback path, just before handing over to
			// the base factory.
			_factoryName = "FlowFactory";
			return (FlowBeanInterface) super.getBusinessInterfaceImpl(user, _props);
		} else {
			return (FlowBeanInterface) resultFromWebApp;
		}
    }

}
