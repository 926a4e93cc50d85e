package com.ralnoro.bicommon.shared.util;

import java.util.Iterator;
import java.util.List;

public class StringUtil {
    /**
   * Returns the array (of Strings) representation of a list
   * @param names the list that to be returned as an array
   * @return empty (not null) arrary if the given name list is null or contains no element 
   * @see java.util.List
   */
  public static String[] constructStringArray(List<String> names) {
    // A null list yields an empty array of length 0.
    int resultSize = 0;
    if (names != null) {
      resultSize = names.size();
    }
    String[] result = new String[resultSize];
    if (names != null) {
      int index = 0;
      Iterator<String> it = names.iterator();
      while(it.hasNext()) {
        // The array is sized from size() before the iteration, so the list must not change while
        // it is being copied.
        result[index] = it.next();
        index++;
      }
    }
    return result;
  }
  
  /**
   * Checks for a blank, null, or whitespace string.
   * @param value The string value to check
   * @return True if the string is null, blank, or whitespace, false otherwise
   */
  public static boolean isEmptyOrWhiteSpace(String value) {
    boolean result = false;
    if (value == null) {
      // Null string
      result = true;
    } else if (value.trim().length() == 0) {
      // Empty or whitespace string
      result = true;
    }
    return result;
  }
  
  
  //=======================================================================
  //Query String Parsing Methods - Start
  //=======================================================================
  
  /**
   * Returns the argument name of an argument (in a query string) at the specified index.
   * @param value Query string (or partial query string).
   * @param index Index (zero based) of argument (value - between delimiters) in value to return.
   * @return String containing argument name if an argument of the specified index exists in value; otherwise empty string.
   */
  public static String getQueryStringArgumentName(String value, int index) {
    String result = "";
    String argumentNameValuePair = getQueryStringNameValuePair(value, index);
    if (argumentNameValuePair != null) {
      // A pair with no "=" returns the whole pair as the name, so "a" gives "a".
      String[] arrParameters = argumentNameValuePair.split("=");
      if (arrParameters != null && arrParameters.length > 0) {
        result = arrParameters[0];
      }
    }
    return result;
  }
  
  /**
   * Returns the argument value of an argument (in a query string) at the specified index.
   * @param value Query string (or partial query string).
   * @param index Index (zero based) of argument (value - between delimiters) in value to return.
   * @return String containing argument value if an argument of the specified index exists in value; otherwise empty string.
   */
  public static String getQueryStringArgumentValue(String value, int index) {
    String result = "";
    String argumentNameValuePair = getQueryStringNameValuePair(value, index);
    if (argumentNameValuePair != null) {
      String[] arrParameters = argumentNameValuePair.split("=");
      // Only the text between the first and second "=" is returned, so "a=b=c" gives "b" and "a="
      // gives "".
      if (arrParameters != null && arrParameters.length > 1) {
        result = arrParameters[1];
      }
    }
    return result;
  }
  
  /**
   * Returns the argument name value pair of the specified index.
   * @param value Query string (or partial query string).
   * @param index Index (zero based) of argument (value - between delimiters) in value to return.
   * @return String containing argument name/value pair if an argument of the specified index exists in value; otherwise empty string.
   */
  public static String getQueryStringNameValuePair(String value, int index) {
    String result = "";
    
    if (value != null) {
      String parameters = getQueryStringParameters(value);
      if (parameters != null) {
        String[] arrParameters = parameters.split("&");
        // An index past the last pair gives "". For "x?a=1&b=2", index 1 gives "b=2".
        if (arrParameters != null && arrParameters.length > index) {
          result = arrParameters[index];
        }
      }
    }
    return result;
  }
  
  /**
   * Returns the number of arguments in a query string.
   * @param value Query string (or partial query string).
   * @return Integer of the number of arguments if one or more arguments exists; otherwise 0.
   */
  public static int getQueryStringArgumentCount(String value) {
    int result = 0;
    if (value != null) {
      String parameters = getQueryStringParameters(value);
      // An empty parameter string counts as 0, although split would return one element.
      if (parameters != null && parameters.length() > 0) {
        String[] arrParameters = parameters.split("&");
        if (arrParameters != null) {
          result = arrParameters.length;
        }
      }
    }
    return result;
  }
  
  /**
   * Returns the parameters (string after the query string argument delimiter) of the specified query string value.
   * @param value Query string (or partial query string).
   * @return String containing parameters of the specified query string value if found; otherwise empty string.
   */
  public static String getQueryStringParameters(String value) {
    String result = "";
    // The "?" must come after at least one character, so "?a=1" gives "". Text after the first "?"
    // is returned.
    if (value != null && value.indexOf('?') > 0) {
      result = value.substring(value.indexOf('?')+1);
    }
    return result;
  }
  
  /**
   * Returns the query (string before the query string argument indicator) of the specified query string value.
   * @param value Query string (or partial query string).
   * @return String containing query of the specified query string value if found; otherwise empty string.
   */
  public static String getQueryStringQuery(String value) {
    String result = "";
    
    if (value != null) {
      // For "p?a?b", split gives three parts and "p" is returned. A string without "?" is returned
      // unchanged.
      String[] arrParameters = value.split("\\?");
      if (arrParameters != null && arrParameters.length > 1) {
        result = arrParameters[0];
      } else {
        // This branch is reached for a value such as "p?" with a trailing "?", where split drops
        // the empty tail.
        if (value.indexOf('?') > 0) {
          result = value.substring(0, value.indexOf('?'));
        } else {
          result = value;
        }
      }
      
    }
    return result;
  }
  
  //=======================================================================
  //Query String Parsing Methods - End
  //=======================================================================
}
