package com.ralnoro.analytics.crm.custdata.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;

/**
 * With no variable the request is flagged lookupVariable true; with one it is false.
 */
public class SanityQueryRequestDO extends BaseDO {
	private static final long serialVersionUID = 1L;

	private int _type;
	private boolean _lookupVariable;
	private String _subject;
	private VarRefDO _variable;

	/**
	 * No variable is given here, so getVariable returns null and isLookupVariable returns true.
	 */
	public SanityQueryRequestDO(int type, String subject) {
		setLookupVariable(true);
		setType(type);
		setSubject(subject);
	}

	/**
	 * The variable is given directly, so isLookupVariable returns false.
	 */
	public SanityQueryRequestDO(VarRefDO variable, int type, String subject) {
		setLookupVariable(false);
		setType(type);
		setSubject(subject);
		setVariable(variable);
	}

	/**
	 * @return Returns the lookupVariable.
	 */
	public boolean isLookupVariable() {
		return _lookupVariable;
	}

	/**
	 * @param lookupVariable
	 *            The lookupVariable to set.
	 */
	private void setLookupVariable(boolean lookupVariable) {
		_lookupVariable = lookupVariable;
	}

	/**
	 * @return Returns the subject.
	 */
	public String getSubject() {
		return _subject;
	}

	/**
	 * @param subject
	 *            The subject to set.
	 */
	private void setSubject(String subject) {
		_subject = subject;
	}

	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return _type;
	}

	/**
	 * @param type
	 *            The type to set.
	 */
	private void setType(int type) {
		_type = type;
	}

	/**
	 * @return Returns the variable.
	 */
	public VarRefDO getVariable() {
		return _variable;
	}

	/**
	 * @param variable
	 *            The variable to set.
	 */
	private void setVariable(VarRefDO variable) {
		_variable = variable;
	}
}
