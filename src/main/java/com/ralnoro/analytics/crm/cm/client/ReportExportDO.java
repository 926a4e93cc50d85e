/*
 * Represents a full, lockable report export: query text and type, info map, result set, subject,
 * status, row count, folder, creation context and a problem report. getFieldsToNotPersist and
 * getFieldsInConciseDO extend the base class lists, so the folder is kept out of persistence and
 * the listed fields carry over to the concise form, whose fields match ReportExportConciseInfoDO.
 * replaceImapInQuery rewrites the quoted information-map reference inside the query, using
 * findServerInQuery to locate it and stripServerFromURL to drop the server part of the new URL.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.HasFolder;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportExportDO extends LockableDO implements HasFolder
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Values for _status.
    */
   public static final int STATUS_RUNNING = 0;
   public static final int STATUS_ERROR = 1;
   public static final int STATUS_DONE = 2;

   /**
    * Values for _queryType.
    */
   public static final int QUERYTYPE_DYNAMIC = 0;
   public static final int QUERYTYPE_STATIC = 1;
   public static final int QUERYTYPE_TEST_SQL = 2;

   private Date _dateModified;
   /**
    * Starts empty rather than null.
    */
   private String _whoModified = "";
   private int _queryType;
   private String _query;
   private String _infoMap;
   /**
    * Starts at -1 until setCount stores a real value.
    */
   private long _count = -1L;
   private String _resultSet;
   private String _subject;
   private int _status;
   private String _creationContext;   
   private FolderDO _folder;
   ProblemReport _problems;

   /**
    * Arrays.asList gives a fixed-size list; it is only read here and appended into the base list,
    * never changed itself.
    */
   static private List<String> fieldsToNotPersist = Arrays.asList(new String[] {"folder"});
   @Override
   public List<String> getFieldsToNotPersist() { 
      // The list returned by the base class must accept additions, because this list's entries are
      // appended to it.
      List<String> list = super.getFieldsToNotPersist();
      list.addAll( fieldsToNotPersist);
      return list;
   } 

   /**
    * Property names copied into the concise form; they match the fields of
    * ReportExportConciseInfoDO.
    */
   static private List<String> fieldsInConciseDO = Arrays.asList(new String[] {"dateModified","whoModified","queryType","subject","status","folder","count","resultSet","infoMap"});
   @Override
   public List<String> getFieldsInConciseDO() { 
      List<String> list = super.getFieldsInConciseDO();
      list.addAll( fieldsInConciseDO);
      return list;
   } 

   public ReportExportDO(String id)
   {
      super();
      setId(id);
   }

   public ReportExportDO()
   {
      super();
   }

   public String getQuery() {
      return _query;
   }

   public void setQuery(String query) {
      this._query = query;
   }

   public String getInfoMap() {
      return _infoMap;
   }

   public void setInfoMap(String infoMap) {
      this._infoMap = infoMap;
   }

   public String getResultSet() {
      return _resultSet;
   }

   public void setResultSet(String resultSet) {
      this._resultSet = resultSet;
   }

   public String getSubject() {
      return _subject;
   }

   public void setSubject(String subject) {
      this._subject = subject;
   }

   public String getCreationContext()
   {
      return _creationContext;
   }

   public void setCreationContext(String creationContext)
   {
      this._creationContext = creationContext;
   }

   /**
    * Shows the export by its name alone.
    */
   @Override
   public String toString() {
      return getName();
   }
   
   public Date getDateModified() 
   {
      return _dateModified;
   }

   public void setDateModified(Date modDate) 
   {
      _dateModified = modDate;
   }

   public String getWhoModified() 
   {
      return _whoModified;
   }

   public void setWhoModified(String whoModified) 
   {
      _whoModified = whoModified;
   }


   public int getQueryType()
   {
      return _queryType;
   }

   public void setQueryType(int queryType)
   {
      _queryType = queryType;
   }

   public long getCount()
   {
      return _count;
   }

   public void setCount(long count)
   {
      _count = count;
   }

   public int getStatus()
   {
      return _status;
   }

   public void setStatus(int status)
   {
      _status = status;
   }

   public FolderDO getFolder()
   {
      return _folder;
   }

   public void setFolder(FolderDO folder)
   {
      _folder = folder;
   }

   public void setProblems(ProblemReport pr)
   {
      _problems = pr;
   }

   public ProblemReport getProblems()
   {
      return _problems;
   }
   
   /**
    * Replaces the information map reference in the query with the given URL,
    * stripped of its server part.
    */
   public void replaceImapInQuery(String newFullURL)
   {
      //      adjust query only if something has to be done
      //      replace prefix complying to pattern \"[^\"]+\((Brief)?InformationMap\)\"
      //      multiple appearances of same pattern will be all replaced
      
      if (null!=_infoMap && null!=newFullURL && null!=_query)
      {
         // Gets the first quoted information-map reference in the query, quotes included, or null
         // when there is none, in which case the query stays unchanged.
         String server = findServerInQuery();
         if (null != server)
         {
            _query = _query.replace(server, "\"" + stripServerFromURL(newFullURL) + "\"");
         }
      }
   }
   
   /**
    * everything up to the first slash after "sbip://" is taken as the server name
    * and removed from the URL
    */
   private static String stripServerFromURL(String url)
   {
      // Returns null for a null URL, which replaceImapInQuery never passes because it checks for
      // null first.
      if (null==url)
         return null;
      else if (url.toLowerCase().startsWith("sbip://"))
      {   
         // Looks for the first slash after the scheme; the scheme check ignores case, but the cut
         // is made on the original string.
         int serverSlash = url.indexOf('/', "sbip://".length()); 
         // With no slash after the server the URL is returned unchanged.
         if(serverSlash > -1)
         {
            return url.substring(serverSlash);
         }
      }
      return url;
   }
   
   private String findServerInQuery() {
      
      if(null == _query) return null;

      // Matches a double quote, one or more non-quote characters, then the literal
      // "(InformationMap)" or "(BriefInformationMap)" and a closing quote.
      Pattern p = Pattern.compile("\"[^\"]+\\((Brief)?InformationMap\\)\""); 
      Matcher m = p.matcher(_query);
      if ( m.find())
         return m.group();
      else 
         return null;
   
   }

}
