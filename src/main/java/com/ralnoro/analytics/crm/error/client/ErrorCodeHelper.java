/*
 * Turns ErrorCode values, Throwables and ProblemReports into localized message strings by looking
 * up keys in the ErrorCode resource bundle through ResourceHelper. A key is the error code's
 * toString() plus a suffix. Lookups without arguments try ".txt" and fall back to ".fmt.txt",
 * while lookups with arguments try ".fmt.txt" first and fall back to ".txt". The overloads without
 * a Locale pass null down to getResourceHelper. All ProblemReport overloads end in
 * getMessagesAndTypes, which builds one line per problem, can prefix labels, and drops repeated
 * lines.
 */
package com.ralnoro.analytics.crm.error.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * ErrorCodeHelper's purpose is to provide access to the error string ResourceHelper, and to map
 * errors of each type to the appropriate header and error formatting string for output.
 */
public final class ErrorCodeHelper
{

    /////////////////////////////////////////////////////////////////////////////
    // Static Properties
    /////////////////////////////////////////////////////////////////////////////
    private final static String TXT = ".txt";
    /**
     * Of the two suffixes, only this one is ever looked up with an argument array.
     */
    private final static String FMT_TXT = ".fmt.txt";

    public final static String resourceName =  "com.ralnoro.analytics.crm.error.client.ErrorCode";

    /**
     * If the ".txt" key is missing, the ".fmt.txt" key is tried with null arguments; a
     * MissingResourceException from that second lookup reaches the caller.
     */
    public static String getErrorMessage(ErrorCode errorCode)
    {
        String errorMsg = null;
        try
        {
            errorMsg = getResourceHelper(null).getResource(errorCode.toString() + TXT);
        }
        catch (MissingResourceException mre)
        {
            errorMsg = getResourceHelper(null).getResource(errorCode.toString() + FMT_TXT, null);
        }

        return errorMsg;
    }

    public static String getErrorMessage(ErrorCode errorCode, Object[] args)
    {
        return getErrorMessage(errorCode, args, null);
    }

    /**
     * Delegates with a null locale, so the locale rules of getResourceHelper apply.
     */
    public static String getErrorMessage(Throwable t)
    {
        return getErrorMessage(t, null);
    }

    /**
     * Whether labels are added is taken from the report itself rather than from a parameter.
     */
    public static List<String> getErrorMessage(ProblemReport report)
    {
        return getErrorMessage(report, null, report.getShowLabels());
    }

    public static List<String> getErrorMessage(ProblemReport report, boolean labels)
    {
        return getErrorMessage(report, null, labels);
    }
    
    /**
     * Setting forEmail makes getMessagesAndTypes swap each problem's code through
     * ErrorCode.getErrorCodeForEmail before the lookup.
     */
    public static List<String> getErrorMessageForEmail(ProblemReport report, boolean labels)
    {
        return getErrorMessage(report, null, labels, true);
    }
    
    public static String getErrorMessage(ErrorCode errorCode, Locale locale)
    {
        String errorMsg = null;
        try
        {
            errorMsg = getResourceHelper(locale).getResource(errorCode.toString() + TXT);
        }
        catch (MissingResourceException mre)
        {
            errorMsg = getResourceHelper(locale).getResource(errorCode.toString() + FMT_TXT, null);
        }

        return errorMsg;
    }

    /**
     * This is the reverse order of the argument-free lookup; if ".fmt.txt" is missing, the plain
     * ".txt" text is returned and the arguments are not used.
     */
    public static String getErrorMessage(ErrorCode errorCode, Object[] args, Locale locale)
    {
        String errorMsg = null;
        try
        {
            errorMsg = getResourceHelper(locale).getResource(errorCode.toString() + FMT_TXT, args);
        }
        catch (MissingResourceException mre)
        {
            errorMsg = getResourceHelper(locale).getResource(errorCode.toString() + TXT);
        }

        return errorMsg;
    }
    
    /**
     * Resolution order: an ApplicationException with a code uses the bundle; one without a code
     * uses its own message, then its cause's message; any other Throwable uses getMessage(). If
     * the result is still null, the META_ERROR_EXECUTING_PROCESS text is used.
     */
    public static String getErrorMessage(Throwable t, Locale locale)
    {
        String errorMessage = null;

        if (t instanceof ApplicationException)
        {
            ApplicationException ex = (ApplicationException)t;
            ErrorCode ec = ex.getErrorCode();
            Object[] args = ex.getErrorArguments();

            if (ec != null)
            {
                if (args != null)
                {
                    errorMessage = getErrorMessage(ec, args, locale);
                }
                else
                {
                    errorMessage = getErrorMessage(ec, locale);
                }
            }
            else
            {
                errorMessage = ex.getMessage();
                if (errorMessage == null)
                {
                    // Only an Exception cause is consulted. For example, a null-message
                    // ApplicationException caused by an IOException("disk full") yields "disk
                    // full", while an Error cause leaves the message null and falls through to the
                    // generic fallback.
                    Throwable chained =  ex.getCause();
                    if (chained instanceof Exception)
                        errorMessage = chained.getMessage();
                }
            }
        }
        else
        {
            errorMessage = t.getMessage();
        }

        if (errorMessage  == null)
        {
            errorMessage  = getErrorMessage(ErrorCode.META_ERROR_EXECUTING_PROCESS, locale);
        }

        return errorMessage;
    }
    
    public static List<String> getErrorMessage(ProblemReport report, Locale locale, boolean labels)
    {
        return getErrorMessage(report, locale, labels, false);
    }

    public static List<String> getErrorMessage(ProblemReport report, Locale locale, boolean labels, boolean forEmail)
    {
        List<String> messages = new ArrayList<String>();
        List<String> types = new ArrayList<String>(); // collected but not returned
        getMessagesAndTypes(messages, types, report, locale, labels, forEmail);
        return messages;
    }

    /**
     * Results are appended to the caller's lists. The two lists stay parallel, because a message
     * and its type are added together or not at all.
     */
    public static void getMessagesAndTypes(List<String> messages, List<String> types, ProblemReport report, Locale locale, boolean labels, boolean forEmail)
    {
        List<MAProblem> problemList = report.getProblemList();
        Iterator<MAProblem> iter = problemList.iterator();
        while (iter.hasNext())
        {
            MAProblem maProblem = iter.next();
            String messageType = maProblem.getType();
            String errMsg = null;

            // Precedence per problem: error code first, then the enclosed exception, then the
            // problem's raw message.
            if (maProblem.getErrorCode() != null)
            {
                ErrorCode errorCode = maProblem.getErrorCode();
                if(forEmail) { errorCode = ErrorCode.getErrorCodeForEmail(errorCode); }
                if (maProblem.getArgs() == null)
                    errMsg = getErrorMessage(errorCode, locale);
                else
                    errMsg = getErrorMessage(errorCode, maProblem.getArgs(), locale);
            }
            else if (maProblem.getEnclosedException() != null)
            {
                errMsg = getErrorMessage(maProblem.getEnclosedException(), locale);
            }
            else
            {
                errMsg = maProblem.getMessage();
            }

            // Example: name "Task1", subName "Cell2" and message "bad value" give "Task1/Cell2:
            // bad value"; with flowName "FlowA" this becomes "FlowA: Task1/Cell2: bad value". A
            // prefix is skipped when the text already starts with it and a colon.
            if (labels)
            {
                if (maProblem.getName() != null && maProblem.getName().length() > 0)
                {
                    if (maProblem.getSubName() != null)
                    {
                        if (errMsg != null && errMsg.trim().startsWith(maProblem.getSubName()+":"))
                            errMsg = maProblem.getName()+"/"+errMsg.trim();
                        else
                            errMsg = maProblem.getName()+"/"+maProblem.getSubName()+": "+errMsg;
                    }
                    else if (maProblem.getName() != null && (errMsg == null || !errMsg.trim().startsWith(maProblem.getName()+":")))
                        errMsg = maProblem.getName()+": "+errMsg;
                }

                if (maProblem.getFlowName() != null && (errMsg == null || !errMsg.trim().startsWith(maProblem.getFlowName()+":")))
                    errMsg = maProblem.getFlowName()+": "+errMsg;
            }

            // Duplicates are detected after labelling. Identical final text from several problems
            // is kept once, with the first problem's type, and null messages are dropped.
            if (errMsg != null && !messages.contains(errMsg))
            {
                messages.add(errMsg);
                types.add(messageType);
            }
        } // end of while()

    } // end of getMessagesAndTypes()

    public static List<String> getErrorMessage(ProblemReport report, Locale locale)
    {
        return getErrorMessage(report, locale, false);
    }

    /**
     * A new ResourceHelper is built on every lookup; a null locale selects the constructor without
     * a locale.
     */
    private static ResourceHelper getResourceHelper(Locale locale)
    {
        if (locale == null)
            return new ResourceHelper(resourceName);
        else
            return new ResourceHelper(resourceName, locale);
    }

    /**
     * converts a ProblemReport into a list of MAProblemVO records.
     * 
     * @param problemReport
     * @param locale 
     * 
     * @return list of MAProblemVO objects
     */
    public static List<MAProblemVO> getMAProblemVOListFromProblemReport(ProblemReport problemReport, Locale locale)
    {
    	// Returns null, not an empty list, when the report is null or has no problems.
    	if(!ProblemReport.hasProblems(problemReport))
    	{
    		return null;
    	}
    	
    	// The locale argument is not read here; messages come from LocaleHolder.getLocale() and
    	// have no labels, because the two-argument overload passes false.
    	List<String> localizedMessages = ErrorCodeHelper.getErrorMessage(problemReport, LocaleHolder.getLocale());

    	List<MAProblemVO> maProblemVOList = new ArrayList<MAProblemVO>();

    	if(localizedMessages != null)
    	{
	    	for(String message: localizedMessages)
	    	{
	    		// Each value object carries only the localized text; no code, type or name is
	    		// copied into it.
	    		MAProblemVO maProblemVO = new MAProblemVO();
	    		maProblemVO.message = message;
	    		maProblemVOList.add(maProblemVO);
	    	}
    	}

    	return maProblemVOList;
    }

}//end of class ErrorCodeHelper
