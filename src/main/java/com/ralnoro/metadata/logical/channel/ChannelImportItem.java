package com.ralnoro.metadata.logical.channel;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

/**
 * Import item for channels that carries the include content flag.
 */
public class ChannelImportItem extends DefaultImportItem {
   /**
    * Defaults to true, so an item includes its content unless the promotion panel or a properties
    * file entry turns it off.
    */
   private boolean _includeContent = true;
   /**
    * Constructor for <code>ChannelImportItem</code>.
    *
    * @param sName  The name of the item.
    * @param sId  The repository identifier of the item.
    * @param type  The type of the item.
    */
   public ChannelImportItem(final String sName, final String sId , final TransportableTypeInterface type ) {
      // No state beyond the include content flag is added; name, id and type are all held by the
      // superclass.
      super(sName, sId, type);
   }
   /**
    * Sets the flag for including content on import
    *
    * @param include <code>true</code> to include the content
    */
   public void setIncludeContent(final boolean include) {
      _includeContent = include;
   }
   /**
    * Returns the value of the include content flag
    * @return <code>true</code> if the content is included
    */
   public boolean getIncludeContent(){
      return _includeContent;
   }

}
