package com.ralnoro.ci.services.common.plugins;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.util.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Default implementation of a CommandProcessor that iterates over all Commands and forwards Operations to registered
 * Components for exceution.
 */
public class CommandProcessorImpl implements CommandProcessor {
    private static Logger logger = Logger.getLogger(CommandProcessorImpl.class);

    /** The default is the generic implementation name */
    private String name = "CommandProcessorImpl";

    /**
     * Key under which the command's text form is stored in the thread's ComponentContext while it
     * runs.
     */
    private static final String ACTIVE_CMD_KEY = "ci-active-cmd";

    /** Thread safe component storage */
    private Map< String, Component > components = new ConcurrentHashMap< String, Component >();

    /** The empty constructor is private to force all subclasses - even implicit ones - to call super(name) */
    @SuppressWarnings("unused")
    private CommandProcessorImpl()
    {
    }

    /**
     * @param pluginName the name for the plug-in.
     * Subclasses must call super with a known implementation name that their Components will use to register.
     * This implementation name is added to a Command after the operations on it have been executed.
     * @param components are any components to add by default.
     */
    public CommandProcessorImpl(String pluginName, Component... components)
    {
        // A null name falls back to the simple class name, so a plugin without a name still gets a
        // non-null one.
        if( null == pluginName) {
            this.name = getClass().getSimpleName();
            logger.warn("Init with unknown plugin name '" + this.name + "'.");
        }
        else {
            this.name = pluginName;
        }
        if( null != components && 0 < components.length)
        {
            for( Component cmp : components) {
                registerComponent( cmp);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.plugins.CommandProcessor#getName()
     */
    @Override
    public String getName()
    {
        return this.name;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.plugins.CommandProcessor#processCommand(com.ralnoro.ci.services.common.plugins.Command)
     */
    @Override
    public Command processCommand( Command cmd)
    {
        String sessionId = null;
        Operation currentOp = null;
        Component currentComponent = null;

        try
        {
            // A null cmd throws NullPointerException here, which the catch records by calling
            // cmd.addError, so it fails again outside the try.
            sessionId = cmd.getSessionId();
            if( null == sessionId) {
                throw new PersistenceException( Errors.noActiveSession());
            }

            // Save the Command on the thread context
            ComponentContext.getActive().put( ACTIVE_CMD_KEY, cmd.toString());
            // Every operation is offered to every component; a component can run several
            // operations, in list order.
            for( Operation op : cmd.getOperations())
            {
                for( Component component : getComponents())
                {
                    currentComponent = component;
                    if( op.hasTarget( component))
                    {
                        currentOp = op;
                        // Result operations report their failures through Result instead of
                        // throwing; everything else is caught below.
                        if( currentOp instanceof ResultOperation ) {
                            Result result = new Result();
                            ((ResultOperation)currentOp).execute( component, result);
                            addResultErrors( cmd, component, currentOp, result);
                        }
                        else {
                            currentOp.execute( component);
                        }
                        // Cleared so a later failure that is not inside an operation is not blamed
                        // on the last operation that ran.
                        currentOp = null; // If error below don't want to point at next Operation.
                    }
                }
            }
        }
        catch( Throwable t)
        {
            // The first throwable ends all remaining operations and components for this processor.
            addExceptionError( t, cmd, currentComponent, currentOp);
        }
        finally
        {
            // Always remove the thread context and add this plugin to the command that on which it operated.
            ComponentContext.destroy();
            // The processor's name is recorded even when processing failed.
            cmd.processedBy( this.name);
        }

        return cmd;
    }

    /**
     * Adds the Component to the load. Components must be registered to receive Operations.
     * 
     *  @param component - to execute Operations.
     */
    public void registerComponent( Component component)
    {
        if( null != component)
        {
            // Components are keyed by name, so a second component with the same name replaces the
            // first.
            this.components.put( component.getName(), component);
        }
    }

    public Collection< Component > getComponents()
    {
        // The view is read-only but backed by the live map, so later registrations show up in it.
        return Collections.unmodifiableCollection( this.components.values());
    }

    private void addExceptionError( Throwable t, Command cmd, Component comp, Operation op)
    {
        logger.error( t.getMessage(), t);
        if( t instanceof CIException )
        {
            List< String > msgs = ((CIException) t).getDisplayMessages( true);
            for( int i = 0; i < msgs.size(); i++) {
                if( 0 == i) {
                    // Only the first display message is flagged as an exception; the rest are
                    // details, which addError appends after it.
                    cmd.addError( new Error( this.name, msgs.get( 0), comp, op, true));
                }
                else {
                    cmd.addError( new Error( this.name, msgs.get( i), comp, op));
                }
            }
        }
        else
        {
            String msg = t.getLocalizedMessage();
            // Example: a throwable whose localized message is empty falls back to getMessage(),
            // which may still be null.
            if( StringUtil.isEmpty( msg)) {
                msg = t.getMessage();
            }
            cmd.addError( new Error( this.name, msg, comp, op, true));
        }
    }

    private void addResultErrors( Command cmd, Component comp, Operation op, Result result)
    {
        // Result errors are reported only when at least one exception is present; errors alone are
        // dropped.
        if( result.hasExceptions())
        {
            for( String ex : result.getExceptions())
            {
                Error error = new Error( this.name, ex, comp, op);
                error.isException = true;
                cmd.addError( error);
            }
            for( String er : result.getErrors())
            {
                Error error = new Error( this.name, er, comp, op);
                error.isException = false;
                cmd.addError( error);
            }
        }
    }
}
