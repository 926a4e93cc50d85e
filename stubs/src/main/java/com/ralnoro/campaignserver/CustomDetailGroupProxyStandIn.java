/* Stand-in for the campaign server's CustomDetailGroupProxy: custom detail groups kept in the campaign server
   stand-in's store; appending groups adds their prompts to the ones given. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.CustomDetailGroupConciseVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailGroupProxy;
import com.ralnoro.analytics.crm.cm.client.CustomDetailGroupVO;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.promptbuilder.BuilderMergeVO;
import com.ralnoro.ci.services.common.promptbuilder.RootGroupVO;

import java.util.ArrayList;
import java.util.List;

public class CustomDetailGroupProxyStandIn extends DefinitionStandIn<CustomDetailGroupVO> implements CustomDetailGroupProxy
{
    static final String TYPE = "customDetailGroup";

    public CustomDetailGroupProxyStandIn(CampaignServerStore store)
    {
        super(store, TYPE, CustomDetailGroupVO.class);
    }

    public List<?> getHierarchy() throws CIException
    {
        return getHierarchyByContext(null);
    }

    /** The groups available in the context; all where none is given. */
    public List<?> getHierarchyByContext(String context) throws CIException
    {
        List<CustomDetailGroupVO> kept = new ArrayList<CustomDetailGroupVO>();
        for (CustomDetailGroupVO group : all())
        {
            if (context == null || (group.available != null && group.available.contains(context)))
            {
                kept.add(group);
            }
        }
        return hierarchy(concise(kept, CustomDetailGroupConciseVO.class));
    }

    public CustomDetailGroupVO createGroup() throws CIException
    {
        CustomDetailGroupVO group = create();
        group.prompts = new PromptsGroupVO();
        group.builderPrompts = new RootGroupVO();
        return group;
    }

    public CustomDetailGroupVO loadGroup(String groupId, boolean force) throws CIException
    {
        return load(groupId, force);
    }

    /** The given prompts with those of the groups added. */
    public BuilderMergeVO appendGroupsHtml(RootGroupVO rootGroup, PromptsGroupVO prompts, List<String> groupIds, String context) throws CIException
    {
        RootGroupVO root = rootGroup == null ? new RootGroupVO() : rootGroup;
        PromptsGroupVO viewer = prompts == null ? new PromptsGroupVO() : prompts;
        if (viewer.groups == null)
        {
            viewer.groups = new ArrayList<PromptsGroupVO>();
        }
        for (String id : groupIds)
        {
            CustomDetailGroupVO group = store.get(TYPE, id);
            if (group.builderPrompts != null)
            {
                root.children.addAll(group.builderPrompts.children);
            }
            if (group.prompts != null)
            {
                viewer.groups.add(group.prompts);
            }
        }
        return new BuilderMergeVO(root, viewer, null);
    }

    public CustomDetailGroupVO saveGroup(CustomDetailGroupVO group) throws CIException
    {
        return save(group);
    }

    /** Per the controller, the new name and the folder. */
    public CustomDetailGroupVO saveAsGroup(CustomDetailGroupVO group, String code, String name) throws CIException
    {
        return saveAs(group, code, name);
    }

    public void releaseGroup(String groupId) throws CIException
    {
        release(groupId);
    }

    public void deleteGroup(String groupId) throws CIException
    {
        delete(groupId);
    }

    public void renameGroup(String groupId, String code, String name) throws CIException
    {
        rename(groupId, code, name);
    }
}
