package com.ralnoro.bidata.measureDetail;

import com.ralnoro.bidata.dataprovider.MeasureDetail;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;

import java.util.List;
import java.util.Locale;

/**
 * Interface for a result transfer that contains MeasureDetail instances
 */
public interface MeasureDetailsResultInterface
{
    /**
     * One detail per measure, in the order of the query's measure list.
     */
    List<MeasureDetail> getMeasureDetails();

    DataErrorHandlerInterface getDataErrorHandler();

    /**
     * Locale of the data source the details were computed from.
     */
    Locale getDataSourceLocale();
}
