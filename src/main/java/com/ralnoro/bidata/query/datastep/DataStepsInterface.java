/*
 * Declares the read side of a data step collection: the raw step strings, the parsed operations,
 * and queries for whether an operator is used and which operations use it.
 */
package com.ralnoro.bidata.query.datastep;

import java.util.List;

public interface DataStepsInterface {
	List<String> getDataStepList();
	
	boolean areDataStepsDefined();
	List<DataStepOperation> getDataStepOperationList();
	boolean isOperatorUsed(DataStepOperators dataStepOperator);
	List<DataStepOperation> getListOfOperationsMatchingOperator(DataStepOperators dataStepOperator);

}
