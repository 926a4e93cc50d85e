package com.ralnoro.analytics.mo.smartobject.permissions;

import com.ralnoro.analytics.mo.exceptions.MOSmartObjectException;
import com.ralnoro.analytics.mo.smartobject.dataobject.MOBaseDO;
import com.ralnoro.analytics.mo.smartobject.dataobject.UserAndGroupDO;
import com.ralnoro.analytics.mo.smartobject.filters.MOAnyObjectTypeFilter;
import com.ralnoro.analytics.mo.smartobject.filters.SuperUserTemplateFilter;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ACTEntry;
import com.ralnoro.services.information.Authorization;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:  MetadataPermissions allows the user to save and read 
 * permissions for the metadata object passed in at the constructor.  
 * It only allows you to save/read read and write. </p>
 * 
 */
public class MetadataPermissions {
    
    private static final String PUBLIC_GROUP_NAME = "PUBLIC";
    private static final String READMETADATA = "ReadMetadata";
    private static final String WRITEMETADATA = "WriteMetadata";
    private static final String WRITEMEMBERMETADATA = "WriteMemberMetadata";
    private static final String NO_CONDITIONS = "";
    private final MetadataInterface metadata;
    
    /**
     * Creates a new MetadataPermissions object that is wrapping the input
     * <code>MetadataInterface</code>
     *
     * @param metadata <code>MetadataInterface</code> whose permissions are handled
     */
    public MetadataPermissions(final MetadataInterface metadata) {
            
        this.metadata = metadata;
    }
    
    /**
     * Save the permissions for this object.
     * <p/>
     * Removes any existing permissions then saves read and write authorizations
     * for the users and groups in the list.
     *
     * @param userGroups <code>List<UserAndGroupDO></code> of users and groups that 
     * will be granted permissions.
     *
     * @throws RemoteException
     * @throws MOSmartObjectException
     */
    public void save(final List<UserAndGroupDO> userGroups) throws RemoteException, MOSmartObjectException {

        List<Authorization> authorizations = new ArrayList<Authorization>();

        for (UserAndGroupDO userGroup : userGroups) {
            // Both authorizations are written whenever either flag is set, with Grant or Deny
            // taken from each flag; entries with neither flag set get no authorization and so lose
            // direct access after the remove below.
            if (userGroup.getRead() || userGroup.getEdit()) {
                Authorization readAuthorization = createAuthorizationForUserGroup(userGroup, READMETADATA);
                Authorization writeAuthorization = createAuthorizationForUserGroup(userGroup, WRITEMETADATA);
                authorizations.add(readAuthorization);
                authorizations.add(writeAuthorization);
            }
        }
        
        try {
            MetadataServerInterface mdServer = (MetadataServerInterface)metadata.getRepository().getServer();
            String resource = resourceString(metadata);
            // Clears direct permissions and the super user template first, so the new list
            // replaces rather than adds to what was there.
            remove();
            mdServer.setAuthorizationsOnObj(resource, authorizations, 0);
            
            // apply super users ACT.
            String superUserResource = superUserACTReposKey(mdServer);
            // With no super user template on the server, only the explicit authorizations are
            // applied.
            if (superUserResource == null) {
                return;
            }
            mdServer.applyACTToObj(resource, superUserResource);            
        } catch (ServiceException e) {
            throw new MOSmartObjectException(e);
        }
    }
    
    /**
     * Removes all directly applied permissions from the parent metadata object.
     *
     * @throws RemoteException
     * @throws MOSmartObjectException
     */
    public void remove() throws RemoteException, MOSmartObjectException  {
        
        try {
            MetadataServerInterface mdServer = (MetadataServerInterface) metadata.getRepository().getServer();
            String resource = resourceString(metadata);
            
            List<Authorization> authorizations = mdServer.getAuthorizationsOnObj(resource, null, null, 0);
            // Nothing directly or indirectly applied means nothing to remove, so the template
            // check is skipped too.
            if (authorizations == null || authorizations.size() == 0) {
                return;
            }
            // If the super user ACT is applied, remove it first.
            String superUserResource = superUserACTReposKey(mdServer);
            if (superUserResource != null) {
                List<ACTEntry> ACTs = mdServer.getACTsOnObj(resource);
                // Removes the template only when some template is applied, since it does not check
                // which one is present.
                if (ACTs.size() != 0) {
                    mdServer.removeACTFromObj(resource, superUserResource);
                }
            }
            
            Iterator<Authorization> it = authorizations.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (!(o instanceof Authorization)) {
                    continue;
                }
                Authorization authorization = (Authorization) o;
                // Source 1 marks a directly applied authorization; only those are turned into
                // Remove entries, and inherited ones are dropped from the list so they are not
                // sent back.
                if (authorization.getAuthSource() == 1) {
                    authorization.setAuthType("Remove");
                } else {
                    it.remove();
                }
            }
            
            mdServer.setAuthorizationsOnObj(resource, authorizations, 0);
        } catch (ServiceException e) {
            throw new MOSmartObjectException(e);
        }
    }
    
    /**
     * Loads the permissions for this object.
     *
     * @return List of UserAndGroupDO with the read and edit values read from metadata.
     *
     * @throws RemoteException
     * @throws MOSmartObjectException
     */
    public List<UserAndGroupDO> load() throws RemoteException, MOSmartObjectException {
                
        Map<String, UserAndGroupDO> userGroupRoles = new HashMap<String, UserAndGroupDO>(); 

        try {
            MetadataServerInterface mdServer = (MetadataServerInterface) metadata.getRepository().getServer();
            String resource = resourceString(metadata);
            
            List<Authorization> auths = mdServer.getAuthorizationsOnObj(resource,null,null,0);
            // Refreshes the shared identity register as a side effect of loading permissions.
            CIIdentities.instance().refresh(mdServer);
            
            for (Iterator<Authorization> authorizations = auths.iterator(); authorizations.hasNext();) {
                
                Authorization authorization = authorizations.next();
                String identityName = authorization.getIdentName();
                
                // Ignore the PUBLIC group and authorizations not applied directly.
                if (identityName.equals(PUBLIC_GROUP_NAME) || authorization.getAuthSource() != 1) {
                    continue;
                }
                
                UserAndGroupDO role = userGroupRoles.get(identityName);
                if (role == null) {
                    // The first authorization seen for a name decides whether it is treated as a
                    // group.
                    boolean isGroup = authorization.getIdentType().equalsIgnoreCase("IdentityGroup");
                    role = new UserAndGroupDO(identityName,  false, false, false, isGroup, identityName);
                }

                String authAction = authorization.getAuthAction();
                String authType = authorization.getAuthType();
                
                // Deny and any other type leave the flag false, so an identity with only denies
                // still appears with both flags off.
                if (authAction.equalsIgnoreCase(READMETADATA) && authType.equals("Grant")) { 
                    role.setRead(true);
                }

                if (authAction.equalsIgnoreCase(WRITEMETADATA) && authType.equals("Grant")) { 
                    role.setEdit(true);
                }

                userGroupRoles.put(identityName, role);
            }
        }
        catch (ServiceException se) {
            throw new MOSmartObjectException("OMRPermissionsManager:loadPermissions failed", se);
        }

        return new ArrayList<UserAndGroupDO>(userGroupRoles.values());
    }
    
    /**
     * Checks permissions for the MAObject passed in.
     *
     * @param alreadyReadOnly boolean identifying if it is known that the object is read only.
     * @param moObject Object to query
     * @param user <code>UserContextInterface</code> whose metadata server is used
     * to check the object's authorization.
     * 
     * @return true if the object is already read only or if the user
     * has no write metadata access.
     */
    public static boolean isReadOnly(boolean alreadyReadOnly, MOBaseDO moObject, UserContextInterface user) throws MOSmartObjectException, RemoteException {

        if (alreadyReadOnly) {
            return true;
        }
        
        // Returns null when the user has no metadata server, which makes the call below throw
        // NullPointerException.
        MetadataServerInterface mdServer = metadataServerFromUserInterface(user);
        try {
            String reposKey = moObject.getRepositoryID();
            // Falls back to a server search by external ID when the object has no repository key,
            // which yields the same "id/type" shape.
            if (reposKey == null || reposKey.length() == 0) {
                reposKey = findReposKeyFromServer(moObject,mdServer);
            }
            
            String [] type = reposKey.split("/");
            // A key of "A5X/Group" becomes resource "OMSOBJ:Group/A5X"; a key without a slash
            // throws ArrayIndexOutOfBoundsException.
            String resource = MessageFormat.format("OMSOBJ:{0}/{1}", type[1], type[0]);

            UserContextInterface puc = null;
            // A null user context is passed, so the check runs for the server connection's own
            // user.
            return !mdServer.isAuthorized(puc, resource, WRITEMETADATA);
        } catch (ServiceException e) {
            throw new MOSmartObjectException("Exception Checking permissions on " + moObject.getName(), e);
        }
    }

    /**
     * Checks whether members may be written to the folder.
     *
     * @param folder folder to check
     * @param userContext user context whose metadata server is used
     * @return true if write member metadata access is granted
     * @throws com.ralnoro.analytics.mo.exceptions.MOSmartObjectException
     */
    public static boolean isFolderWriteable(final FolderInterface folder, final UserContextInterface userContext) throws MOSmartObjectException, RemoteException {

        MetadataServerInterface mdServer = metadataServerFromUserInterface(userContext);
        try {
            
            String reposKey = folder.getReposKey();
            String[] type = reposKey.split("/");
            String resource = MessageFormat.format("OMSOBJ:{0}/{1}", type[1], type[0]);
            return mdServer.isAuthorized(null, resource, WRITEMEMBERMETADATA);
        } catch (ServiceException e) {
            throw new MOSmartObjectException("Exception Checking permissions on folder " + folder.getName(), e);
        }
    }

    
        /**
     * checks for write permissions for an object in the image
     *
     * @param reposId String id value to check
     * @param maObjectId
     * @param publicType
     * @param repository
     * @return true for editable
     */
    public static boolean isEditable(  String reposId
                                     , String maObjectId
                                     , String publicType
                                     , RepositoryInterface repository) 
            throws MOSmartObjectException, RemoteException {
        
        try {

            String metadataType = "Group";
            
            MetadataServerInterface mdServer = (MetadataServerInterface) (repository.getServer());
            // The object type is fixed to Group; publicType is not used.
            String resource = MessageFormat.format("OMSOBJ:{0}/{1}", metadataType, reposId);
            return mdServer.isAuthorized(null, resource, WRITEMETADATA);
        } catch (ServiceException e) {
            throw new MOSmartObjectException("Exception checking permissions on " + maObjectId, e);
        }
    }
    
    private String superUserACTReposKey(MetadataServerInterface mdServer) throws RemoteException, ServiceException {

        SuperUserTemplateFilter filter = new SuperUserTemplateFilter();
        List<MetadataInterface> searchResults = mdServer.search(filter);
        if (searchResults == null || searchResults.size() == 0) {
            return null;
        } else {
            // Takes the first match only; if several templates match, the rest are ignored.
            MetadataInterface metadata = searchResults.get(0);
            return MessageFormat.format("OMSOBJ:{0}/{1}", filter.getOMRType(), metadata.getReposId());
        }                
    }
    
    private Authorization createAuthorizationForUserGroup(UserAndGroupDO userGroup, String type) {
        String identityName = userGroup.getName();
        String identityType = userGroup.getIsAGroup() ? "IdentityGroup" : "Person";
        boolean typePermission = type.equals(WRITEMETADATA) ? userGroup.getEdit() : userGroup.getRead();
        // Source 1 makes these direct authorizations, which are what remove and load later select.
        return new Authorization(identityType, identityName, type, 1, typePermission ? "Grant" : "Deny", NO_CONDITIONS);
    }
    
    private static String findReposKeyFromServer(final MOBaseDO moObject, final MetadataServerInterface mdServer) throws ServiceException, RemoteException, MOSmartObjectException {
        String metadataType = "Group";
        int extID = moObject.getExternalID();
        return findReposKeyFromServer(Integer.toString(extID), mdServer, metadataType);
    }
    
    private static String findReposKeyFromServer(String maObjectId, MetadataServerInterface mdServer, String metadataType) throws ServiceException, RemoteException, MOSmartObjectException {

        Filter filter = new MOAnyObjectTypeFilter(maObjectId, metadataType, true);
        List<MetadataInterface> objs = mdServer.search(filter);
        if (objs == null || objs.size() == 0) {
            throw new MOSmartObjectException("Failure checking permissions on " + maObjectId);
        }
        MetadataInterface mi = objs.get(0);
        // Builds the "id/type" form that isReadOnly splits on the slash.
        return mi.getReposId() + "/" + metadataType;
    }

    private static MetadataServerInterface metadataServerFromUserInterface(final UserContextInterface user) throws RemoteException {
        
        if (user == null) {
            return null;
        }

        List<ServerInterface> servers = user.getServers();
        for (ServerInterface server : servers) {
            if (server instanceof MetadataServerInterface) {
                return (MetadataServerInterface) server;
            }
        }
        // Null also when the user holds no metadata server at all.
        return null;
    }
    
    private String resourceString(final MetadataInterface metadata) throws RemoteException {
        Root omrObject = metadata.getRepositoryEntity();
        // Uses the entity's own type and id, for example type Group and id A5X gives
        // "OMSOBJ:Group/A5X".
        return MessageFormat.format("OMSOBJ:{0}/{1}", omrObject.getCMetadataType(), omrObject.getId());
    }
}
