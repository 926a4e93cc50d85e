/*
 * Callbacks for visitOperations, where a false from start or visit stops descent.
 */
package com.ralnoro.bidata.query.abstractExpression;

public interface AbstractOperationVisitorInterface
{

	boolean start() ;
	boolean visit(AbstractOperation operation) ;
	boolean end();
}
