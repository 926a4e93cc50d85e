/*
 * Flat carrier of one channel's client-facing data, filled by
 * ChannelDefinitionDO.toChannelDefinitionVO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class ChannelDefinitionVO extends BaseVO {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String code;
    public String iconPath;
    public String iconHtmlPath;
    public boolean visible;
}
