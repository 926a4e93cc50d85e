/*
 * Static helpers for URIs: encoding and decoding whole URIs and their parts, turning strings into
 * java.net.URI, and parsing or removing query parameters. Each encode and decode pair has a
 * one-argument form that uses UTF-8 and a two-argument form that calls Spring's UriUtils with the
 * given charset name. The query helpers work on the raw text after the first '?' and split it on a
 * separator, '&' by default.
 */
package com.ralnoro.ci.dataviewer.utils;

import com.ralnoro.ci.dataviewer.common.client.SystemException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Declared abstract so it is not instantiated directly; every member is static.
 */
public abstract class UriUtils {
    
    /**
     * Charset name used by every one-argument encode and decode overload.
     */
    public static final String DEFAULT_URI_ENCODING = "UTF-8";
    /**
     * Default separator for the query helpers; parseQueryParameters passes it to String.split, so
     * it is read there as a regular expression.
     */
    public static final String DEFAULT_URI_PARAMETER_SEPARATOR = "&";
    private static final String EQUALS = "=";
    
    public static String encodeUri(String uri) {
        return encodeUri(uri, DEFAULT_URI_ENCODING);
    }
    
    /**
     * An unknown charset name surfaces as the unchecked SystemException wrapping
     * UnsupportedEncodingException, so callers need no checked handling; each two-argument
     * overload below follows the same pattern.
     */
    public static String encodeUri(String uri, String encoding) {
        try {
            return org.springframework.web.util.UriUtils.encodeUri(uri, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SystemException("URI encoding is unsupported", e);
        }
    }
    
    public static String encodeFragment(String fragment) {
        return encodeFragment(fragment, DEFAULT_URI_ENCODING);
    }
    
    public static String encodeFragment(String fragment, String encoding) {
        try {
            return org.springframework.web.util.UriUtils.encodeFragment(fragment, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SystemException("URI encoding is unsupported", e);
        }
    }
    
    public static String encodeHost(String host) {
        return encodeHost(host, DEFAULT_URI_ENCODING);
    }
    
    public static String encodeHost(String host, String encoding) {
        try {
            return org.springframework.web.util.UriUtils.encodeHost(host, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SystemException("URI encoding is unsupported", e);
        }
    }
    
    public static String encodePath(String host) {
        return encodePath(host, DEFAULT_URI_ENCODING);
    }
    
    public static String encodePath(String path, String encoding) {
        try {
            return org.springframework.web.util.UriUtils.encodePath(path, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SystemException("URI encoding is unsupported", e);
        }
    }
    
    public static String encodePort(String port) {
        return encodePort(port, DEFAULT_URI_ENCODING);
    }
    
    public static String encodePort(String port, String encoding) {
        try {
            return org.springframework.web.util.UriUtils.encodePort(port, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SystemException("URI encoding is unsupported", e);
        }
    }
    
    public static String encodeQuery(String query) {
        return encodeQuery(query, DEFAULT_URI_ENCODING);
    }
    
    public static String encodeQuery(String query, String encoding) {
        try {
            return org.springframework.web.util.UriUtils.encodeQuery(query, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SystemException("URI encoding is unsupported", e);
        }
    }
    
    public static String encodeScheme(String scheme) {
        return encodeScheme(scheme, DEFAULT_URI_ENCODING);
    }
    
    public static String encodeScheme(String scheme, String encoding) {
        try {
            return org.springframework.web.util.UriUtils.encodeScheme(scheme, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SystemException("URI encoding is unsupported", e);
        }
    }
    
    public static String encodeUserInfo(String userInfo) {
        return encodeUserInfo(userInfo, DEFAULT_URI_ENCODING);
    }
    
    public static String encodeUserInfo(String userInfo, String encoding) {
        try {
            return org.springframework.web.util.UriUtils.encodeUserInfo(userInfo, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SystemException("URI encoding is unsupported", e);
        }
    }
    
    public static String decode(String uri) {
        return decode(uri, DEFAULT_URI_ENCODING);
    }
    
    public static String decode(String source, String encoding) {
        try {
            return org.springframework.web.util.UriUtils.decode(source, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new SystemException("URI encoding is unsupported", e);
        }
    }
    
    /**
     * Parses the text as given; a URISyntaxException becomes an unchecked IllegalArgumentException
     * whose message carries the offending text.
     */
    public static URI toURI(String uri) {
        try {
            return new URI(uri);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("URI syntax is invalid [" + uri + "]", e);
        }
    }
    
    /**
     * With encode true the text first goes through encodeUri with UTF-8, so illegal characters
     * such as spaces are escaped before parsing; the error message still shows the unencoded
     * input.
     */
    public static URI toURI(String uri, boolean encode) {
        try {
            return encode ? new URI(encodeUri(uri)) : new URI(uri);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("URI syntax is invalid [" + uri + "]", e);
        }
    }

    public static Map<String, String> parseQueryParameters(String uri) {
        return parseQueryParameters(uri, DEFAULT_URI_PARAMETER_SEPARATOR);
    }
    
    /**
     * Maps each name to its value from the text after the first '?'. Example: "/p?a=1&b" gives
     * {a="1", b=null}. A part with no '=' or with more than one '=' maps to null, and a repeated
     * name keeps its last value because a later put replaces an earlier one.
     */
    public static Map<String, String> parseQueryParameters(String uri, String seperator) {
        Map<String, String> parameters = new HashMap<String, String>();
        
        // find the start of the query string
        int index = uri.indexOf((int) '?');
        // No '?' (index -1) or a '?' at position 0 leaves the map empty.
        if (index > 0) {
            // get the query string
            String query = uri.substring(index+1);
            if (query != null) {
                // get query parameters
                String[] parts = query.split(seperator);
                for (String part : parts) {
                    // get the parameter name and value
                    String[] parm = part.split(EQUALS);
                    if (parm != null) {
                        String key = parm[0];
                        String value = null;
                        if (parm.length == 2) {
                            value = parm[1];
                        }
                        parameters.put(key, value);
                    } else {
                        throw new IllegalArgumentException("Error parsing URI query parameters: " + uri);
                    }
                }
            }
        }
        
        return parameters;
    }
    
    public static Map<String, String> parseQueryParameters(URI uri) {
        return parseQueryParameters(uri, DEFAULT_URI_PARAMETER_SEPARATOR);
    }
    
    /**
     * Works on the URI's string form, so values keep whatever escaping that form holds and are not
     * decoded.
     */
    public static Map<String, String> parseQueryParameters(URI uri, String seperator) {
        return parseQueryParameters(uri.toString(), seperator);
    }

    public static String removeQueryParameter(String uri, String parameterName) {
        return removeQueryParameter(uri, DEFAULT_URI_PARAMETER_SEPARATOR, parameterName);
    }
    /**
     * Returns the URI with the first match of parameterName in the query and its value cut out, or
     * the URI unchanged when there is no '?' after position 0 or no match. Example: removing b
     * from "/p?a=1&b=2&c=3" finds b at query offset 4 and the next '&' at 7, so the prefix is
     * "/p?a=1&", the suffix "&c=3" loses its leading separator, and the result is "/p?a=1&c=3".
     */
    public static String removeQueryParameter(String uri, String separator, String parameterName) {
        // default return value is the original URI
        String rval = uri;
        // find the start of the query string
        int index = uri.indexOf((int) '?');
        if (index > 0) {
            // get the query string
            String query = uri.substring(index+1);
            int parmIndex = query.indexOf(parameterName);
            if (parmIndex >= 0) {
                String uriSuffix = "";
                // This is the first separator after the parameter, found from its position.
                int nextParamIndex = query.indexOf(separator, parmIndex);
                if (nextParamIndex > 0) {
                    uriSuffix = query.substring(nextParamIndex);
                }
                // With an empty suffix (parameter last) index is not advanced, so the prefix stops
                // before the separator ahead of the parameter: removing b from "/p?a=1&b=2" gives
                // "/p?a=1", and removing a from "/p?a=1" gives "/p". Otherwise index moves past
                // the '?', so the prefix keeps the character before the parameter.
                index = (uriSuffix.length() > 0) ? index + 1 : index;
                String uriPrefix = uri.substring(0, index + parmIndex);
                // Drops one leading character from the suffix so the joined result has no doubled
                // separator or separator right after '?': "/p?" plus "&b=2" becomes "/p?b=2".
                if ((uriPrefix.endsWith("?") || uriPrefix.endsWith(separator)) && uriSuffix.startsWith(separator)) {
                    uriSuffix = uriSuffix.substring(1);
                }
                rval = uriPrefix + uriSuffix;
            }
        }

        return rval;
    }
}
