package com.ralnoro.analytics.crm.prefs.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Manages User Preferences. 
 * 
 */
public interface UserPreferencesInterface
{    
    /**
     * Get history of object refs (campaigns, diagrams, campaign groups) 
     * view/edited by this user
     * @param sid The current user's sid 
     * @returns A List of ObjectRefDO.
     */
    List getObjectHistory(SID sid)
    throws RemoteException, ApplicationException;
}
