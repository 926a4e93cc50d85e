/*
 * Integer codes for where a solution variable comes from; SolutionVariableVO.originCode starts at
 * UNKNOWN_ORIGIN_CODE, 0, until it is set.
 */
package com.ralnoro.analytics.mo.client.model.measure;

import java.io.Serializable;

public class SolutionVariableOriginProxyConst implements Serializable {
    public static final long serialVersionUID = 1L;
   
    public static final int UNKNOWN_ORIGIN_CODE = 0;
    public static final int INPUT_DATA_MEASURE_ORIGIN_CODE = 1;
    public static final int CALCULATED_MEASURE_ORIGIN_CODE = 2;
    public static final int INDICATOR_MEASURE_ORIGIN_CODE = 3;
    /**
     * Customer attributes have two origin codes, one for numeric values and one for character
     * values.
     */
    public static final int NUMERIC_CUSTOMER_ATTRIBUTE_ORIGIN_CODE = 4;
    public static final int CHAR_CUSTOMER_ATTRIBUTE_ORIGIN_CODE = 5;
}
