package com.ralnoro.analytics.crm.notification.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.rmi.RemoteException;
import java.util.List;

/**
 * NotificationMgmtInterface
 * <br>
 * Remote interface for reading and updating notifications.
 */
public interface NotificationMgmtInterface
{
	
	
	/**
	 * Get all NotificationDO
	 * @return List of NotificationDOs
	 */
	public List getAllNotifications()  throws ApplicationException, RemoteException;
	
	
	/**
	 * Update all notifications, here we are using the list passed in as
	 * the list to update.
	 * @param notifications List of notifications to persist
	 */
	public void updateNotifications(List notifications)  throws ApplicationException, RemoteException;
	
	
	
	/**
     * Retrieve a single NotificationDO from its name.
     *
     * @param name
     * @return NotificationDO
     */
    public NotificationDO getNotification( String name )  throws ApplicationException, RemoteException;


    /**
     * Update a specific notification.
     * @param notification NotificationDO to update
     */
    public void updateNotification(NotificationDO notification)  throws ApplicationException, RemoteException;
    
    
}
