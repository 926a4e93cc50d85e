/*
 * Carries a process's summary fields to the client as public fields, filled by
 * ProcessConciseDO.toProcessConciseVO from the matching getters.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.custdata.client.SubjectVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

/**
 * Description:  Process value object
 */

public class ProcessConciseVO extends LockableVO
{
    // this is needed to support Java to-server serialization
    private static final long serialVersionUID = 2L;

    boolean generateDynamicClass;
    /**
     * Stays null when the source DO has no folder.
     */
    public FolderVO folder;
    public int processType;
    /**
     * Holds 2 for ARBITRATION usage and 1 for every other usage, CELEBRUS included.
     */
    public int usage;
    public String externalProcessId;
    public String physicalName;
    public String physicalActivityName;
    public String vocabularyName;
    public int ruleSetCount;
    /**
     * Null when the source DO has no subject.
     */
    public SubjectVO subject;
    public boolean attachments;

}
