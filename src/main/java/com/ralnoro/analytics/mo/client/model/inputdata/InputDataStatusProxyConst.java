/*
 * Integer status codes for input data upload and refresh. InputDataConciseVO.statusCode starts at
 * DATA_NOT_UPLOADED_CODE, so 0 means uploaded, not unset.
 */
package com.ralnoro.analytics.mo.client.model.inputdata;

import java.io.Serializable;

public class InputDataStatusProxyConst implements Serializable {
    public static final long serialVersionUID = 1L;

    public static final int DATA_UPLOADED_CODE = 0;
    public static final int DATA_UPLOAD_FAILED_CODE = 1;
    public static final int DATA_UPLOAD_SUBMITTED_CODE = 2;
    public static final int DATA_UPLOADING_CODE = 3;
    public static final int REFRESH_FAILED_CODE = 4;
    public static final int DATA_NOT_UPLOADED_CODE = 5;

}
