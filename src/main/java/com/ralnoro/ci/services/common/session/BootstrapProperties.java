package com.ralnoro.ci.services.common.session;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * What the bootstrap service hands a starting client: the environment properties of the
 * deployment and the lines of the JAAS login configuration.
 */
public class BootstrapProperties implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final Properties environment;
	private final List<String> jaasProperties;

	public BootstrapProperties(Properties environment, List<String> jaasProperties)
	{
		// Null arguments become empty collections, so the getters never return null; non-null
		// arguments are kept as given, so changes made through the getters show here.
		this.environment = environment == null ? new Properties() : environment;
		this.jaasProperties = jaasProperties == null ? new ArrayList<String>() : jaasProperties;
	}

	public Properties getEnvironment()
	{
		return environment;
	}

	public List<String> getJAASProperties()
	{
		return jaasProperties;
	}
}
