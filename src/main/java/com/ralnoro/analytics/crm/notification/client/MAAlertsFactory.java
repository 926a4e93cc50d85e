/*
 * Supplies the alerts business interface through one lazily created factory, preferring an object
 * obtained from the web application and falling back to the inherited lookup.
 */
package com.ralnoro.analytics.crm.notification.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class MAAlertsFactory extends BusinessInterfaceFactory {

	private static MAAlertsFactory _singleton = null;

	private MAAlertsFactory() {
		super();
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized MAAlertsFactory getInstance() {
		if (_singleton == null) {
			_singleton = new MAAlertsFactory();
		}
		return _singleton;
	}

	public Object getBusinessInterfaceImpl(MAUser musr)
			throws ApplicationException, RemoteException {
		return getBusinessInterfaceImpl(musr, null);
	}

	@Override
	public synchronized MAAlertsInterface getBusinessInterfaceImpl(MAUser musr,
			Hashtable userProperties) throws ApplicationException,
			RemoteException {

		Object resultFromWebApp = super
				.getBusinessInterfaceFromWebApp("getMAAlertsBean");
		// On a null result the inherited factory name is set before the superclass lookup, both
		// inside this method's lock; a result of another type makes the cast throw
		// ClassCastException.
		if (resultFromWebApp == null) {
			_factoryName = "MAAlertsFactory";
			return (MAAlertsInterface) super.getBusinessInterfaceImpl(musr,
					userProperties);
		} else {
			return (MAAlertsInterface) resultFromWebApp;
		}
	}
}
