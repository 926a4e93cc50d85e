package com.ralnoro.analytics.crm.error.client;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * ApplicationException is an exception that enables the encapsulation
 * and handling of errors across the programmatic tiers of the Marketing
 * Automation application.  All Marketing Automation application exceptions
 * are considered unrecoverable at all times.  As such, any exceptions thrown
 * will be considered terminal, and the sequence of actions will be terminated.
 * <p>
 * All ApplicationExceptions can be thrown in one of several different ways.
 * One construction mechanism is that in which the programmer instantiates
 * the exception through a setter method.  The advantages are that new information
 * can be added to the exception, and the programmer can exercise complete
 * control over what information is included in the exception.  The disadvantage
 * is that this mechnism does not universally err on the side of caution.
 * <p>
 * The second construction mechanism differs in that the information is
 * gather prior to calling <code>throw</code>.  This has the advantage of ensuring
 * that the information context is not lost between the construction and
 * the use.  However, the disadvantage is that the information is not dynamic
 * and can thus not be added to at any later date.  However, this mechanism tends
 * to increase the margin of safety.  Therefore, this is the preferred construction
 * mechanism.
 * <p>
 * Notably, the ApplicationException is entirely free from thread state.
 * This was done in order to enable the ApplicationExceptions to be handled
 * across
 * Thread tiers, <tt>throw</tt>n by one Thread, and <tt>catch</tt>ed by another.
 * This will be somewhat common behavior considering the complex and parallel
 * nature of the execution instances in SAS applications.
 * <p>
 * The <i>local</i> methods in the API return error String(s) targeted directly
 * at the local user experience of the single User to which those Threads pertain.
 */

public class ApplicationException
    extends Exception
{

    /////////////////////////////////////////////////////////
    // Static Properties
    /////////////////////////////////////////////////////////

    private static final long serialVersionUID = 2L;

    /**
     * Process-wide hook applied to every cause set on any ApplicationException; null means causes
     * are stored as given.
     */
    private static CauseAdapter causeAdapter = null;

    /**
     * Reflective handle on Throwable's private cause field, used only by readObject; it stays null
     * when the lookup fails.
     */
    static private Field throwableCauseField = null;
    /**
     * True when the field started out inaccessible, so readObject restores that state after
     * writing to it.
     */
    static private boolean resetAccessable = false;

    static
    {
        try
        {
            // A failure here is only printed; the class still loads, and readObject then skips
            // re-adapting causes.
            throwableCauseField = Throwable.class.getDeclaredField("cause");
            resetAccessable = ! throwableCauseField.isAccessible();
        }
        catch (Throwable ignored)
        {
            ignored.printStackTrace();
        }
    }


    /////////////////////////////////////////////////////////
    // Dynamic Properties
    /////////////////////////////////////////////////////////

    /**
     * The ErrorCode, the error <tt>argument</tt>s and the ProblemReport of
     * this Exception instance.  The arguments are available to the API users
     * and used to provide arguments to the exception message when the
     * exception message is retrieved.
     */
    private ErrorCode _errorCode = null;
    /**
     * Substitution values for the error code's format message; null selects the plain, unformatted
     * message.
     */
    private Serializable[] _args = null;
    /**
     * Only subclasses can set this, through setProblemReport; it stays null otherwise.
     */
    private ProblemReport _problemReport = null;



    /////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////

    /**
     * Default Constructor.  Useful for when an exception error occurs that
     * can be nested within another exception.
     */
    public ApplicationException()
    {
        super();
    }

    /**
     * Useful for when an exception error occurs that can be nested within
     * another exception.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param exp The contained exception
     */
    public ApplicationException(Throwable exp)
    {
        // Routed through initCause so the cause adapter, if set, replaces the cause before it is
        // stored.
        initCause(exp);
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param errCode The ErrorCode instance of this exception instance.
     */
    public ApplicationException(ErrorCode errCode)
    {
        setErrorCode(errCode);
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param errCode The ErrorCode instance of this exception instance.
     * @param exp The contained exception
     */
    public ApplicationException(ErrorCode errCode, Throwable exp)
    {
        // The cause is set before the code; Throwable allows initCause only once, and the
        // constructor used a message-only super call.
        initCause(exp);
        setErrorCode(errCode);
    }

    /**
     * Useful for when an exception error occurs that requires only
     * arguments to be passed to the exception and a Message has already been
     * fetched.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param errCode The ErrorCode instance of this exception instance.
     * @param args The arguments to be inserted into the localized
     * ErrorMessage.
     */
    public ApplicationException(ErrorCode errCode, Serializable[] args)
    {
        setErrorCode(errCode);
        setErrorArguments(args);
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing or ErrorCode reference, rather passing an English
     * default message.  However, it is still considered a system error
     * in which a non-English-specific error message may be passed back
     * to the local client.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param msg The English default enclosed message to ensure international
     * support for otherwise non-managed system errors.
     * @param exp The contained exception.
     */
    public ApplicationException(String msg, Throwable exp)
    {
        super(msg);
        initCause(exp);
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing or ErrorCode reference, rather passing an English
     * default message.  However, it is still considered a system error
     * in which a non-English-specific error message may be passed back
     * to the local client.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param msg The English default enclosed message to ensure international
     * support for otherwise non-managed system errors.
     */
    public ApplicationException(String msg)
    {
        super(msg);
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing or ErrorCode reference, rather passing an English
     * default message.  However, it is still considered a system error
     * in which a non-English-specific error message may be passed back
     * to the local client.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param msg The English default enclosed message to ensure international
     * support for otherwise non-managed system errors.
     */
    public ApplicationException(StringBuffer msg)
    {
        // A null buffer throws NullPointerException here, before the exception itself is built.
        this(msg.toString());
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing or ErrorCode reference, rather passing an English
     * default message.  However, it is still considered a system error
     * in which a non-English-specific error message may be passed back
     * to the local client.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param msg The English default enclosed message to ensure international
     * support for otherwise non-managed system errors.
     */
    public ApplicationException(StringBuilder msg)
    {
        // A null builder throws NullPointerException here, before the exception itself is built.
        this(msg.toString());
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing, rather passing an English-only enclosed exception
     * that serves as a default for English clients and as a means for
     * identifying the error to be localized for international clients.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param errCode The ErrorCode instance of this exception instance.
     * @param msg The English default enclosed message to ensure international
     * support for otherwise non-managed system errors.
     */
    public ApplicationException(ErrorCode errCode, String msg)
    {
        super(msg);
        setErrorCode(errCode);
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing, rather passing an English-only enclosed exception
     * that serves as a default for English clients and as a means for
     * identifying the error to be localized for international clients.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param errCode The ErrorCode instance of this exception instance.
     * @param msg The English default enclosed message to ensure international
     * support for otherwise non-managed system errors.
     * @param exp The contained exception.
     */
    public ApplicationException(ErrorCode errCode, String msg, Throwable exp)
    {
        super(msg);
        initCause(exp);
        setErrorCode(errCode);
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing, rather passing an English-only enclosed exception
     * that serves as a default for English clients and as a means for
     * identifying the error to be localized for international clients.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param errCode The ErrorCode instance of this exception instance.
     * @param args The arguments to be inserted into the localized
     * ErrorMessage.
     * @param exp The contained exception.
     */
    public ApplicationException(ErrorCode errCode, Serializable[] args, Throwable exp)
    {
        // Same ordering as the other cause-taking constructors: cause first, then code and
        // arguments.
        initCause(exp);
        setErrorCode(errCode);
        setErrorArguments(args);
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing, rather passing an English-only enclosed exception
     * that serves as a default for English clients and as a means for
     * identifying the error to be localized for international clients.
     * Note that, since this error is not a system error, it should not
     * be logged.
     *
     * @param errCode The ErrorCode instance of this exception instance.
     * @param args The arguments to be inserted into the localized
     * ErrorMessage.
     * @param msg The English default enclosed message to ensure international
     * support for otherwise non-managed system errors.
     */
    public ApplicationException(ErrorCode errCode, Serializable[] args, String msg)
    {
        super(msg);
        setErrorCode(errCode);
        setErrorArguments(args);
    }

    /**
     * Useful for when an exception error occurs that requires no other
     * exception passing, rather passing an English-only enclosed exception
     * that serves as a default for English clients, a means for identifying
     * the error to be localized for international clients, and an enclosed
     * exception.
     *
     * @param errCode The ErrorCode instance of this exception instance.
     * @param args The arguments to be inserted into the localized
     * ErrorMessage.
     * @param msg The English default enclosed message to ensure international
     * support for otherwise non-managed system errors.
     * @param exp The contained exception.
     */
    public ApplicationException(ErrorCode errCode, Serializable[] args, String msg, Throwable exp)
    {
        super(msg);
        // Runs after super(msg), which leaves the cause unset, so this single initCause call is
        // permitted.
        initCause(exp);
        setErrorCode(errCode);
        setErrorArguments(args);
    }



    /////////////////////////////////////////////////////////
    // Methods
    /////////////////////////////////////////////////////////

    /**
     * Get the ErrorCode associated with this throwable
     *
     * @return The error code for this throwable
     */
    public ErrorCode  getErrorCode()
    {
        return _errorCode;
    }

    /**
     * Set the ErrorCode associated with this throwable
     *
     * @param errCode The error code for this throwable
     */
    public void  setErrorCode(ErrorCode errCode)
    {
        _errorCode = errCode;
    }

    /**
     * Set a ProblemReport for this exception
     *
     * @param pr - the ProblemReport to be set for this exception
     */
    protected void setProblemReport(ProblemReport pr)
    {
        this._problemReport = pr;
    }

    /**
     * Gets any error arguments for use by the string messages in the
     * enclosed ErrorCode
     *
     * @return The arguments to be inserted into the localized
     * ErrorMessage.
     */
    public Serializable[] getErrorArguments()
    {
        return _args;
    }

    /**
     * Sets any error arguments for use by the string messages in the
     * enclosed ErrorCode
     *
     * @param args The arguments to be inserted into the localized
     * ErrorMessage.
     */
    public void setErrorArguments( Serializable[] args )
    {
        // The array is stored by reference; later changes to it by the caller show up in the
        // message.
        _args = args;
    }

    /**
     * Converts and returns the error message associated wtih 
     * the enclosed ErrorCode into a localized ErrorString.
     * This should be used to get all of the details about this problem,
     * including the nested problem messages.
     *
     * @return The message describing the error represented by
     * this instance.
     */
    public String getLocalErrorString()
    {
        // Starts empty so the problem lines below can always be appended, even when no message
        // text is found.
        String errText = "";


        // First get the root error message
        // Get error code and arguments
        ErrorCode errCode = getErrorCode();
        Serializable[] args = getErrorArguments();

        // Without an error code the plain exception message is used, which may itself be null.
        if (errCode == null)
            // No error code, use default "Exception Message"
            errText = getMessage();
        else if (args == null)
            errText = ErrorCodeHelper.getErrorMessage(errCode);
        else
            errText = ErrorCodeHelper.getErrorMessage(errCode, args);


        // Now get any attached problem report 
        ProblemReport probRpt = getProblemReport();
        // The null check comes first so hasProblems is never asked about a missing report.
        if (probRpt != null && ProblemReport.hasProblems(probRpt))
        {
           List<String> probMsgs = ErrorCodeHelper.getErrorMessage(probRpt, true);
           for( String probMsg : probMsgs )
           {
              // Each problem goes on its own line, e.g. "Load failed\n - Task A: timeout".
              errText += "\n - "+probMsg;
           }
        }

        return errText;
    }

    /**
     * Unlike getLocalErrorString, this falls back to the GENERIC_ERROR text instead of
     * getMessage() when there is no code, and leaves out problem lines.
     */
    public String getLocalErrorMessage()
    {
        // Get error code and arguments
        ErrorCode errCode = getErrorCode();
        Serializable[] args = getErrorArguments();

        // Get the error message
        if (errCode == null)
            return ErrorCodeHelper.getErrorMessage(ErrorCode.GENERIC_ERROR);
        else if (args == null)
            return ErrorCodeHelper.getErrorMessage(errCode);
        else
            return ErrorCodeHelper.getErrorMessage(errCode, args);
    }

    /**
     * Returns a List of String error messages.  The first
     * entry is the localized message of this ApplicationException and
     * subsequent entries are any messages from the nested ProblemReport.
     * 
     * @param includeMsg - if true,  include the message in the List of messages
     * @return A List of Strings with associated with the exception
     */
    public List<String> getLocalErrorDetails(boolean includeMsg)
    {
        List<String> messageList = new ArrayList<String>();
        
        if(includeMsg)
        {
            messageList.add(getLocalErrorMessage());
        }
        
        ProblemReport probRpt = getProblemReport();

        // The report may be null here, so hasProblems must accept null.
        if (ProblemReport.hasProblems(probRpt))
        {
            messageList.addAll(ErrorCodeHelper.getErrorMessage(probRpt, true));
        }

        return messageList;
        
    }
    
    /**
     * Gets the ProblemReport Object that was passed to this Exception,
     * if any
     *
     * @return The ProblemReport for this exception
     */
    public ProblemReport getProblemReport()
    {
        return _problemReport;
    }

    
    /**
     * Every cause-setting path, constructors included, goes through this override, so the adapter
     * is applied in one place.
     */
    @Override
    public synchronized Throwable initCause(Throwable cause)
    {
        // The adapter is read once per call; replacing it affects only exceptions built
        // afterwards.
        if (null != causeAdapter)
            cause = causeAdapter.adapt(cause);

        return super.initCause(cause);
    }

    /**
     * A static setting: it applies to every later ApplicationException in this VM, and null turns
     * adaptation off.
     */
    public static void setCauseAdapter(CauseAdapter factory)
    {
        ApplicationException.causeAdapter = factory;
    }

    public static ApplicationException findApplicationException(Throwable t)
    {
        // Tracks visited throwables so a cyclic cause chain ends the walk instead of looping
        // forever.
        HashSet<Throwable> visited = new HashSet<Throwable>();
        for (Throwable testThrowable = t; testThrowable != null; testThrowable = testThrowable.getCause())
        {
            // Returns the outermost ApplicationException in the chain, which may be t itself.
            if (testThrowable instanceof ApplicationException)
                return (ApplicationException)testThrowable;
            else if (visited.contains(testThrowable))
                return null;

            visited.add(testThrowable);
        }

        return null;
    }

    /**
     * Builds the client-facing CIException in the thread's locale; a chain with no
     * ApplicationException gives the generic message and no problems.
     */
    public static CIException transform(Throwable t)
    {
        // Get client locale
        Locale locale = LocaleHolder.get();
        String localizedMessage;

        // initialize empty list of localized problems
        List problems = new ArrayList();

        // check to see if there is an ApplicationException in the chain
        ApplicationException ae = findApplicationException(t);
        if (ae == null)
        {
            // No ApplicationException found so use generic error message
            localizedMessage = ErrorCodeHelper.getErrorMessage(
                    ErrorCode.GENERIC_ERROR, locale);
        }
        else
        {
            // There is an ApplicationException.  Get the message and error code related to the "top" ApplicationException
            t = ae;
            // A null code falls back to GENERIC_ERROR; args decide between the formatted and the
            // plain message.
            ErrorCode ec = ae.getErrorCode();
            Object[] args = ae.getErrorArguments();
            
            // Get localized error message for this (user-oriented) top-level exception
            if (ec == null)
                localizedMessage = ErrorCodeHelper.getErrorMessage(ErrorCode.GENERIC_ERROR, locale);
            else if (null != args)
                localizedMessage = ErrorCodeHelper.getErrorMessage(ec, args, locale);
            else
                localizedMessage = ErrorCodeHelper.getErrorMessage(ec, locale);

                // Get localized error messages for any problems in the ProblemReport
                if(ErrorCode.PROBLEM_REPORT.equals(ec))
                    problems = ErrorCodeHelper.getErrorMessage(ae.getProblemReport(), locale, true);
        }

        // return CIException with all problems
        return new CIException(localizedMessage, problems);
    }

    /**
     * There is a peculiarity with deserialization and the final nature of
     * Throwable.getCause().  Deserialization sets the field directly instead
     * of going through initCause().  The response is to protect
     * against that by explicitly setting the field after deserialization
     * because by then, the causeAdapter will be set if it gets set at all.
     */
    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException
    {
        // Restores the fields first; the cause arrives set directly on the field, so initCause and
        // the adapter were bypassed.
        ois.defaultReadObject();

        // Nothing is done unless the field was found, an adapter is installed, and a cause exists.
        if (null != throwableCauseField && null != causeAdapter && null != getCause())
        {
            Throwable wrappedCause = causeAdapter.adapt(getCause());
            // Only writes when the adapter actually replaced the cause, which avoids needless
            // reflective access.
            if (wrappedCause != getCause())
            {
                if (resetAccessable)
                {
                    try
                    {
                        // Needed because cause is private in Throwable; on failure the set below
                        // may throw and is only printed.
                        throwableCauseField.setAccessible(true);
                    }
                    catch (Throwable ignored)
                    {
                        ignored.printStackTrace();
                    }
                }

                try
                {
                    // Writes the field directly because initCause would refuse a second call once
                    // the cause is already set.
                    throwableCauseField.set(this, wrappedCause);
                }
                catch (Throwable ignored)
                {
                    ignored.printStackTrace();
                }

                if (resetAccessable)
                {
                    try
                    {
                        // Puts accessibility back as it was, so other code sees the field
                        // unchanged.
                        throwableCauseField.setAccessible(false);
                    }
                    catch (Throwable ignored)
                    {
                        ignored.printStackTrace();
                    }
                }
            }
        }
    }


    /////////////////////////////////////////////////////////
    // Inner Classes
    /////////////////////////////////////////////////////////

    /**
     * An interface to be implemented by replacements for causes added to
     * an ApplicationException.
     */
    public interface CauseAdapter
    {
        /**
         * Get a replacement for the cause of an ApplicationException
         * @param originalCause The original cause
         * @return The Throwable to use in its place or the original cause if none
         */
        public Throwable adapt (Throwable originalCause);
    }

}// end of class ApplicationException
