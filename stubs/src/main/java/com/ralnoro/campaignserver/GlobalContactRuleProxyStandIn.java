/* Stand-in for the campaign server's GlobalContactRuleProxy: global contact rules kept in the campaign server
   stand-in's store. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.ContactRuleVO;
import com.ralnoro.analytics.crm.cm.client.GlobalContactRuleProxy;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public class GlobalContactRuleProxyStandIn extends DefinitionStandIn<ContactRuleVO> implements GlobalContactRuleProxy
{
    static final String TYPE = "globalContactRule";

    public GlobalContactRuleProxyStandIn(CampaignServerStore store)
    {
        super(store, TYPE, ContactRuleVO.class);
    }

    public ContactRuleVO loadGlobalContactRule(String globalContactRuleId, boolean readOnly) throws CIException
    {
        return load(globalContactRuleId, readOnly);
    }

    public List getGlobalContactRuleHierarchy() throws CIException
    {
        return hierarchy(getGlobalContactRules());
    }

    public List<ContactRuleVO> getGlobalContactRules() throws CIException
    {
        return all();
    }

    public ContactRuleVO createGlobalContactRule() throws CIException
    {
        ContactRuleVO rule = create();
        rule.global = true;
        return rule;
    }

    public void releaseGlobalContactRule(String ruleId) throws CIException
    {
        release(ruleId);
    }

    public ContactRuleVO saveGlobalContactRule(ContactRuleVO rule) throws CIException
    {
        return save(rule);
    }

    public ContactRuleVO saveAsGlobalContactRule(ContactRuleVO rule, String ruleName, String folderPath) throws CIException
    {
        return saveAs(rule, ruleName, folderPath);
    }

    public void deleteGlobalContactRule(String ruleId) throws CIException
    {
        delete(ruleId);
    }

    public void renameGlobalContactRule(String ruleId, String newName, String newId) throws CIException
    {
        rename(ruleId, newName, newId);
    }
}
