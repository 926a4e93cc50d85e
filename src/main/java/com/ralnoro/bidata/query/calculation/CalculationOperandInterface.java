/*
 * Contract for operands that render themselves as a ResolvedOperand when a calculation clause is
 * built from support info, column lists and a work column.
 */
package com.ralnoro.bidata.query.calculation;

import com.ralnoro.bidata.query.abstractExpression.ResolvedOperand;

import java.util.List;

public interface CalculationOperandInterface 
{
	ResolvedOperand constructCalculationClause(CalculationSupportInfo calculationSupportInfo, List<String> calculatedColumnsReferredToList, List<String> internalCalculatedColumnList, String workColumnName, boolean workColumnIsNew);
}
