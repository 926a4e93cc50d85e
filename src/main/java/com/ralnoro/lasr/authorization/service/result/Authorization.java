package com.ralnoro.lasr.authorization.service.result;

import com.ralnoro.lasr.authorization.i18n.RB;
import com.ralnoro.lasr.authorization.service.AuthorizationServiceException;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Authorization response will describe the following JSON object:
 * <ul>
 * 	<li> response = response code, identical to HTTP response status code, with its details </li>
 *  <li> grant = whether or not the action is allowed </li>
 * </ul>
 */
@JsonIgnoreProperties(ignoreUnknown=true,value={"code","statusCode"})
public class Authorization implements Serializable
{	
    @JsonProperty("response")
	private HttpResponseCode code;
	
	public HttpResponseCode getCode() {
		return code;
	}

	public void setCode(HttpResponseCode code) {
		this.code = code;
	}
	
	@JsonProperty("grant")
	private String grant;

	public String getGrant() {
		return grant;
	}

	public void setGrant(String grant) {
		this.grant = grant;
	}
	
	public Authorization() {}
	
	public Authorization(final String grant) 
	{
		
		this.grant = grant;	
		this.code = HttpResponseCode.OK;
	}
	
	public Authorization(final HttpResponseCode code)
	{
		this.grant = "";
		this.code = code;
	}
	
	public Authorization(final HttpResponseCode code, final String details)
	{
		this.grant = "";
		this.code = new HttpResponseCode();
		this.code.setCode(code.getCode());
        this.code.setDetails(details);
	}
	
	public int getStatusCode() 
	{
		return this.code.getCode();
	}
	
    /* Shared mapper used by toString() and parse(),
    and the lock that serializes parsing. */
    private static ObjectMapper mapper 					= new ObjectMapper();
	private static Object       token                   = new Object();

    
	@Override
	public String toString() 
	{
		final StringWriter sw = new StringWriter();
		try 
		{
			mapper.writeValue(sw, this);
		} 
		catch (IOException e) 
		{
			// if serialization fails, return a fixed
			// string built by hand
			final StringBuffer sb = new StringBuffer();
			sb.append("{\"grant\":\"");
			sb.append((this.grant==null?"":this.grant));
			sb.append("\",\"response\":{\"code\":");
			sb.append(this.code.getCode());
			sb.append(",\"details\":\"");
			sb.append(this.code.getDetails());
			sb.append("\"}}");
			return sb.toString();
		}		
		return sw.toString();
	}

    /**
     * Parse a string that we expect to conform to the structure of this class
     * and return an instance. We expect the input string conform, i.e.,
     * use the exact JSON field names of the members herein.
     * 
     * @param input the string to be parsed
     * @return an instance filled with the members represented by "input"
     */
    public static Authorization parse(final String input) throws AuthorizationServiceException
    {
        try 
        {
        	/* use the shared mapper under a lock */    	
        	Authorization response;
        	synchronized(token)
        	{
        		response = mapper.readValue(input, Authorization.class);
        	}
            return response;        	
        } 
        catch (IOException e) 
        {
            throw new AuthorizationServiceException(RB.getStringResource("Error.ReadParam.txt", Locale.getDefault()), e);
        }
    }

}
