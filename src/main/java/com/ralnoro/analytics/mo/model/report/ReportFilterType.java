package com.ralnoro.analytics.mo.model.report;

import java.io.Serializable;

/**
 * A report filter type value object, which acts as a typesafe enum.
 * 
 * 
 */
public class ReportFilterType
        implements Serializable {
    /**
     * Equality is by code. Because the constructor is public, other instances can exist alongside
     * the three constants, so compare getCode() values and not references.
     */
    private static final long serialVersionUID = 1L;

    public static final int COMMUNICATION_CODE = 0;
    public static final int MEASURE_CODE = 1;
    public static final int CONSTRAINT_CODE = 2;

    public static final ReportFilterType COMMUNICATION = new ReportFilterType(
            COMMUNICATION_CODE);
    public static final ReportFilterType MEASURE = new ReportFilterType(
            MEASURE_CODE);
    public static final ReportFilterType CONSTRAINT = new ReportFilterType(
            CONSTRAINT_CODE);

    private int code;

    /**
     * Constructor of ReportFilterType.
     */
    public ReportFilterType(int code) {
        this.code = code;
    }

    /**
     * Returns the code of the ReportFilterType.
     * 
     * @return int
     */
    public int getCode() {
        return code;
    }

    /**
     * Checks whether the report filter type is an offer filter type or not.
     * 
     * @return boolean
     */
    public boolean isOffer() {
        // The communication code is reported as an offer here. No separate offer code exists.
        return (this.code == COMMUNICATION_CODE);
    }

    /**
     * Checks whether the report filter type is an measure filter type or not.
     * 
     * @return boolean
     */
    public boolean isMeasure() {
        return (this.code == MEASURE_CODE);
    }

    /**
     * Checks whether the report filter type is an constraint filter type or not.
     * 
     * @return boolean
     */
    public boolean isConstraint() {
        return (this.code == CONSTRAINT_CODE);
    }

}
