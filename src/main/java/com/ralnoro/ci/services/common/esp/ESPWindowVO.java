package com.ralnoro.ci.services.common.esp;

import java.io.Serializable;

/**
 * A window of an event stream processing project, named by its project, continuous query and
 * window names.
 */
public class ESPWindowVO implements Serializable {
	/**
	 * Fixed so serialized windows stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;
	public String projectName;
	public String continuousQueryName;
	public String name;
}
