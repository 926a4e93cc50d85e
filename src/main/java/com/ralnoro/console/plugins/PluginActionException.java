package com.ralnoro.console.plugins;

import com.ralnoro.workspace.WAdminResource;

import java.util.List;
import java.util.Vector;

/**
 * PluginActionException is the base class for all exceptions
 * being thrown by plugin action methods
 */
public class PluginActionException extends RuntimeException {
  /**
   * The plugin's class supplies the message prefix; when it is null no prefix is added.
   */
  protected PluginInterface m_plugin;
  /**
   * Stays null when no error code is given, and getMessage then uses the plain message instead of
   * looking up error codes.
   */
  protected List m_errorCodesList;
  /**
   * The console's own resource bundle, shared by all instances; it is searched before any
   * third-party bundle.
   */
  protected static final WAdminResource bundle;
  protected WAdminResource m_thirdPartyBundle;

  static {
    bundle = new WAdminResource(PluginActionException.class);
  }

  /**
   * The value is fixed so that serialized instances stay compatible.
   */
  final static long serialVersionUID = -4857838395685814599L;

  /**
   * Creates an exception whose message is taken from the error codes.
   *
   * @param strMessage      message used when an error code has no resource text
   * @param plugin          the plugin throwing the exception, used for the message prefix
   * @param errorCodesArray the error codes
   */
  public PluginActionException(String strMessage, PluginInterface plugin, int[] errorCodesArray) {
    this(strMessage, plugin, errorCodesArray, null);
  }

  /**
   * Creates an exception whose message is taken from the error code.
   *
   * @param strMessage message used when the error code has no resource text
   * @param plugin     the plugin throwing the exception, used for the message prefix
   * @param errorCode  the error code
   */
  public PluginActionException(String strMessage, PluginInterface plugin, int errorCode) {
    this(strMessage, plugin, errorCode, null);
  }

  /**
   * Creates an exception whose message is taken from the error codes.
   *
   * @param strMessage       message used when an error code has no resource text
   * @param plugin           the plugin throwing the exception, used for the message prefix
   * @param errorCodesArray  the error codes
   * @param thirdPartyBundle bundle searched when the console bundle has no text
   */
  public PluginActionException(String strMessage, PluginInterface plugin, int[] errorCodesArray, WAdminResource thirdPartyBundle) {
    super(strMessage);
    m_plugin = plugin;
    m_thirdPartyBundle = thirdPartyBundle;

    if (errorCodesArray != null) {
      // m_errorCodesList is always null at this point; the check makes the list only when there
      // are codes. An empty array still gives an empty list, so getMessage returns "".
      if (m_errorCodesList == null) m_errorCodesList = new Vector();
      for (int i = 0; i < errorCodesArray.length; i++) {
        int value = errorCodesArray[i];
        m_errorCodesList.add(new Integer(value));
      }
    }
  }

  /**
   * Creates an exception whose message is taken from the error code.
   *
   * @param strMessage       message used when the error code has no resource text
   * @param plugin           the plugin throwing the exception, used for the message prefix
   * @param errorCode        the error code
   * @param thirdPartyBundle bundle searched when the console bundle has no text
   */
  public PluginActionException(String strMessage, PluginInterface plugin, int errorCode, WAdminResource thirdPartyBundle) {
    // The array form is called with null codes, so the list is created here and gets exactly one
    // entry.
    this(strMessage, plugin, (int[]) null, thirdPartyBundle);
    if (m_errorCodesList == null) m_errorCodesList = new Vector();
    m_errorCodesList.add(new Integer(errorCode));
  }

  /**
   * Creates an exception whose message is taken from the error codes.
   *
   * @param strMessage      message used when an error code has no resource text
   * @param errorCodesArray the error codes
   */
  public PluginActionException(String strMessage, int[] errorCodesArray) {
    this(strMessage, null, errorCodesArray, null);
  }

  /**
   * Creates an exception whose message is taken from the error code.
   *
   * @param strMessage message used when the error code has no resource text
   * @param errorCode  the error code
   */
  public PluginActionException(String strMessage, int errorCode) {
    this(strMessage, null, errorCode, null);
  }

  /**
   * Creates an exception whose message is taken from the error codes.
   *
   * @param strMessage       message used when an error code has no resource text
   * @param errorCodesArray  the error codes
   * @param thirdPartyBundle bundle searched when the console bundle has no text
   */
  public PluginActionException(String strMessage, int[] errorCodesArray, WAdminResource thirdPartyBundle) {
    this(strMessage, null, errorCodesArray, thirdPartyBundle);
  }

  /**
   * Creates an exception whose message is taken from the error code.
   *
   * @param strMessage       message used when the error code has no resource text
   * @param errorCode        the error code
   * @param thirdPartyBundle bundle searched when the console bundle has no text
   */
  public PluginActionException(String strMessage, int errorCode, WAdminResource thirdPartyBundle) {
    this(strMessage, null, errorCode, thirdPartyBundle);
  }

  /**
   * Creates an exception with the specified message.
   *
   * @param strMessage the message displayed to the user
   */
  public PluginActionException(String strMessage) {
    this(strMessage, null, (int[]) null, null);
  }

  /**
   * Creates an exception whose message is taken from the error code.
   *
   * @param errorCode the error code
   */
  public PluginActionException(int errorCode) {
    this(null, null, errorCode, null);
  }

  /**
   * Creates an exception whose message is taken from the error codes.
   *
   * @param errorCodesArray the error codes
   */
  public PluginActionException(int[] errorCodesArray) {
    this(null, null, errorCodesArray, null);
  }

  /**
   * Creates an exception whose message is taken from the error code.
   *
   * @param errorCode        the error code
   * @param thirdPartyBundle bundle searched when the console bundle has no text
   */
  public PluginActionException(int errorCode, WAdminResource thirdPartyBundle) {
    this(null, null, errorCode, thirdPartyBundle);
  }

  /**
   * Creates an exception whose message is taken from the error codes.
   *
   * @param errorCodesArray  the error codes
   * @param thirdPartyBundle bundle searched when the console bundle has no text
   */
  public PluginActionException(int[] errorCodesArray, WAdminResource thirdPartyBundle) {
    this(null, null, errorCodesArray, thirdPartyBundle);
  }

  /**
   * Creates an exception whose message is taken from the error code.
   *
   * @param plugin    the plugin throwing the exception, used for the message prefix
   * @param errorCode the error code
   */
  public PluginActionException(PluginInterface plugin, int errorCode) {
    this(null, plugin, errorCode, null);
  }

  /**
   * Creates an exception whose message is taken from the error codes.
   *
   * @param plugin          the plugin throwing the exception, used for the message prefix
   * @param errorCodesArray the error codes
   */
  public PluginActionException(PluginInterface plugin, int[] errorCodesArray) {
    this(null, plugin, errorCodesArray, null);
  }

  /**
   * Creates an exception whose message is taken from the error code.
   *
   * @param plugin           the plugin throwing the exception, used for the message prefix
   * @param errorCode        the error code
   * @param thirdPartyBundle bundle searched when the console bundle has no text
   */
  public PluginActionException(PluginInterface plugin, int errorCode, WAdminResource thirdPartyBundle) {
    this(null, plugin, errorCode, thirdPartyBundle);
  }

  /**
   * Creates an exception whose message is taken from the error codes.
   *
   * @param plugin           the plugin throwing the exception, used for the message prefix
   * @param errorCodesArray  the error codes
   * @param thirdPartyBundle bundle searched when the console bundle has no text
   */
  public PluginActionException(PluginInterface plugin, int[] errorCodesArray, WAdminResource thirdPartyBundle) {
    this(null, plugin, errorCodesArray, thirdPartyBundle);
  }

  /**
   * Builds the exception message.
   * <p/>
   * The plugin name is the last segment of the plugin class's package name. The prefix is looked up
   * with the key 'PluginActionException.Prefix.&lt;plugin name&gt;.notrans'.
   * <p/>
   * Each error code is formatted to three digits and its text is looked up with the key
   * 'PluginActionException.ErrorCode.&lt;code&gt;.txt', for example PluginActionException.ErrorCode.001.txt.
   * Multiple error codes are joined with " OR ".
   * <p/>
   * If no error code is specified, the message is the prefix followed by " - " and the message
   * passed in the constructor.
   *
   * @return String containing an exception message
   */
  public String getMessage() {
    String strPrefix = "";
    String strMessage = "";

    if (m_plugin != null) {
      // Class.toString gives "class a.b.plugin.Name"; cutting at the last two dots leaves the
      // package segment "plugin". A class in the default package has no dot, and lastIndexOf then
      // returns -1, which makes substring throw.
      String strClassName = m_plugin.getClass().toString();
      strClassName = strClassName.substring(0, strClassName.lastIndexOf("."));
      String strPluginName = strClassName.substring(strClassName.lastIndexOf(".") + 1);

      strPrefix = bundle.getString("PluginActionException.Prefix." + strPluginName + ".notrans");
      // The bundle returns text starting with "Missing resource" when a key is absent, so that
      // prefix is how a lookup miss is detected. A miss in the console bundle without a
      // third-party bundle leaves that text as the prefix.
      if (strPrefix.startsWith("Missing resource") && m_thirdPartyBundle != null) {
        strPrefix = m_thirdPartyBundle.getString("PluginActionException.Prefix." + strPluginName + ".notrans");
        if (strPrefix.startsWith("Missing resource"))
          strPrefix = "";
      }
    }

    if (m_errorCodesList != null) {
      for (int i = 0; i < m_errorCodesList.size(); i++) {
        int errorCode = ((Integer) m_errorCodesList.get(i)).intValue();

        // The prefix is repeated in front of every code, for example "Pfx 001 - A OR Pfx 002 - B".
        if (strPrefix.length() != 0)
          strMessage += strPrefix + " ";

        String strErrorCode = getErrorCodeString(errorCode);
        String strValue = bundle.getString("PluginActionException.ErrorCode." + strErrorCode + ".txt");
        if (strValue.startsWith("Missing resource") && m_thirdPartyBundle != null)
          strValue = m_thirdPartyBundle.getString("PluginActionException.ErrorCode." + strErrorCode + ".txt");

        // When no bundle has text for the code, the constructor message is used. If that is also
        // null, the message for code 000 is used instead, and the original code is not shown.
        if (strValue.startsWith("Missing resource")) {
          if (super.getMessage() != null)
            strMessage += strErrorCode + " - " + super.getMessage(); // Value is not found
          else {
            strErrorCode = getErrorCodeString(0);
            strValue = bundle.getString("PluginActionException.ErrorCode." + strErrorCode + ".txt");
            strMessage += strErrorCode + " - " + strValue;
          }
        } else
          strMessage += strErrorCode + " - " + strValue;  // Value is found

        if (i < m_errorCodesList.size() - 1)
          strMessage += " OR ";
      }
    } else {
      // With no error codes and a null message, the result is the empty string, not null.
      if (super.getMessage() != null) {
        if (strPrefix.length() != 0)
          strMessage = strPrefix + " - ";
        strMessage += super.getMessage();
      }
    }

    return strMessage;
  }

  /**
   * Gets an error code in a string format e.g. "001"
   * Converts from an integer format
   *
   * @param errorCode error code value
   * @return error code in String format.
   */
  protected String getErrorCodeString(int errorCode) {
    // Pads to at least three digits: 7 gives "007" and 1234 stays "1234". A negative number such
    // as -5 becomes "0-5".
    String strErrorCode = String.valueOf(errorCode);
    while(strErrorCode.length() < 3)
      strErrorCode = "0" + strErrorCode;
    return strErrorCode;
  }
}
