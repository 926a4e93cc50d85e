package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

/**
 * Value object representing a collection of treatment packages.
 * 
 */
public class TreatmentPackagesVO extends BaseVO
{
    private static final long serialVersionUID = 1L;

    /** The node ID the packages belong to. */
    public String nodeId;
    /** The name of the node the package belongs to. */
    public String nodeName;
    /** The type of node. */
    public int nodeType;
    /** If the nodeType is Channel, then this references the channel. */
    public ChannelDefinitionVO channel;
    /** This represents the customers to which the treatments are associated. */
    public String subjectId;
    /** The list of treatments that are used to populate the Package drop down during selection. */
    public List<TreatmentReferenceVO> availableTreatments;
    /** The collection of packages. */
    public List<TreatmentPackageVO> packages;
}
