/*
 * Serializable substitutable string: raw text, its variables and markers, and the substituted
 * result.
 */
package com.ralnoro.ci.services.common.bctx;

import java.io.Serializable;
import java.util.Set;

public class CISubstitutableStringVO implements Serializable { 

	private static final long serialVersionUID = 1L;

	public String rawValue;
	public Set<CISubstVariableVO> substitutionVars;
	public Set<CISubstMarkerVO> markers;
	public String substitutedString;

}
