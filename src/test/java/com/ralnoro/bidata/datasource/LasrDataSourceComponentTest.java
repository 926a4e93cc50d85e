/*
 * Builds a data source component from column information alone and checks how a numeric column
 * without a format is classified.
 */
package com.ralnoro.bidata.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ralnoro.bidata.model.lasr.LasrColumnInfoImpl;
import com.ralnoro.lasr.messages.LASRColInfo;

import org.junit.Test;

/**
 * The data source component of a LASR column that has no metadata.
 */
public class LasrDataSourceComponentTest {

    @Test
    public void aNumericColumnWithoutAFormatIsAMeasure() {
        LASRColInfo info = new LASRColInfo();
        info.setName("amount");
        info.setSasType(1);
        info.setTkvType(2);
        info.setByteLength(8);
        info.setNfl(12);
        // The null first argument supplies no metadata, so every property has to come from the
        // column info.
        LasrDataSourceComponent component =
            LasrDataSourceComponent.createComponentFromColumnInformation(null, new LasrColumnInfoImpl(info));
        assertEquals("numeric", component.getDataType());
        assertFalse(component.isUserDefinedFormat());
        assertEquals("continuous", component.getModelType());
        // Such a column becomes a continuous measure that is summed when aggregated.
        assertEquals("sum", component.getAggregationType());
    }
}
