package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * An identifier (subject key) by which a self-learning definition tracks its subjects.
 */
public class SelfLearnerIdentifierDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private String _identifierName;

	/**
	 * Null until setIdentifierName is called; there is no constructor that sets it.
	 */
	public String getIdentifierName()
	{
		return _identifierName;
	}

	public void setIdentifierName(String identifierName)
	{
		_identifierName = identifierName;
	}
}
