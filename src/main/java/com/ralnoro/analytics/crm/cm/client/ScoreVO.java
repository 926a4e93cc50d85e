package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.custdata.client.VarInfoBriefVO;

/**
 * View object to hold scores data.
 */
public class ScoreVO extends VarInfoBriefVO {

    /**
     * Carries the score variable data plus its full folder path.
     */
    private static final long serialVersionUID = 1L;

    /* Full folder path */
    public String folderPath;
}
