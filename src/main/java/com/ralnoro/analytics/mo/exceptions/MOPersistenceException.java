package com.ralnoro.analytics.mo.exceptions;

/**
 * Unchecked, so persistence failures propagate without throws clauses.
 */
public class MOPersistenceException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public MOPersistenceException ()
    {
        super();
    }

    public MOPersistenceException (Throwable cause)
    {
        super(cause);
    }
    
    public MOPersistenceException (String message)
    {
        super(message);
    }

    public MOPersistenceException (String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Determines whether this exception was caused by the specified class.
     * @param cause Fully qualified class name of the possible cause class.
     * @return true if the exception contains the class in either the stack
     *         trace or a chained exception. False otherwise.
     */
    public boolean containsCause(String cause)
    {
        // First looks for the class name among this exception's own stack frames, then in the
        // cause chain.
        boolean retVal = false;
        
        StackTraceElement[] stackTrace = getStackTrace();
        if (null != stackTrace)
        {
            for (StackTraceElement ste : stackTrace)
            {
                String cls = ste.getClassName();
                // Matching is exact on fully qualified names; a simple class name or a subclass of
                // the target never matches.
                if (cls.equals(cause))
                {
                    retVal = true;
                    break;
                }
            }
        }
        
        if ( !retVal)
        {
            // Only reached when no stack frame matched.
            retVal = checkCause(this, cause);
        }
        
        return retVal;
    }
    
    /**
     * Recursive method to check each level of exception cause tree for
     * potential base cause.
     * @param ex Exception whose cause chain is checked.
     * @param cause Fully qualified name of the exception type to search for.
     * @return true if any exception in the cause chain matches
     *         the specified cause exception type.
     */
    private boolean checkCause(Throwable ex, String cause)
    {
        boolean retVal = false;
        
        // Recursion ends at the first matching cause or when getCause returns null; the exception
        // passed in is not compared itself, only its causes.
        if (null != ex)
        {
            Throwable exCause = ex.getCause();
            if (null != exCause)
            {
                if (exCause.getClass().getName().equals(cause))
                {
                    retVal = true;
                }
                else
                {
                    // recursively check each level of cause to check for cause.
                    retVal = checkCause(exCause, cause);
                }
            }
        }
        
        return retVal;
    }
}
