/*
 * Delivers messages to sessions that may live on any cluster node. Each registered session owns a
 * local queue keyed by its AsyncKey. A send compares the key's node id with this node's: if they
 * match, the message goes straight onto the queue; otherwise it is wrapped with its key and
 * published over JMS. The JMS listener on the owning node then enqueues it. Every node filters JMS
 * traffic down to its own node id. A session must be registered before any send or receive.
 * completeExecution must come last, because it removes the queue once a reader has drained it.
 */
package com.ralnoro.ci.services.common.communication;

import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.messaging.CIJMSConsumer;
import com.ralnoro.ci.services.common.messaging.CIJMSMessenger;
import com.ralnoro.ci.services.common.messaging.FilterHelper;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

public class AsyncCommunicationServiceImpl implements AsyncCommunicationService {

	private final Logger logger = Logger.getLogger(AsyncCommunicationServiceImpl.class);
	
	/**
	 * Holds one queue per session registered on this node; entries are added by registerNewSession
	 * and removed only by completeExecutionH.
	 */
	private final Map<AsyncKey, BlockingQueue<AsyncMessage>> keyToMessageQueue = new ConcurrentHashMap<>();
	
	private final CIJMSConsumer jmsConsumer;

	@SuppressWarnings("null")
	public AsyncCommunicationServiceImpl() {
		// If building the consumer throws, the error is only logged and the field stays null, so
		// messages sent from other nodes never reach this node's queues.
		CIJMSConsumer initConsumer = null;
		try {
			final FilterHelper filterHelper = new FilterHelper();
			final String appId = filterHelper.stringCompare("CIApplicationID", "=", "CIServicesInternalMessage");
			final String msgType = filterHelper.stringCompare("CIMsgType", "=", "AsyncCommunication");
			final String clusterId = filterHelper.stringCompare("CIClusterNodeID", "=", ClusterUtil.getClusterID());
			// Matches exactly the three string properties that sendJMSMessage sets, so each node
			// receives only messages whose key names it.
			final String filter = filterHelper.and(appId, msgType, clusterId);
			initConsumer = CIJMSConsumer.newFilteredConsumer(new JMSMessageListener(), filter, "jms/CIClientEvent");
		} catch (Exception e) {
			logger.error("Error instantiating ASYNC JMS listener:", e);
		}
		jmsConsumer = initConsumer;
	}

	@Override
	public void sendMessage(AsyncKey key, String message) throws CIException {
		final AsyncMessage asyncMessage = new SimpleMessage(message);
		// Routing depends only on the node id stored in the key; a key made on another node always
		// goes over JMS.
		if (ClusterUtil.getClusterID().equals(key.getClusterNodeID())) {
			final BlockingQueue<AsyncMessage> queue = keyToMessageQueue.get(key);
			// Throws CIException when the session was never registered here or has already been
			// completed.
			assertQueueNotNull(key, queue);
			queue.add(asyncMessage);
		} else {
			sendJMSMessage(key, asyncMessage);
		}
	}

	@Override
	public void throwException(AsyncKey key, CIException exception) throws CIException {
		final AsyncMessage asyncMessage = new ExceptionMessage(exception);
		if (ClusterUtil.getClusterID().equals(key.getClusterNodeID())) {
			final BlockingQueue<AsyncMessage> queue = keyToMessageQueue.get(key);
			assertQueueNotNull(key, queue);
			queue.add(asyncMessage);
		} else {
			sendJMSMessage(key, asyncMessage);
		}
	}
	
	@Override
	public void completeExecution(AsyncKey key) throws CIException {
		// For a remote key, the completion marker travels over JMS and the owning node's listener
		// does the blocking cleanup on its own thread.
		if (ClusterUtil.getClusterID().equals(key.getClusterNodeID())) {
			completeExecutionH(key);
		} else {
			sendJMSMessage(key, new AsyncSessionTerminatedImpl());
		}
	}
	/**
	 * Appends the end marker, then checks every second until a reader has taken everything, marker
	 * included, and only then drops the queue. If no receiveMessage call ever drains it, the
	 * caller blocks here indefinitely; an interrupt becomes a CIException and the queue stays
	 * registered.
	 */
	private void completeExecutionH(AsyncKey key) throws CIException {
		final BlockingQueue<AsyncMessage> queue = keyToMessageQueue.get(key);
		assertQueueNotNull(key, queue);
		queue.add(new AsyncSessionTerminatedImpl());
		while (false == queue.isEmpty()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				throw new CIException(e);
			}
		}
		if (!queue.isEmpty()) {
			logger.warn("Queue for key '" + key + "' was not empty when destroyed");
		}
		logger.debug("Removing Queue for key '" + key + "'");
		keyToMessageQueue.remove(key);
		logger.debug("Removed Queue for key '" + key + "'");
	}
	
	/**
	 * Wraps the key with the message so the remote listener can find the right queue. Any JMS
	 * failure is rethrown as CIException.
	 */
	private void sendJMSMessage(AsyncKey key, AsyncMessage message) throws CIException {
		try {
			final CIJMSMessenger messenger = CIJMSMessenger.getClientConnection();
			final ObjectMessage msg = messenger.createObjectMessage();
			msg.setStringProperty("CIApplicationID", "CIServicesInternalMessage");
			msg.setStringProperty("CIMsgType", "AsyncCommunication");
			msg.setStringProperty("CIClusterNodeID", key.getClusterNodeID());
			msg.setObject(new AsyncJMSMessage(key, message));
			messenger.publishAndDisconnect(msg);
		} catch (Exception e) {
			throw new CIException(e);
		}
	}

	@Override
	public List<AsyncMessage> receiveMessage(AsyncKey key, int timeoutSecs) throws CIException {
		final List<AsyncMessage> rv = new ArrayList<>();
		final BlockingQueue<AsyncMessage> queue = keyToMessageQueue.get(key);
		assertQueueNotNull(key, queue);
		if (queue.isEmpty()) {
			try {
				if (WAIT_POLL > timeoutSecs) {
					rv.add(queue.take());
				} else if (WAIT_POLL < timeoutSecs) { 
					final AsyncMessage message = queue.poll(timeoutSecs, TimeUnit.SECONDS);
					if (null != message) {
						rv.add(message);
					}
				}
			} catch (InterruptedException e) {
				throw new CIException(e);
			}
		}
		// Moves every remaining queued message into the result in order, so one call can return
		// several messages.
		queue.drainTo(rv);
		return rv;
	}

	private void assertQueueNotNull(AsyncKey key, BlockingQueue<AsyncMessage> queue) throws CIException {
		if (null == queue) {
			// Includes this node's id so a misrouted or stale key can be told apart in logs.
			throw new CIException("no queue defined for " + key + " on " + ClusterUtil.getClusterID());
		}
	}

	@Override
	public AsyncKey registerNewSession() throws CIException {
		// The key records this node's cluster id, which later sends compare against to choose
		// local or JMS delivery.
		final AsyncKey key = AsyncKeys.newKey();
		logger.debug("Adding Queue for key '" + key + "'");
		keyToMessageQueue.put(key, new LinkedBlockingQueue<>());
		logger.debug("Added Queue for key '" + key + "'");
		return key;
	}
	
	/**
	 * Ignores JMS messages that are not ObjectMessages carrying an AsyncJMSMessage. Handling
	 * errors are logged, not rethrown, and the finally block acknowledges every non-null message,
	 * handled or not.
	 */
	private class JMSMessageListener implements MessageListener {

		@Override
		public void onMessage(Message jmsMessage) {
			try {
				if (jmsMessage instanceof ObjectMessage) {
					final ObjectMessage om = (ObjectMessage)jmsMessage;
					if (om.getObject() instanceof AsyncJMSMessage) {
						final AsyncJMSMessage content = (AsyncJMSMessage)om.getObject();
						final AsyncKey key = content.getKey();
						final AsyncMessage message = content.getMessage();
						if (message instanceof AsyncSessionTerminatedImpl) {
							// Completion blocks until the queue drains, so it runs on its own
							// thread to keep this listener free to deliver further messages.
							new AsyncTerminationThread(key).start();
						} else {
							final BlockingQueue<AsyncMessage> queue = keyToMessageQueue.get(key);
							assertQueueNotNull(key, queue);
							queue.add(message);
						}
					}
				}
			} catch (Exception e) {
				logger.error("Problem handling JMS message "+jmsMessage+":", e);
			} finally {
				if (null != jmsMessage) {
					try {
						jmsMessage.acknowledge();
					} catch (Exception e) {
						logger.error("Problem acknowledging JMS Message:", e);
					}
				}
			}
		}
	}
	
	/**
	 * Runs the blocking completion for a key whose end marker arrived over JMS; any CIException
	 * from completeExecutionH ends the thread.
	 */
	private class AsyncTerminationThread extends Thread {

		final AsyncKey key;
		AsyncTerminationThread(AsyncKey key) {
			this.key = key;
		}
		
		@Override
		public void run() {
			completeExecutionH(key);
		}
	}
}
