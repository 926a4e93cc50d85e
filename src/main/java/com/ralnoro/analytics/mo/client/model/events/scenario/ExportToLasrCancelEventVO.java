/*
 * Export-to-LASR event of type code 82, adding nothing to ExportToLasrEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

public class ExportToLasrCancelEventVO extends ExportToLasrEventVO {
    
    private static final long serialVersionUID = 1L;
    
    public ExportToLasrCancelEventVO() {
        super(82);
    }
}
