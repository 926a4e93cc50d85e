/*
 * Contract to list alert subscriptions and to delete a given list of them; only deletion declares
 * RemoteException and ServiceException.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.List;

public interface VAAdminAlertServiceInterface 
{	
	List<VAASubscription> getAlerts();
	void deleteAlerts(List<VAASubscription> alerts) throws RemoteException, ServiceException;
}
