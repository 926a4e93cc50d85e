package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

/**
 * Web application side interface that is used to proxy for the corresponding
 * interface implemented by a BO Factory. A GlobalContactRuleProxyFactory is
 * responsible for servicing remote method invocations from the WebApp.
 */
public interface GlobalContactRuleProxy {

    /**
     * Load an existing global contact conflict rule.
     * @param globalContactRuleId Unique identifier for the rule being loaded.
     * @param readOnly Whether the rule is loaded in readOnly mode.
     * @return The global contact rule.
     * @throws CIException
     */
    public ContactRuleVO loadGlobalContactRule(String globalContactRuleId,
                                               boolean readOnly) throws CIException;



    /**
     * Retrieve the hierarchy of global contact conflict rules. This folder tree
     * is maintained in an independent repository than other CIS assets.
     * Hence, the Java object is transmitted like a complex object.
     * @return The root of the told hierarchy.
     * @throws CIException
     */
    public List getGlobalContactRuleHierarchy() throws CIException;

    /**
    * Retrieve a list of global contact conflict rules as ContactRuleVO's
    * @return A List of ContactRuleVOs
    * @throws CIException
     */
   public List<ContactRuleVO> getGlobalContactRules() throws CIException;


    /**
     * Create a new global contact conflict rule.
     * @return A reference to a contact conflict rule managed by the server.
     * @throws CIException
     */
    public ContactRuleVO createGlobalContactRule() throws CIException;

    /**
     * Release an in-use contact conflict rule so that it may be modified.
     * @param ruleId ID of the contact conflict rule being released.
     * @throws CIException
     */
    public void releaseGlobalContactRule(String ruleId) throws CIException;

    /**
     * Save an existing global contact conflict rule away.
     * @param rule The global contact conflict rule to save.
     * @return contact rule with the updated modifed date from when it was saved
     * @throws CIException
     */
    public ContactRuleVO saveGlobalContactRule(ContactRuleVO rule) throws
        CIException;

    /**
     * Save a global contact conflict rule away in the specified folder.
     * @param rule Global contact conflict rule to be saved.
     * @param ruleName Name of contact conflict rule
     * @param folderPath Full folder path name to save contact conflict rule to
     * @return ContactRuleVO reflecting the saved contact conflict rule, with the
     *   new unique id and fullfolder name correct.
     * @throws CIException
     */
    public ContactRuleVO saveAsGlobalContactRule(ContactRuleVO rule, String ruleName, String folderPath) throws CIException;

    /**
     * Delete a global contact conflict rule with a given id.
     * @param ruleId ID of the contact conflict rule being deleted.
     * @throws CIException
     */
    public void deleteGlobalContactRule(String ruleId) throws CIException;

    /**
     * Rename a global contact conflict rule
     * @param ruleId, code of contact conflict rule being renamed
     * @param newName, the new name of the contact conflict rule
     * @param newId, the code of the contact conflict rule after renaming
     * @throws CIException
     */
    public void renameGlobalContactRule(String ruleId, String newName, String newId) throws CIException;


}
