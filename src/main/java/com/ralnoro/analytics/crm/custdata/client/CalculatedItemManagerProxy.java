package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.ma.client.FolderTreeVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Web-tier proxy for calculated items and their categories. It uses VO objects, and every failure
 * is reported as a CIException.
 */
public interface CalculatedItemManagerProxy {

    // Calculated Item calls

    List<?> getCalculatedItemsHierarchy() throws CIException;

    /**
     * Create a new CalculatedItem business object. It will be automatically reserved.
     * 
     * @return The new calculated item.
     * @throws CIException
     */
    CalculatedItemVO createCalculatedItem() throws CIException;

    /**
     * Delete a calculated item.
     * 
     * @param id The unique identifier for the calculated item.
     * @throws CIException
     */
    void deleteCalculatedItem(String id) throws CIException;

    /**
     * Get an existing calculated item.
     * 
     * @param id The unique identifier for the calculated item.
     * @param reservation If true, it will automatically acquire a reservation else it will not be reserved.
     * @return The calculated item.
     * @throws CIException
     */
    CalculatedItemVO getCalculatedItem(String id, Boolean reservation) throws CIException;

    /**
     * Get the assets which reference the input calculated item. Please note that this includes items referenced
     * directly and does not imply transitive references. In other words, when you specify a calculated item, this
     * method makes no attempt to find calculated items that refer to those which depend on the item referenced.
     * 
     * @param calculatedItem The calculated item who's references we wish to view
     * @return The referencing assets.
     * @throws CIException
     */
    List<BaseVO> getReferencingObjects(CalculatedItemVO calculatedItem) throws CIException;

    /**
     * Release the reservation on an existing calculated item.
     * 
     * @param id The unique identifier for the calculated item.
     * @throws CIException
     */
    void releaseCalculatedItem(String id) throws CIException;

    /**
     * Save a copy of the calculated item definition to the meta data for mining applications.
     * 
     * @param calculatedItem The actual object to save.
     * @return The saved calculated item.
     * @throws CIException
     */
    CalculatedItemVO saveCalculatedItem(CalculatedItemVO calculatedItem) throws CIException;

    /**
     * Save a clone of a calculated item definition to the meta data, mapped to a new ID.
     * 
     * @param calculatedItem The actual object to be saved as another instance of that object.
     * @param newId The new ID of the calculated item. If this ID is null/blank, a new ID will be automatically created.
     * @return The saved calculated item.
     * @throws CIException
     */
    CalculatedItemVO saveAsCalculatedItem(CalculatedItemVO calculatedItem, String newId)
            throws CIException;

    /**
     * Checks the item's expression and returns a problem report rather than throwing for problems
     * in the expression itself.
     */
    ProblemReportVO validateExpression(CalculatedItemVO calculatedItem) throws CIException;

    // Category calls

    /**
     * Returns all of the calculated item category folders vo for the current user.
     * 
     * @return The user's calculated item category folders.
     * @throws CIException
     */
    List<FolderTreeVO> getCategories() throws CIException;

    /**
     * Create a new calculated item category under the user's calculated item category directory
     * 
     * @param categoryFolderVO calculated item category VO to be created
     * @throws CIException
     */
    void createCategory(FolderVO categoryFolderVO) throws CIException;

    /**
     * Prunes the category and any subcategories (recursively) from the model.
     * 
     * @param categoryFolderVO calculated item category VO to be deleted
     * @throws CIException
     */
    void deleteCategory(FolderVO categoryFolderVO) throws CIException;

}
