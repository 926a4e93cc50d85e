package com.ralnoro.analytics.mo.client.model.events.scenario;

import com.ralnoro.analytics.mo.client.model.events.UserSpecificEventVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrResultVO;

import java.io.Serializable;

/**
 * Base type for the export to LASR events; each subclass passes its own type code.
 */
public class ExportToLasrEventVO 
        extends UserSpecificEventVO 
        implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private ExportToLasrResultVO exportToLasrResultVO;

    /**
     * Takes the code from the subclass, so a new subclass needs an unused code.
     */
    public ExportToLasrEventVO(int eventTypeCode) {
        super(eventTypeCode);
    }       

    /**
     * Returns the result of the export to LASR.
     * 
     * @return the exportToLasrResultVO
     */
    public ExportToLasrResultVO getExportToLasrResultVO() {
        return exportToLasrResultVO;
    }

    /**
     * Sets the result of the export to LASR.
     * 
     * @param exportToLasrResultVO the exportToLasrResultVO to set
     */
    public void setExportToLasrResultVO(ExportToLasrResultVO exportToLasrResultVO) {
        // Stores the reference as given; null until set.
        this.exportToLasrResultVO = exportToLasrResultVO;
    }
}
