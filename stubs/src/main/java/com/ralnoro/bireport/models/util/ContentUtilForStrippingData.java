/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

public class ContentUtilForStrippingData
{
    /** A report's content without its data values, and the values taken out, by result reference. */
    public static class Result
    {
        private final byte[] _strippedContent;
        private final Map<String, String> _extractedDataValues;

        public Result(byte[] strippedContent, Map<String, String> extractedDataValues)
        {
            _strippedContent = strippedContent;
            _extractedDataValues = extractedDataValues;
        }

        public InputStream getStrippedContent()
        {
            return _strippedContent == null ? null : new ByteArrayInputStream(_strippedContent);
        }

        public String findExtractedDataValuesForResultRef(String resultRef)
        {
            return _extractedDataValues.get(resultRef);
        }
    }

    public ContentUtilForStrippingData.Result stripDataFromContent(InputStream arg0, boolean arg1)
    {
        // S2-TODO
        return null;
    }
}
