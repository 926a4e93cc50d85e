/*
 * Keeps per-thread key/value context in two ThreadLocal slots: one flat Storage map for put and
 * get, and a stack of Storage maps for the stacked operations. begin() creates both on a thread's
 * first call and, on later calls, pushes a copy of the top stacked map; end() pops one level and
 * clears both slots once the stack is empty, so begin and end calls must pair. Only the stacked
 * maps are layered: the flat map is shared by every nesting level, so its values survive an inner
 * end(). put and the one-argument getters throw IllegalStateException without a prior begin().
 */
package com.ralnoro.analytics.crm.cm.client;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.Stack;
import java.util.TreeMap;

/**
 * 
 * This implementation stacks only the stackable context, not the global (thread local) store
 * 
 * 
 */
public class StackableContextImpl implements StackableContext {
    /**
     * Flat store for put and get; it is not copied when begin() nests and is dropped by the last
     * end() or by terminate().
     */
    private ThreadLocal<Storage> localStorage = new ThreadLocal<Storage>();

    /**
     * Top of this stack serves the stacked getters and putStackedObject; its size is the depth
     * that begin() and end() return.
     */
    private ThreadLocal<Stack<Storage>> stackedLocalStorage = new ThreadLocal<Stack<Storage>>();

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.LocalContext#begin()
     */
    @Override
    public int begin() {
        int rv = 0;
        // Example: the first begin() on a thread creates both slots with one stacked level and
        // returns 1; a second begin() pushes a copy and returns 2.
        if ( null == localStorage.get() ) {
            localStorage.set( new Storage() );
            Stack<Storage> storage = new Stack<Storage>();
            storage.push( new Storage() );
            stackedLocalStorage.set( storage );
        }
        else {
            push();
        }

        rv = stackedLocalStorage.get().size();
        return rv;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.LocalContext#end()
     */
    @Override
    public int end() {
        // Returns -1 if begin() never ran on this thread; otherwise the depth before popping, so
        // two nested begins end with 2 then 1, and the call returning 1 removes both slots.
        if ( null == stackedLocalStorage.get() ) {
            return -1;
        }
        int end = stackedLocalStorage.get().size();
        pop();
        if ( stackedLocalStorage.get().isEmpty() ) {
            localStorage.remove();
            stackedLocalStorage.remove();
        }
        return end;

    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.LocalContext#terminate()
     */
    @Override
    public int terminate() {
        // Removes only the flat store and returns how many keys it held; the stacked maps stay in
        // place.
        int rv = 0;
        if ( null != localStorage.get() ) {
            rv = localStorage.get().size();
            localStorage.remove();
        }
        return rv;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.LocalContext#put(java.lang.String, java.lang.Object)
     */
    @Override
    public void put( String key, Object value ) {
        // A null value removes the key, so later lookups see it as absent and the default-taking
        // getters return their default.
        if ( null == value ) {
            checkAndGetStorage().remove( key );
        }
        else {
            checkAndGetStorage().put( key, value );
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.LocalContext#getCastObject(java.lang.String)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getCastObject( String key ) {
        return (T) checkAndGetStorage().get( key );
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.LocalContext#get(java.lang.String)
     */
    @Override
    public Object get( String key ) {
        return getCastObject( key );
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.LocalContext#getCastObject(java.lang.String, java.lang.Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getCastObject( String key, T defaultValue ) {
        T rv = null;
        // ClassCastException is rethrown; any other throwable, including the IllegalStateException
        // for a missing begin(), is swallowed and leaves rv null, so the default is returned.
        try {
            rv = (T) checkAndGetStorage().get( key );
        }
        catch ( ClassCastException e ) {
            throw e;
        }
        catch ( Throwable e ) {
        }
        return ( null == rv ) ? defaultValue : rv;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.LocalContext#get(java.lang.String, java.lang.Object)
     */
    @Override
    public Object get( String key, Object defaultValue ) {
        return getCastObject( key, defaultValue );
    }

    @NonNull
    private Storage getStorage() {
        if ( null == localStorage.get() ) {
            localStorage.set( new Storage() );
        }
        return localStorage.get();
    }

    @NonNull
    private Storage checkAndGetStorage() {
        if ( null == localStorage.get() ) {
            throw new IllegalStateException( "CodingException: no call to begin()" );
        }
        return localStorage.get();
    }

    @NonNull
    private Storage checkAndGetStackedStorage() {
        if ( null == stackedLocalStorage.get() || stackedLocalStorage.get().isEmpty() ) {
            throw new IllegalStateException( "CodingException: no call to begin()" );
        }
        return stackedLocalStorage.get().peek();
    }

    /// key/value store of one context level
    private class Storage extends TreeMap<String,Object> {
        private static final long serialVersionUID = 1L;
    }

    // Enum overloads to string operations - convenient and trivial
    @Override
    public void put( Enum<?> key, Object value ) {
        // Enum keys become their constant name, so an enum key and an equal string share one
        // entry, as do same-named constants of different enums.
        put( key.name(), value );
    }

    @Override
    public <T> T getCastObject( Enum<?> key ) {
        return getCastObject( key.name() );
    }

    @Override
    public <T> T getCastObject( Enum<?> key, T defaultValue ) {
        return getCastObject( key.name(), defaultValue );
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.StackableContext#push()
     */
    @Override
    public void push() {
        // With no stack this does nothing; otherwise the top map is copied shallowly, so the new
        // level shares the value objects but its key changes vanish on pop.
        if ( null == stackedLocalStorage.get() || stackedLocalStorage.get().isEmpty() ) {
            return;
        }
        Storage oldStorage = stackedLocalStorage.get().peek();
        Storage newStorage = new Storage();
        newStorage.putAll( oldStorage );
        stackedLocalStorage.get().push( newStorage );
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.StackableContext#pop()
     */
    @Override
    public void pop() {
        // Popping with no stack or an empty one is ignored; end() then relies on the emptiness
        // check to clear the thread.
        if ( null == stackedLocalStorage.get() || stackedLocalStorage.get().isEmpty() ) {
            return;
        }
        stackedLocalStorage.get().pop();
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.StackableContext#getStackedCastObject(java.lang.Enum)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getStackedCastObject( Enum<?> key ) {
        return (T) checkAndGetStackedStorage().get( key.name() );
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.StackableContext#getStackedCastObject(java.lang.Enum, java.lang.Object)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getStackedCastObject( Enum<?> key, T defaultValue ) {
        T rv = null;
        try {
            rv = (T) checkAndGetStackedStorage().get( key.name() );
        }
        catch ( ClassCastException e ) {
            throw e;
        }
        catch ( Throwable e ) {
        }
        return ( null == rv ) ? defaultValue : rv;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.analytics.crm.cm.client.StackableContext#putStackedObject(java.lang.Enum, java.lang.Object)
     */
    @Override
    public void putStackedObject( Enum<?> key, Object value ) {
        // Writes to the top level only, so the entry is seen by levels pushed afterwards and
        // disappears when this level is popped.
        checkAndGetStackedStorage().put( key.name(), value );
    }
}
