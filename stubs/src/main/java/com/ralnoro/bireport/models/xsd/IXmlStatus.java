/* Stand-in for the report model library (com.ralnoro.bireport): the outcome of validating report XML. */
package com.ralnoro.bireport.models.xsd;

public interface IXmlStatus
{
    /** Whether a document is valid. */
    enum Valid
    {
        TRUE, FALSE
    }

    Valid isValid();

    /** What made the document invalid, one problem a line; empty when it is valid. */
    String getValidationMessages();
}
