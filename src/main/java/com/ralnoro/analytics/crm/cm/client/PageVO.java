/*
 * Transport form of one page: id, label and hidden flag, with status and follow-up flag defaulting
 * to the same neutral values as PageDO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class PageVO extends BaseVO
{
    public String pageId;
    public String pageLabel;
    public boolean hiddenDefault;

    // Page status and follow-up flag properties
    public String pageStatus = "itemStatusNeutral";
    public String followupFlag = "followupFlagNeutral";
}
