package com.ralnoro.bicommon.shared.logging;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.PatternParser;

/**
 * The VACommonPatternLayout class is an extension to the Log4J layout. The VACommonPatternLayout enables you to
 * customize the output format of messages to add additional items to the output. For more information, see
 * <a href="http://logging.apache.org/log4j/1.2/apidocs/org/apache/log4j/PatternLayout.html">Define the
 *      PatternLayout Class</a>.
 *
 * In addition to the standard pattern information, the following conversions are added:
 * <blockquote>
 * <table>
 * <tr><td>u</td><td>the user name, or "unknown" when there is no authentication</td></tr>
 * <tr><td>s</td><td>the credentials of the current authentication, or "unknown" when there is no authentication</td></tr>
 * <tr><td>A</td><td>the application label used as determined by a map of logger names to application labels</td></tr>
 * </table>
 * </blockquote>
 *
 * The classes are switched in Log4J by setting the class in
 * <a href="http://logging.apache.org/log4j/1.2/apidocs/org/apache/log4j/PropertyConfigurator.html">
 * Define the Log4J Priority and Appender</a>.
 *
 * For example:
 *
 *   log4j.category.com.sas.server.hwfs=INFO,VACFILE
 *   log4j.appender.VACFILE.layout=com.ralnoro.bicommon.shared.logging.VACommonPatternLayout
 *   log4j.appender.VACFILE.layout.labelMap=label,loggerNamePrefix
 *   log4j.appender.VACFILE.layout.ConversionPattern=[%t] %-5p %c - %M - %m%n
 */

@edu.umd.cs.findbugs.annotations.SuppressWarnings(value="UR_UNINIT_READ_CALLED_FROM_SUPER_CONSTRUCTOR", justification = "issue is not detected in scan using latest eclipse FindBugs plugin 3.0.1.20150306-5afe4d1, but the issue was found in test's separate scan. I think that this is a false positive since PatternLayout's constructor does not call createPatternParser() (log4j-1.2.15.0) as determined by looking at the source code.")
public class VACommonPatternLayout extends PatternLayout {

    /**
     * Every parser from this layout shares this instance, so labels added later through
     * setLabelMap also reach converters that already exist.
     */
    LabelMap labelMap = new LabelMap();


    /**
     * Constructor
     */
    public VACommonPatternLayout()
    {
        // By default only the message and a line separator are written.
        this("%m%n");
    }

    /**
     * Constructor
     * @param pattern The pattern to use
     */
    public VACommonPatternLayout(String pattern)
    {
        super(pattern);
    }

    /**
     * Adds a logger name prefix to application label mapping, in the form "label,loggerNamePrefix".
     * A value without a comma sets the default label for all loggers.
     * @param map the mapping
     */
    public void setLabelMap(String map) {
        // The limit of 2 splits at the first comma only. "app,com.x" maps prefix "com.x" to label
        // "app", and "a,b,c" maps prefix "b,c" to label "a". Each call adds an entry and never
        // replaces one.
        String[] vals = map.split(",", 2);

        if (vals.length == 1) {
            // A value without a comma is stored under key "", which matches every logger name.
            labelMap.put("", vals[0].trim());
        }
        else {
            labelMap.put(vals[1].trim(), vals[0].trim());
        }
    }


    @Override
    public PatternParser createPatternParser(String pattern)
    {
        // A null pattern falls back to the same "%m%n" default as the no-argument constructor.
        return new CustomPatternParser(pattern==null ? "%m%n" : pattern, labelMap);
    }
}
