/*
 * Operations on field info groups, each taking the caller's SID. They cover creating, listing
 * concise entries, loading, saving, saving under a new name, releasing and deleting. One more
 * method builds prompt values from a list of group IDs and a filter string. FieldInfoGroupFactory
 * returns an implementation of this interface.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;
import com.ralnoro.prompts.PromptValuesInterface;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;

public interface FieldInfoGroupInterface {    
       
	FieldInfoGroupDO createFieldInfo(SID sid) throws RemoteException,
	ApplicationException;  
	
    /**
     * Returns a raw List whose element type the signature does not fix.
     */
    List getAllFieldInfoGroupConcise(SID sid) throws RemoteException, ApplicationException;
	
    /**
     * Unlike the overload above, this one declares only ApplicationException, not RemoteException.
     */
    List getAllFieldInfoGroupConcise(SID sid, boolean includeShared) throws ApplicationException;

    FieldInfoGroupDO loadFieldInfo(SID sid, String id, boolean force)  throws RemoteException, ApplicationException;

    void deleteFieldInfoGroup(SID sid, String id) throws RemoteException, ApplicationException;
    
    void releaseFieldInfoGroup(SID sid, String id) throws RemoteException, ApplicationException;

    void saveFieldInfoGroup(SID sid, FieldInfoGroupDO groupDO) throws RemoteException, ApplicationException;

    /**
     * Returns a FieldInfoGroupDO instead of updating groupDO in place, so callers should use the
     * returned object.
     */
    FieldInfoGroupDO saveFieldInfoGroupAs(SID sid, FieldInfoGroupDO groupDO,String newName, boolean isTemp) throws RemoteException, ApplicationException;

    /**
     * Takes a locale, a list of group IDs and a filter string, and returns one
     * PromptValuesInterface for all of them.
     */
    PromptValuesInterface getPromptValuesInterfaceAppendGroups(SID sid, Locale locale, List<String> groupIds, String filterStr) throws RemoteException, ApplicationException;
}
