/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

public interface PromotionItemInterface {
    TypeInterface getTypeInterface();
    String getDisplayName();
}
