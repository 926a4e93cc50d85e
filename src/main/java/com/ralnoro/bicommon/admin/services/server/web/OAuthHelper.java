/*
 * Static helpers for building redirect and callback URLs, appending query parameters, URL-encoding
 * values and scope lists, and converting stored token strings to and from an encoded form with
 * SasPasswordString. The permission lists are the scopes sent in sign-in requests.
 */
package com.ralnoro.bicommon.admin.services.server.web;

import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class OAuthHelper {
		
	public static final List<String> FB_PERM_LIST = Arrays.asList("public_profile");
	/**
	 * GaAuthHandler passes this list both into the dialog URL and into the code-flow builder, so
	 * the two requests ask for the same scopes.
	 */
	public static final List<String> GA_PERM_LIST = Arrays.asList("https://www.googleapis.com/auth/analytics.readonly", "profile");
	
	public static final String TW_CALLBACK_SERVLET = "/callback";
	
	public static String getRedirectURL(HttpServletRequest request)
	{
		// Context path plus "/": "/app" becomes "/app/", and an empty context path becomes "/".
		return	request.getContextPath() + "/";
	}
	public static String getRedirectURLWithMessage(HttpServletRequest request, String msg)
	{
		String redirectURL = getRedirectURL(request);
		// Adds nothing when msg is null or empty, because addParams skips pairs without content.
		return addParams(redirectURL, "userMessage", msg);
	}

	
	public static StringBuffer getBaseURL(HttpServletRequest request) {
	    StringBuffer baseURL = request.getRequestURL(); // returns string that includes servlet path
	    int index = baseURL.lastIndexOf("/");
	    baseURL.replace(index, baseURL.length(),"");
	    System.out.println("BaseURL: " + baseURL);
	    return baseURL;
	}

	/**
	 * Returns the relative path "/callback" whatever the request is.
	 */
	public static StringBuffer getCallbackURL(HttpServletRequest request) {
	    StringBuffer callbackURL = new StringBuffer();
	    callbackURL.append("/callback");
	    return callbackURL;
	}

	/**
	 * Builds an absolute URL: base URL plus "/callback".
	 */
	public static StringBuffer getTwitterCallbackURL(HttpServletRequest request) {
	    StringBuffer callbackURL = new StringBuffer();
	    callbackURL.append(getBaseURL(request));
	    callbackURL.append("/callback");
	    return callbackURL;
	}
	
	/**
	 * Reads the arguments as name and value pairs and ignores a trailing odd element; pairs with a
	 * null or empty part are skipped, and "?" starts only the first pair when the URL has none.
	 * For example, ("/app/", "userMessage", "Saved") gives "/app/?userMessage=Saved".
	 */
	public static String addParams(String url, String... paramsAndValues)
	{
		 boolean hasParams = url.indexOf('?') >= 0;
		  StringBuilder urlBuilder = new StringBuilder(url);
		  for (int i = 0; i < paramsAndValues.length-1; i+=2) {
		    String paramName  = paramsAndValues[i];
		    String paramValue = paramsAndValues[i+1];
		    if (hasContent(paramName) && hasContent(paramValue)) {
		      urlBuilder.append(i == 0 && !hasParams ? "?" : "&");
		      urlBuilder.append(paramName).append("=").append(paramValue);
		    }
		  }
		  System.out.println("urlBuilder:"+urlBuilder);
		  return urlBuilder.toString();
	}

	public static StringBuffer getFacebookCallbackURL(HttpServletRequest request) {
	    StringBuffer callbackURL = new StringBuffer();
	    callbackURL.append("/callback");
	    return callbackURL;
	}
	
	  /**
	   * On an encoding error it prints the stack trace and returns the input unchanged, so callers
	   * get no signal of the failure.
	   */
	  public static String encodeString(String plainString) {
		  String encodedString = plainString;
		  try {
				encodedString = SasPasswordString.encode("sas002", plainString);
			} catch (SasPasswordEncodingException e) {
				e.printStackTrace();
			}
  
		  return encodedString;
	    }
	    
	    /**
	     * Uses the same fallback as encodeString: on a decoding error the input comes back
	     * unchanged.
	     */
	    public static String decodeString(String plainString) {
			  String encodedString = plainString;
			  try {
					encodedString = SasPasswordString.decode(plainString);
				} catch (SasPasswordEncodingException e) {
					e.printStackTrace();
				}
	    	
	        return encodedString;
	      }
	  
	    private static boolean hasContent(String str)
	    {  return str != null && str.length() > 0; }
	    
	    /**
	     * Encodes the given string to application/x-www-form-urlencoded.
	     */
	    public static String encode(String str)
	    {
	        // For example, "urn:ietf:wg:oauth:2.0:oob" becomes
	        // "urn%3Aietf%3Awg%3Aoauth%3A2.0%3Aoob".
	        try {
	            return URLEncoder.encode(str, "UTF-8");
	        } catch (UnsupportedEncodingException e) {
	            // Every Java platform must support UTF-8, so this fallback is not reached in
	            // practice.
	            return str;
	        }
	    }
   
	    /**
	     * Returns a "%20 " separated URL-encoded list
	     */
	    public static String encodeList(List<String> list)
	    {
	        // Each element is encoded on its own and the separator goes only between elements; an
	        // empty list yields "".
	        StringBuilder sb = new StringBuilder();
	        for (String elem : list) {
	            if (sb.length() > 0) {
	                sb.append("%20 ");
	            }
	            sb.append(encode(elem));
	        }

	        return sb.toString();
	    }
}
