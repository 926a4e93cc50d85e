/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.xsd;


public class BirdXmlValidator
{
    public static IXmlStatus validate(String arg0)
    {
        // S2-TODO
        return null;
    }
}
