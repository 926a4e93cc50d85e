/*
 * Contract for data step operands: beyond the base operand contract, they expose their identifiers
 * and expression text and allow the data item identifier to be replaced.
 */
package com.ralnoro.bidata.query.datastep;

import com.ralnoro.bidata.query.abstractExpression.OperandInterface;

public interface DataStepOperandInterface extends OperandInterface
{
	public String getDataItemIdentifier();
	public String getDataDefinitionIdentifier();
	public String getTimeframeDataItemIdentifier();
	public void replaceDataItemIdentifier(String dataItemIdentifier);
	public String getExpressionAsString();
}
