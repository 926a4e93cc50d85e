package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.flow.client.SortByVO;

import java.util.List;

public class ArbitrationVO extends BaseVO
{
    private static final long serialVersionUID = 1L;
    
    public int method;
    
    public List<SortByVO> sortCriteria;
    
    /**
     * The method is carried as an int, not the DO enum, so the sender and receiver must agree on
     * the mapping.
     */
    public ProcessVO arbitrationProcess; //null, if no process is associated with the arbitration

}
