/*
 * Stateless static helpers shared by the alerting code. They test bits and PathUrl emptiness,
 * build a Subscriber from a session, log identity details for debugging, dump arrays and exception
 * chains to text, build report links, URL-decode "&"-separated key=value strings into a map, and
 * convert intervals between a unit and milliseconds. The only dependencies between them are
 * decodeParametersFromString calling URLDecode and the public generateStackTrace building on its
 * private overload.
 */
package com.ralnoro.bicommon.alerting.config;

import com.ralnoro.bicommon.alerting.Subscriber;
import com.ralnoro.bicommon.alerting.UserType;
import com.ralnoro.bicommon.alerting.data.IntervalUnit;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.bicommon.shared.util.LinkGenerator;
import com.ralnoro.bireport.models.Utils;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.identity.client.User;
import com.ralnoro.util.ChainedException;
import com.ralnoro.util.ExceptionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public class Utilities {

    /**
     * The platform line separator, appended after each stack-trace line.
     */
    public final static String EOL = System.getProperty("line.separator");
    public final static String UTF8Str = "UTF-8";
    public final static String PARAMETER_DELIMITER = "&";
    
    /**
     * @return true if the 'bit' is actually set in 'value'
     */
    public static boolean isBitSet(int bit, int value) {
        // Also works for masks, since every bit in 'bit' must be set. For example, bit 6 with
        // value 7 gives 6, which is true, while value 5 gives 4, which is false. A bit of 0 is
        // always true.
        return bit == (value & bit);
    }
    
    /**
     * A null path, a null absolute path and an empty absolute path all count as empty; a path made
     * only of spaces does not.
     */
    public static boolean isEmpty(PathUrl path) {
        if (path == null) { return true; }
        String absolutePath = path.getAbsolutePath();
        if ( absolutePath == null ) { return true; }
        if ( absolutePath.isEmpty() ) {return true; }
        return false;
    }

    public static boolean isNotEmpty(PathUrl path) {
        return !isEmpty(path);
    }
    
    /**
     * @return the current subscriber - as a wrapper around the session context.
     */
    public static Subscriber getCurrentSubscriber(SessionContextInterface session) {
        // Any failure is printed and returns null, the same result as a missing session or user
        // context, so callers cannot tell these cases apart.
        try {
            if (session == null) {
                return null;
            }
            UserContextInterface userContext = session.getUserContext();
            if (userContext == null) {
                return null;
            }
            // The subscriber is built from the context's name and resolved user id, with type
            // user.
            return new Subscriber(userContext.getName(), userContext.getResolvedUserId(), UserType.user);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * test/debugging method. Compare the different ways of getting the
     * properties for the user.
     */
    public static String extractCurrentUser(SessionContextInterface session) {
        String userid = null;
        // Throwable is caught, so a null session or any failure, even an Error, is printed and
        // returns null or the name already read.
        try {
            UserContextInterface userContext = session.getUserContext();
            userid = userContext.getName();
            Log logger = new LogHelper(Utilities.class);
            // The identity lookup runs only when INFO logging is on; either way the return value
            // is the context's name.
            if (logger.willLog(LogLevel.INFO)) {
                User u = WIPBeans.instance().getIdentityInformationService().getUser(userid);
                String name = u.getDisplayName();
                // A message is logged only when a display name is present and differs from the id.
                if ((name != null) && !(name.equals(userid))) {
                    logger.log(LogLevel.INFO, new Object[] { L10N.processFormat("bicommon.alerting.unequal.names.fmt.txt", userid, name) });
                }
                String id = u.getId();
                if ((id != null) && !(id.equals(userid))) {
                    logger.log(LogLevel.INFO, new Object[] { L10N.processFormat("bicommon.alerting.unequal.name.id.fmt.txt", userid, id) });
                }
                List<String> emails = u.getEmailAddresses();
                if ((emails == null) || (emails.size() == 0)) {
                    logger.log(LogLevel.INFO, new Object[] { "User has no email addresses." });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return userid;
    }

    public static String getReportLink(String reportPath, String sectionName) {
        // An empty report path throws IllegalArgumentException instead of returning a link;
        // sectionName is passed through as given.
        if (Utils.isNotEmpty(reportPath)) {
        	final String httpUrl = LinkGenerator.generateReportLink(reportPath, sectionName, "Report.BI");
            return httpUrl;
        }
        throw new IllegalArgumentException("Cannot generate report link from arguments specified:" + reportPath + ", " + sectionName);
    }

    /**
     * This method is for debugging. It dumps the values from an array to a
     * string.
     */
    public static String arrayToString(Object[] array, String indent) {
        if ((array == null) || (array.length == 0)) {
            return "";
        }
        int size = array.length;
        StringBuilder rval = new StringBuilder(size * 80); // rough guess of
                                                           // 80 chars per entry
        try {
            // Each entry gets its own line made of the indent, the index, ". " and the element's
            // text. For example, {"a","b"} with indent "  " gives "\n  0. a\n  1. b".
            for (int i = 0; i < size; i++) {
                rval.append("\n").append(indent).append(i).append(". "); // index, "."
                rval.append(array[i]);
            }
        } catch (RuntimeException e) {
            rval.append("\n** UNEXPECTED EXCEPTION in arrayToString() [").append(e).append("]");
        }
        return rval.toString();
    }
    
    /**
     * Builds the stack trace of an exception, including its root and
     * authoritative causes. Prettify the stack trace to be easy to understand.
     */
    public static StringBuilder generateStackTrace(Throwable  t) {
        StringBuilder buf = new StringBuilder();
        // The output lists the root cause first, then the authoritative cause, then t itself, with
        // each earlier trace followed by "Which Caused: ".
        Throwable rootCause = ChainedException.getRootException(t);
        Throwable authoritativeCause = ExceptionUtil.locateAuthoritativeOrLastException(t);
        if ((rootCause != null) && (rootCause != t)) {
            buf.append("Root Cause:   ");
            generateStackTrace(buf, rootCause);
            buf.append("Which Caused: ");
        }
        
        /* Added to show an cause even if the root exception is not being shown */
        if ((authoritativeCause != null) && (authoritativeCause != t) && (authoritativeCause != rootCause)) {
            generateStackTrace(buf, authoritativeCause);
            buf.append("Which Caused: ");
        }
        
        generateStackTrace(buf, t);
        return buf;
    }

    /**
     * Appends the stack trace of a single throwable to the buffer; Errors are
     * also printed to System.out.
     */
    private static void generateStackTrace(StringBuilder buffer, Throwable t) {
        if (t instanceof Error) {
            t.printStackTrace(System.out);
        }
        // Follows the printStackTrace layout of the throwable's text plus one tab-indented "at"
        // line per frame, but leaves out any cause chain.
        buffer.append(t).append(EOL);
        for (StackTraceElement element : t.getStackTrace()) {
            buffer.append("\tat ").append(element);
            buffer.append(EOL);
        }
    }

    public static String URLDecode(String s) {
        String rval = null;
        try {
            // Null input gives null; "+" decodes to a space and %XX escapes are read as UTF-8.
            rval = (s != null ? URLDecoder.decode(s, UTF8Str) : null);
        } catch (UnsupportedEncodingException e) {
        }
        return rval;
    }

    public static void decodeParametersFromString(String encoded, Map<String, String> parameterMap) {
        if (Utils.isNotEmpty(encoded)) {
            List<String> parameters = Utils.split(encoded, PARAMETER_DELIMITER);
            for (String parameter : parameters) {
                // Each pair is split at its first "=" only, so values may contain "=". Pairs with
                // no "=" or an empty key such as "=x" are skipped. For example, "a=1&b=x%3Dy&c"
                // puts a→1 and b→x=y.
                int keyValueSeparatorIndex = parameter.indexOf("=");
                if (keyValueSeparatorIndex > 0) {
                    String key = URLDecode(parameter.substring(0, keyValueSeparatorIndex));
                    String val = URLDecode(parameter.substring(keyValueSeparatorIndex + 1));
                    // A later duplicate key overwrites an earlier one, and any entry already in
                    // the map is overwritten as well.
                    parameterMap.put(key, val);
                }
            }
        }
    }
    
    /**
     * A non-positive interval falls back to defaultValue only when that default is positive, and
     * the default is returned as is with no unit conversion.
     */
    public static long deriveMillisecondInterval(long interval, IntervalUnit unit, long defaultValue) {
        long evaluationIntervalMilliseconds;
        if ((interval <= 0) && (defaultValue > 0)) {
            evaluationIntervalMilliseconds = defaultValue;
        } else if ((unit == null) || (unit == IntervalUnit.second)) {
            evaluationIntervalMilliseconds = interval * 1000L; // default is
                                                               // seconds
        } else if (unit == IntervalUnit.millisecond) {
            evaluationIntervalMilliseconds = interval;
        } else if (unit == IntervalUnit.minute) {
            evaluationIntervalMilliseconds = interval * 60L * 1000L;
        } else if (unit == IntervalUnit.hour) {
            evaluationIntervalMilliseconds = interval * 60L * 60L * 1000L;
        } else {
            // Any unit not tested above is scaled as days, so an interval of 2 gives 172800000.
            evaluationIntervalMilliseconds = interval * 24L * 60L * 60L * 1000L;
        }
        return evaluationIntervalMilliseconds;
    }
    
    /**
     * Reverses deriveMillisecondInterval with integer division, which drops partial units: 90000
     * ms in minutes gives 1. The same default rule applies.
     */
    public static long deriveIntervalFromMilliseconds(long ms, IntervalUnit unit, long defaultValue) {
        long returnValue = -1;
        if ((ms <= 0) && (defaultValue > 0)) {
            returnValue = defaultValue;
        } else if ((unit == null) || (unit == IntervalUnit.second)) {
            returnValue = ms / 1000L; // default is seconds
        } else if (unit == IntervalUnit.millisecond) {
            returnValue = ms;
        } else if (unit == IntervalUnit.minute) {
            returnValue = ms / (60L * 1000L);
        } else if (unit == IntervalUnit.hour) {
            returnValue = ms / (60L * 60L * 1000L);
        } else {
            // Any unit not tested above is treated as days here as well, so 86399999 ms gives 0.
            returnValue = ms / (24L * 60L * 60L * 1000L);
        }
        return returnValue;
    }
    
}
