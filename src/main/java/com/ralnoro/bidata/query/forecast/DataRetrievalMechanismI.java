package com.ralnoro.bidata.query.forecast;

import java.util.List;

/**
 * Provides numeric column values for forecasting, one Double per value in the list.
 */
public interface DataRetrievalMechanismI
{

    /**
     * Retrieves a list of values for the column (cd).
     *
     * @param cd column
     * @return the list of values for the column (cd).
     */
    List<Double> getColData(ForecastData.ColumnInfo cd);
}
