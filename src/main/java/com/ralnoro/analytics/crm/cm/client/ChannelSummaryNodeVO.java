/*
 * Node of a channel summary tree with package, final package, holdout and optimization-dropped
 * counts and a dropped percentage, linked to its parent and children.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonBackReference;
import org.codehaus.jackson.annotate.JsonManagedReference;

/**
 * Channel summary node VO
 */
public class ChannelSummaryNodeVO extends BaseVO {
    private static final long serialVersionUID = 1L;
    public String uid;
    public String name;
    public String nodeType;
    public String iconName;
    public String iconHtmlName;
    public String code;
    public long packageCount;
    public long finalPackageCount;
    public double percentageDropped;
    public long holdoutCount;
    public long optimizationDroppedCount;

    // Two annotations below are needed so that Jackson can handle the cyclic reference problem
    @JsonBackReference
    public ChannelSummaryNodeVO parent;

    /**
     * Children are written out in JSON; the parent field is skipped when writing and restored from
     * this list when reading.
     */
    @JsonManagedReference
    public List<ChannelSummaryNodeVO> children;

    public String campaignName;
    public String campaignDescription;
}
