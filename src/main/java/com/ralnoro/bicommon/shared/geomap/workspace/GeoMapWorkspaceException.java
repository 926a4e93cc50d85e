package com.ralnoro.bicommon.shared.geomap.workspace;

import com.ralnoro.bicommon.shared.geomap.CommonGeoMapException;

/**
 * Exception class for handling errors that arise during Map Framework
 * processing of GeoMaps.
 */
public class GeoMapWorkspaceException extends CommonGeoMapException
{
    private static final long serialVersionUID = 1L;

    /**
     * Every constructor that takes no error code leaves this at GENERIC_ERROR. Constructors that
     * take a code overwrite it, even when the code passed is null.
     */
    private GeoMapWorkspaceErrorCode errorCode = GeoMapWorkspaceErrorCode.GENERIC_ERROR;

    /**
     * Stays null unless the four-argument constructor supplies it.
     */
    private String errorParameter = null;

    /**
     * Constructor which takes a message String arg
     *
     * @param message
     *            message
     */
    public GeoMapWorkspaceException(String message)
    {
        super(message);
    }

    /**
     * Constructor which takes a Throwable arg
     *
     * @param cause
     *            the cause
     */
    public GeoMapWorkspaceException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructor which takes a message String arg and a Throwable arg
     *
     * @param message
     *            message
     * @param cause
     *            the cause
     */
    public GeoMapWorkspaceException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor which takes a message String arg and an error code
     *
     * @param message
     *            message
     * @param errorCode
     *            error code
     */
    public GeoMapWorkspaceException(String message, GeoMapWorkspaceErrorCode errorCode)
    {
        super(message);
        // Replaces the GENERIC_ERROR default with the code given, including null.
        this.errorCode = errorCode;
    }

    /**
     * Constructor which takes a Throwable arg and an error code
     *
     * @param cause
     *            the cause
     * @param errorCode
     *            error code
     */
    public GeoMapWorkspaceException(Throwable cause, GeoMapWorkspaceErrorCode errorCode)
    {
        super(cause);
        this.errorCode = errorCode;
    }

    /**
     * Constructor which takes a message String arg, a Throwable arg, and an error code
     *
     * @param message
     *            message
     * @param cause
     *            the cause
     * @param errorCode
     *            error code
     */
    public GeoMapWorkspaceException(String message, Throwable cause, GeoMapWorkspaceErrorCode errorCode)
    {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /**
     * Constructor which takes a message String arg, a Throwable arg, an error code, and the parameter
     * causing the error
     *
     * @param message
     *            message
     * @param cause
     *            the cause
     * @param errorCode
     *            error code
     * @param errorParameter
     *            parameter causing the error
     */
    public GeoMapWorkspaceException(String message, Throwable cause, GeoMapWorkspaceErrorCode errorCode,
            String errorParameter)
    {
        super(message, cause);
        this.errorCode = errorCode;
        // The only place errorParameter is set, so getErrorParameter returns null for exceptions
        // built any other way.
        this.errorParameter = errorParameter;
    }

    /**
     * Returns error code
     * @return error code
     */
    public GeoMapWorkspaceErrorCode getErrorCode()
    {
        return errorCode;
    }

    /**
     * The parameter that caused the error
     *
     * @return error parameter
     */
    public String getErrorParameter()
    {
        return errorParameter;
    }

}
