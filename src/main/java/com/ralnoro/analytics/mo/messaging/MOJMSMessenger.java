package com.ralnoro.analytics.mo.messaging;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.ci.services.common.messaging.CIJMSConsumer;
import com.ralnoro.ci.services.common.messaging.CIJMSMessenger;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.SessionHolder;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Handle sending and receiving JMS messages.
 * <p>
 */
public class MOJMSMessenger
{
    /**
     * Shared by every static method here; only errors and debug output are written through it.
     */
    private static final Logger log = Logger.getLogger(MOJMSMessenger.class.getName());

    /**
     * Message property key indicating the data store id.
     */
    public static final String DATASTORE_ID = "datastoreId"; 
    
    /**
     * Message property key indicating the input data id.
     */
    public static final String INPUT_DATA_ID = "inputdataId"; 
    
    /**
     * The scenario id key.
     */
    public static final String SCENARIO_ID = "scenarioId";
    
    /**
     * The scenario name.
     */
    public static final String SCENARIO_NAME = "SCENARIO_NAME";

    /**
     * Message property key indicating the event type.
     */
    public static final String MSG_EVENT_TYPE = "EVENT_TYPE"; 
    /**
     * Message property key indicating the user name.
     */
    public static final String USER_NAME = "USERNAME"; 
    /** 
     * Message property key indicating the source node.
     */
    public static final String SRC_NODE = "SRC_NODE";
    /** 
     * Message property key indicating the session id.
     */
    public static final String SESSION_ID = "SESSION_ID";
    /** 
     * Message property key indicating the operation id.
     */
    public static final String OPERATION_ID = "OPERATION_ID";
    /**
     * Message property key indicating the job id of an optimization request.
     */
    public static final String JOB_ID = "JOB_ID";
    /**
     * Message property key indicating the location where the Model Optimizer log file can be found. 
     */
    public static final String LOCATION = "LOCATION";

    /**
     * Listeners match on name(), so the filter strings in MOJMSFilters and the EVENT_TYPE property
     * set here must use the same spelling; renaming a constant silently stops delivery to its
     * filtered listeners.
     */
    public enum EVENT_TYPE
    {
        UPLOAD_COMPLETE,
        OPTIMIZE_CANCEL,
        EXPORT_TO_LASR_CANCEL,
        OPTIMIZATION_COMPLETE,
        OPTIMIZATION_CANCEL_COMPLETE,
        JOB_RUNNING,
        EXPORT_COMPLETE,
        EXPORT_CANCEL,
        EXPORT_CANCEL_COMPLETE,
        SCENARIO_CREATE,
        SCENARIO_DELETE,
        INPUTDATA_CREATE,        
        INPUTDATA_DELETE
    }


    /**
     * Register for JMS messages that pass the <code>filter</code>.
     * <p>
     * @param listener the listener to process JMS messages.
     * @param filter the filter that will let specific JMS messages to be processed by the <code>listener</code>.
     */
    public static void registerFilteredListener(MessageListener listener, String filter)
    {
        // Stays null if the consumer cannot be created, so the debug line below then logs "null"
        // for the consumer.
        CIJMSConsumer jmsConsumer = null;
        try 
        {
            // Every filtered listener is attached to the same destination, so the filter string
            // alone decides which messages reach it.
            jmsConsumer = CIJMSConsumer.newFilteredConsumer(listener, filter, "jms/CIInternalEvent");
        } 
        catch (Exception e) 
        {
            // The failure is only logged and not rethrown; a caller cannot tell that its listener
            // was never registered.
            log.error("registerFilteredListener() failed: "+e.getMessage());
        }
        log.debug("Registered Filtered JMS consumer: "+jmsConsumer+" : "+filter);
    }

    /**
     * Fire an JMS <code>EVENT_TYPE</code> message for a DataStore object.
     * <p>
     * @param eventType the type of the event message.
     * @param datastoreId the data store id associated with the event to be fired.
     */
    public static void fireInternalEvent(EVENT_TYPE eventType, int datastoreId)
    {
        // Neither a job id nor a location is set on the message for this overload.
        fireInternalEvent(eventType, datastoreId, null);
    }
    
    /**
     * Fire an JMS <code>EVENT_TYPE</code> message for a DataStore object.
     * <p>
     * @param eventType the type of the event message.
     * @param datastoreId the data store id associated with the event to be fired.
     * @param jobId the job ID associated with the event to be fired.
     */
    public static void fireInternalEvent(EVENT_TYPE eventType, int datastoreId, String jobId)
    {
        // A null location means the LOCATION property is left off the message entirely.
        fireInternalEvent(eventType, datastoreId, jobId, null);
    }

    /**
     * Fire an JMS <code>EVENT_TYPE</code> message for a DataStore object.
     * <p>
     * @param eventType the type of the event message.
     * @param datastoreId the data store id associated with the event to be fired.
     * @param jobId the job ID associated with the event to be fired.
     * @param location the location of a Model Optimizer log file associated with the event to be fired.
     */
    public static void fireInternalEvent(EVENT_TYPE eventType, int datastoreId, String jobId, String location)
    {
        // A JMSException propagates as a RuntimeException, while any other failure, including the
        // MOException from createMessage, is only logged and the event is dropped.
        try
        {
            // new JMS message publisher, 'internal' publisher type
            CIJMSMessenger messenger = CIJMSMessenger.getInternalConnection();
            
            // new JMS message for event type and data store id
            ObjectMessage msg = createMessage(messenger, eventType, datastoreId, jobId, location);
            
            // fire the event
            log.debug("Firing "+eventType+"("+datastoreId+") JMS event "+msg);
            // Publishes and then closes the connection, so a new internal connection is obtained
            // for every event fired.
            messenger.publishAndDisconnect(msg);
            
        }
        catch (JMSException e)
        {
            throw new RuntimeException("JMS error firing " + eventType + " event.",e);
        }
        catch (Exception e)
        {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Fire an JMS <code>EVENT_TYPE</code> message for a DataStore object.
     * <p>
     * @param eventType the type of the event message.
     * @param datastoreId the data store id associated with the event to be fired.
     * @param jobId the job ID associated with the event to be fired.
     * @param location the location of a Model Optimizer log file associated with the event to be fired.
     * @param nameValuePairs additional data to be passed in the message to the listener as name value pairs.
     */
    public static void fireInternalEvent(EVENT_TYPE eventType, int datastoreId, String jobId, String location, String[][] nameValuePairs)
    {
        // Error handling matches the four-argument overload: a JMSException is rethrown unchecked
        // and anything else is only logged.
        try
        {
            // new JMS message publisher, 'internal' publisher type
            CIJMSMessenger messenger = CIJMSMessenger.getInternalConnection();
            
            // new JMS message for event type and data store id
            ObjectMessage msg = createMessage(messenger, eventType, datastoreId, jobId, location);
            
            //set all additional name value pairs if passed.
            if(nameValuePairs != null)
            {
            	// Each entry must have at least two elements; index 0 is the property name and
            	// index 1 its value, and any further elements are ignored.
            	for(int i=0; i<nameValuePairs.length; i++)
            	{
            		// Runs after createMessage, so a pair whose name matches a standard key such
            		// as EVENT_TYPE overwrites that property.
            		msg.setStringProperty(nameValuePairs[i][0], nameValuePairs[i][1]);
            	}
            }
            
            // fire the event
            log.debug("Firing "+eventType+"("+datastoreId+") JMS event "+msg);
            messenger.publishAndDisconnect(msg);
            
        }
        catch (JMSException e)
        {
            throw new RuntimeException("JMS error firing " + eventType + " event.",e);
        }
        catch (Exception e)
        {
            log.error(e.getMessage(), e);
        }
    }

    /** 
     * Get the operation id string for the given data store id and operation name.
     * @param eventType - the JMSMsgEventType of the operation
     * @param datastoreId - the data store object that the JMS message refers to.
     * @return
     * returns the operation ID for the given event type and data store id. 
     */
    public static String getOperationId(EVENT_TYPE eventType, int datastoreId) 
    {
        // Concatenates with no separator, e.g. OPTIMIZE_CANCEL and 42 give "OPTIMIZE_CANCEL42";
        // the event name ends in a letter, so the id digits always start right after it.
        return eventType.name()+datastoreId;
    }

    /** 
     * Create an object message for the given data store id and operation name, including MO specific message properties.
     * @param messenger the JMS messenger.
     * @param eventType the type of the event to be fired.
     * @param datastoreId - the id for the data store object that the JMS message refers to.
     */
    private static ObjectMessage createMessage(CIJMSMessenger messenger, EVENT_TYPE eventType, int datastoreId, String jobId, String location) throws MOException 
    {
        ObjectMessage msg = null;

        try 
        {
            // new JMS message and application id
            msg = messenger.createObjectMessage();
            // Every MOJMSFilters event filter except the cleanup one requires this exact property
            // value, so changing it makes those filters match nothing.
            msg.setStringProperty("CIApplicationID", "MOApplicationID");

            // set message event type and data store specific fields
            msg.setStringProperty(MSG_EVENT_TYPE, eventType.name());
            msg.setIntProperty(DATASTORE_ID, datastoreId);
            // Optional properties are left off rather than set to null, so a listener reading them
            // gets the JMS absent-property result.
            if(jobId != null)
            {
                msg.setStringProperty(JOB_ID, jobId);
            }
            if(location != null)
            {
                msg.setStringProperty(LOCATION, location);
            }
            
            // set session, user, and context information. 
            msg.setStringProperty(USER_NAME, getCurrentUserName());
            msg.setStringProperty(SESSION_ID, SessionHolder.get());
            msg.setStringProperty(SRC_NODE, ClusterUtil.getClusterID());
            // Derived from the same event type and id set above, so it always agrees with them.
            msg.setStringProperty(OPERATION_ID, getOperationId(eventType, datastoreId));

        } 
        catch (Exception e) 
        {
            // Any failure while building the message is wrapped, so the caller sees one
            // MOException type.
            throw new MOException(e);
        }

        return msg;
    }

    /**
     * Get the user name from the spring security context.
     * @return The current user name of the user associated with the current spring security context.
     */
    private static String getCurrentUserName()
    {
        // Used when no authentication is present, so USERNAME is always set, e.g. for events fired
        // outside a request.
        String name = "unknown user";
        SecurityContext securityContext = SecurityContextHolder.getContext();
        // The authentication check is written twice; both conditions test the same thing.
        if(securityContext != null && securityContext.getAuthentication() != null && securityContext.getAuthentication()!=null) 
        {
            name = securityContext.getAuthentication().getName();
        }
        return name;
    }

}
