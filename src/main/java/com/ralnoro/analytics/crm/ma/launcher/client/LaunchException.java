package com.ralnoro.analytics.crm.ma.launcher.client;

import com.ralnoro.analytics.crm.error.client.ErrorCodeHelper;
import com.ralnoro.analytics.crm.execute.client.ExecutionException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Exception carrying a {@link ReturnCode} and a resource key used to build a localized message.
 *
 */
public class LaunchException extends Exception {

	private ReturnCode _rc;
	private String _key;
	private Object[] _args;
	private String _keepMsg;
	
	/**
	 * Constructor.
	 * @param rc the {@link ReturnCode} associated with this exception.
	 */
	public LaunchException(ReturnCode rc) {
		_rc = rc;
		// The key is the formatted text of the return code, not a resource key, so
		// getLocalizedMessage usually misses the bundle and falls back to this text.
		_key = _rc.stringValue();
		_args = null;
	}

	/**
	 * Constructor.
	 * @param rc the {@link ReturnCode} associated with this exception.
	 * @param cause the Throwable to be nested in this Exception
	 */
	public LaunchException(ReturnCode rc, Throwable cause) {
		super(cause);
		_rc = rc;
		_key = _rc.stringValue();
		_args = null;
	}

	/**
	 * @param rc
	 */
	public LaunchException(ReturnCode rc, String key) {
		_rc = rc;
		_key = key;
		_args = null;
	}

	/**
	 * @param rc
	 */
	public LaunchException(ReturnCode rc, String key, Object[] args) {
		_rc = rc;
		_key = key;
		_args = args;
	}

	/**
	 * Constructor.
	 * @param rc the {@link ReturnCode} associated with this exception.  Can be null.
	 * @param cause the Throwable to be nested in this Exception
	 */
	public LaunchException(ReturnCode rc, String key, Throwable cause) {
		super(cause);
		_rc = rc;
		_key = key;
		_args = null;
	}

	/**
	 * Constructor.
	 * @param rc the {@link ReturnCode} associated with this exception.  Can be null.		 
	 * @param cause the Throwable to be nested in this Exception
	 */
	public LaunchException(ReturnCode rc, String key, Object[] args, Throwable cause) {
		super(cause);
		_rc = rc;
		_key = key;
		_args = args;
	}
	
    /**
     * Returns the {@link ReturnCode} if one was provided for this Exception.  If not provided by the constructor, the UNEXPECTED attribute
     * of this class is used as the default.
     * @return the ReturnCode associated with this result
     */
    public ReturnCode getReturnCode() { 
        // A null return code, allowed by several constructors, is replaced lazily and stored, so
        // later calls return the same UNEXPECTED instance.
        if ( _rc == null )
            _rc = ReturnCode.UNEXPECTED;
        return _rc; 
    }
    
    public String getMessage() {
    	return this.getLocalizedMessage((Locale)null);
    }
    public String getLocalizedMessage() {        
        return getLocalizedMessage((Locale)null);
    }
    public String getLocalizedMessage(Locale locale) {
        String msg = null;  
        // A nested ExecutionException takes precedence, so its error message wins over any key and
        // arguments given here.
        if ( getCause() instanceof ExecutionException )
        	msg = ErrorCodeHelper.getErrorMessage((ExecutionException)getCause());
        else if ( _key != null )
            try {
	            if ( locale == null )
	                locale = Locale.getDefault();    
	            // Subclasses may name their own bundle by overriding getResourceBundleName;
	            // otherwise the bundle is named after the runtime class.
	            String rbName = getResourceBundleName();
	            if ( rbName == null )
	            	rbName = getClass().getName();
	            msg = ResourceBundle.getBundle(rbName, locale).getString(_key);
	            if ( _args != null ) {
	            	msg = MessageFormat.format(msg, _args);
	            }
	            // The last successfully built message is remembered so a later failed lookup can
	            // still return it.
	            _keepMsg = msg;
            } catch ( MissingResourceException mre ) {
            	try {
            		// The retry bundle name drops the ".client." package segment, e.g.
            		// "a.b.client.X" becomes "a.b.X"; it uses the class name even when a subclass
            		// supplied another bundle name.
            		String rbName = getClass().getName();
            		if ( rbName != null ) {
            			String replace = ".client.";
            			String with = ".";
            			String name = rbName.replace(replace, with);
            			if ( name != null && name.length() > 0 ) {
                			msg = ResourceBundle.getBundle(name, locale).getString(_key);
    	    	            if ( _args != null ) {
    	    	            	msg = MessageFormat.format(msg, _args);
    	    	            }
    	    	            _keepMsg = msg;
            			}
            		}
            	}catch( MissingResourceException mre2 ) {
            		// When neither bundle has the key, the caller gets the last good message or,
            		// failing that, the raw key, never an exception.
            		if ( _keepMsg != null )
            			msg = _keepMsg;
            		else
            			msg = _key;
            	}
            } catch ( IllegalArgumentException iae ) {
            	// MessageFormat rejects a malformed pattern with IllegalArgumentException; the raw
            	// key is returned instead.
            	msg = _key;
            }
        else		
            msg = null;
        return msg;
     }

    /**
     * Null means "use the class name"; override to point at a different bundle.
     */
    protected String getResourceBundleName() {
    	return null;
    }

}
