package com.ralnoro.bidata.result.multiResult.parentwithSplitChildren;

import com.ralnoro.bidata.result.AbstractColumnInfoComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.result.invalid.InvalidColumnInfo;
import com.ralnoro.bidata.util.CollectionUtil;

import java.util.List;

/**
 * For the purposes of the master child match, column objects are returned so that columns can be determined
 * to be used for tracking only.
 */
public class MasterChildColumn extends AbstractColumnInfoComposite {

	private boolean _uniqueIdentifierContributor = false;
	
	/**
	 * A null column info is replaced by an InvalidColumnInfo, and such a column never contributes
	 * to unique identification.
	 */
	public MasterChildColumn(ColumnInfoInterface columnInfo, List<String> identifiersForVisibleCategoryColumnList) {

		if ( columnInfo != null ) {
			this._columnInfo = columnInfo;
			
			if ( CollectionUtil.isIdentifierInList(columnInfo.getName(), identifiersForVisibleCategoryColumnList)) {
				_uniqueIdentifierContributor = true;
			}
			else {
				_uniqueIdentifierContributor = false;
			}
			
		}
		else {
			this._columnInfo = new InvalidColumnInfo();
		}
		

	}

	@Override
	public boolean contributesToUniqueIdentification() {
		return _uniqueIdentifierContributor;
	}
}
