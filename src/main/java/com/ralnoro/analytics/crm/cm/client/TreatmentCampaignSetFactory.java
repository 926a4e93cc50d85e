/*
 * Gives out one lazily created factory that returns TreatmentCampaignSet implementations.
 * getBusinessInterfaceImpl first asks getBusinessInterfaceFromWebApp for the key
 * getCiTreatmentCampaignSet and returns that object when it is not null. Otherwise it sets
 * _factoryName and falls back to the superclass lookup. getInstance is synchronized on the class
 * and the lookups on the instance.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BusinessInterfaceFactory;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;

import java.rmi.RemoteException;
import java.util.Hashtable;

public class TreatmentCampaignSetFactory extends BusinessInterfaceFactory
{
	private static TreatmentCampaignSetFactory _singleton = null;

	private TreatmentCampaignSetFactory()
	{
		;
	}

	public static synchronized TreatmentCampaignSetFactory getInstance()
	{
		if (_singleton == null)
			_singleton = new TreatmentCampaignSetFactory();
		return _singleton;
	}

	synchronized public TreatmentCampaignSet getBusinessInterfaceImpl(MAUser user) throws ApplicationException, RemoteException
	{
		return getBusinessInterfaceImpl(user, null);
	}

	synchronized public TreatmentCampaignSet getBusinessInterfaceImpl(MAUser user, Hashtable ht) throws ApplicationException, RemoteException
	{
		Object resultFromWebApp = getBusinessInterfaceFromWebApp("getCiTreatmentCampaignSet");

		if (resultFromWebApp == null)
		{
			// Set before the superclass call, so that call runs with this factory's name.
			_factoryName = "TreatmentCampaignSetFactory";
			return (TreatmentCampaignSet) super.getBusinessInterfaceImpl(user, ht);
		}
		else
			return (TreatmentCampaignSet) resultFromWebApp;
	}
}
