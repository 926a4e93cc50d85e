/*
 * Carries the data-server settings of a DAJob (a source table, a target table, storage options and
 * a flag for registering the target table), and its accessors only read and write these fields,
 * with no checks.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * The DADataServerJob is a <code>DAJob</code> defining a special 
 * job type and additional information for managing a distributed data server in HPA.
 */
@XmlRootElement
public class DADataServerJob extends DAJob implements Serializable
{
  private static final long serialVersionUID = -981984650108218882L;
  /**
   * Starts false, so isRegisterTargetTable reports false until a caller sets the flag.
   */
  private boolean m_registerTargetTable = false;
  private SourceTable m_sourceTable;
  private TargetTable m_targetTable;
  private StorageOptions m_options;

  public DADataServerJob()
  {
    super();
  }

  public boolean isRegisterTargetTable() {
		return m_registerTargetTable;
	}

	public void setRegisterTargetTable(boolean registerTargetTable) {
		this.m_registerTargetTable = registerTargetTable;
	}

  public void setSourceTable(SourceTable inTable)
  {
    m_sourceTable = inTable;
  }

  public SourceTable getSourceTable()
  {
    return m_sourceTable;
  }

  public TargetTable getTargetTable()
  {
    return m_targetTable;
  }

  public void setTargetTable(TargetTable outTable)
  {
    m_targetTable = outTable;
  }

  /**
   * Exposed under the HpaOptions name although the field is m_options.
   */
  public StorageOptions getHpaOptions()
  {
	return m_options;
  }

  public void setHpaOptions(StorageOptions options)
  {
	m_options = options;
  }
}
