package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.List;

/**
 * Flat transfer form of a calculated item. Its public fields mirror the DO properties named in the
 * comments beside them.
 */
public class CalculatedItemVO extends LockableVO {
    
    private static final long serialVersionUID = 1L;
    // This corresponds to the string field "id"
    public String qualifiedId;
    // this corresponds to "calculatedItemType"
    public int type;
    public String expression;
    public String nodeId;
    public FolderVO category;
    // corresponds to "validSubjects"
    public List<String> validSubjects;
    // corresponds to "usageCount"
    public int usageCount;
    // corresponds to "referencedBy"
    public List<String> referencedBy;
    
    public CalculatedItemVO() {
        // Sets the type tag shared through LockableVO.
        objectType = "calculateditem";
    }
}
