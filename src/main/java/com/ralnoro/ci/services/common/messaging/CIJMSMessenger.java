/*
 * Publishes JMS messages to one of two topics looked up through JNDI under java:comp/env. A static
 * factory creates an instance and connects it. Callers then create messages, publish them and
 * disconnect, or use publishAndDisconnect for a one-shot send. Each publish stamps a fresh system
 * message id and makes up to a configured number of attempts, rethrowing the last failure if none
 * succeeds.
 */
package com.ralnoro.ci.services.common.messaging;

import com.ralnoro.ci.services.common.Constants;
import com.ralnoro.ci.services.common.persistence.IdGenerator;
import com.ralnoro.ci.services.common.persistence.UidGenerator;

import edu.umd.cs.findbugs.annotations.NonNull;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Abstraction for a J2EE JMS topic connection.
 * This implementation is hard coded for EAR based deployments.
 * It defines JNDI naming constants.
 */
public class CIJMSMessenger {

    //
    // JNDI custom object naming constants.
    // These must match the naming in the deployed .ear file.
    //
    public static final String JMS_TOPIC_CONN_FACTORY  = "jms/CITopicConnectionFactory";
    public static final String JMS_QUEUE_CONN_FACTORY  = "jms/CIQueueConnectionFactory";

    public static final String TOPIC_CLIENT_EVENT      = "jms/CIClientEvent";
    public static final String TOPIC_INTERNAL_EVENT    = "jms/CIInternalEvent";

    //
    // Standard messge field Naming constants.
    //
    public static final String MSG_APPLICATION_ID      = "CIApplicationID";

    /**
     * Shared by all instances; supplies the id that publish() sets on each message.
     */
    private static final IdGenerator idGenerator = new UidGenerator();
    private static Logger log = Logger.getLogger(CIJMSMessenger.class);

    private TopicConnection topicConnection;
    private TopicSession    topicSession;
    private TopicPublisher  publisher;

    private CIJMSMessenger() {
        // Construction is limited, use the static factory methods.
    }

    public static CIJMSMessenger getClientConnection() throws JMSException {
        final CIJMSMessenger messenger = new CIJMSMessenger();
        messenger.connect(TOPIC_CLIENT_EVENT);
        return messenger;
    }

    public static CIJMSMessenger getInternalConnection() throws JMSException {
        final CIJMSMessenger messenger = new CIJMSMessenger();
        messenger.connect(TOPIC_INTERNAL_EVENT);
        return messenger;
    }

    /**
     * Creates a non-transacted, auto-acknowledge session and a publisher for the given topic name,
     * then starts the connection. A naming failure becomes a RuntimeException. A JMS failure after
     * the connection exists closes the connection before rethrowing, and any error from that close
     * is logged so it does not hide the original one.
     */
    private void connect(@NonNull final String topic) throws JMSException {
        try {
            final Context initialContext = new InitialContext();
            final Context context = (Context) initialContext.lookup("java:comp/env");
            final ConnectionFactory factory = (ConnectionFactory) context.lookup(CIJMSMessenger.JMS_TOPIC_CONN_FACTORY);
            final Topic eventTopic = (Topic) context.lookup(topic);
            topicConnection = (TopicConnection) factory.createConnection();
            try {
                topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
                publisher = topicSession.createPublisher(eventTopic);
                topicConnection.start();
            } catch (JMSException e) {
                try {
                    topicConnection.close();
                } catch (JMSException closeError) {
                    log.warn("connect(): failed to close topic connection", closeError);
                }
                throw e;
            }
        } catch (NamingException e) { 
            throw new RuntimeException("Naming Exception", e); 
        }
    }

    /**
     * Closes the session before the connection.
     */
    public void disconnect() throws JMSException {
        if (topicSession != null ) {
            topicSession.close();
        }

        if (topicConnection != null) {
            topicConnection.close();
        }
    }

    public ObjectMessage createObjectMessage() throws JMSException {
        // connected() only checks that a connection object was created.
        if (!connected()) {
            throw new IllegalStateException("Not connected to JMS");
        }

        return topicSession.createObjectMessage();
    }

    public void publish(final Message message) throws JMSException {
        if (!connected()) {
            throw new IllegalStateException("Not connected to JMS");
        }

        if ( null == message ) {
            return;
        }

        // Set once before the loop, so every attempt sends the same id.
        message.setStringProperty(MessageConstBase.FIELD_SYSTEM_MSG_ID, idGenerator.createId());

        // Read from the sas.ci.jms.retrycount setting, with 10 passed as the fallback; this is the
        // total number of attempts, not the number of extra ones.
        final int retryCount = getSystemRetryCount();
        JMSException reThrow = null;
        RuntimeException re = null;
        int numRetries = 0; 
        for (int i = 0; i < retryCount; i++) {
            // Holds the index of the latest attempt: 0 when the first publish succeeds, 3 when the
            // fourth succeeds, and retryCount − 1 when all attempts fail.
            numRetries = i;
            try {
                publisher.publish(message);
                // A success clears any failure recorded by earlier attempts.
                reThrow = null;
                re = null;
                break;
            } catch (final JMSException je) {
                reThrow = je;
            } catch (final RuntimeException e) {
                re = e;    // Catch RuntimeExceptions too, so the last failure can be rethrown.
            }
        }

        // More than two retries logs a warning; one or two retries are logged only at debug level.
        if (numRetries > 2) {
            log.warn("publish(): Number of JMS publish retries occurring = " + numRetries + " -- for message:\n" + message.toString());
        } else if (numRetries > 0 && log.isDebugEnabled()) {
            log.debug("publish(): Number of JMS publish retries occurring=" + numRetries + " - for message:" + message.toString());
        }

        // When attempts failed with both kinds of exception, the JMSException is thrown first and
        // takes precedence.
        if (null != reThrow) {
            throw reThrow;
        }
        if (null != re) {
            throw re;
        }
    }

    /**
     * disconnect() runs in the finally block even when publishing fails; if disconnect itself
     * throws, its exception replaces the one from publish.
     */
    public void publishAndDisconnect(final Message message) throws JMSException {
        try {
            publish(message);
        } finally {
            disconnect();
        }
    }

    private boolean connected() {
        return topicConnection != null;
    }

    private static int getSystemRetryCount() {
        return Constants.getInteger("sas.ci.jms.retrycount", 10);
    }

}
