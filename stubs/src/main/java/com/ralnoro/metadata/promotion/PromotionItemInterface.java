/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

import com.ralnoro.metadata.logical.TransportableTypeInterface;

public interface PromotionItemInterface {
    TransportableTypeInterface getTypeInterface();
    String getDisplayName();
    String getID();
    String getName();
}
