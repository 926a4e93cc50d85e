package com.ralnoro.bicommon.export.office.writers;

import com.ralnoro.bicommon.export.office.writers.impl.POIExcelWriter;
import com.ralnoro.bicommon.export.office.writers.impl.StreamingExcelWriter;

/**
 * Factory class to obtain the correct type of Excel generator object.
 */
public class ExcelWriterFactory
{
    
    /**
     * Retrieves an instance of a class implementing the {@link ExcelWriter} interface 
     * for the writing streaming data.
     * @return An instance of a class implementing the {@link ExcelWriter} interface.
     */
    public static ExcelWriter getExcelStreamingWriter(){
        // A new writer is returned on every call; writers are not shared.
        return new StreamingExcelWriter();
    }

    /**
     * Retrieves an instance of a class implementing the {@link ExcelWriter} interface 
     * in the selected Excel format.
     * @param excelVersion The Excel version type to be generated.
     * @return An instance of a class implementing the {@link ExcelWriter} interface,
     *         or null for {@link POIExcelType#SXSSF}.
     */
    public static ExcelWriter getExcelPOIWriter(POIExcelType excelVersion){
        // Null means SXSSF, which this method does not handle; use getExcelStreamingWriter
        // instead.
        ExcelWriter excelWriter = null;
        
        if (excelVersion != POIExcelType.SXSSF){
            excelWriter = new POIExcelWriter(excelVersion);
        }

        return excelWriter;
    }

}
