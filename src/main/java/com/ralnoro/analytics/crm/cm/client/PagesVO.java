/*
 * Transport form of a role's page setup: role id, localized role label, and design and process
 * page lists, all null until set.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class PagesVO extends BaseVO
{
    public String roleId;
    
    public String roleLabel;
    
    public List<PageVO> designPages;
    
    public List<PageVO> processPages;
}
