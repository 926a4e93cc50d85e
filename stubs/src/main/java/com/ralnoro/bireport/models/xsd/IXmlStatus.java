/* Stand-in for the report model library (com.ralnoro.bireport / com.ralnoro.report): a report model type. */
package com.ralnoro.bireport.models.xsd;


public interface IXmlStatus
{
    /** Whether a document is valid. */
    enum Valid
    {
        TRUE, FALSE, UNKNOWN
    }

    String getValidationMessages();

    IXmlStatus.Valid isValid();
}
