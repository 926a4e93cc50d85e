package com.ralnoro.etl.models.data;

/**
 * Thrown when the definition of a library is not complete enough to generate code for it.
 */
public class BadLibraryDefinitionException extends Exception
{
    /**
     * A fixed serial version keeps serialized instances readable across builds while the fields
     * stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param sMessage what is wrong with the library.
     */
    public BadLibraryDefinitionException(String sMessage)
    {
        super(sMessage);
    }
}
