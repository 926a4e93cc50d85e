package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.custdata.client.SubjectVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;

import java.util.List;

/**
 * Value object for passing stored process detail data across tiers.
 */
public class StoredProcDetailVO extends BaseVO {
    public String name;
    public FolderVO folder;
    /** The OMR id for this stored process. */
    public String omrId;
    public String description;
    public List<SubjectVO> permissibleInputSubjects;
    public List<SubjectVO> permissibleOutputSubjects;
    /**
     * These counts come from the calculate methods; a max of -1 means there is no upper limit.
     */
    public int defaultNumberOfOutputCells;
    public int minNumberOfOutputCells;
    public int maxNumberOfOutputCells;
    /**
     * StoredProcDetailDO.toStoredProcDetailVO does not fill promptLoaderId or prompts.
     */
    public String promptLoaderId;
    public PromptsGroupVO prompts;
    public boolean containsUnsupportedPrompts;
}
