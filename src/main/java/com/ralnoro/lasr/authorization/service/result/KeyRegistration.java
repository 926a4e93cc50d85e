package com.ralnoro.lasr.authorization.service.result;

import com.ralnoro.lasr.authorization.i18n.RB;
import com.ralnoro.lasr.authorization.service.KeyRegistrationServiceException;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Key Registration response will describe the following JSON object:
 * <ul>
 * 	<li> response = response code, identical to HTTP response status code, with its details </li>
 *  <li> machine = name (hostname) of the machine that was registered </li>
 *  <li> port    = registration port of that machine </li>
 * </ul>
 */
@JsonIgnoreProperties(ignoreUnknown=true,value={"code","statusCode","mapper","string"})
public class KeyRegistration implements Serializable
{
    // This is nested under "response". The class-level ignore list keeps getCode(),
    // getStatusCode() and similar getters out of the top-level JSON.
    @JsonProperty("response")
	private HttpResponseCode code;
	
	public HttpResponseCode getCode() {
		return code;
	}

	public void setCode(HttpResponseCode code) {
		this.code = code;
	}

	@JsonProperty("machine")
    private String machine;

    public String getMachine() {
        return machine;
    }

    public void setMachine(String machine) {
        this.machine = machine;
    }

    @JsonProperty("port")
	private String port;

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public KeyRegistration() {}
	
	// The port is stored as decimal text, e.g. 10010 becomes "10010", so both constructors produce
	// the same JSON.
	public KeyRegistration(final String machine, final int port)
	{

		this.machine = machine;
        this.port    = Integer.toString(port);
		this.code    = HttpResponseCode.OK;
	}

    public KeyRegistration(final String machine, final String port)
    {

        this.machine = machine;
        this.port    = port;
        this.code    = HttpResponseCode.OK;
    }

    // In the error form, machine and port are empty strings, so the JSON carries "" instead of
    // null.
    public KeyRegistration(final HttpResponseCode code)
	{
		this.machine = "";
        this.port    = "";
		this.code    = code;
	}

	// This throws NullPointerException if no code was set.
	public int getStatusCode()
	{
		return this.code.getCode();
	}
	
    /* Shared mapper used by toString() and parse(),
    and the lock that serializes parsing. */
    private static ObjectMapper mapper                                   = new ObjectMapper();
	// Only parse() takes this lock. toString() uses the same mapper without it.
	private static Object       token                                    = new Object();

    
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
			// The fallback copies the normal layout, e.g.
			// {"machine":"h","port":"10010","response":{"code":200,"details":""}}. A null machine
			// or port becomes "", but code must be non-null.
			sb.append("{\"machine\":\"");
			sb.append((this.machine==null?"":this.machine));
            sb.append("\",\"port\":\"");
            sb.append((this.port==null?"":this.port));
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
    public static KeyRegistration parse(final String input) throws KeyRegistrationServiceException
    {
        try 
        {
        	/* use the shared mapper under a lock */
            KeyRegistration response;
        	synchronized(token)
        	{
        		response = mapper.readValue(input, KeyRegistration.class);
        	}
            return response;        	
        } 
        catch (IOException e) 
        {
            // The message is the generic localized read-parameter text. The parse error is kept as
            // the cause.
            throw new KeyRegistrationServiceException(RB.getStringResource("Error.ReadParam.txt", Locale.getDefault()), e);
        }
    }

}
