package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * The DALoadJob is a <code>DAJob</code> defining a special 
 * job type and additional information for loading tables.
 */
@XmlRootElement
public class DALoadJob extends DAJob implements Serializable
{
	/**
	 * The serialization id must stay fixed for serialized load jobs to deserialize across builds.
	 */
	private static final long serialVersionUID = 5970654574273171847L;
	/**
	 * Created eagerly so getOptions is non-null by default.
	 */
	private LoadOptions m_options = new LoadOptions();

	public DALoadJob()
	{
		super();
	}

	public LoadOptions getOptions()
	{
		return m_options;
	}

	public void setOptions(LoadOptions options)
	{
		m_options = options;
	}
}
