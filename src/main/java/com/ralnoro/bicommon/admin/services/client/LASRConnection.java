/*
 * Describes one server connection as a content object. It holds host and port, status and
 * timestamps kept as strings, and logging, lifetime, node, signer and memory settings, plus links
 * to its owning LASRServer and to DALibrary objects. JAXB marshals both kinds of link as ID
 * references. The class exposes its own XML ID, taken from the inherited id, so other objects can
 * refer to it. Every other member is a plain accessor with no checks, and the memory and
 * over-capacity values are stored as given rather than computed here.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.svcs.content.framework.client.ContentObject;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlTransient;

public class LASRConnection extends ContentObject implements Serializable {
  private static final long serialVersionUID = 8998024060457898193L;

  @XmlTransient	
  private LASRServer m_lasrServer;
  private String m_host;
  private int m_port;
  private String m_status;
  private String m_createTime;
  private String m_modTime;
  private String m_securityPath;
  private String m_file;
  private String m_installLocation;
  private String m_lifetime;
  private String m_nodes;
  private String m_serverOwner;
  @XmlTransient	
  private List<DALibrary> m_libraries;
  private boolean m_isLogging;
  private String m_additionalLogOptions;
  private String m_logPath;
  private int m_maxFileSize;
  private int m_maxRollNumber;
  private boolean m_keepLog;
  private boolean m_isVerbose;
  private boolean m_singleMachineLASR = false;
  private String m_tmsServer;
  private boolean m_isForce;
  private String m_signer;
  private int m_tableMem;
  private int m_externalMem;
  /**
   * A boxed Long that stays null until set, unlike the int memory fields, which start at 0.
   * Callers need a null check before unboxing.
   */
  private Long m_currentTablesMemory;
  private boolean m_overCapacity;

  /**
   * A cache only; getXMLID overwrites it from the inherited id on every call.
   */
  private String m_xmlID;

  @XmlID
  public String getXMLID() {
    // Because the ID is recopied here, a value given to setXMLID is replaced the next time the
    // getter runs, and the returned ID equals id.
    m_xmlID = this.id;
    return m_xmlID;
  }

  public void setXMLID(String id) {
    // Changes only the cache, not id itself.
    m_xmlID = id;
  }
  
  @XmlIDREF
  public LASRServer getLasrServer() {
    return m_lasrServer;
  }

  public void setLasrServer(LASRServer server) {
    m_lasrServer = server;
  }
  public String getHost() {
    return m_host;
  }

  public void setHost(String host) {
    m_host = host;
  }

  

  public int getPort(){
	return m_port;  
  }
  
  public void setPort(int port) {
    m_port = port;
  }
  
  public String getSecurityPath() {
    return m_securityPath;
  }

  public void setSecurityPath(String securityPath) {
    m_securityPath = securityPath;
  }

  public String getFile() {
    return m_file;
  }

  public void setFile(String file) {
    m_file = file;
  }

  public String getInstallLocation() {
    return m_installLocation;
  }

  public void setInstallLocation(String installLocation) {
    m_installLocation = installLocation;
  }

  public String getLifetime() {
    return m_lifetime;
  }

  public void setLifetime(String lifetime) {
    m_lifetime = lifetime;
  }

  public String getNodes() {
    return m_nodes;
  }

  public void setNodes(String nodes) {
    m_nodes = nodes;
  }
  public String getAdditionalLogOptions() {
    return m_additionalLogOptions;
  }

  public void setAdditionalLogOptions(String options) {
    m_additionalLogOptions = options;
  }
  
  /**
   * The getIsLogging name makes bean introspection see a property called isLogging rather than
   * logging. getIsVerbose and getIsForce follow the same pattern.
   */
  public boolean getIsLogging() {
    return m_isLogging;
  }

  public void setIsLogging(boolean isLogging) {
    m_isLogging = isLogging;
  }
  public boolean getIsVerbose() {
    return m_isVerbose;
  }

  public void setIsVerbose(boolean isVerbose) {
    m_isVerbose = isVerbose;
  }
  
  @XmlIDREF
  public List<DALibrary> getLibraries() {
    return m_libraries;
  }

  public void setLibraries(List<DALibrary> libraries) {
    m_libraries = libraries;
  }
  public String getLogPath() {
    return m_logPath;
  }

  public void setLogPath(String path) {
    m_logPath = path;
  }

  public int getMaxFileSize() {
	  return m_maxFileSize;
  }

  public void setMaxFileSize(int maxFileSize) {
	  m_maxFileSize = maxFileSize;
  }

  public int getMaxRollNumber() {
	  return m_maxRollNumber;
  }

  public void setMaxRollNumber(int maxRollNumber) {
	  m_maxRollNumber = maxRollNumber;
  }

  public boolean getKeepLog() {
	  return m_keepLog;
  }

  public void setKeepLog(boolean keepLog) {
	  m_keepLog = keepLog;
  }
  
  public boolean getIsForce() {
    return m_isForce;
  }

  public void setIsForce(boolean isForce) {
    m_isForce = isForce;
  }
  
  public String getStatus() {
    // A free string; no set of allowed values is enforced here.
    return m_status;
  }

  public void setStatus(String status) {
    m_status = status;
  }

  public String getCreateTime() {
    // Kept as text exactly as supplied; nothing here parses or formats it.
    return m_createTime;
  }

  public void setCreateTime(String ctime) {
    m_createTime = ctime;
  }

  public String getModTime() {
    return m_modTime;
  }

  public void setModTime(String mtime) {
    m_modTime = mtime;
  }

  /**
   * @return the m_singleMachineLASR
   */
  
  public boolean isSingleMachineLASR() {
    return m_singleMachineLASR;
  }

  /**
   * @param singleMachineLASR the m_singleMachineLASR to set
   */
  public void setSingleMachineLASR(boolean singleMachineLASR) {
    this.m_singleMachineLASR = singleMachineLASR;
  }

  
  public String getTmsServer() {
	return m_tmsServer;
  }

  public void setTmsServer(String value) {
	  m_tmsServer = value;
  }

  public String getServerOwner() {
	  return m_serverOwner;
  }

  public void setServerOwner(String value) {
	  m_serverOwner = value;
  }
  
  /**
   * @return the signer path
   */ 
  public String getSigner() {
	  return m_signer;
  }
  /**
   * @param signer the signer path to set
   */
  public void setSigner(String signer) {
	  m_signer = signer;
  }
  
  public int getTableMem() {
		return m_tableMem;
	  }
  
  public void setTableMem(int tableMem) {
		m_tableMem = tableMem;
	  }
  
  public int getExternalMem() {
		return m_externalMem;
	  }
  
  public void setExternalMem(int externalMem) {
		m_externalMem = externalMem;
	  }
  
  public Long getCurrentTablesMemory() {
		// Returns null if no figure has been set.
		return m_currentTablesMemory;
	}
	public void setCurrentTablesMemory(Long m_currentTablesMemory) {
		this.m_currentTablesMemory = m_currentTablesMemory;
	}
	
	/**
	 * Returns true in case if the current connection is over tables memory capacity provisioned for it.
	 */
	public boolean getOverCapacity() {
		// Stored as given; nothing here compares current memory with the table or external memory
		// settings.
		return m_overCapacity;
	}
	public void setOverCapacity(boolean m_overCapacity) {
		this.m_overCapacity = m_overCapacity;
	}
  
}
