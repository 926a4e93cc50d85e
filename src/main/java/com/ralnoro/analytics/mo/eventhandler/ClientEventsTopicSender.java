/*
 * Publishes client events to a JMS destination through a Spring JmsTemplate. Each event is wrapped
 * in an ObjectMessage tagged with a broadcast message type, a target plugin id and the current
 * user's name. A flag, on by default, turns publishing off entirely, and the template must be set
 * before publishEvent runs with the flag on.
 */
package com.ralnoro.analytics.mo.eventhandler;

import com.ralnoro.analytics.mo.client.model.events.IMOEventVO;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.log4j.Logger;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

public class ClientEventsTopicSender {
    private static final Logger log = Logger.getLogger(ClientEventsTopicSender.class.getName());
    private static final String TARGET_MOPLUGIN = "com.ralnoro.ci.mo.MOPlugin";
    /**
     * When false, publishEvent returns without touching the template.
     */
    private boolean messagingTurnedOn = true;
    private JmsTemplate jmsTemplate;

    public boolean isMessagingTurnedOn() {
        return messagingTurnedOn;
    }

    public void setMessagingTurnedOn(boolean messagingTurnedOn) {
        this.messagingTurnedOn = messagingTurnedOn;
    }

    public JmsTemplate getJmsTemplate() {
        return jmsTemplate;
    }

    public void setJmsTemplate(JmsTemplate jmsTemplate) {
        this.jmsTemplate = jmsTemplate;
    }

    public void publishEvent(final IMOEventVO event) {
        if (messagingTurnedOn) {
            jmsTemplate.send(new MessageCreator() {
                // Runs inside jmsTemplate.send: a JMSException is logged and rethrown, while any
                // other failure, such as a failing user lookup, is logged and null is handed to
                // the template.
                public Message createMessage(Session session) throws JMSException {
                    try {
                        ObjectMessage msg = session.createObjectMessage(event);
                        msg.setStringProperty("CIMsgType", "BroadcastMessage");
                        msg.setStringProperty("CIPluginId", TARGET_MOPLUGIN);
                        // The user name is read from the context service when the message is
                        // built.
                        msg.setStringProperty("CIUserId", WebAppContext.getContextService().getUser().getName());
                        
                        return msg;
                    }
                    catch (JMSException e) {
                        log.error(e.toString());
                        throw e;
                    } catch (Exception e) {
                        log.error(e.toString());
                    }
                    return null;
                }
            });
        }
    }
}
