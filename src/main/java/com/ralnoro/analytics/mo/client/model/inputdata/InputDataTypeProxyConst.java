/*
 * Integer codes for the input data type; InputDataConciseVO.inputDataType starts at
 * STANDALONE_CODE, which is 0.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import java.io.Serializable;

public class InputDataTypeProxyConst implements Serializable {
    public static final long serialVersionUID = 1L;

    public static final int STANDALONE_CODE = 0;
    public static final int MOMA_CODE = 1;
    public static final int CAMPAIGN_GROUP_DELETED_CODE = 2;
}
