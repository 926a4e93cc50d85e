package com.ralnoro.etl.models.job.transforms.splitter;

import com.ralnoro.etl.models.job.IDataTransform;
import java.util.List;

/**
 * The model of a transform whose rows are selected by row selectors.
 */
public interface IRowSelectorTransform extends IDataTransform
{
    /** The row selectors, in order; the list must not be changed. */
    List getRowSelectorList();

    /** A copy of the row selectors, in order. */
    IRowSelector[] getRowSelectorObjects();

}
