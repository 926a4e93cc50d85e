/*
 * Declares the report export operations, each taking the caller's SID: creating, deleting several
 * ids at once, loading one export with an optional lock, listing concise summaries for all exports
 * or one folder, finding objects that reference an export, releasing and updating. Every method
 * signals failure with ApplicationException.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.List;

public interface ReportExportManagerInterface
{
   public ReportExportDO create(SID sid) throws ApplicationException;

   public void delete(SID sid, List<String> ids) throws ApplicationException;
   
   public ReportExportDO getReportExport(SID sid, String id, Boolean lock) throws ApplicationException;

   public java.util.List<BaseDO> getReferencingObjectsConciseDOs(SID sid, String id) throws ApplicationException;

   public List<ReportExportConciseInfoDO> getReportExportsConciseDO(SID sid) throws ApplicationException;

   /**
    * Returns a raw List, so the element type is not fixed by this signature.
    */
   public List getReportExportsConciseInfo(SID sid, FolderDO folder) throws ApplicationException;

   public ReportExportConciseInfoDO getReportExportConciseInfo(SID sid, String id) throws ApplicationException;

   public void release(SID sid, String id) throws ApplicationException;

   public void update(SID sid, ReportExportDO reportExport) throws ApplicationException;
}
