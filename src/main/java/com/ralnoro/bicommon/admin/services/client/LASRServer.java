/*
 * Describes one server as a content object. It holds the associated machine, host, port, status, a
 * memory limit and current usage, a writable flag, stop-list and monitoring paths, and
 * load-on-start settings, plus ID references to its connections and libraries. It exposes its own
 * XML ID from the inherited id so a LASRConnection can point back at it. All members are plain
 * accessors; nothing here derives capacity or keeps the connection list in step with each
 * connection's server link.
 */
package com.ralnoro.bicommon.admin.services.client;

import com.ralnoro.svcs.content.framework.client.ContentObject;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlTransient;

public class LASRServer extends ContentObject implements Serializable {
  private static final long serialVersionUID = 8998024060457898193L;

  private String m_associatedMachine;
  @XmlTransient
  private List<LASRConnection> m_connections;
  @XmlTransient	
  private List<DALibrary> m_libraries;
  private String m_status;
  private String m_host;
  private int m_port;
  /**
   * Starts as a new LoadOnStartOptions, whose constructor sets status missing, children default
   * off and method all. The getter therefore returns a non-null value unless a caller sets null.
   */
  private LoadOnStartOptions m_losOptions = new LoadOnStartOptions();
  private String m_stopList;
  
  private String m_xmlID;
  
 
  /**
   * Both memory figures are boxed and stay null until set.
   */
  private Long m_maxMemoryLimit;
  private Long m_currentTablesMemory;
  private boolean m_writable;
  private boolean m_overCapacity;
  private String m_monitoringPath;
  
  

  public Long getMaxMemoryLimit() {
		return m_maxMemoryLimit;
	}

	public void setMaxMemoryLimit(Long m_maxMemoryLimit) {
		this.m_maxMemoryLimit = m_maxMemoryLimit;
	}

	public Long getCurrentTablesMemory() {
		return m_currentTablesMemory;
	}

	public void setCurrentTablesMemory(Long m_currentTablesMemory) {
		this.m_currentTablesMemory = m_currentTablesMemory;
	}

	public boolean getWritable() {
		return m_writable;
	}

	public void setWritable(boolean m_writable) {
		this.m_writable = m_writable;
	}

	/**
	 * Returns true in case if the current server is over memory capacity provisioned for it.
	 */
	public boolean getOverCapacity() {
		// Stored as given; it is not derived here from the memory limit and current usage.
		return m_overCapacity;
	}

	public void setOverCapacity(boolean m_overCapacity) {
		this.m_overCapacity = m_overCapacity;
	}

@XmlID
  public String getXMLID() {
    // Recopied on each call, so the marshalled ID equals id and any value passed to setXMLID is
    // replaced.
    m_xmlID = this.id;
    return m_xmlID;
  }

  public void setXMLID(String id) {
    m_xmlID = id;
  }
  
  public String getAssociatedMachine() {
    return m_associatedMachine;
  }

  public void setAssociatedMachine(String associatedMachine) {
    m_associatedMachine = associatedMachine;
  }

  @XmlIDREF
  public List<LASRConnection> getConnections() {
    return m_connections;
  }

  public void setConnections(List<LASRConnection> connections) {
    m_connections = connections;
  }

  @XmlIDREF
  public List<DALibrary> getLibraries() {
    return m_libraries;
  }

  public void setLibraries(List<DALibrary> libraries) {
    m_libraries = libraries;
  }

  public String getStatus() {
    return m_status;
  }

  public void setStatus(String status) {
    m_status = status;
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
  
  public void setPort(int port){
	  m_port = port;
  }
  
  public LoadOnStartOptions getLoadOnStartOptions() {
	  return m_losOptions;
  }
  
  public void setLoadOnStartOptions(LoadOnStartOptions options) {
	  m_losOptions = options;
  }
  
  public void setStopList(String folderLocation) {
	  m_stopList = folderLocation;
  }
  
  public String getStopList() {
	  return m_stopList;
  }

public String getMonitoringPath() {
	return m_monitoringPath;
}

public void setMonitoringPath(String m_monitoringPath) {
	this.m_monitoringPath = m_monitoringPath;
}


  
}
