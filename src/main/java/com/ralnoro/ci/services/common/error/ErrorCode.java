package com.ralnoro.ci.services.common.error;

import com.ralnoro.ci.services.common.util.Messages;

import java.io.Serializable;
import java.util.Locale;

/**
 * This class represents an error code.  It contains the following information:
 * 
 *  1. the format string key to look up in the locale dependent message bundle
 *  2. the actual code for the error.
 *  3. any optional arguments used to format the message string.
 */

public class ErrorCode implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Key to lookup when printing the message.
	 */
	public String key;
	
    /**
     * Error code string.
     */
    public String code;
    
    /**
     * Parameter to use when formatting the error message.
     */
    public Object[] params = new Object[0];    

    /**
     * Resource key suffix used when the message takes format arguments.
     */
    private static final String FMT = ".fmt.txt";    
    private static final String TXT = ".txt";
    
    /**
     * Creates an ErrorCode from a code and the parameters used to format the
     * user facing message.  The ResourceBundle used must match the
     * format from which the KEY can easily be constructed.  It is of the form:
     * 
     *   <errorcode>.fmt.txt
     *   
     * or, when no parameters are given, <errorcode>.txt.
     * 
     * @param errorCode error code used for the API and Log files.
     * @param params list of parameter to use as format arguments.
     */

    public ErrorCode(String errorCode, Object...params)
    {
        // A null or empty params array selects the plain ".txt" key; for example "CI-00000001"
        // becomes "CI-00000001.txt".
        if (params == null || params.length == 0)
        {
            key         = errorCode + TXT;
        }
        else
        {
            key         = errorCode + FMT;
        }
        this.code   = errorCode;
        this.params = params;
    }

    /**
     * Creates an ErrorCode without parameters.  The ResourceBundle used must
     * match the format from which the KEY can easily be constructed.  It is of
     * the form:
     * 
     *   <errorcode>.txt
     *   
     * @param errorCode error code used for the API and Log files.
     */
    public ErrorCode(String errorCode)
    {
        this.key    = errorCode + TXT;
        this.code   = errorCode;
        // With no parameters params stays null, unlike the field default; readers check for both
        // null and empty.
        this.params = null;         
    }

    /**
     * Creates an ErrorCode with room for the given number of parameters.
     * 
     * @param errorCode error code used for the API and Log files.
     * @param numParams number of format arguments.
     */
    public ErrorCode(String errorCode, int numParams)
    {
    	// Params are left null-filled; a nonzero count selects the ".fmt.txt" key even before
    	// values are set.
    	if(numParams == 0){
    		this.key = errorCode + TXT;
    	}
    	else{
    		this.key = errorCode + FMT;    		
    	}
        this.code   = errorCode;
        this.params = new Object[numParams];         
    }

    
    /**
     * Returns the error code as a string.
     * @return error code as a string.
     */
    public String toString()
    {
        // Returns only the code, never the message.
        return code;
    }

    /**
     * Returns the error message as a string.
     * @param locale the locale to use when looking up the message string.
     * @return the error message from the internal format string with 
     * arguments replaced.
     */
    public String toString(Locale locale)
    {
        String s;
        if (params == null || params.length == 0)
        {
        	s=Messages.getMessage(key, locale);
        }
        else
        {
        	s=Messages.getMessage(key,locale,params);
        }
        return s;
    }

    /**
     * Looks up the message without an explicit locale.
     */
    public String toLocalString()
    {
        String s;
        if (params == null || params.length == 0)
        {
        	s=Messages.getMessage(key);
        }
        else
        {
        	s=Messages.getMessage(key,params);
        }
        return s;
    }
    
    /**
     * Constructs a copy of this error code.  The parameter array is copied,
     * the parameters themselves are shared and assumed to be immutable.
     */
    public ErrorCode cloneCode(){
        Object[] clonedParams = null;
        if(this.params != null){
            clonedParams = new Object[this.params.length];
            for(int i = 0; i < this.params.length; i++){
                clonedParams[i] = this.params[i];
            }
        }
        // Goes through the varargs constructor, so the clone's key is recomputed; a null or empty
        // array gives the ".txt" key.
        return new ErrorCode(this.code, clonedParams); 
    }
}
