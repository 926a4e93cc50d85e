/* Stand-in for the campaign server's CustomDetailTagProxy: custom detail tags kept in the campaign server
   stand-in's store. */
package com.ralnoro.campaignserver;

import com.ralnoro.analytics.crm.cm.client.CustomDetailPageVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailTagConciseVO;
import com.ralnoro.analytics.crm.cm.client.CustomDetailTagProxy;
import com.ralnoro.analytics.crm.cm.client.CustomDetailTagVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.List;

public class CustomDetailTagProxyStandIn extends DefinitionStandIn<CustomDetailTagVO> implements CustomDetailTagProxy
{
    static final String TYPE = "customDetailTag";

    public CustomDetailTagProxyStandIn(CampaignServerStore store)
    {
        super(store, TYPE, CustomDetailTagVO.class);
    }

    public List<CustomDetailTagConciseVO> getAllTags() throws CIException
    {
        return getTagsByAvailability(null);
    }

    /** The tags available where asked; all where no availability is given. */
    public List<CustomDetailTagConciseVO> getTagsByAvailability(String availability) throws CIException
    {
        List<CustomDetailTagVO> kept = new ArrayList<CustomDetailTagVO>();
        for (CustomDetailTagVO tag : all())
        {
            if (availability == null || (tag.available != null && tag.available.contains(availability)))
            {
                kept.add(tag);
            }
        }
        return concise(kept, CustomDetailTagConciseVO.class);
    }

    public List<CustomDetailTagConciseVO> getTagsByContext(int definitionType, String currentAvlbl, List<CustomDetailPageVO> linkedPages) throws CIException
    {
        return getTagsByAvailability(currentAvlbl);
    }

    public CustomDetailTagVO createTag() throws CIException
    {
        return create();
    }

    public CustomDetailTagVO loadTag(String id, boolean forEdit) throws CIException
    {
        return load(id, forEdit);
    }

    public CustomDetailTagVO saveTag(CustomDetailTagVO tagVO) throws CIException
    {
        return save(tagVO);
    }

    public CustomDetailTagVO saveAsTag(CustomDetailTagVO tagVO, String newName) throws CIException
    {
        return saveAs(tagVO, newName, null);
    }

    public void releaseTag(String objectID) throws CIException
    {
        release(objectID);
    }

    public void deleteTag(String id) throws CIException
    {
        delete(id);
    }

    /** The controller passes the id, the new name and the old name. */
    public void renameTag(String uri, String newName, String oldName) throws CIException
    {
        rename(uri, oldName, newName);
    }
}
