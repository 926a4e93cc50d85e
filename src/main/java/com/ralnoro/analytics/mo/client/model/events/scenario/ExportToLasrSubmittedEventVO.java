/*
 * Export-to-LASR event of type code 80, adding nothing to ExportToLasrEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

public class ExportToLasrSubmittedEventVO extends ExportToLasrEventVO {
    
    private static final long serialVersionUID = 1L;
    
    public ExportToLasrSubmittedEventVO() {
        super(80);
    }
}
