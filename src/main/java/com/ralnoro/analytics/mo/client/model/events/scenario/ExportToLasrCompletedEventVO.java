/*
 * Export-to-LASR event of type code 81, adding nothing to ExportToLasrEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.scenario;

public class ExportToLasrCompletedEventVO extends ExportToLasrEventVO {
    
    private static final long serialVersionUID = 1L;
    
    public ExportToLasrCompletedEventVO() {
        super(81);
    }
}
