package com.ralnoro.ci.services.common.messaging;

import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.cache.MultiMapCacheReadFilteredSemphored;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;
import org.springframework.jms.support.converter.SimpleMessageConverter;

/**
 * Class MessageProxyImpl is the implementation of MessageProxy. It is responsible for listening for client
 * event messages and providing them back to any caller who asks.
 * 
 * This class guarantees that for each combination of session, client and user on a message target basis any given
 * message would only be returned once.
 *
 */
public class MessageProxyImpl implements MessageProxy{
 
    private static Logger log = Logger.getLogger(MessageProxyImpl.class);
 
    private static CIJMSConsumer jmsClientEventConsumer;
    // we are managing time in 3 ways:
    // (a) expire the cache in order to reclaim memory
    private static long cacheExpiryTime = 10;
    private static TimeUnit cacheExpiryUnits = TimeUnit.MINUTES;
    // (b) semaphore expiry specifies how long to wait to acquire the semaphore
    // when no cached messages are found
    private static long semaphoreExpiryTime = 1;
    private static TimeUnit semaphoreExpiryUnits = TimeUnit.MINUTES;
    // (c) the semaphore cache specifies how long to keep the semaphores
    // that no new message has released, such as those whose wait timed out
    private static long semaphoreCacheExpiryTime = 2;
    private static TimeUnit semaphoreCacheExpiryUnits = TimeUnit.MINUTES;
 
    private static MultiMapCacheReadFilteredSemphored<String,ObjectMessage,String> broadcastMessages =
            new MultiMapCacheReadFilteredSemphored<String,ObjectMessage,String>(cacheExpiryTime, cacheExpiryUnits, semaphoreCacheExpiryTime, semaphoreCacheExpiryUnits);
    private static MultiMapCacheReadFilteredSemphored<String,ObjectMessage,String> sessionMessages =
            new MultiMapCacheReadFilteredSemphored<String,ObjectMessage,String>(cacheExpiryTime, cacheExpiryUnits, semaphoreCacheExpiryTime, semaphoreCacheExpiryUnits);
    private static MultiMapCacheReadFilteredSemphored<String,ObjectMessage,String> sessionClientMessages =
            new MultiMapCacheReadFilteredSemphored<String,ObjectMessage,String>(cacheExpiryTime, cacheExpiryUnits, semaphoreCacheExpiryTime, semaphoreCacheExpiryUnits);
    private static MultiMapCacheReadFilteredSemphored<String,ObjectMessage,String> userMessages =
            new MultiMapCacheReadFilteredSemphored<String,ObjectMessage,String>(cacheExpiryTime, cacheExpiryUnits, semaphoreCacheExpiryTime, semaphoreCacheExpiryUnits);

    static {
        try {
            // we expect all target filtering on the JMS message to come from the JMS message's JMS headers
            jmsClientEventConsumer = CIJMSConsumer.newUnfilteredConsumer(new JMSClientMessageListener(), "jms/CIClientEvent");
        } catch (Exception e) {
            // if we couldn't subscribe, nothing will work
            e.printStackTrace();
        }
    }
 
    // messages get delivered here
    private static class JMSClientMessageListener implements MessageListener {
        private static Logger log = Logger.getLogger(MessageProxyImpl.class.getName() + "." + JMSClientMessageListener.class.getSimpleName());

        @Override
        public void onMessage(Message msg) {
            // we are only interested in object messages
            if(msg instanceof ObjectMessage) {
                ObjectMessage objMsg = (ObjectMessage) msg;
                try {
                    Map<String, Object> props = getMessageProperties(msg);
                    boolean broadcastMessageExists = objMsg.propertyExists("CIMsgType") && String.valueOf(props.get("CIMsgType")).equals("BroadcastMessage");
                    boolean sessionIdExists = objMsg.propertyExists("MASessionId");
                    boolean flexClientIdExists = objMsg.propertyExists("CIFlexClientId");
                    boolean userIdExists = objMsg.propertyExists("CIUserId");

                    // String.valueOf turns a missing property into the text "null", so these
                    // values are only used once the matching exists flag has selected a branch.
                    String sessionId = String.valueOf(props.get("MASessionId"));
                    String flexClientId = String.valueOf(props.get("CIFlexClientId"));
                    String userId = String.valueOf(props.get("CIUserId"));

                    // The four flags are mutually exclusive, so a message lands in at most one
                    // cache; any other header combination, such as a broadcast type with a session
                    // id, falls through to the error branch.
                    boolean broadcastMessage = broadcastMessageExists && !sessionIdExists && userIdExists && !flexClientIdExists;
                    boolean sessionMessage = !broadcastMessageExists && sessionIdExists && !userIdExists && !flexClientIdExists;
                    boolean sessionClientMessage = !broadcastMessageExists && sessionIdExists && !userIdExists && flexClientIdExists;
                    boolean userMessage = !broadcastMessageExists && !sessionIdExists && userIdExists && !flexClientIdExists;

                    if (broadcastMessage) {
                        log.trace("*** onMessage - broadcast user message - userId:" + userId + ", objMsg props:" + props);
                        // All broadcasts share one fixed key, so every reader sees the same list
                        // and only the per-reader filtering keeps repeats out.
                        broadcastMessages.put("BroadcastMessage", objMsg);
                    } else if (sessionMessage) {
                        log.trace("*** onMessage - session message - sessionId:" + sessionId + ", objMsg props:" + props);
                        sessionMessages.put(sessionId, objMsg);
                    } else if (sessionClientMessage) {
                        // The session and client ids are joined with no separator, the same way
                        // getMessages builds scKey; both sides must change together or session
                        // client messages are never found.
                        StringBuilder key = new StringBuilder(sessionId).append(flexClientId);
                        log.trace("*** onMessage - session client message - session client key:" + key + ", objMsg props:" + props);
                        sessionClientMessages.put(key.toString(), objMsg);
                    } else if(userMessage) {
                        log.trace("*** onMessage - user message - userId:" + userId + ", objMsg props:" + props);
                        userMessages.put(userId, objMsg);
                    } else {
                        log.error("*** JMS UNKNOWN MESSAGE TYPE: " + msg);
                    }
                } catch (Exception e) {
                    log.error("Error processing message: " + msg, e);
                }
            }
        }
    }
 
    @Override
    public List<CIClientEventVO> getMessages(final String sessionID, final String clientID, final Date clientStartTime) throws CIException {
        try {
            final List<CIClientEventVO> messages = new ArrayList<CIClientEventVO>();
            
            // get the target user from the servicecontext - don't think this should fail, but just in case
            String targetUserName = null;
            try {
                ServiceContext serviceContext = ServiceContext.get();
                if (null != serviceContext && null != serviceContext.getUserContext()) {
                    targetUserName = serviceContext.getUserContext().getName();
                }
            } catch (Throwable t) {
                if (log.isTraceEnabled()) {
                    log.trace("Could not get target user from context - " + sessionID + " - " + clientID, t);
                } else{
                    log.warn("Could not get target user from context - " + sessionID + " - " + clientID + " : " + t.getMessage());
                }
            }
            // A placeholder user name keeps the reader id and the user lookup non-null, so session
            // and client messages can still be delivered.
            if (targetUserName == null) {
                // in case of encountering the exception, just use something - user messages would not be delivered
                // but session and client specific messages would be
                targetUserName = "-UNKNOWN-";
            }
 
            // targetUserName is never null here, so a null sessionID or clientID alone is what
            // yields an empty list.
            if (null != sessionID && null != targetUserName && null != clientID) {
                StringBuilder sb = new StringBuilder("*** getMessages - s:c:u[");
                sb.append(sessionID);
                sb.append(":");
                sb.append(clientID);
                sb.append(":");
                sb.append(targetUserName);
                sb.append("]");

                SimpleMessageConverter converter = new SimpleMessageConverter();
                List<ObjectMessage> result = new ArrayList<ObjectMessage>();
                // we specify a semaphore to be provided so that our thread can sleep
                // very cheaply while waiting to be woken up.
                // the semaphore starts with no permits, which is the correct value for 'not ready'.
                // we try to retrieve messages from the cache - if none are found, we wait for the
                // semaphore time, after which if it has been acquired, we can retrieve the
                // new messages.

                StringBuilder scu = new StringBuilder(sessionID).append(clientID).append(targetUserName);
                // The session, client and user ids concatenated form the reader id that each cache
                // uses to hand a message to a reader only once.
                String readId = scu.toString();
                StringBuilder sc = new StringBuilder(sessionID).append(clientID);
                String scKey = sc.toString();
                // The semaphore starts with zero permits, so tryAcquire below blocks until a put
                // on one of the four caches releases it or the wait times out.
                Semaphore semaphore = new Semaphore(0);
                if (null != clientStartTime) {
                    // When a client start time is given, it is passed as epoch millis so the cache
                    // can filter broadcasts against it.
                    result.addAll(broadcastMessages.get("BroadcastMessage", readId, clientStartTime.getTime(), semaphore));
                } else {
                    result.addAll(broadcastMessages.get("BroadcastMessage", readId, semaphore));
                }
                // multiple clients per session
                result.addAll(sessionMessages.get(sessionID, readId, semaphore));
                // unique client per session
                result.addAll(sessionClientMessages.get(scKey, readId, semaphore));
                // unique user
                if (null != clientStartTime) {
                    result.addAll(userMessages.get(targetUserName, readId, clientStartTime.getTime(), semaphore));
                } else {
                    result.addAll(userMessages.get(targetUserName, readId, semaphore));
                }

                // The waiting read happens only when the first pass found nothing, so a caller
                // holding cached messages gets them back at once.
                if (result.isEmpty()) {
                    log.trace(sb.toString() + " found no cached messages. Waiting.");
                    // This waits up to semaphoreExpiryTime, one minute by default. On timeout the
                    // method returns an empty list rather than throwing.
                    if (semaphore.tryAcquire(semaphoreExpiryTime, semaphoreExpiryUnits)) {
                        if (null != clientStartTime) {
                            // The second pass passes no semaphore, so it reads whatever has
                            // arrived without registering to be woken again.
                            result.addAll(broadcastMessages.get("BroadcastMessage", readId, clientStartTime.getTime()));
                        } else {
                            result.addAll(broadcastMessages.get("BroadcastMessage", readId));
                        }
                        // multiple clients per session
                        result.addAll(sessionMessages.get(sessionID, readId));
                        // unique client per session
                        result.addAll(sessionClientMessages.get(scKey, readId));
                        // unique user
                        if (null != clientStartTime) {
                            result.addAll(userMessages.get(targetUserName, readId, clientStartTime.getTime()));
                        } else {
                            result.addAll(userMessages.get(targetUserName, readId));
                        }
                        log.trace(sb.toString() + " notified of cached messages. retrieved " + result.size());
                    } else {
                        log.trace(sb.toString() + " Timed out waiting.");
                    }
                }
                if(result.size() > 0) {
                    log.trace(sb.toString() + " Returning " + result.size() + " messages: " + result);
                }
                for(ObjectMessage msg : result) {
                    CIClientEventVO vo = new CIClientEventVO();
                    // SimpleMessageConverter unwraps an ObjectMessage into its serialized payload.
                    vo.body = converter.fromMessage(msg);
                    vo.properties = getMessageProperties(msg);
                    messages.add(vo);
                }
            }
 
            return messages;
        } catch (Exception e) {
            // Any failure, including interruption while waiting on the semaphore, is wrapped in a
            // CIException.
            throw new CIException(e);
        }
    }
 
    /**
     * This copies every JMS property into a new map; a property whose value is null is stored as a
     * null entry.
     */
    private static Map<String, Object> getMessageProperties(Message msg) throws Exception {
        Map<String, Object> properties = new HashMap<String, Object>();
        @SuppressWarnings("unchecked")
        Enumeration<String> srcProperties = msg.getPropertyNames();
        while(srcProperties.hasMoreElements()) {
            String propertyName = srcProperties.nextElement();
            properties.put(propertyName, msg.getObjectProperty(propertyName));
        }
        return properties;
    }
 
}
