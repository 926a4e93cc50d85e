/*
 * Role import item that adds no behaviour, passing source ID, display name and type unchanged to
 * DefaultImportItem.
 */
package com.ralnoro.metadata.logical.security.role;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

public class RoleImportItem extends DefaultImportItem 
{
    public RoleImportItem(String sourceObjectID, String displayName, TransportableTypeInterface roleType)
    {
        super(sourceObjectID, displayName, roleType);
    }

}
