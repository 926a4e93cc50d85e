package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Contains methods for services for managing {@link com.ralnoro.analytics.crm.cm.client.TreatmentVO}.
 * 
 */
public interface TreatmentProxy
{
    /**
     * Retrieves the summary information for all treatments.
     * @param filterByAsset Determines whether to filter the result based on metadata permissions on the asset
     * @param includeStaged Whether to include staged treatments
     * 
     * @return The list containing the summaries for the Treatment Nodes.
     */
    public List getTreatmentHierarchy(boolean filterByAsset, boolean includeStaged) throws CIException;
    
    /**
     * Retrieves the summary information for all treatments without the CM capability.
     * @param filterByAsset Determines whether to filter the result based on metadata permissions on the asset
     * @param includeStaged Whether to include staged treatments
     * 
     * @return The list containing the summaries for the Treatment Nodes.
     */
    public List getTreatmentHierarchyWithoutCapability(boolean filterByAsset, boolean includeStaged) throws CIException;

    /**
     * Creates a new treatment.
     * 
     * @return The created treatment VO.
     */
    public TreatmentVO createTreatment() throws CIException;

    /**
     * Loads a treatment by the treatment id.
     * 
     * @param treatmentID The id of the treament to load.
     * @param locked Whether to lock the treatment.
     * 
     * @return The loaded treatment VO.
     */
    public TreatmentVO loadTreatment(String treatmentID, boolean locked) throws CIException;

    /**
     * Releases a locked treament.
     * 
     * @param treatmentID The id of the treament to release.
     */
    public void releaseTreatment(String treatmentID) throws CIException;

    /**
     * Deletes a treament by the treatment id.
     * 
     * @param treatmentID The id of the treament to delete.
     */
    public void deleteTreatment(String treatmentID) throws CIException;

    /**
     * Saves a treatment.
     * 
     * @param treatmentVO The treatment VO to save.
     * 
     * @return The saved treatment.
     */
    public TreatmentVO saveTreatment(TreatmentVO treatmentVO) throws CIException;

    /**
     * Saves a treatment with a new name.
     * 
     * @param treatmentVO The treatment VO to save.
     * @param folderID Optional folder to place the new copy.
     * @param newName The new name to use.
     * @param replaceCode Replace flag for the Name and Code dialog.
     * 
     * @return The copied treatment.
     */
    public TreatmentVO saveTreatmentAs(TreatmentVO treatmentVO, String folderID, String newName, Boolean replaceCode) throws CIException;

    /**
     * Renames a treatment.
     * 
     * @param treatmentID Treatment ID of the treatment to rename.
     * @param newName The new name to use.
     * @param newCode The new code to use.
     */
    public void renameTreatment(String treatmentID, String newName, String newCode) throws CIException;

    /**
     * Gets the count for a set of staged treatments with a filter.
     * 
     * @param criteriaVO The filter to use for the search.
     * 
     * @return The count of staged treatments.
     */
    public long getStagedTreatmentCount(StagedTreatmentCriteriaVO criteriaVO) throws CIException;

    /**
     * Delete a set of staged treatments with a filter.
     * 
     * @param criteriaVO The filter to use for the search.
     */
    public void deleteStagedTreatments(StagedTreatmentCriteriaVO criteriaVO) throws CIException;
}
