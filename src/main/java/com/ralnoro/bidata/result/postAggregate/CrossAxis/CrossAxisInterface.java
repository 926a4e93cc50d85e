/*
 * A result view that exposes a cross-tab's row and column axis members, the parent index of each
 * member on each axis, and each axis's hierarchy identifiers.
 */
package com.ralnoro.bidata.result.postAggregate.CrossAxis;

import com.ralnoro.bidata.result.InternalResultInterface;

import java.util.List;

public interface CrossAxisInterface extends InternalResultInterface {
	InternalResultInterface getColumnAxisMembers();
	
	InternalResultInterface getRowAxisMembers();
	
	List<Integer> getColumnMemberParentIndices();
	
	List<Integer> getRowMemberParentIndices();
	
	List<String> getRowHierarchyIdentifierList();
	
	List<String> getColumnHierarchyIdentifierList();
}
