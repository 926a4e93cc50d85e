/*
 * Serializable substitution variable holding a name, its value and a description.
 */
package com.ralnoro.ci.services.common.bctx;

import java.io.Serializable;

public class CISubstVariableVO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String value;
	public String description;

}
