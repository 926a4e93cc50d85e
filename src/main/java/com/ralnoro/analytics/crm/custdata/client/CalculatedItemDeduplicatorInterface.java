package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.List;
import java.util.Map;

/**
 * Interface to handle deduplication of calculated item objects.
 */
public interface CalculatedItemDeduplicatorInterface {

    /**
     * Whether the calculated items provided have resulted in creating new items for the item
     * 
     * @return whether the deduplication process results in new calculated items.
     * @throws ApplicationException
     */
    boolean isCreatedNewCalculatedItems() throws ApplicationException;

    /**
     * Returns the list of new calculated items, if any, created by the deduplication process.
     * 
     * @return List of new calculated items.
     * @throws ApplicationException
     */
    List<CalculatedItemDO> getNewCalculatedItems() throws ApplicationException;

    /**
     * Returns an unmodifiable map of original external calculated item objects which map to the
     * actual system calculated items (new or already existing).
     * 
     * @return The mapping of external to internal calculated items.
     * @throws ApplicationException
     */
    Map<String, CalculatedItemDO> getMappedCalculatedItems() throws ApplicationException;

    /**
     * Returns a map of original external calculated item IDs which map to the actual system calculated item IDs (new or
     * already existing).
     * 
     * @return The mapping of external to internal calculated item IDs.
     * @throws ApplicationException
     */
    Map<String, String> getMappedCalculatedItemIDs() throws ApplicationException;

    /**
     * Returns a list of all calculated items, both those passed in that are referenced by the provided calculated items
     * and those that were created.
     * 
     * @return List of all calculated items
     * @throws ApplicationException
     */
    List<CalculatedItemDO> getAllCalculatedItems() throws ApplicationException;

    /**
     * Adds a name to the deduplication mechanism so that these names are never reused. This may be
     * simply existing names in the system, or other names that are in use, but that cannot be
     * deleted.
     * 
     * @param category The item category
     * @param name The name to add to the unique items set.
     * @throws ApplicationException
     */
    void addReservedName(String category, String name) throws ApplicationException;

    /**
     * Returns the calculated item unique full path name.
     * 
     * @param category The item category
     * @param baseName The name to start with, this name will be sanitized and truncated if necessary.
     * @return The name validated as unique to the calculated item namespace.
     * @throws ApplicationException
     */
    String getUniqueName(String category, String baseName) throws ApplicationException;

}
