/*
 * Report record for one campaign: its name, id and path, plus the list of node records, each
 * carrying its variable references, that belong to it; EventReportDataDO collects these through
 * addCampaign.
 */
package com.ralnoro.analytics.crm.report.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.List;

public class CampaignReportDataDO extends BaseDO
{
    private static final long serialVersionUID = 1L;
    private String _campaignName;
    private String _campaignId;
    private String _campaignPath;
    private List<NodeReportDataDO> _nodes;

    /**
     * The no-arg constructor leaves every field null, including the node list, so getNodes returns
     * null until setNodes runs.
     */
    public CampaignReportDataDO()
    {
    }
    
    public CampaignReportDataDO(String name, String id, String path)
    {
        _campaignName = name;
        _campaignId = id;
        _campaignPath = path;
    }

    public String getCampaignName()
    {
        return _campaignName;
    }

    public void setCampaignName(String name)
    {
        _campaignName = name;
    }

    public String getCampaignId()
    {
        return _campaignId;
    }

    public void setCampaignId(String id)
    {
        _campaignId = id;
    }

    public String getCampaignPath()
    {
        return _campaignPath;
    }

    public void setCampaignPath(String path)
    {
        _campaignPath = path;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it show up in this record; null if
     * setNodes was never called.
     */
    public List<NodeReportDataDO> getNodes()
    {
        return _nodes;
    }

    public void setNodes(List<NodeReportDataDO> nodeDO)
    {
        _nodes = nodeDO;
    }
}
