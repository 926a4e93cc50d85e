/*
 * Gathers what one load request needs. It holds a data-source type code, location, label, library
 * and resident names, and IDs. It also holds the DALibrary and LASRConnection involved, source and
 * target table descriptions, a signer, a summary file location, and one options object per source
 * kind. Every field is independent and set through plain accessors. Nothing here checks that the
 * type code matches the options object that is filled in. The object is Java-serializable, and
 * default serialization carries the referenced connection along with it.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

public class LoadOptions implements Serializable {
  private static final long serialVersionUID = 5894767743523803175L;
  
  // types of Data sources
  public static final int	DATA_SOURCE_TYPE_SAS = 1;
  public static final int	DATA_SOURCE_TYPE_HDFS = 2;
  public static final int	DATA_SOURCE_TYPE_SAS_FILE = 3; 
  public static final int	DATA_SOURCE_TYPE_DBMS = 4; 
  public static final int	DATA_SOURCE_TYPE_TWITTER = 5; 
  public static final int	DATA_LOAD_STOPLIST_TYPE = 6;  
  public static final int	DATA_SOURCE_TYPE_GA = 7;  
  public static final int	DATA_SOURCE_TYPE_FACEBOOK = 8;  
  
  private String summaryFileLocation;
  /**
   * Stays 0 until set, which is not one of the codes above; setDataSourceType accepts any int.
   */
  private int dataSourceType;
  private String dataSourceLocation;
  private String dataSourceLabel;
  private String dataSourceLibraryID;
  private String dataSourceResidentName;
  private String dataSourceID;
  private DALibrary library;
  private LASRConnection connection;
  private SourceTable sourceTable;
  private TargetTable targetTable;
  private String m_signer;
  /**
   * Each options object stays null until set, so the getters return null for source kinds that
   * were not configured.
   */
  private DBMSOptions m_dbmsOptions;
  private TwitterOptions m_twitterOptions;
  private GAOptions m_gaOptions;
  private FacebookOptions m_facebookOptions;
  
  public String getSummaryFileLocation() {
    return summaryFileLocation;
  }

  public void setSummaryFileLocation(String summaryFileLocation) {
    this.summaryFileLocation = summaryFileLocation;
  }
  
  public int getDataSourceType() {
    return dataSourceType;
  }

  public void setDataSourceType(int dataSourceType) {
    this.dataSourceType = dataSourceType;
  }
  
  public String getDataSourceLocation() {
    return dataSourceLocation;
  }

  public void setDataSourceLocation(String dataSourceLocation) {
    this.dataSourceLocation = dataSourceLocation;
  }
  
  public String getDataSourceLabel() {
    return dataSourceLabel;
  }

  public void setDataSourceLabel(String dataSourceLabel) {
    this.dataSourceLabel = dataSourceLabel;
  }
  
  public String getDataSourceResidentName() {
    return dataSourceResidentName;
  }

  public void setDataSourceResidentName(String dataSourceResidentName) {
    this.dataSourceResidentName = dataSourceResidentName;
  }
  
  public String getDataSourceLibraryID() {
    return dataSourceLibraryID;
  }

  public void setDataSourceLibraryID(String dataSourceLibraryID) {
    this.dataSourceLibraryID = dataSourceLibraryID;
  }
  
  public String getDataSourceID() {
    return dataSourceID;
  }

  public void setDataSourceID(String id) {
    dataSourceID = id;
  }
  
  public SourceTable getSourceTable() {
	return sourceTable;
  }

  public void setSourceTable(SourceTable table) {
	sourceTable = table;
  }
  
  public TargetTable getTargetTable() {
	return targetTable;
  }

  public void setTargetTable(TargetTable table) {
	targetTable = table;
  }
  
  public DALibrary getLibrary(){
	  return library;
  }
  
  public void setLibrary(DALibrary lib){
	  library = lib;
  }
  
  public LASRConnection getConnection() {
	  return connection;
  }
  
  public void setConnection(LASRConnection con) {
	  // Stores the reference itself, not a copy, so later changes to the connection are seen
	  // through this object.
	  connection = con;

  }

  public String getSigner() {
	  return m_signer;
  }
  public void setSigner(String signer) {
	  m_signer = signer;
  }
  
  public DBMSOptions getDbmsOptions() {
	return m_dbmsOptions;
  }
  
  public void setDbmsOptions(DBMSOptions dbmsOptions) {
	m_dbmsOptions = dbmsOptions;
  }
  
  public GAOptions getGaOptions() {
	  return m_gaOptions;
  }
	  
  public void setGaOptions(GAOptions gaOptions) {
	  m_gaOptions = gaOptions;
  }
  
  public TwitterOptions getTwitterOptions() {
	return m_twitterOptions;
  }
  
  public void setTwitterOptions(TwitterOptions twitterOptions) {
	m_twitterOptions = twitterOptions;
  }
  
  public FacebookOptions getFacebookOptions() {
    return m_facebookOptions;
  }
  
  public void setFacebookOptions(FacebookOptions facebookOptions) {
    m_facebookOptions = facebookOptions;
  }

}
