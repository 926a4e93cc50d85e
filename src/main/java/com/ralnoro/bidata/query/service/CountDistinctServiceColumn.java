package com.ralnoro.bidata.query.service;

import com.ralnoro.bidata.result.AbstractColumnInfoComposite;
import com.ralnoro.bidata.result.ColumnInfoInterface;
import com.ralnoro.bidata.util.IdentifierHelper;

/**
 * Column wrapper reporting the original data item name in place of the decorated count distinct
 * name.
 */
public class CountDistinctServiceColumn extends AbstractColumnInfoComposite {

    public CountDistinctServiceColumn (ColumnInfoInterface columnInfo) {
        _columnInfo = columnInfo;
    }

    // Countdistinct names have some extra decorations on them.  Need to strip those off for the distinctCountResult.
    @Override
    public String getName () {

        // Without an underlying column the name is the empty string rather than null.
        String returnValue = "";
        if (_columnInfo != null) {
            returnValue = IdentifierHelper.extractOriginalIdentifierFromCountDistinctName(_columnInfo.getName());
        }
        return(returnValue);
    }
}
