package com.ralnoro.bicommon.shared.logging;

import org.apache.log4j.helpers.FormattingInfo;
import org.apache.log4j.helpers.PatternConverter;
import org.apache.log4j.helpers.PatternParser;
import org.apache.log4j.spi.LoggingEvent;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Extend the pattern parser to add additional conversions.
 * In particular, add
 * <UL>
 * <LI> %u - the user name, or "unknown" when there is no authentication
 * <LI> %s - an identifier of the current authentication object, or "unknown" when there is no authentication
 * <LI> %A - the application label used as determined by a map of logger names to application labels
 * </UL>
 */
class CustomPatternParser extends PatternParser
{

    /**
     * These codes choose which value CustomPatternConverter.convert produces.
     */
    private static final int TYPE_SESSION = 0;
    private static final int TYPE_USER = 1;
    private static final int TYPE_CATEGORY_LABEL = 2;


    private LabelMap labelMap;

    public CustomPatternParser(String pattern, LabelMap labelMap) {
        super(pattern);
        this.labelMap = labelMap;
    }


    /**
     * Called at the end of a format to convert a single format character to a converter.
     * It is called after the parts of the format such as the number of digits, and fraction digits are deteremined.
     *
     * @see PatternParser#finalizeConverter(char)
     */
    @Override
    public void finalizeConverter(char c)
    {

        // Only 's', 'u' and 'A' are handled here; every other character goes to the standard log4j
        // handling. The pending literal is cleared after each converter so the consumed pattern
        // text is not emitted again.
        if (c == 's')
        {
            addConverter(new CustomPatternConverter(formattingInfo, TYPE_SESSION, null));
            currentLiteral.setLength(0);
        }
        else if (c == 'u') {
            addConverter(new CustomPatternConverter(formattingInfo, TYPE_USER, null));
            currentLiteral.setLength(0);
        }
        else if (c == 'A') {
            // Only the label converter needs the map; the other converters receive null.
            addConverter(new CustomPatternConverter(formattingInfo, TYPE_CATEGORY_LABEL, labelMap));
            currentLiteral.setLength(0);
        }
        else {
            super.finalizeConverter(c);
        }
    }


    /**
     * The custom pattern converter.  This class is used to generate the content associated with these conversion
     * patterns.
     */
     private static class CustomPatternConverter extends PatternConverter
     {
        /**
         * The type of this converter.  Used to determine which content to generate when convert is called.
         */
        private int _type;

        private LabelMap labelMap;

        /**
         * Constructor.
         *
         */
        CustomPatternConverter(FormattingInfo formattingInfo, int type, LabelMap labelMap)
        {
            super(formattingInfo);
            _type = type;
            this.labelMap = labelMap;
        }

        /**
         * Returns a customized value for the provided logging event.
         */
        @Override
        public String convert(LoggingEvent event)
        {
            // The security context is read for every converter type, including the label
            // converter.
            SecurityContext sc = SecurityContextHolder.getContext();
            Authentication authentication = sc.getAuthentication();
            String value = null;

            switch (_type) {
            case TYPE_SESSION:
                // This is the identity hash of the Authentication instance in hex, not data taken
                // from it. Distinct instances can share a value.
                value = (authentication == null ? "unknown" :Integer.toHexString(System.identityHashCode(authentication)));
                break;
            case TYPE_USER:
                value = authentication == null ? "unknown" : authentication.getName();
                break;
            case TYPE_CATEGORY_LABEL:
                String name =  event.getLoggerName();
                // Returns "" when no prefix matches the logger name.
                value = labelMap.find(name);
                break;

            default:
                value = null;
            }

            if (null == authentication){
                // getContext may create an empty context for this thread. Clearing it when there
                // is no authentication leaves none behind.
                SecurityContextHolder.clearContext();
            }
            return value;

           }
     }
}
