/*
 * Serializable marker for a half-open span, start included and end excluded.
 */
package com.ralnoro.ci.services.common.bctx;

import java.io.Serializable;

public class CISubstMarkerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	public int startInclusive;
	public int endExclusive;

}
