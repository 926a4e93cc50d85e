package com.ralnoro.analytics.mo.model.error;

import java.io.Serializable;

/**
 * An object for storing the type of message for a problem list;
 */
public class ProblemReportMessageType  implements Serializable{
    public static final long serialVersionUID = 1L;
    /**
     * Plain int codes ordered by severity, from 0 for information to 2 for error.
     */
    public static final int INFORMATION_CODE = 0;
    public static final int WARNING_CODE = 1;
    public static final int ERROR_CODE = 2;
}
