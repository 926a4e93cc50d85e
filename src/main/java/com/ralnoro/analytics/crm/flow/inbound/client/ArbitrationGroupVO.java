/*
 * Transport form of an arbitration group, filled by ArbitrationGroupDO.toArbitrationGroupVO; there
 * inputVariables is always a list and priority keeps the DO's selection meaning.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.List;

/**
 * Represents an arbitration group
 * 
 */
public class ArbitrationGroupVO extends BaseVO
{
    private static final long   serialVersionUID = 1L;
    public String               id;
    public String               name;
    public String               description;
    public FolderVO             folder;
    public List<IBVariableVO>   inputVariables;
    public int                  priority;
}
