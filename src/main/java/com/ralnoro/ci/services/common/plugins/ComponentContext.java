package com.ralnoro.ci.services.common.plugins;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Unless set in the {@link ResultOperation} interface, {@link Component} does not get any context from the generic
 * {@link Operation} execute method. Just holds some Objects per thread until the {@link CommandProcessor} completes
 * execution.
 */
public class ComponentContext {

    /**
     * One context per thread; processCommand clears it in its finally block.
     */
    private static final ThreadLocal<ComponentContext> context = new ThreadLocal< ComponentContext >();
    private final Map< String, Object > store = new HashMap< String, Object >();

    public static ComponentContext getActive()
    {
        // Created lazily, so getActive() never returns null.
        if( null == context.get()) {
            context.set( new ComponentContext());
        }
        return context.get();
    }

    public static void destroy()
    {
        context.remove();
    }

    public Object get( String name) {
        return store.get( name);
    }

    public void putIfAbsent( String name, Object value)
    {
        if( ! store.containsKey( name)) {
            this.store.put( name, value);
        }
    }

    public void put( String name, Object value)
    {
        this.store.put( name, value);
    }

    public void clear()
    {
        this.store.clear();
    }

    public Object remove( String name)
    {
        return this.store.remove( name);
    }

    /**
     * Despite its name this copies the values and leaves the store unchanged; missing keys map to
     * null.
     */
    public Map< String, Object > remove( Collection< String > keys)
    {
        Map< String, Object > rtn = new HashMap<String, Object>( keys.size()); // start hash with size
        for( String key : keys) {
            rtn.put( key, this.store.get( key));
        }

        return rtn;
    }

    public void add( Map<String, Object> contextValues)
    {
        this.store.putAll( contextValues);
    }

}
