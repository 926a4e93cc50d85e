/*
 * One page in a role's page list: id, label and hidden-by-default flag, plus a status and
 * follow-up flag that start neutral. toVO gives a PageVO with a resource label. updateFromVO
 * copies only id, label and hidden flag, while updatePageStatusAndFlag copies only status and
 * flag, so the two are applied separately.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.client.ResourceHelper;

public class PageDO extends BaseDO
{
    public String _pageId;
    public String _pageLabel;
    public boolean _hiddenDefault;
    public String _pageStatus = "itemStatusNeutral";
    public String _followupFlag = "followupFlagNeutral";
    
    public PageDO () {}
    
    public PageDO (String pageId, String pageLabel, boolean hiddenDefault)
    {
        setPageId(pageId);
        setPageLabel(pageLabel);
        setHiddenDefault(hiddenDefault);
    }
    
    public String getPageId ()
    {
        return _pageId;
    }
    
    public void setPageId (String id)
    {
        // The id must be non-null, since the check calls a method on it; "campaignBriefPage" in
        // any letter case, e.g. "CampaignBriefPage", is stored as "propertiesPage".
        if (id.equalsIgnoreCase("campaignBriefPage"))
        {
            id = "propertiesPage";
        }
        _pageId = id;
    }
    
    public String getPageLabel ()
    {
        // CustomDetailPageDO keeps its own label; other pages prefer CampaignHelper's label for
        // the id and fall back to the stored one when it returns null.
        if (this instanceof CustomDetailPageDO)
        {
            return _pageLabel;
        }
        else
        {
           String label = CampaignHelper.getPageLabel(_pageId);
           if (label == null)
           {
              return _pageLabel;
           }
           else
           {
              return label;
           }
        }
    }
    
    public void setPageLabel (String label)
    {
        _pageLabel = label;
    }
    
    public boolean isHiddenDefault ()
    {
        return _hiddenDefault;
    }
    
    public boolean getHiddenDefault ()
    {
        return _hiddenDefault;
    }
    
    public void setHiddenDefault (boolean hiddenDefault)
    {
        _hiddenDefault = hiddenDefault;
    }
    
    public String getPageStatus ()
    {
        return _pageStatus;
    }
    
    public void setPageStatus (String pageStatus)
    {
        _pageStatus = pageStatus;
    }
    
    public String getFollowupFlag ()
    {
        return _followupFlag;
    }
    
    public void setFollowupFlag (String followupFlag)
    {
        _followupFlag = followupFlag;
    }
    
    public PageVO toVO (ResourceHelper resource)
    {
        PageVO vo = new PageVO();
        
        return toVO(resource, vo);
    }
    
    /**
     * Takes the VO to fill, so a caller can pass a PageVO subtype. The stored label is used only
     * when the resource lookup throws, not when it returns null.
     */
    protected PageVO toVO (ResourceHelper resource, PageVO vo)
    {
        vo.pageId = this.getPageId();
        try {
            vo.pageLabel = resource.getResource("CampaignDefinition.pageLabel." + vo.pageId + ".txt");
        }
        catch (Exception e) {
            // Fall back to the page's own label
            vo.pageLabel = this.getPageLabel();
        }
        vo.hiddenDefault = this.isHiddenDefault();
        
        vo.followupFlag = this.getFollowupFlag();
        vo.pageStatus = this.getPageStatus();
        
        return vo;
    }
    
    public void updateFromVO (PageVO vo)
    {
        this.setPageId(vo.pageId);
        this.setPageLabel(vo.pageLabel);
        this.setHiddenDefault(vo.hiddenDefault);
    }
    
    public void updatePageStatusAndFlag (PageVO vo)
    {
        this.setPageStatus(vo.pageStatus);
        this.setFollowupFlag(vo.followupFlag);
    }
}
