/* Stand-in for the metadata promotion (export/import) framework of the management console host. */
package com.ralnoro.metadata.promotion;

/** Checks the name an item will have on the target. */
public interface ImportNameValidatorInterface {
    boolean validateName(ImportItemInterface item, ImportOperationInterface operation) throws com.ralnoro.metadata.remote.MdException;
}
