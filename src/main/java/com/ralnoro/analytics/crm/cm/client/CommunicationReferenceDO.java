/*
 * Reference object for a communication that extends CIReferenceDO and adds a code with a getter
 * and setter.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.CIReferenceDO;

public class CommunicationReferenceDO extends CIReferenceDO {
	private static final long serialVersionUID = 1L;
    
    public CommunicationReferenceDO(String id, String name) {   
    }   
    
    /**
     * Passes the communication's id and name to the two-argument constructor, so a null comm
     * throws NullPointerException.
     */
    public CommunicationReferenceDO(CommunicationDO comm) {   
        this(comm.getId(), comm.getName());               
    }   
    
    private String _code;   

	public String getCode() {   
        return _code;   
    }   
  
    public void setCode(String code) {   
        _code = code;   
    }	
}
