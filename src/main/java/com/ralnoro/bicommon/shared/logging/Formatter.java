package com.ralnoro.bicommon.shared.logging;

import com.ralnoro.bicommon.shared.util.CommonUtils;
import com.ralnoro.util.ChainedException;
import com.ralnoro.util.ExceptionUtil;

import java.util.Collection;

/**
 * Supporting class that converts the parameters provided by {@link BaseLogImpl#log(LogLevel, Object...)} to a string
 * suitable for logging operations. This includes, specialized formatting of throwable instances and arrays into an
 * indented listing as well as the elimination useless lines found in most stack traces.
 */
public class Formatter
{
    /**
     * The object that is building the final output result.
     */
    private final StringBuilder _builder;

    /**
     * The log used by this object to generate stack traces.
     */
    private final BaseLogImpl _log;

    /**
     * Construct an object used to format the inputs provided by {@link BaseLogImpl#log(LogLevel, Object...)} method.
     *
     * @param log         provides the method to generate the stack traces.
     */
    public Formatter(BaseLogImpl log)
    {
        // The default capacity is 40 characters, the same per-object estimate that doLog uses.
        this(log, 40);
    }

    /**
     * Construct an object used to format the inputs provided by {@link BaseLogImpl#log(LogLevel, Object...)} method.
     *
     * @param log         provides the method to generate the stack traces.
     * @param initSize    set the buffer to the size closest to the final result. Avoids recreating the buffer.
     */
    public Formatter(BaseLogImpl log, int initSize)
    {
        _log = log;
        // initSize only sets the starting capacity; the buffer still grows as needed.
        _builder = new StringBuilder(initSize);
    }

    /**
     * Returns the text formatted so far.
     *
     * @return the formatted text.
     */
    @Override
    public String toString()
    {
        return _builder.toString();
    }

    /**
     * Formats the objects into a string ready for logging.
     *
     * @param objects the objects to format.
     * @return the final resultant string already formatted for logging operation.
     */
    public String format(Object... objects)
    {
        // A null array is rendered as the text "null". BaseLogImpl.log never passes one, so this
        // only happens on direct calls.
        if ( null != objects )
        {
            for ( Object object : objects )
            {
                // Objects are appended with no separator, so format("a", 1) gives "a1".
                processObject(object, 0);
            }
        } else
        {
            processObject(null, 0);
        }
        return _builder.toString();
    }

    /**
     * Add the object to the string buffer using its specialized format or the class's default toString method.
     *
     * @param object the object to add.
     * @param indent the indention level for this object if it is an array.
     */
    private void processObject(Object object, int indent)
    {
        // Throwable is tested before anything else. Object[] covers every reference array, such as
        // String[]. A Collection is listed like an array, while a Map falls through to toString.
        if ( object instanceof Throwable )
        {
            addThrowable((Throwable) object);
        }
        else if ( object instanceof Object[] )
        {
            processArray((Object[]) object, indent);
        }
        else if ( object instanceof Collection )
        {
            processArray(((Collection<?>) object).toArray(), indent);
        }
        else if ( object instanceof boolean[] )
        {
            processBooleanArray((boolean[]) object, indent);
        }
        else if ( object instanceof byte[] )
        {
            processByteArray((byte[]) object, indent);
        }
        else if ( object instanceof char[] )
        {
            processCharArray((char[]) object, indent);
        }
        else if ( object instanceof double[] )
        {
            processDoubleArray((double[]) object, indent);
        }
        else if ( object instanceof float[] )
        {
            processFloatArray((float[]) object, indent);
        }
        else if ( object instanceof int[] )
        {
            processIntArray((int[]) object, indent);
        }
        else if ( object instanceof long[] )
        {
            processLongArray((long[]) object, indent);
        }
        else if ( object instanceof short[] )
        {
            processShortArray((short[]) object, indent);
        }
        else
        {
            try
            {
                // A null object appends "null" and cannot throw. Only a RuntimeException from
                // toString is caught here; an Error reaches doLog's handler.
                _builder.append(object);
            } catch ( RuntimeException e )
            {
                _builder.append("[Error processing object ");
                // object cannot be null here, since appending null does not throw.
                _builder.append(object.getClass());
                _builder.append(" in log]");
                addThrowable(e);
            }
        }
    }

    /**
     * Given the throwable, this method will format a stack trace for the exception into the string buffer. The stack
     * trace uses the standard Java format, i.e.<br>
     * <br>
     *
     * <pre>
     * java.lang.NullPointerException
     *         at pkg.Class.method(Class.java:625)
     *         at pkg.Facade.processData(Class.java:106)
     * </pre>
     *
     * The root cause and the authoritative cause, when they differ from the exception, are rendered first.
     *
     * @param t the exception to format.
     */

    private void addThrowable(Throwable t)
    {
        //
        // separate from anything already existing...
        //
        if ( _builder.length() > 0 )
        {
            // A throwable always starts on its own line unless it is the first output.
            _builder.append(CommonUtils.EOL);
        }

        //
        // first determine the exception authoritative point
        //
        Throwable authoritativeCause = ExceptionUtil.locateAuthoritativeOrLastException(t);

        //
        // next, determine if the root cause is even in question
        //
        Throwable rootCause = ChainedException.getRootException(t);
        // Root cause is printed first, then the authoritative cause, then t. The labels run onto
        // the next exception's first line, for example "Which Caused:        Authoritative Cause:
        // X".
        if ( rootCause != null && rootCause != t )
        {
            _builder.append("Root Cause:          ");
            _log.createStackTrace(_builder, rootCause);
            _builder.append("Which Caused:        ");
        }
        //
        // finally determine if the authoritative exception is in question and it is different from the root cause
        //
        if ( authoritativeCause != null && authoritativeCause != t && authoritativeCause != rootCause )
        {
            // Skipped when the authoritative cause is t itself or the root cause, so no exception
            // is printed twice.
            _builder.append("Authoritative Cause: ");
            _log.createStackTrace(_builder, authoritativeCause);
            _builder.append("Which Caused:        ");
        }

        // The exception passed in is always rendered last.
        _log.createStackTrace(_builder, t);
    }

    /**
     * Formats the array into an indented list, with each element occupying a row.
     *
     * @param array the array to format
     * @param indent the indention level for this array.
     */
    private void processArray(Object[] array, int indent)
    {
        for ( int arrayIndex = 0; arrayIndex < array.length; arrayIndex++ )
        {
            processArrayElement(indent, arrayIndex, array[arrayIndex]);
        }
    }

    /**
     * Adds the array element to the string buffer. If the component is itself an array then it will also be rendered as
     * a list within a list.
     *
     * @param indent the indention level for this object if it is an array.
     * @param arrayIndex the index of this element in its array.
     * @param object the component object being formatted
     */
    private void processArrayElement(int indent, int arrayIndex, Object object)
    {
        // Each element starts a new line, indented two spaces per level plus one. For example,
        // format(new int[]{7, 8}) appends a line "  1. 7" and then "  2. 8". Numbering starts at 1
        // and an empty array adds nothing.
        _builder.append(CommonUtils.EOL);

        for ( int indentCount = 0; indentCount <= indent; indentCount++ )
        {
            _builder.append("  ");
        }

        _builder.append(arrayIndex + 1).append(". ");
        // Nested arrays and collections recurse one level deeper. A throwable element is rendered
        // in full on its own line.
        processObject(object, indent + 1);
    }

    /**
     * Formats the boolean array into an indented list and adds the list to the existing string buffer.
     *
     * @param array the array to format
     * @param indent the indention level for this array.
     */
    private void processBooleanArray(boolean[] array, int indent)
    {
        for ( int arrayIndex = 0; arrayIndex < array.length; arrayIndex++ )
        {
            // Primitive elements are boxed, so they print as their usual text, such as "true" or
            // 'x'.
            processArrayElement(indent, arrayIndex, array[arrayIndex]);
        }
    }

    /**
     * Formats the byte array into an indented list and adds the list to the existing string buffer.
     *
     * @param array the array to format
     * @param indent the indention level for this array.
     */
    private void processByteArray(byte[] array, int indent)
    {
        for ( int arrayIndex = 0; arrayIndex < array.length; arrayIndex++ )
        {
            processArrayElement(indent, arrayIndex, array[arrayIndex]);
        }
    }

    /**
     * Formats the character array into an indented list and adds it to the string buffer.
     *
     * @param array the array to format
     * @param indent the indention level for this array.
     */
    private void processCharArray(char[] array, int indent)
    {
        for ( int arrayIndex = 0; arrayIndex < array.length; arrayIndex++ )
        {
            processArrayElement(indent, arrayIndex, array[arrayIndex]);
        }
    }

    /**
     * Formats the double array into an indented list and adds it to the string buffer.
     *
     * @param array the array to format
     * @param indent the indention level for this array.
     */
    private void processDoubleArray(double[] array, int indent)
    {
        for ( int arrayIndex = 0; arrayIndex < array.length; arrayIndex++ )
        {
            processArrayElement(indent, arrayIndex, array[arrayIndex]);
        }
    }

    /**
     * Formats the float array into an indented list and adds it to the string buffer.
     *
     * @param array the array to format
     * @param indent the indention level for this array.
     */
    private void processFloatArray(float[] array, int indent)
    {
        for ( int arrayIndex = 0; arrayIndex < array.length; arrayIndex++ )
        {
            processArrayElement(indent, arrayIndex, array[arrayIndex]);
        }
    }

    /**
     * Formats the integer array into an indented list and adds it to the string buffer.
     *
     * @param array the array to format
     * @param indent the indention level for this array.
     */
    private void processIntArray(int[] array, int indent)
    {
        for ( int arrayIndex = 0; arrayIndex < array.length; arrayIndex++ )
        {
            processArrayElement(indent, arrayIndex, array[arrayIndex]);
        }
    }

    /**
     * Formats the long array into an indented list and adds it to the string buffer.
     *
     * @param array the array to format
     * @param indent the indention level for this array.
     */
    private void processLongArray(long[] array, int indent)
    {
        for ( int arrayIndex = 0; arrayIndex < array.length; arrayIndex++ )
        {
            processArrayElement(indent, arrayIndex, array[arrayIndex]);
        }

    }

    /**
     * Formats the short array into an indented list and adds it to the string buffer.
     *
     * @param array the array to format
     * @param indent the indention level for this array.
     */
    private void processShortArray(short[] array, int indent)
    {
        for ( int arrayIndex = 0; arrayIndex < array.length; arrayIndex++ )
        {
            processArrayElement(indent, arrayIndex, array[arrayIndex]);
        }
    }

}
