package com.ralnoro.metadata.logical.security.role;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultExportItem;

/**
 * The RoleExportItem represents a Role that is part of an
 * ExportOperation.
 */
public class RoleExportItem extends DefaultExportItem
{
   /**
    * Constructors
    */
   public RoleExportItem(String sourceID, String displayName, TransportableTypeInterface type)
   {
      // Adds no state of its own; the subclass exists only so export items for roles have their
      // own type.
      super(sourceID, displayName, type);
   }

}
