package com.ralnoro.analytics.crm.cm.client;

/**
 * 
 * A local context (key, value pairs) that is unique per thread with the ability to stack another context
 * 
 * 
 */
public interface StackableContext extends LocalContext {

    /**
     * Adds a value to the stacked context stored at the top of the stack
     * @param key the Enum representing the value
     * @param value the value
     */
    void putStackedObject( Enum<?> key, Object value );

    /**
     * @param key the Enum representing the value
     * @return type specific casted by compiler
     * @see #get(String)
     */
    <T> T getStackedCastObject( Enum<?> key );

    /**
     * @param key the Enum representing the value
     * @param defaultValue the value returned if the key is not set
     * @return type specific casted by compiler
     */
    <T> T getStackedCastObject( Enum<?> key, T defaultValue );

    /**
     * Copy this context and push it on the context stack.  Note that the copy of the values themselves is shallow.
     * It is an error to pop the stack without a prior push.
     */
    void push();

    /**
     * Throw away the current context and replace it with the top of the stack 
     * It is an error to pop the stack without a prior push.
     */
    void pop();

}
