/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.util;

import java.io.InputStream;
import java.util.Map;

public class ReportXmlUtil
{
    /** What the related objects of a report are collected for. */
    public enum RelatedObjectsUsage
    {
        RELATIONSHIP, DEPENDENCY
    }

    public static Map<String, Map<String, String>> getRelatedObjects(InputStream arg0, RelatedObjectsUsage arg1)
    {
        // S2-TODO
        return null;
    }
}
