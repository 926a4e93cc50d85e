/*
 * Result of a measure validation. validSASVariableName starts true and the formula flags start
 * false, so a new object reports no problem.
 */
package com.ralnoro.analytics.mo.client.model.measure;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateMeasureResultVO extends BaseVO
{
	public static final long serialVersionUID = 1L;
	public boolean validSASVariableName = true;
	public boolean formulaContainsUndefinedMeausresAndOrOperators;
	public boolean formulaContainsSyntaxErrors;
	public boolean formulaContainsCycle;
	/**
	 * Both lists start empty, so they are not null on a new object.
	 */
	public List<String> measureNames = new ArrayList<String>();
	public List<String> measureTypes = new ArrayList<String>();
}
