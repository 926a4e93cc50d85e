package com.ralnoro.ci.services.common.messaging;

import edu.umd.cs.findbugs.annotations.NonNull;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Abstraction for a J2EE JMS topic subscription.
 * This implementation is hard coded for EAR based deployments.
 * It relies on naming constants defined by CIJMSMessenger.
 * This abstraction is meant for component communication within the Middle Tier.
 * CIJMSMessenger should be used for communication with the client.
 *
 * Example usage:
 *   messageSelector can implement any JMS filtering of string properties or JMS headers.
 *   JMS Correlation-ID filtering should be chosen over property based filtering when possible.
 *   However, Correlation-ID filtering is not always possible, especially when multiple related messages must reach the listener.
 *   When using message symmetrically (i.e. responses are sent and processed), Correlation-ID filtering is the better option.
 *   Please see JMS specs and the FilterHelper class.
 */
public class CIJMSConsumer {

    private MessageListener listener;
    private TopicConnection topicConnection;
    private TopicSession    topicSession;
    private TopicSubscriber topicSubscriber;

    /**
     * Looks up the topic and the connection factory under java:comp/env, so it works only inside a
     * container that binds those names.
     */
    private CIJMSConsumer(@NonNull final MessageListener listener, final String topicName, final String messageSelector) throws NamingException, JMSException {
        this.listener = listener;

        //
        // Access JMS topic for use.
        //
        final Context initialContext = new InitialContext();
        final Context context = (Context) initialContext.lookup("java:comp/env");
        final Topic topic = (Topic) context.lookup(topicName);

        final ConnectionFactory factory = (ConnectionFactory) context.lookup(CIJMSMessenger.JMS_TOPIC_CONN_FACTORY);
        this.topicConnection = (TopicConnection) factory.createConnection();
        try {
            this.topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);

            // A null selector subscribes to every message on the topic.
            if (null == messageSelector) {
                this.topicSubscriber = topicSession.createSubscriber(topic);
            } else {
                // With false, messages this connection publishes are still delivered to it.
                this.topicSubscriber = topicSession.createSubscriber(topic, messageSelector, false);
            }

            this.topicSubscriber.setMessageListener(this.listener);
            // Delivery begins only after start(), so the listener is attached before any message can
            // reach it.
            topicConnection.start();
        } catch (JMSException e) {
            // the connection is already open, so it is closed before the error goes to the caller
            close();
            throw e;
        }
    }

    /**
     * Each step runs even if the one before it fails; the connection is stopped first and closed
     * last.
     */
    public void close() {
        try {
            if (null != this.topicConnection) {
                this.topicConnection.stop();
            }
        } catch (JMSException e) {
            e.printStackTrace();
        }

        try {
            if (null != this.topicSubscriber) {
                this.topicSubscriber.close();
            }
        } catch (JMSException e) {
            e.printStackTrace();
        }

        try {
            if (null != this.topicSession) {
                this.topicSession.close();
            }
        } catch (JMSException e) {
            e.printStackTrace();
        }

        try {
            if (null != this.topicConnection) {
                this.topicConnection.close();
            }
        } catch (JMSException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a consumer that has no message selector, thus it sees everything.
     */
    @NonNull
    public static CIJMSConsumer newUnfilteredConsumer(@NonNull MessageListener listener, @NonNull String topicName) throws NamingException, JMSException {
        // Every consumer's listener is wrapped in RedundantMessageFilter before the subscription
        // is made.
        listener = new RedundantMessageFilter(listener);
        CIJMSConsumer rv = new CIJMSConsumer(listener, topicName, null);
        return rv;
    }

    /**
     * Create a consumer that only sees messages matching the given message selector.
     */
    @NonNull
    public static CIJMSConsumer newFilteredConsumer(@NonNull MessageListener listener, @NonNull String messageSelector, @NonNull String topicName) throws NamingException, JMSException {
        listener = new RedundantMessageFilter(listener);
        CIJMSConsumer rv = new CIJMSConsumer(listener, topicName, messageSelector);
        return rv;
    }

}
