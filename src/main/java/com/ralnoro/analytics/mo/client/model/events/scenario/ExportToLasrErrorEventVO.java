/*
 * Export-to-LASR event of type code 83, adding nothing to ExportToLasrEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

public class ExportToLasrErrorEventVO extends ExportToLasrEventVO {
    
    private static final long serialVersionUID = 1L;
    
    public ExportToLasrErrorEventVO() {
        super(83);
    }
}
