package com.ralnoro.ci.services.common.esp;

import java.io.Serializable;
import java.util.List;

/**
 * An event stream processing project and the windows of it that can be published to or
 * subscribed to.
 */
public class ESPProjectVO implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	/**
	 * The project serializes only when this list and its windows do.
	 */
	public List<ESPWindowVO> windows;
}
