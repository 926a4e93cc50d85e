package com.ralnoro.lasr.authorization.util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Util {

    private static final String _UNKNOWN_CONTEXT="com.ralnoro.lasr.dataauthority.UNKNOWN_CONTEXT";
    
    /**
     * Always true, so log never takes the System.out branch.
     */
    public static boolean isReadyForLogging() {
        //Always true; the System.out fallback in log() is kept for when logging isn't hooked up
        boolean rval = true;
        return rval;
    }
    
    /**
     * Helpful util to create an HTML row
     */
    public static String toHtmlRow(String... fields) {
        StringBuilder rval = new StringBuilder();
        rval.append("\n<tr>");
        for(String field : fields) {
            // Fields are appended as is, not HTML-escaped, and a null field prints as "null".
            rval.append("<td>").append(field).append("</td>");
        }
        rval.append("</tr>");
        return rval.toString();
    }
    

    /**
     * Provide a context (e.g. Class or Object or String) and a log level (typically Level.INFO) and a
     * number of objects that should be concatenated together (to support variable args level
     * of String + appendInt + String + Object + Boolean + String, etc., without
     * obnoxious concat)
     */
    public static void log(Object objectOrClassOrString_loggingContext, Level priority, Object... args) {
        if (isReadyForLogging()) {
            String xlat = translateContext(objectOrClassOrString_loggingContext);
                        
            Logger logger = Logger.getLogger(xlat);
        
            // Checks the level before building the message so the concatenation is skipped when
            // the level is disabled.
            if (priority.toInt() >= logger.getEffectiveLevel().toInt()) {
                logger.log(priority, prepareMessage(args));
            }
        }
        else {
            //Until things hook up, output to System.out
            System.out.println(prepareMessage(args).toString());
        }
    }

    private static StringBuilder prepareMessage(Object[] args) {
        StringBuilder buf = new StringBuilder();
        for(Object arg : args) {
            // StringBuilder.append(Object) writes "null" for null arguments instead of failing.
            buf.append(arg);
        }
        return buf;
    }

    /**
     * Translate the logging context from a well-known object type (e.g. a String or a Class)
     * into a String using the typical (fully qualified) class name associated to it, 
     * e.g. "Foo" becomes "Foo" and Foo foo = new Foo() becomes "com.ralnoro.dataauthority.Foo".
     * <p>
     * If the "context" is null or a blank String, the special value for "unknown logging"
     * context is used.
     */
    private static String translateContext(Object objectOrClassOrString_loggingContext) {
        
        String rval;
        if (objectOrClassOrString_loggingContext==null) {
            rval = _UNKNOWN_CONTEXT;
        }
        else {
            Class loggingContextClass = objectOrClassOrString_loggingContext.getClass();

            //A String is used as is, a Class gives its name,
            // any other object gives the name of its class.
            if (String.class == loggingContextClass) {
                // Strings are trimmed, so a whitespace-only context falls back to the unknown
                // context.
                rval = ((String)objectOrClassOrString_loggingContext).trim();
                if (rval.length()==0) {
                    rval = _UNKNOWN_CONTEXT;
                }
            }
            else if (Class.class == loggingContextClass) {
                // Passing a Class names the logger after that class rather than after
                // java.lang.Class.
                rval = ((Class)objectOrClassOrString_loggingContext).getName();
            }
            else {
                rval = loggingContextClass.getName();
            }
        }
        
        return rval;
    }
    
}
