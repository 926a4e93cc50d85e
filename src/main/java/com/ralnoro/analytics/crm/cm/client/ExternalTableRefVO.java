/*
 * Plain serializable value object carrying a library name and table name in public fields; filled
 * by ExternalTableRefDO.toExternalTableRefVO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class ExternalTableRefVO extends BaseVO {
    private static final long serialVersionUID = 1L;
	
	public String libName;
    public String tableName;

}
