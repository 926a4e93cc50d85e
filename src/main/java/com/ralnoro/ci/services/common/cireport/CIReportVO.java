/*
 * Extends the concise report value object with public fields for save state, lock holder,
 * identifier, payload and redirect URL.
 */
package com.ralnoro.ci.services.common.cireport;

public class CIReportVO extends CIReportConciseVO {

    private static final long serialVersionUID = 1L;

    public boolean saved;
    public boolean external;
    public boolean readOnly;
    public String lockedBy;
    public String guid;
    public Object data;
    public String redirectURL;
}
