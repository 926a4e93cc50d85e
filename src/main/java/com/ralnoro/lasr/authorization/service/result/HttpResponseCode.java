/*
 * Holds an HTTP-style status number, a message looked up from that number in the default locale,
 * and free-text details, with shared predefined instances for the common codes. The private
 * constructor and setCode both go through _setMessage, so a code set through either always has a
 * matching message. The no-arg constructor leaves code at zero and message unset until setCode is
 * called.
 */
package com.ralnoro.lasr.authorization.service.result;

import com.ralnoro.lasr.authorization.i18n.RB;

import java.io.Serializable;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonProperty;

public class HttpResponseCode implements Serializable
{
	/* we expose some of the common HTTP codes we 
	 * will use here just to keep them 
	 * in one single place. */
	
	public static final HttpResponseCode OK                  = new HttpResponseCode(200);
	public static final HttpResponseCode BadRequest          = new HttpResponseCode(400);
	public static final HttpResponseCode Unauthorized        = new HttpResponseCode(401);
	public static final HttpResponseCode Forbidden           = new HttpResponseCode(403);
	public static final HttpResponseCode NotFound            = new HttpResponseCode(404);
    /**
     * Code 409 is exposed under the name MultipleFound, and _setMessage gives it the
     * ResponseCode.MultipleFound.txt resource.
     */
    public static final HttpResponseCode MultipleFound       = new HttpResponseCode(409);
	public static final HttpResponseCode InternalServerError = new HttpResponseCode(500);
	public static final HttpResponseCode ServiceUnavailable  = new HttpResponseCode(503);

    /**
     * Starts with code 0, message null and details as the empty string until the setters run.
     */
    public HttpResponseCode() 
	{
		// no-arg, meant for deserialization.
	}
	
	/* used to build the predefined codes above. */
	private HttpResponseCode(int code)
	{
		this.code = code;
		_setMessage(code);
	}

    /**
     * Changing the code also re-derives the message, so setCode(404) picks the NotFound resource;
     * details keeps whatever value it had before.
     */
    public void setCode(int code)
    {
        this.code = code;
        _setMessage(code);
    }
    
    @JsonProperty("code")
    private int code;
    public int getCode() { return this.code; }
    
    private String message;
    
    public String getMessage() { return this.message; }

    @JsonProperty("details")
    private String details = "";
    public void setDetails(final String details) { this.details = details; }
    public String getDetails() { return this.details; }
    
    /**
     * Maps each of the eight predefined numbers to its own resource key, and sends any other
     * number, such as 302, to the Unknown resource. The lookup runs only when the code is set, so
     * a later change of the default locale leaves an existing message unchanged.
     */
    private void _setMessage(int code)
    {
    	switch (code)
    	{
    	case 200: 
    		this.message = RB.getStringResource("ResponseCode.OK.txt", Locale.getDefault());
    		break;
    	case 400:
    		this.message = RB.getStringResource("ResponseCode.BadRequest.txt", Locale.getDefault());
    		break;
    	case 401: 
    		this.message = RB.getStringResource("ResponseCode.Unauthorized.txt", Locale.getDefault());
    		break;
    	case 403: 
    		this.message = RB.getStringResource("ResponseCode.Forbidden.txt", Locale.getDefault());
    		break;
    	case 404:
    		this.message = RB.getStringResource("ResponseCode.NotFound.txt", Locale.getDefault());
    		break;
        case 409:
            this.message = RB.getStringResource("ResponseCode.MultipleFound.txt", Locale.getDefault());
            break;
        case 500:
    		this.message = RB.getStringResource("ResponseCode.InternalError.txt", Locale.getDefault());
    		break;
    	case 503:
    		this.message = RB.getStringResource("ResponseCode.Unavailable.txt", Locale.getDefault());
    		break;
    	default: 
    		this.message = RB.getStringResource("ResponseCode.Unknown.txt", Locale.getDefault());
    	}
    }


}
