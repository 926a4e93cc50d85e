/*
 * Exposes a model's rows read for training, validation, testing and in total, each as a Double,
 * plus a copy.
 */
package com.ralnoro.bidata.query;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

/**
 * The row counts for a model.
 *
 * @exclude
 */
public interface IModelRowCounts extends ICopyable {
    public Double getTrainRowsRead();

    public Double getValidateRowsRead();

    public Double getTestRowsRead();

    public Double getTotalRowsRead();

    /**
     * Narrows the inherited copy so callers get row counts back without a cast.
     */
    @Override
    public IModelRowCounts copy();

}
