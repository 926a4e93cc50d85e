package com.ralnoro.metadata.logical;

import java.text.MessageFormat;

/**
 * Small helpers for the messages of the logical types.
 */
public class UtilMisc
{
    private UtilMisc()
    {
    }

    /**
     * Fill the arguments into a message pattern.
     * @param sPattern the pattern, in java.text.MessageFormat form.
     * @param args the arguments.
     * @return the message.
     */
    public static String getMessage(String sPattern, Object... args)
    {
        if (sPattern == null)
            return null;
        // Without arguments the pattern comes back as it is, so its quotes and braces are not
        // processed as MessageFormat syntax.
        if (args == null || args.length == 0)
            return sPattern;
        return MessageFormat.format(sPattern, args);
    }

    /**
     * Get the text to show for an exception: its message, or, when it has none, its class name.
     * @param e the exception.
     * @return the text.
     */
    public static String getExceptionMessageText(Throwable e)
    {
        if (e == null)
            return "";
        String sMessage = e.getLocalizedMessage();
        // A blank message counts as missing, so a non-null exception never gives empty text.
        if (sMessage == null || sMessage.trim().length() == 0)
            sMessage = e.getClass().getName();
        return sMessage;
    }
}
