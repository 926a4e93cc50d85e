/*
 * Abstract base of inbound VOs, with public fields for a physical name, type code, modification
 * date string and removed identifier names.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.LockableVO;

import java.util.List;

public abstract class InboundVO extends LockableVO
{
    private static final long serialVersionUID = 2L;

    public String physicalName;
    public int type;

    public String rdmModifiedDate;
    public List <String> identifiersRemoved;
}
