package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.result.RowMetadata;

/**
 * The cell where one column axis member meets one row axis member, together with that row's
 * metadata.
 */
public class ConstructedAxisIntersection {
	
	private RowMetadata _rowMetadata = null;
	private UniqueAxisMembers _columnAxisMember = null;
	private UniqueAxisMembers _rowAxisMember = null;
	
	public ConstructedAxisIntersection(UniqueAxisMembers columnAxisMember, UniqueAxisMembers rowAxisMember, RowMetadata rowMetadata) {
		_columnAxisMember = columnAxisMember;
		_rowAxisMember = rowAxisMember;
		_rowMetadata = rowMetadata;
	}

	public RowMetadata getRowMetadata() {
		return _rowMetadata;
	}
	
	/**
	 * Gets the object (string) for the column requested at this cell.
	 * Remember that we could have both the column and the row
	 * axis member contain this value.
	 */
	public Object getHiddenAndVisibleObjectAtColumn(int columnIndex) {
		Object result = null;
		// The column axis member wins when both members hold the column; null when neither does.
		if (_columnAxisMember != null && _columnAxisMember.containsHiddenAndVisibleColumn(columnIndex)) {
			return _columnAxisMember.getObjectAtVisibleAndHiddenColumn(columnIndex);
		}
		if (_rowAxisMember != null && _rowAxisMember.containsHiddenAndVisibleColumn(columnIndex)) {
			return _rowAxisMember.getObjectAtVisibleAndHiddenColumn(columnIndex);
		}		
		return result;
	}
}
