package com.ralnoro.analytics.mo.model.permissions;

import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;

public class MOPermissionsUtil {
	
    public static enum PermissionSourceType {
    	Act,
    	Inherited,
    	Explicit,
    	Unknown
    }

    /**
    * Determine the permission source
    * @param permissionSet
    * @return the permission source type
    */
    public static PermissionSourceType categorizePermissionSetSource(PermissionSet permissionSet) {

            PermissionSourceType permissionSourceType = PermissionSourceType.Unknown;

            // Each flag is set at most once. A permission that is present but neither explicit nor
            // inherited counts as derived from the ACT.
            Boolean writeMetadataIsExplicit = false;
            Boolean writeMetadataIsDerivedFromACT = false;
            Boolean readMetadataIsExplicit = false;
            Boolean readMetadataIsDerivedFromACT = false;

            // getPermission is called only after hasWriteMetadata reports that the permission
            // exists.
            if (permissionSet.hasWriteMetadata()) {
                if (permissionSet.getPermission(Permission.Type.WriteMetadata).isExplicit()) {
                    writeMetadataIsExplicit = true;
                } else if (!permissionSet.getPermission(Permission.Type.WriteMetadata).isInherited()) {
                    writeMetadataIsDerivedFromACT = true;
                }
            }

            if (permissionSet.hasReadMetadata()) {
                if (permissionSet.getPermission(Permission.Type.ReadMetadata).isExplicit()) {
                    readMetadataIsExplicit = true;
                } else if (!permissionSet.getPermission(Permission.Type.ReadMetadata).isInherited()) {
                    readMetadataIsDerivedFromACT = true;
                }
            }
            
        	// The algorithm for determining the permission source is as follows:
        	// 		if both Write and Read Metadata Permissions are explicitly set then classify the set as explicit 
        	// 		else if any permission is derived from the ACT then classify the set as ACT 
        	// 		otherwise classify the set as Inherited
        	// 		a set without Read Metadata stays Unknown
        	
            if (permissionSet.hasWriteMetadata() && permissionSet.hasReadMetadata()) {
                // Explicit needs both permissions to be explicit. Explicit plus ACT gives Act, and
                // explicit plus inherited gives Inherited.
                if (writeMetadataIsExplicit && readMetadataIsExplicit) {
                    permissionSourceType = PermissionSourceType.Explicit;
                } else if (writeMetadataIsDerivedFromACT || readMetadataIsDerivedFromACT) {
                    permissionSourceType = PermissionSourceType.Act;
                } else {
                    permissionSourceType = PermissionSourceType.Inherited;
                }
            } else if (!permissionSet.hasWriteMetadata() && permissionSet.hasReadMetadata()) {
                // When Write Metadata is absent, Read Metadata alone decides the category.
                if (readMetadataIsExplicit) {
                    permissionSourceType = PermissionSourceType.Explicit;
                } else if (readMetadataIsDerivedFromACT) {
                    permissionSourceType = PermissionSourceType.Act;
                } else {
                    permissionSourceType = PermissionSourceType.Inherited;
                }
            }

            // Unknown is returned whenever Read Metadata is absent, whether or not Write Metadata
            // is present.
            return permissionSourceType;
    }


}
