package com.ralnoro.analytics.mo.model.report;

import java.io.Serializable;

/**
 * Value object representation of the measure filter type.
 * 
 * 
 */
public class ReportMeasureFilterType
    implements Serializable
{
    /**
     * Class version
     */
    private static final long serialVersionUID = 1L;

    /**
     * Code for the offers measure filter.
     */
    public static final int OFFERS_CODE = 0;

    /**
     * Code for the objective measure filter.
     */
    public static final int OBJECTIVE_CODE = 1;

    /**
     * Code for the ROI measure filter.
     */
    public static final int ROI_CODE = 2;

    /**
     * Code for the secondary objective measure filter.
     */
    public static final int SECONDARY_OBJECTIVE_CODE = 3;

    /**
     * The constructor is private, so these four constants are the only instances. Reference
     * equality with them is therefore reliable within one JVM.
     */
    public static final ReportMeasureFilterType OBJECTIVE = new ReportMeasureFilterType(
        OBJECTIVE_CODE);

    public static final ReportMeasureFilterType OFFERS = new ReportMeasureFilterType(
        OFFERS_CODE);

    /**
     * Deserialization makes a new instance and does not go back to the constant, because no
     * readResolve is present. Objects that have been through serialization should be compared with
     * getCode().
     */
    public static final ReportMeasureFilterType ROI = new ReportMeasureFilterType(
        ROI_CODE);

    public static final ReportMeasureFilterType SECONDARY_OBJECTIVE = new ReportMeasureFilterType(
        SECONDARY_OBJECTIVE_CODE);

    private int code;

    /**
     * Default constructor.
     */
    private ReportMeasureFilterType(int code)
    {
        this.code = code;
    }

    /**
     * Gets the code associated with a specific instance.
     * 
     * @return int indicating the code.
     */
    public int getCode()
    {
        return this.code;
    }

    /**
     * Checks if the measure filter value object is of an Objective type.
     * 
     * @return boolean indicating if the measure filter type is an Objective.
     */
    public boolean isObjective()
    {
        return (this.code == OBJECTIVE_CODE);
    }

    /**
     * Checks if the measure filter value object is of an Offers type.
     * 
     * @return boolean indicating if the measure filter type is an Offers.
     */
    public boolean isOffers()
    {
        return (this.code == OFFERS_CODE);
    }

    /**
     * Checks if the measure filter value object is of an ROI type.
     * 
     * @return boolean indicating if the measure filter type is an ROI.
     */
    public boolean isRoi()
    {
        return (this.code == ROI_CODE);
    }

    /**
     * Checks if the measure filter value object is of a Secondary Objective type.
     * 
     * @return boolean indicating if the measure filter type is a Secondary Objective.
     */
    public boolean isSecondaryObjective()
    {
        return (this.code == SECONDARY_OBJECTIVE_CODE);
    }
}
