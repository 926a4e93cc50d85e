package com.ralnoro.analytics.mo.services.monitor;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleRequestType;
import com.ralnoro.analytics.mo.services.batch.BatchUtil;
import com.ralnoro.analytics.mo.services.cache.CachedMap;
import com.ralnoro.analytics.mo.spring.Request;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.ci.services.common.synchronization.CIMutex;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Utility for queuing requests
 */
public class RequestManager {

	private static final Logger log = Logger.getLogger(RequestManager.class.getName());	
	
	// Queued requests are stored in a distributed cache.
	// This map is keyed by the inputdata ID and contains the queued requests
	protected static final String REQUEST_QUEUE_MAP_NAME 	= RequestManager.class.getName() + ".requestQueueMap";
	
	
	// Names of the critical sections guarding queueing and dequeueing of requests
	protected static final String QCRITICAL_SECTION_NAME = RequestManager.class.getName() + ".queueRequestCS";
	protected static final String NEXT_REQUEST_CRITICAL_SECTION_NAME = RequestManager.class.getName() + ".nextRequestCS";
	
	/**
	 * Maps the mutex name of a request to a blocking thread
	 */
	private final Map<String, Thread> blockingThreadMap = new ConcurrentHashMap<String, Thread>();

	
	/**
	 * Backed by the shared data region, so queues are visible across nodes; a queue read from it
	 * must be put back for changes to be stored.
	 */
	private  Map<Integer, ArrayList<Request>> requestQueueMap;

	/**
	 * Created lazily on first use; two threads may both create one, and each enters its own handle
	 * to the same named section.
	 */
	private CICriticalSection qCriticalSection = null;
	private CICriticalSection nextRequestCriticalSection = null;
	
	private CISynchronizationService synchronizationService;
	
	
	public RequestManager(Map<String, Serializable> moSharedDataRegion) {
		requestQueueMap = new CachedMap<Integer, ArrayList<Request>>(moSharedDataRegion, REQUEST_QUEUE_MAP_NAME);
	}
	
	
    /**
     * Returns the next request for this node in the queue of the input data
     * @param inputDataId
     * @return
     */
	public Request nextRequest(Integer inputDataId){
		
		Request request = null;
		
		try {
			if (nextRequestCriticalSection == null) {
				nextRequestCriticalSection = synchronizationService.createCICriticalSection(NEXT_REQUEST_CRITICAL_SECTION_NAME);
			}
			nextRequestCriticalSection.enter();

			ArrayList<Request> idRequestQueue = requestQueueMap.get(inputDataId);
			if(idRequestQueue != null){
				
				if(!idRequestQueue.isEmpty()){
					String thisNode = ClusterUtil.getClusterID();
					//Look for the next request for this node in the queue.
					request = idRequestQueue.get(0);
					
					// A refresh at the head that belongs to another node blocks this node
					// entirely, so that node removes it first.
					if(request.getType().isRefresh() && !request.getNodeId().equals(thisNode)){
						//return null to leave the corresponding job in queue for the remote node.
						//the job will be removed by the remote node
						return null;
					}
					
					// Takes the first request for this node and removes it; if none matches,
					// request ends null.
					for(int i = 0; i < idRequestQueue.size(); i++){
						request = idRequestQueue.get(i);
						if(request.getNodeId().equals(thisNode)) {
							log.debug("Found next request for node: "+thisNode);
							idRequestQueue.remove(i);
							break;
						}else{
							log.debug("Next request NOT for this node: "+thisNode+"   request node == "+request.getNodeId());
							request = null;
						}
					}				
				}
				
				// Empty queues are removed from the map, so queueSize() counts only input data
				// with pending requests.
				if(idRequestQueue.isEmpty()){
					requestQueueMap.remove(inputDataId);
				}
				else{
					// Writing the queue back stores the removal in the shared map.
					requestQueueMap.put(inputDataId, idRequestQueue);
				}
			}
		} finally {
			nextRequestCriticalSection.exit();
		}
		
		return request;
	}
	
    /**
     * Place a "block" on the current thread until another request with the same inputDataId
     * finishes, adding the current request to the blocking thread so that it may be notified
     * to remove the current block when the requesting job is completed
     * @param request
     * @throws MOException when the wait cannot be set up or is cut short
     */
    public void block(Request request) throws MOException {
    	// The latch makes this thread wait until the helper thread has tried to take the mutex.
    	CountDownLatch preAquireLatch = new CountDownLatch(1);
    	try {
    		
			AtomicBoolean mutexAcquired = new AtomicBoolean(false);
			CIMutex mutex = getMutex(request);
			
			// This thread tries to acquire the mutex and holds it until interrupted
	    	Thread mutexOwnerThread = new BlockingThread(mutex, mutexAcquired, preAquireLatch);
	    	// Registered under the mutex name so notify can interrupt the helper and free the mutex;
	    	// an input data and a scenario of the same identifier each keep their own.
	    	blockingThreadMap.put(mutex.getMutexName(), mutexOwnerThread);
	    	mutexOwnerThread.start();
			long waittimeMillis = 500;
			int tries = 0;
	        
	    	preAquireLatch.await();
	        
	        if(!mutexAcquired.get()){
	        	// tries is always 0 here, so the message reports 0 attempts and 0 milliseconds.
	        	String message = Thread.currentThread()+" block("+mutex.getMutexName()+") could not pre-acquire mutex for blocking call after "+tries+" attempts ("+(waittimeMillis * tries)+" milliseconds).  abort!!.";
	    		log.debug(message);
	        	throw new MOException(message);
	        }

    		// Now the thread can wait for the mutex to be acquired
    		log.debug(Thread.currentThread()+" wait for mutex ACQUIRE !! ("+mutex.getMutexName()+")");
			                        
            // Blocks until the helper thread releases the mutex, which happens after notify
            // interrupts it.
            mutex.acquire();
    		log.debug(Thread.currentThread()+"  mutex ACQUIRED SUCCESS !! ("+mutex.getMutexName()+")");
            mutex.release();		// Release just as soon as the mutex is acquired...what we are here to do
    		
		} catch (Exception e) {
    		// Any failure, including the pre-acquire abort, goes to the caller, which must not
    		// proceed as if unblocked.
    		log.error(e.getMessage());
    		throw new MOException(e.getMessage());
		}
		
    }
    
    /**
     * Unblock any outstanding blocking calls of the request
     * @param request
     */
    public void notify(Request request){
		// Removing the entry means a second notify for the same request does nothing.
		Thread blockingThread = blockingThreadMap.remove(getMutexName(request));
		if(blockingThread != null){
			log.debug("Notifying request: "+request.getType()+"."+request.getIdentifier()+": "+blockingThread);
			blockingThread.interrupt();
		}
    }

    /**
     * One shared buffer, so every use is synchronized on it.
     */
    private static final StringBuilder sb = new StringBuilder(50);
    /**
     * Creates a common lock name that can be used to block until a load or refresh completes.
     * @param request
     * @return
     */
    protected static String getMutexName(Request request){
        MOLockImpl.ObjectType operationType = BatchUtil.getOperationType(request);
        synchronized(sb){
            sb.setLength(0);
            // Example: operation type REFRESH and identifier 42 gives "REFRESH42"; the same name
            // is used by every node waiting on that request.
            sb.append(operationType.name()).append(request.getIdentifier());
            return sb.toString();
        }
    }
    
    private CIMutex getMutex(Request request){
    	String name = getMutexName(request);
    	return synchronizationService.createCIMutex(name);
    }
    
    public int queueSize(){
        return requestQueueMap.size();
    }

    public int queueSize(Integer inputdataId){
    	List<Request> requests = requestQueueMap.get(inputdataId);
    	return requests!=null?requests.size():0;
    }

    public boolean hasPendingUpload(Integer inputdataId) {
        return getUploadCount(inputdataId) > 0;
    }

    public int getUploadCount(Integer inputdataId){

    	int count = 0;
    	
    	List<Request> requests = requestQueueMap.get(inputdataId);
		if(requests != null){
			for(Request request : requests){
				// Only REFRESH requests count as uploads.
				if(request.getType() == ScheduleRequestType.REFRESH){
					count++;
				}
			}
		}
		return count;
    }
    
    /**
     * Adds a request to the queue of the input data; refresh requests go to the front
     * @param inputDataId
     * @param request
     * @throws InterruptedException
     * @throws MOException
     */
    public void queue(Integer inputDataId, Request request) throws InterruptedException, MOException {
		try {
			if (qCriticalSection == null) {
				qCriticalSection = synchronizationService.createCICriticalSection(QCRITICAL_SECTION_NAME);
			}
			qCriticalSection.enter();

			ArrayList<Request> idRequestQueue = requestQueueMap.get(inputDataId);
			if(idRequestQueue == null){
				idRequestQueue = newQueue();
			}

			// A duplicate is the same identifier and the same type; it is rejected with an
			// exception after logging.
			if (contains(idRequestQueue, request)) {
				String message = "Ignoring duplicate scheduled request ID..."+request.getIdentifier()+"  "+request.getType();
				log.debug(message + "  Qsize == " + idRequestQueue.size());
				throw new MOException(message);
			} else {
				if (request.getType() != ScheduleRequestType.REFRESH) {
					idRequestQueue.add(request);
				} else {
					// Refresh requests always go to the front of the queue.
					idRequestQueue.add(0, request);
				}
			}
			// The updated list is put back so the shared cache stores it, including a queue newly
			// created for this input data.
			requestQueueMap.put(inputDataId, idRequestQueue);
		} finally {
			qCriticalSection.exit();
		}
    }
    

	private ArrayList<Request> newQueue(){
		
		return new ArrayList<Request>();
	}
    
    private boolean contains(List<Request> idRequestQueue, Request request){

		Iterator<Request> iter = idRequestQueue.iterator();

		while(iter.hasNext()){
			Request r = iter.next();
			if(request.getIdentifier().equals(r.getIdentifier()) && request.getType().equals(r.getType()))
				return true;
		}

    	return false;
    }
    
    @Autowired
    public void setSynchronizationService(CISynchronizationService synchronizationService) {
		this.synchronizationService = synchronizationService;
	}
}
