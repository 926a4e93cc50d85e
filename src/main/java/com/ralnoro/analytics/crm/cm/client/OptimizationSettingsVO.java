/*
 * Public-field settings bundle: the method and whether it may change, the subject id, channel
 * usage, score names and scores, a root node, and custom detail and tag lists.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class OptimizationSettingsVO extends BaseVO {

    /**
     * Auto-generated serial version UID.
     */
    private static final long serialVersionUID = 1L;

    public String optimizationMethod;
    public boolean allowOptimizationMethodChange;

    public String subjectId;

    public List<OptimizationChannelUsageVO> channels;

    public List<String> scoreNames;
    public List<ScoreVO> availableScores;

    public BaseVO rootNode;
    
    public List<OptimizationCustomDetailVO> customDetails;
    public List<OptimizationCustomDetailTagVO> customDetailTags;

}
