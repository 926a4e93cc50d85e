package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * A column of a query whose values are computed by an expression.
 */
public class CalculatedColumn extends TableColumn implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * This is null until set. The column gives no default expression.
	 */
	private Expression m_expression;

	public Expression getExpression()
	{
		return m_expression;
	}

	public void setExpression(Expression expression)
	{
		m_expression = expression;
	}
}
