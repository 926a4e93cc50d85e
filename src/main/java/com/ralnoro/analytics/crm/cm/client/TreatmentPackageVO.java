package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ArbitrationGroupVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ArbitrationVO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableValueVO;
import com.ralnoro.analytics.crm.flow.inbound.client.ProcessVO;

import java.util.List;

/**
 * Value object representing a treatment package.
 * 
 */
public class TreatmentPackageVO extends BaseVO
{
    private static final long serialVersionUID = 1L;

    boolean generateDynamicClass;
    
    /** The package ID. */
    public String cellId;
    /** The package name. */
    public String cellName;
    /** The code used to identify the package in the asset map. */
    public String cellCode;
    /** The code associated with the package. */
    public String packageCode;
    /** The maximum number of treatments that can be assigned. */
    public int maximumTreatments;
    /** The maximum number of treatments that can be assigned. */
    public IBVariableValueVO maximumTreatmentsValue;
    /** References the currently selected arbitration. */
    public ArbitrationVO arbitration;
    /** The currently selected arbitration group. */
    public ArbitrationGroupVO arbitrationGroup;
    /** The treatments that are assigned to the package. */
    public List<TreatmentAssignmentVO> assignedTreatments;
    /** The priority of the staged treatment used to override the assigned treatments. */
    public int stagedTreatmentPriority = -1;
    /** Indicates whether dedupe should be skipped. */
    public boolean skipDedupe;
    /** Points to connected model. */
    public ProcessVO selfLearnerProcess;
    /** A/B Testing enable flag */
    public boolean abTestEnabled;
    /** Treatment package list for AB test*/
    public List<TreatmentPackageVO> abTestTreatmentPackages;
    
}
