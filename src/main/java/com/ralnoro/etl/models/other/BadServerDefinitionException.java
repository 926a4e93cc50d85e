package com.ralnoro.etl.models.other;

/**
 * Thrown when the definition of a server is not complete enough to generate code for it.
 */
public class BadServerDefinitionException extends Exception
{
    /**
     * Exception is Serializable, so the version is fixed explicitly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * @param sMessage what is wrong with the server.
     */
    public BadServerDefinitionException(String sMessage)
    {
        super(sMessage);
    }
}
