/*
 * Defines the view and edit permissions as shared static objects built once in the static
 * initializer, taking their display names from resources and marking view as the default.
 * getSupportedPermissions hands callers both objects in a list. The predicates compare id strings,
 * so any PermissionVO whose id matches counts, whether or not it is the same object.
 * isGroupSubject requires a subject's Java class and its type string to agree.
 */
package com.ralnoro.analytics.mo.smartobject.permissions.client;

import com.ralnoro.analytics.mo.smartobject.MOSmartObjectResources;

import java.util.ArrayList;
import java.util.List;

public class MOPermissionHelper {
    public final static PermissionVO VIEW_PERMISSION;    
    public final static PermissionVO EDIT_PERMISSION;
    public final static PermissionVO[] ALL_PERMISSIONS; 
    
    static {
        VIEW_PERMISSION = new PermissionVO();
        VIEW_PERMISSION.id = "PermissionVO.VIEW";
        VIEW_PERMISSION.displayName = MOSmartObjectResources.getResource("Permission_View.txt"); //$NON-NLS-1$
        VIEW_PERMISSION.isDefault = true;
        
        EDIT_PERMISSION = new PermissionVO();
        EDIT_PERMISSION.id = "PermissionVO.EDIT";
        EDIT_PERMISSION.displayName = MOSmartObjectResources.getResource("Permission_Edit.txt"); //$NON-NLS-1$
        EDIT_PERMISSION.isDefault = false;
        
        ALL_PERMISSIONS = new PermissionVO[] {
            VIEW_PERMISSION,
            EDIT_PERMISSION
        };
    }
    
    /**
     * Builds a new list on each call, in the order view then edit, so adding to or removing from
     * it leaves other callers unaffected.
     */
    public static List<PermissionVO> getSupportedPermissions() {
        List<PermissionVO> supportedPermissions = new ArrayList<PermissionVO>();
        
        // add all the permissions the service supports
        supportedPermissions.add(VIEW_PERMISSION);
        supportedPermissions.add(EDIT_PERMISSION);
        
        return supportedPermissions;
    }
    
    private MOPermissionHelper() {

    }

    public static boolean isViewPermission(PermissionVO permission) {
        return permission != null && VIEW_PERMISSION.id.equals(permission.id);
    }

    public static boolean isViewPermission(String permissionId) {
        return permissionId != null && VIEW_PERMISSION.id.equals(permissionId);
    }

    public static boolean isEditPermission(PermissionVO permission) {
        return permission != null && EDIT_PERMISSION.id.equals(permission.id);
    }

    public static boolean isEditPermission(String permissionId) {
        return permissionId != null && EDIT_PERMISSION.id.equals(permissionId);
    }

    /**
     * Both checks must pass: a GroupSubjectVO whose type field was changed returns false.
     */
    public static boolean isGroupSubject(BaseAccessControlSubjectVO subject) {
        return subject != null && 
                ((subject instanceof GroupSubjectVO) && (AccessControlSubjectTypes.GROUP).equals(subject.type));
    }

}
