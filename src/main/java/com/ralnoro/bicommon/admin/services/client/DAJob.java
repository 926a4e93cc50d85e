package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * 
 * The DAJob is the remote object for a job of the data administrator: its identity and folder, the type of
 * job (0 query, 1 load, 2 start, 5 data preparation, 8 reload, 9 copy, ...), the generated code with its
 * checksum, and how it is submitted. The subclasses add the information of each job type.
 */
@XmlRootElement
@XmlSeeAlso({DALoadJob.class, DAPrepJob.class, DAStartJob.class, DAStopJob.class, DAUnloadJob.class, DADataServerJob.class})
public class DAJob implements Serializable
{
	/**
	 * The serialization id must stay fixed for serialized jobs to deserialize across builds.
	 */
	private static final long serialVersionUID = -2417381628713396617L;

	private String m_id;
	private String m_name;
	private String m_description;
	private String m_folderID;
	private String m_folderPath;
	/**
	 * -1 until a caller sets the type.
	 */
	private int m_jobType = -1;
	/**
	 * 0 when the job opened with no error, else the code of the problem found when opening it.
	 */
	private int m_openErrorCode = 0;
	private String m_code;
	// This is set on its own. setCode does not update it, so it matches m_code only if the caller
	// sets both.
	private String m_codeChecksum;
	private String m_serverContextName;
	// True unless a caller sets it otherwise.
	private boolean m_waitOnSubmit = true;
	// This is 0 until set. Nothing here checks the value or its unit.
	private long m_maxExecutionTime = 0;
	private boolean m_showLog = false;
	// This is 0 until set, and any int is accepted.
	private int m_previewType = 0;

	// JAXB needs a public no-argument constructor to create the job, or one of the listed
	// subclasses, when reading XML.
	public DAJob()
	{
		super();
	}

	public String getId()
	{
		return m_id;
	}

	public void setId(String id)
	{
		m_id = id;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	public String getFolderID()
	{
		return m_folderID;
	}

	public void setFolderID(String folderID)
	{
		m_folderID = folderID;
	}

	public String getFolderPath()
	{
		return m_folderPath;
	}

	public void setFolderPath(String folderPath)
	{
		m_folderPath = folderPath;
	}

	public int getJobType()
	{
		return m_jobType;
	}

	// This takes any int. The class checks no value against the job types in its description.
	public void setJobType(int jobType)
	{
		m_jobType = jobType;
	}

	public int getOpenErrorCode()
	{
		return m_openErrorCode;
	}

	public void setOpenErrorCode(int openErrorCode)
	{
		m_openErrorCode = openErrorCode;
	}

	public String getCode()
	{
		return m_code;
	}

	public void setCode(String code)
	{
		m_code = code;
	}

	public String getCodeChecksum()
	{
		return m_codeChecksum;
	}

	public void setCodeChecksum(String codeChecksum)
	{
		m_codeChecksum = codeChecksum;
	}

	public String getServerContextName()
	{
		return m_serverContextName;
	}

	public void setServerContextName(String serverContextName)
	{
		m_serverContextName = serverContextName;
	}

	public boolean isWaitOnSubmit()
	{
		return m_waitOnSubmit;
	}

	public void setWaitOnSubmit(boolean waitOnSubmit)
	{
		m_waitOnSubmit = waitOnSubmit;
	}

	public long getMaxExecutionTime()
	{
		return m_maxExecutionTime;
	}

	public void setMaxExecutionTime(long maxExecutionTime)
	{
		m_maxExecutionTime = maxExecutionTime;
	}

	// The getter uses "get" rather than "is". Bean conventions accept both for a primitive
	// boolean, so the property is still showLog.
	public boolean getShowLog()
	{
		return m_showLog;
	}

	public void setShowLog(boolean showLog)
	{
		m_showLog = showLog;
	}

	public int getPreviewType()
	{
		return m_previewType;
	}

	public void setPreviewType(int previewType)
	{
		m_previewType = previewType;
	}
}
