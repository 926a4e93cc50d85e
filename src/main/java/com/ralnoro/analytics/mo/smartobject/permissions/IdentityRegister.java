/*
 * Builds and caches a name-keyed map of people and groups fetched from a metadata server, for
 * lookup by name. A subclass supplies only the search filter; refresh runs that search, expands
 * each group found into its nested members, and swaps the result in under a lock. Lookups and
 * value copies read the map under the same lock, and lookup throws until refresh has been called
 * once.
 */
package com.ralnoro.analytics.mo.smartobject.permissions;

import com.ralnoro.analytics.mo.exceptions.MOSmartObjectException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.RoleInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: IdentityRegister </p>
 * 
 * <p>Description:  Provides a list of identities (users and groups) for use fetching
 * users or groups by name.</p>
 *
 */
abstract class IdentityRegister {
    
    /**
     * Guards every read and replacement of identities except populated, which reads without it.
     */
    private final Object LOCK = new Object();
    /**
     * Stays null until the first refresh; keys are identity names, so identities sharing a name
     * keep only the last one put.
     */
    protected Map<String, IdentityInterface> identities = null;
    
    protected abstract Filter userFilter();

    /**
     * If the fetch throws after the old map was cleared, identities is left empty but non-null, so
     * lookups then return null instead of throwing.
     */
    public void refresh(final ServerInterface server) throws RemoteException, MOSmartObjectException {
        
        synchronized (LOCK){
            
            if (identities != null) {
                identities.clear();
            }
            // The filter is asked for afresh on each refresh, so the subclass decides what the
            // search returns every time.
            identities = refreshIdentityList(server, userFilter());
        }
        
    }
    
    public IdentityInterface userOrGroupByName(final String name){
        
        synchronized (LOCK) {
            if (identities == null) {
                throw new IllegalStateException("Call refresh first");
            }
            // Returns null for an unknown name.
            return identities.get(name);
        }
    }
    
    public List<IdentityInterface> values() {
        
        synchronized (LOCK) {
            
            // Returns a copy, so callers can iterate it while another thread refreshes.
            return identities == null ? null : new ArrayList<IdentityInterface>(identities.values());
        }
        
    }
    
    /**
     * False both before the first refresh and after a refresh that found nothing.
     */
    public boolean populated(){
        return identities != null && identities.size() > 0;
    }
    
    /**
     * Fetches the identities from the passed server, keyed by name.
     *
     * @param server Repository to fetch from
     * @param userGroupFilter filter to use when interrogating the repository object
     *
     * @throws MOSmartObjectException if the server is not a metadata server
     */
    private Map<String, IdentityInterface> refreshIdentityList(final ServerInterface server, final Filter userGroupFilter) throws RemoteException, MOSmartObjectException {
        
        // Rejects any other server type before a search is made.
        if ( ! (server instanceof MetadataServerInterface)) {
            throw new MOSmartObjectException("WorldIdentities.refreshIdentityInterfaceList: Repository passed is not a metadata repository");
        }
        
        return getIdentityInterfaceList((MetadataServerInterface) server, userGroupFilter);
    }

    
    private Map<String, IdentityInterface> getIdentityInterfaceList(final MetadataServerInterface mdServer, final Filter userGroupFilter) throws RemoteException, MOSmartObjectException{
        
        Map<String, IdentityInterface> returnList = new HashMap<String, IdentityInterface>();
        // Passed as null for each top-level group, so each one gets its own visited set and a
        // nested group can be expanded again under another top-level group.
        Map<String, IdentityInterface> groupList = null;
        
        try {
            List<IdentityInterface> results = mdServer.search(userGroupFilter);
            Iterator<IdentityInterface> i = results.iterator();
            
            while (i.hasNext()) {
                IdentityInterface ident = i.next();
                if (ident instanceof IdentityGroupInterface) {
                    returnList.put(ident.getName(), ident);
                    // Members are put after the group itself, so a member with the group's name
                    // replaces the group entry.
                    returnList.putAll(getIdentityInterfaceListFromGroup((IdentityGroupInterface)ident, groupList));
    
                } else {
                    returnList.put(ident.getName(), ident);
                }
                
            }   
                
            return returnList;

        } catch (RemoteException e) {
            // RemoteException is wrapped here even though the method declares it.
            throw new MOSmartObjectException("RemoteException thrown in WorldIdentities", e);
        } catch (ServiceException e) {
            throw new MOSmartObjectException("ServiceException in WorldIdentities", e);
        }
    }
    
    /**
     * Recursive method that goes through a metadata identity Group and collects all members.
     *
     * @param idgroup identity Group
     * @param groupList list of groups processed.
     *
     * @return List of members of the group, including those of groups within the group.
     * @throws MOSmartObjectException
     */
    private Map<String, IdentityInterface> getIdentityInterfaceListFromGroup(final IdentityGroupInterface idgroup, Map<String,IdentityInterface> groupList) throws RemoteException, MOSmartObjectException  {
    
        try {
            Map<String, IdentityInterface> thisList = new HashMap<String, IdentityInterface>();
    
            // Created on the first call and shared by the recursion below, so every nested group
            // is visited once per top-level call.
            if(groupList == null){
                groupList = new HashMap<String,IdentityInterface>();
            }
            
            /*
             * Get identity from the Idgroup
             */
            List<IdentityInterface> members =  idgroup.getMembers();
            
            /*
             * Loop through the identities found for Group Name
             */
            for (int i = 0; i < members.size(); i++) {
                
                IdentityInterface identityInterface = members.get(i);
    
                if (identityInterface instanceof IdentityGroupInterface) {
                    // Stops cycles: with A holding B and B holding A, expanding A adds and expands
                    // B, then adds and expands A inside B, and the third visit finds B already
                    // marked and stops.
                    if (!groupList.containsKey(identityInterface.getName())) {
                        
                        IdentityGroupInterface identityGroupInterface = (IdentityGroupInterface) identityInterface;
                        // Roles are expanded for their members but are not themselves returned.
                        if (!(identityGroupInterface instanceof RoleInterface)) {
                            thisList.put(identityInterface.getName(), identityInterface);
                        }
                        // Marked before recursing, so a group that contains itself is not expanded
                        // again.
                        groupList.put(identityInterface.getName(), identityInterface);
                        Map<String, IdentityInterface> listfromGroup = getIdentityInterfaceListFromGroup(identityGroupInterface, groupList);
                        thisList.putAll(listfromGroup);
                    }
                }
    
                // A separate test rather than an else, so people are added even when not groups,
                // and any other identity kind is skipped.
                if (identityInterface instanceof PersonInterface) {
                    PersonInterface personInterface = (PersonInterface) identityInterface;
                    thisList.put(personInterface.getName(), personInterface);
                }
            }
                
            return thisList;
    
        } catch (ServiceException e) {
            throw new MOSmartObjectException("ServiceException in WorldIdentities", e);
        }
    }
}
