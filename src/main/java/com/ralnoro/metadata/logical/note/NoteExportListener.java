/*
 * Supplies note export items to the export framework: for each exported note, createExportItem
 * builds a NoteExportItem with its name, ID and type, which later gathers the note's related
 * objects.
 */
package com.ralnoro.metadata.logical.note;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.AbstractExportListener;
import com.ralnoro.metadata.promotion.ExportItemInterface;

public class NoteExportListener extends AbstractExportListener
{
   /**
    * Constructor
    */
   public NoteExportListener( TransportableTypeInterface type )
   {
      super( type );
   }
   
   public ExportItemInterface createExportItem( String name, String id, TransportableTypeInterface type )
   {
      return new NoteExportItem( name, id, type );
   }

}
