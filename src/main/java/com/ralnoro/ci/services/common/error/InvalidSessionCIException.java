/*
 * CIException subtype built from a message, letting handlers tell invalid-session failures apart.
 */
package com.ralnoro.ci.services.common.error;

public class InvalidSessionCIException extends CIException{

    private static final long serialVersionUID = 1L;
    
    public InvalidSessionCIException(final String localizedMessage)
    {
        super(localizedMessage);
    }
}
