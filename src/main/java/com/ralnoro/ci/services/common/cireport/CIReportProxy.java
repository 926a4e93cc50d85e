/*
 * Contract for report operations: listing the report hierarchy, loading, releasing, deleting,
 * creating from a template, saving, saving under a new name and folder, and listing templates.
 * Every method reports failure through CIException.
 */
package com.ralnoro.ci.services.common.cireport;

import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public interface CIReportProxy
{
    List<?>
    getReportHierarchy()
    throws CIException;
    
    CIReportVO
    loadReport(String id, boolean lock)
    throws CIException;
            
    void
    releaseReport(String id)
    throws CIException;
    
    void
    deleteReport(String id)
    throws CIException;
    
    CIReportVO
    createReport(CIReportTemplateVO template)
    throws CIException;
    
    CIReportVO
    saveReport(CIReportVO report)
    throws CIException;
    
    CIReportVO
    saveAsReport(CIReportVO report, String name, String path)
    throws CIException;
    
    List<CIReportTemplateVO>
    getReportTemplates()
    throws CIException;
}
