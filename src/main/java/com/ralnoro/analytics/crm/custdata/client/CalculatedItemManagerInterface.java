package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.List;

/**
 * Server-side operations on calculated items. Every call is made for the user and environment
 * identified by the security credential.
 */
public interface CalculatedItemManagerInterface {

    /**
     * Create a new CalculatedItem business object. It will be automatically reserved.
     * 
     * @param sid The security credential identifying user and environment.
     * @return The new calculated item.
     * @throws ApplicationException
     */
    public CalculatedItemDO create(SID sid) throws ApplicationException;

    /**
     * Delete all given calculated items.
     * 
     * @param sid The security credential identifying user and environment.
     * @param calculatedItemIDs The IDs of calculated items to be deleted.
     * @throws ApplicationException
     */
    public void delete(SID sid, List<String> calculatedItemIDs) throws ApplicationException;

    /**
     * Get an existing calculated item.
     * 
     * @param sid The security credential identifying user and environment.
     * @param calculatedItemID The unique identifier for the calculated item.
     * @param reservation If true, it will automatically acquire a reservation else it will not be reserved.
     * @return The calculated item.
     * @throws ApplicationException
     */
    public CalculatedItemDO getCalculatedItem(SID sid, String calculatedItemID, Boolean reservation)
            throws ApplicationException;

    /**
     * Fetches all of the calculated items with the identifiers provided. Since the calculated items may be within this
     * collection, and may be in inconsistent states (especially during validation), dependency information is not
     * automatically updated. If such a thing is needed, then an additional API call must be made that sets up
     * dependencies between the items, a call that in turn may return pruned items if complete references are absent.
     * 
     * @param sid The security credential identifying user and environment.
     * @param calculatedItemIDs The unique identifiers of the calculated items to retrieve
     * @return The calculated items.
     * @throws ApplicationException
     */
    public List<CalculatedItemDO> getCalculatedItems(SID sid, List<String> calculatedItemIDs)
            throws ApplicationException;

    /**
     * Get the assets which reference the input calculated item. Please note that this includes items referenced
     * directly and does not imply transitive references. In other words, when you specify a calculated item, this
     * method makes no attempt to find calculated items that refer to those which depend on the item referenced.
     * 
     * @param sid The security credential identifying user and environment.
     * @param calculatedItem The calculated item who's references we wish to view
     * @return The referencing assets.
     * @throws ApplicationException
     */
    public List<BaseDO> getReferencingObjectsConciseDOs(SID sid, CalculatedItemDO calculatedItem)
            throws ApplicationException;

    /**
     * Gets a list of concise DOs for calculated items in a tree like hierarchical structure.
     * 
     * @param sid The security credential identifying user and environment.
     * @return The concise DOs.
     * @throws ApplicationException
     */
    public List<CalculatedItemConciseInfoDO> getCalculatedItemsConciseDO(SID sid) throws ApplicationException;

    /**
     * Gets a list of concise DOs for calculated items in a tree like hierarchical structure.
     * 
     * @param sid The security credential identifying user and environment.
     * @param calculatedItemIDs The IDs of calculated items required.
     * @return The concise DOs.
     * @throws ApplicationException
     */
    public List<CalculatedItemConciseInfoDO> getCalculatedItemsConciseDO(SID sid, List<String> calculatedItemIDs)
            throws ApplicationException;

    /**
     * Release the reservation on an existing calculated item.
     * 
     * @param sid The security credential identifying user and environment.
     * @param id The unique identifier for the calculated item.
     * @throws ApplicationException
     */
    public void release(SID sid, String id) throws ApplicationException;

    /**
     * This method is meant to be used when the client has imported or deduplicated one or more calculated items, which
     * are frequently used in performing a save operation. During these conditions, a runtime reservation can be used to
     * temporarily hold a reservation while the client is performing an operation that requires those reservations. Once
     * the operation is complete, the reservations should immediately be dropped.
     * 
     * The runtime reservations should be released using this method immediately after the operation which requires
     * the reservation, so that other users do not have to wait in order to perform an operation on these components.
     * This method may be called any number of times.
     * 
     * @param sid The security credential identifying user and environment.
     * @param calculatedItemIDs The IDs of every calculated item whose runtime reservation we want to release.
     * @throws ApplicationException
     */
    public void releaseRuntimeReservation(SID sid, List<String> calculatedItemIDs) throws ApplicationException;

    /**
     * This method is meant to be used when a client who holds reservations through runtime reservations has failed to
     * relinquish those newly acquired reservations. This method will release any runtime reservation held by the
     * associated user. A client that failed a create/deduplicate operation should issue this call in order to return
     * the model to a state where it can be used by other sessions as well.
     * 
     * @param sid The security credential identifying user and environment.
     * @throws ApplicationException
     */
    public void releaseAllRuntimeReservations(SID sid) throws ApplicationException;

    /**
     * Save a copy of the calculated item definition to the meta data for mining applications.
     * 
     * @param sid The security credential identifying user and environment.
     * @param calculatedItem The actual object to save.
     * @throws ApplicationException
     */
    public void update(SID sid, CalculatedItemDO calculatedItem) throws ApplicationException;

    /**
     * Entrust the CalculatedItemManager to perform deduplication on a collection of calculated items that is
     * provided by the client. The deduplication process does not modify the collection provided, nor does it perform
     * a save operation; it calculates deduplicated items and returns them to the client, which must make modifications
     * to its local data store in order to have the end data model reflect the newly deduplicated set of data. Copies
     * are made to facilitate deduplication and have unique identifiers, such that they may be saved to the data model.
     * 
     * @param sid The security credential identifying user and environment.
     * @param calculatedItems The list of distinct calculated items that should be included in the deduplication
     *            process.
     * @param resetMappingList Whether to reset the mapping list of incoming items to the items they were mapped to.
     * @param createNew Whether or not new calculated items created from the unique set of calculated item clones should
     *            be created and have references created for it, in order to preserve a valid meta data model. If this
     *            is set to true, then the caller should expect that the newly created objects are required to be saved
     *            to the data model during the next call that takes them as input.
     * @return The deduplication result.
     * @throws ApplicationException
     */
    public CalculatedItemDeduplicatorInterface deduplicateAndCreate(SID sid, List<CalculatedItemDO> calculatedItems,
            Boolean resetMappingList, Boolean createNew) throws ApplicationException;

}
