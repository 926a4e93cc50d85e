/*
 * Translates permission data between the server-side model types (permission sets, permission
 * models and authorized users) and the client value objects, in both directions. Single-item
 * methods do the field mapping, and the list and model methods loop over them. Toward the client,
 * a permission set collapses to an EDIT or VIEW level with a canChange flag, sets without read
 * metadata are dropped, and each model list is sorted by display name. Toward the model, levels
 * expand into grant and deny pairs, and all three model lists are also merged into one bulk
 * collection. The class has no fields; createAccessControlVO also reads the current user name from
 * WebAppContext.
 */
package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.permissions.AuthorizedUserVO;
import com.ralnoro.analytics.mo.client.model.permissions.AuthorizedUsersModelVO;
import com.ralnoro.analytics.mo.client.model.permissions.PermissionsModelVO;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUser;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUsersModel;
import com.ralnoro.analytics.mo.model.permissions.PermissionsModel;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PermissionsConverter
{
    
    /**
     * Converts a PermissionSet into an AccessControlVO. Returns null when the set
     * does not grant ReadMetadata.
     */
    public AccessControlVO createAccessControlVO(PermissionSet permissionSet)
    {        
        // Stays null, and is returned as null, when the set is null or does not grant
        // ReadMetadata.
        AccessControlVO accessControlVO = null;
        if (permissionSet != null && permissionSet.hasReadMetadata())
        {
            accessControlVO = new AccessControlVO(); 
            // Name of the current user; it is compared with the subject id below so that the
            // user's own entry is not marked changeable.
            final String identName = WebAppContext.getContextService().getCurrentUserName();
            final String permissionSetIdentityName = permissionSet.getIdentityName();
            final String permissionSetDisplayName = permissionSet.getDisplayName();
            
            accessControlVO.subjectId = permissionSetIdentityName;
            // A null or empty display name falls back to the identity name, so display "" with
            // identity "analysts" gives display "analysts".
            if (permissionSetDisplayName == null || permissionSetDisplayName.isEmpty())
            {
                accessControlVO.subjectDisplayName = permissionSetIdentityName;
            } else
            {
                accessControlVO.subjectDisplayName = permissionSetDisplayName;
            }
            
            // These literal type strings must match the GROUP string that createPermissionSet
            // compares against to rebuild the group flag.
            if (permissionSet.isGroup())
            {
                accessControlVO.subjectType = "AccessControlSubjectTypes.GROUP";
            } else
            {
                accessControlVO.subjectType = "AccessControlSubjectTypes.USER";
            }

            // canChange is set true only when the subject is not the current user; the user's own
            // entry keeps the value a new AccessControlVO starts with. The checks below can still
            // force it back to false.
            if (!identName.equals(accessControlVO.subjectId))
            {
                accessControlVO.canChange = true;
            }
            // Read plus write maps to EDIT; since the outer check already requires ReadMetadata,
            // the write flag alone picks EDIT or VIEW.
            if (permissionSet.hasWriteMetadata() && permissionSet.hasReadMetadata())
            {
                accessControlVO.permissionId = "Permission.EDIT";
                // If either the read or the write permission is inherited or flagged as ACT,
                // canChange is forced to false, even for another user's entry that was set true
                // above.
                if ((permissionSet.getPermission(Permission.Type.ReadMetadata).isInherited()) ||
                        (permissionSet.getPermission(Permission.Type.ReadMetadata).isAct()) ||
                        (permissionSet.getPermission(Permission.Type.WriteMetadata).isInherited()) ||
                        (permissionSet.getPermission(Permission.Type.WriteMetadata).isAct()))
                {
                    accessControlVO.canChange = false;
                }
            } else if (!permissionSet.hasWriteMetadata() && permissionSet.hasReadMetadata())
            {
                // Read without write maps to VIEW, and only the read permission's inherited and
                // ACT flags can lock the entry.
                accessControlVO.permissionId = "Permission.VIEW";
                if ((permissionSet.getPermission(Permission.Type.ReadMetadata).isInherited()) ||
                        (permissionSet.getPermission(Permission.Type.ReadMetadata).isAct()))
                {
                    accessControlVO.canChange = false;
                }
            } else
            {
                accessControlVO = null;
            }
        }
        return accessControlVO;
    }

    /**
     * This method converts the AccessControlVO passed to this method into a PermissionSet
     * and returns the result. 
     * <P>
     * 
     * EDIT grants read and write, VIEW grants read and denies write,
     * any other permission denies both.
     * 
     * @param accessControlVO - the AccessControlVO to convert.
     * 
     */
    public PermissionSet createPermissionSet(AccessControlVO accessControlVO)
    {
        // Starts as an empty, non-group set with blank id and name, so a null VO still returns a
        // non-null set with no permissions.
        PermissionSet permissionSet = new PermissionSet("", "", false);
        if (accessControlVO != null)
        {
            // The group flag is true only when subjectType is exactly the GROUP string; any other
            // value, null included, gives a user set.
            permissionSet = new PermissionSet(accessControlVO.subjectId,
                             accessControlVO.subjectDisplayName,
                             "AccessControlSubjectTypes.GROUP".equals(accessControlVO.subjectType));
        
            // permissionId must be non-null or equals throws NullPointerException. For example
            // "Permission.VIEW" adds ReadMetadata and DenyWriteMetadata, the reverse of the VIEW
            // mapping in createAccessControlVO.
            if (accessControlVO.permissionId.equals("Permission.EDIT"))
            { 
                permissionSet.addPermissions(new Permission.Type[]{Permission.Type.ReadMetadata, Permission.Type.WriteMetadata});
            }
            else if (accessControlVO.permissionId.equals("Permission.VIEW"))
            { 
                permissionSet.addPermissions(new Permission.Type[]{Permission.Type.ReadMetadata, Permission.Type.DenyWriteMetadata});
            }
            else
            { 
                // Any id other than EDIT or VIEW denies both read and write, so an unknown value
                // ends with no metadata access.
                permissionSet.addPermissions(new Permission.Type[]{Permission.Type.DenyReadMetadata, Permission.Type.DenyWriteMetadata});
            }
        }
        return permissionSet;
    }

    /**
     * This method converts the permissionSetCollection into an AccessControlVO list and returns the list. 
     * Permission sets that do not convert to an AccessControlVO are skipped.
     */
    public List<AccessControlVO> createAccessControlVOList(Collection<PermissionSet> permissionSetCollection)
    {
        // An empty collection yields an empty list; a null collection makes the loop throw
        // NullPointerException.
        List<AccessControlVO> accessControlVOList = new ArrayList<AccessControlVO>();
        for (PermissionSet permissionSet: permissionSetCollection)
        {
            // Null sets and sets without ReadMetadata convert to null and are skipped, so the
            // result can be shorter than the input.
            AccessControlVO accessControlVO = this.createAccessControlVO(permissionSet);
            if (accessControlVO != null)
            { 
                accessControlVOList.add(accessControlVO);
            }
        }
        return accessControlVOList;
    }
    
    /**
     * This method converts the accessControlVOList into a collection of PermissionSets 
     * and returns the collection. 
     * 
     * @param accessControlVOList - the AccessControlVOs to convert.
     */
    public Collection<PermissionSet> createPermissionSetCollection(List<AccessControlVO> accessControlVOList)
    {
        // Nothing is filtered here: each element, null included, produces one PermissionSet (a
        // null VO gives the empty placeholder set), so the output size equals the input size.
        Collection<PermissionSet> permissionSetCollection = new ArrayList<PermissionSet>();

        for (int i=0; i<accessControlVOList.size(); i++)
        {
            AccessControlVO accessControlVO = accessControlVOList.get(i);
            PermissionSet permissionSet = this.createPermissionSet(accessControlVO);
            permissionSetCollection.add(permissionSet);
        }
        return permissionSetCollection;
    }

    /**
     * Each of the explicit, ACT and inherited lists is copied into a local collection, with a null
     * getter treated as empty, then converted with createAccessControlVOList and sorted by display
     * name. For a null model the new VO is returned without setting dirty or any list.
     */
    public PermissionsModelVO createPermissionsModelVO(PermissionsModel permissionsModel)
    {
        final PermissionsModelVO permissionsModelVO = new PermissionsModelVO();

        Collection<PermissionSet> explicitPermissions = new ArrayList<PermissionSet>();
        Collection<PermissionSet> actPermissions = new ArrayList<PermissionSet>();
        Collection<PermissionSet> inheritedPermissions = new ArrayList<PermissionSet>();
        if (permissionsModel != null)
        {
            if (permissionsModel.getExplicitPermissions() != null)
            {
                explicitPermissions.addAll(permissionsModel.getExplicitPermissions());
            }
            if (permissionsModel.getActPermissions() != null)
            {
                actPermissions.addAll(permissionsModel.getActPermissions());
            }
            if (permissionsModel.getInheritedPermissions() != null)
            {
                inheritedPermissions.addAll(permissionsModel.getInheritedPermissions());
            }

            // A model just converted for the client starts out as unmodified.
            permissionsModelVO.dirty = false;
            
            permissionsModelVO.explicitPermissions = this.createAccessControlVOList(explicitPermissions);
            if (!permissionsModelVO.explicitPermissions.isEmpty()) 
            {
                this.sortAccessControls(permissionsModelVO.explicitPermissions);
            }
            permissionsModelVO.actPermissions = this.createAccessControlVOList(actPermissions);
            if (!permissionsModelVO.actPermissions.isEmpty()) 
            {
                this.sortAccessControls(permissionsModelVO.actPermissions);
            }
            permissionsModelVO.inheritedPermissions = this.createAccessControlVOList(inheritedPermissions);
            if (!permissionsModelVO.inheritedPermissions.isEmpty()) 
            {
                this.sortAccessControls(permissionsModelVO.inheritedPermissions);
            }
        }
        return permissionsModelVO;
    }
    
    /**
     * Each non-null VO list is converted with createPermissionSetCollection and set on the model;
     * a null list leaves that model list unset. The bulk collection gathers explicit, then
     * inherited, then ACT sets. A null VO returns a new model with nothing set.
     */
    public PermissionsModel createPermissionsModel(PermissionsModelVO permissionsModelVO)
    {
        PermissionsModel permissionsModel = new PermissionsModel();

        Collection<PermissionSet> allPermissions = new ArrayList<PermissionSet>();
        if (permissionsModelVO != null)
        {
            permissionsModel.setDirty(permissionsModelVO.dirty);
            
            if (permissionsModelVO.explicitPermissions != null)
            {
                permissionsModel.setExplicitPermissions( this.createPermissionSetCollection(permissionsModelVO.explicitPermissions));
                allPermissions.addAll(permissionsModel.getExplicitPermissions());
            }
            if (permissionsModelVO.inheritedPermissions != null)
            {
                permissionsModel.setInheritedPermissions( this.createPermissionSetCollection(permissionsModelVO.inheritedPermissions));
                allPermissions.addAll(permissionsModel.getInheritedPermissions());
            }
            if (permissionsModelVO.actPermissions != null)
            {
                permissionsModel.setActPermissions( this.createPermissionSetCollection(permissionsModelVO.actPermissions));
                allPermissions.addAll(permissionsModel.getActPermissions());
            }
            // Set whenever the VO is non-null, even to an empty collection when all three lists
            // are null.
            permissionsModel.setBulkPermissions(allPermissions); 
        }
        return permissionsModel;
    }
    
    /**
     * Sorts the AccessControlVO list in place by subjectDisplayName.
     * 
     * @param accessControlVOList
     */
    private void sortAccessControls(List<AccessControlVO> accessControlVOList)
    {
        // Sorts through a TreeMap keyed by display name, a NUL character and the list index padded
        // to ten digits. The index stops equal names from overwriting each other and keeps them in
        // their original order. The padding makes string order match numeric order, since unpadded
        // "10" would sort before "2". NUL sorts below every other character, so "Ann" precedes
        // "Anna". A null name becomes the text "null". Order follows String.compareTo, so it is
        // case-sensitive.
        if (accessControlVOList != null && accessControlVOList.size() > 0)
        {
            // Create a map and store each AccessControlVO from accessControlVOList into the map associating
            // each entry with a key that is the subjectDisplayName followed by its list position.
            Map<String, AccessControlVO> map = new TreeMap<String, AccessControlVO>();
            for (int i = 0; i < accessControlVOList.size(); i++)
            {
                AccessControlVO accessControlVO = accessControlVOList.get(i);
                // For example "Bob" at 0, "Al" at 1 and "Bob" at 2 give keys
                // "Bob"+NUL+"0000000000", "Al"+NUL+"0000000001" and "Bob"+NUL+"0000000002", which
                // rebuild the list as Al, Bob (index 0), Bob (index 2).
                map.put(accessControlVO.subjectDisplayName + "\0" + String.format("%010d", i), accessControlVO);
            }

            // Now, clear the accessControlVOList and use the sorted map values to rebuild it.
            accessControlVOList.clear();
            // Iterating the TreeMap visits keys in ascending order, which becomes the new list
            // order.
            for (Map.Entry<String, AccessControlVO> mapEntry : map.entrySet())
            {
                accessControlVOList.add(mapEntry.getValue());
            }
        }
    }

    /**
     * This method converts the AuthorizedUser Domain Object (passed to this method) into an AuthorizedUserVO
     * and returns the result.
     * 
     * @param authorizedUser - the AuthorizedUser to convert.
     * 
     */
    public AuthorizedUserVO createAuthorizedUserVO(AuthorizedUser authorizedUser)
    {
        // A null user gives null, which the model-level loop uses to skip null entries.
        AuthorizedUserVO authorizedUserVO = null;
        if (authorizedUser != null)
        {
            authorizedUserVO = new AuthorizedUserVO(); 
            authorizedUserVO.userId = authorizedUser.getUserId();
            authorizedUserVO.metadataId = authorizedUser.getMetadataId();
            authorizedUserVO.identityName = authorizedUser.getIdentityName();
            authorizedUserVO.displayName = authorizedUser.getDisplayName();
            // The authorization level must be non-null or this throws NullPointerException; only
            // its code is passed to the client.
            authorizedUserVO.authorizationLevelCode = (authorizedUser.getAuthorizationLevel()).getAuthorizationLevelCode();
        }
        return authorizedUserVO;
    }

    /**
     * This method converts the AuthorizedUserVO (passed to this method)
     * into an AuthorizedUser Domain Object and returns the result. 
     * 
     * @param authorizedUserVO - the AuthorizedUserVO to convert.
     * 
     */
    public AuthorizedUser createAuthorizedUser(AuthorizedUserVO authorizedUserVO)
    {
        // Never returns null: a null VO gives an empty AuthorizedUser, and a non-null one gets a
        // fresh instance before its fields are copied.
        AuthorizedUser authorizedUser = new AuthorizedUser();
        if (authorizedUserVO != null)
        {
            authorizedUser  = new AuthorizedUser();
            authorizedUser.setUserId(authorizedUserVO.userId);
            authorizedUser.setMetadataId(authorizedUserVO.metadataId);
            authorizedUser.setIdentityName(authorizedUserVO.identityName);
            authorizedUser.setDisplayName(authorizedUserVO.displayName);
            // The code sent by the client is turned back into an AuthorizationLevel through its
            // static lookup.
            authorizedUser.setAuthorizationLevel(AuthorizationLevel.getAuthorizationLevel(authorizedUserVO.authorizationLevelCode));
        }
        return authorizedUser;
    }

    /**
     * This method creates an AuthorizedUsersModelVO from the AuthorizedUsersModel that has been passed to this method.
     * 
     * @param authorizedUsersModel
     */
    public AuthorizedUsersModelVO createAuthorizedUsersModelVO(AuthorizedUsersModel authorizedUsersModel)
    {
        // A null model or a null user list returns an empty VO; null users in the list are
        // skipped.
        AuthorizedUsersModelVO authorizedUsersModelVO = new AuthorizedUsersModelVO();
        if (authorizedUsersModel != null && authorizedUsersModel.getAuthorizedUsers() != null)
        {
            List<AuthorizedUser> authorizedUsers = authorizedUsersModel.getAuthorizedUsers();
            for (int i=0; i<authorizedUsers.size(); i++)
            {
                AuthorizedUser authorizedUser = authorizedUsers.get(i);
                AuthorizedUserVO authorizedUserVO = this.createAuthorizedUserVO(authorizedUser);
                if (authorizedUserVO != null)
                {
                    // Appends to the list held by the new VO, keeping the model's order.
                    authorizedUsersModelVO.authorizedUserVOList.add(authorizedUserVO);
                }
            }
        }
        return authorizedUsersModelVO;
    }
    
    /**
     * This method creates an AuthorizedUsersModel from the AuthorizedUsersModelVO that has been passed to this method.
     * 
     * @param authorizedUsersModelVO
     */
    public AuthorizedUsersModel createAuthorizedUsersModel(AuthorizedUsersModelVO authorizedUsersModelVO)
    {
        // A null VO or a null list returns an empty model. Because createAuthorizedUser never
        // returns null, a null element here becomes an empty AuthorizedUser instead of being
        // skipped.
        AuthorizedUsersModel authorizedUsersModel = new AuthorizedUsersModel();
        if (authorizedUsersModelVO != null && authorizedUsersModelVO.authorizedUserVOList != null)
        {
            List<AuthorizedUserVO> authorizedUserVOList = authorizedUsersModelVO.authorizedUserVOList;
            for (int i=0; i<authorizedUserVOList.size(); i++)
            {
                AuthorizedUserVO authorizedUserVO = authorizedUserVOList.get(i);
                AuthorizedUser authorizedUser = this.createAuthorizedUser(authorizedUserVO);
                if (authorizedUser != null)
                {
                    authorizedUsersModel.getAuthorizedUsers().add(authorizedUser);
                }
            }
        }
        return authorizedUsersModel;
    }
}
