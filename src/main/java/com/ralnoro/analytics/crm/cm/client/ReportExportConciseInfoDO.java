/*
 * Holds a concise summary of a report export for listings: query type, subject, status, row count,
 * folder, result set and info map, plus the id, name, description and modification date kept by
 * the base class. toReportLinkTargetVO turns the summary into a ReportLinkTargetVO for report-link
 * targets, converting the folder and resolving a query-type label for the given locale.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.flow.client.ReportLinkTargetVO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.Locale;

public class ReportExportConciseInfoDO extends CIConciseInfoDO
{
   private static final long serialVersionUID = 1L;

   private int _queryType;

   private String _subject;

   private int _status;

   /**
    * Starts at -1 until setCount stores a real value.
    */
   private long _count = -1L;

   private FolderDO _folder;
   
   private String _resultSet;
   
   private String _infoMap;

   public ReportExportConciseInfoDO()
   {
   }

   public void setQueryType(int queryType)
   {
      _queryType = queryType;
   }

   public int getQueryType()
   {
      return _queryType;
   }

   public void setStatus(int status)
   {
      _status = status;
   }

   public int getStatus()
   {
      return _status;
   }

   public FolderDO getFolder()
   {
      return _folder;
   }

   public void setFolder(FolderDO folder)
   {
      _folder = folder;
   }

   public void setSubject(String subject)
   {
      // The subject first passes through the inherited massageSubject; a null result is replaced
      // with the placeholder "sAsSubjectNotDefined", so after any setSubject call getSubject is
      // not null.
      subject = massageSubject(subject);
      if (null == subject)
         subject = "sAsSubjectNotDefined";
      _subject = subject;
   }

   public String getSubject()
   {
      return _subject;
   }

   public long getCount()
   {
      return _count;
   }

   public void setCount(long count)
   {
      _count = count;
   }
   
   public String getResultSet()
   {
      return _resultSet;
   }
   
   public void setResultSet(String resultSet)
   {
      _resultSet = resultSet;
   }
   
   public void setInfoMap(String map)
   {
      _infoMap = map;
   }
   
   public String getInfoMap()
   {
      return _infoMap;
   }
   
   /**
    * Requires a folder to be set, because the folder's toFolderVO is called without a null check.
    */
   public ReportLinkTargetVO toReportLinkTargetVO(String rootFolderPath, Locale locale) {
	   ReportLinkTargetVO result = new ReportLinkTargetVO();
	   result.id = this.getId();
	   result.name = this.getName();
	   result.description = this.getDescription();

	   FolderDO folder = this.getFolder();
	   FolderVO folderVO = folder.toFolderVO(rootFolderPath);
	   result.folder = folderVO;

	   // The stored subject, possibly the placeholder set in setSubject, goes into subjectId.
	   result.subjectId = this.getSubject();

	   // The numeric query type is turned into a display label for the given locale.
	   result.queryTypeLabel = CampaignHelper.getReportExportQueryTypeLabel(this.getQueryType(),locale);
	   result.count = this.getCount();
	   result.dateModified = this.getDateModified();
	   return result;
   }
}
