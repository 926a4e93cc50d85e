package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.communication.AsyncKey;

/**
 * This web service tests that CI provides the necessary support for ensuring
 * that the security context is properly retained and set.
 * 
 * <p>For testing the security context there is use of different utility
 * classes according to the type of interface being tested.
 *
 */
public interface SecuredTestService {

	/**
	 * This method does not create any new Threads and can be used to verify
	 * that the security context is retained when the client invokes it 
	 * via the web service.
	 * 
	 */ 
	public void testAccess();
	
	/**
	 * This method will invoke an Operation directly on the Java interface
	 * of a Component in the calling thread.
	 * 
	 */
	public void testInlineCommand();
	
	/**
	 * This method will invoke an Operation on the Java interface
	 * of a Component in a separate thread.
	 * 
	 * The key returned from this method is used for correlating messages in the queue.
	 * 
	 */
	public AsyncKey testAsyncCommand();
	
	/**
	 * This method is the same as testAsyncCommand except that it also carries
	 * the context information over to the separate thread.
	 * 
	 * The key returned from this method is used for correlating messages in the queue.
	 * 
	 */
	public AsyncKey testAsyncCommandWithCallback();
	
	/**
	 * This method will send a given number of messages via the {@link AsyncCommunicationService}
	 * 
	 * The key returned from this method is used for correlating messages in the queue.
	 *  
	 * @param prefix String
	 * @param numMessages int
	 * @return AsyncKey
	 */
	public AsyncKey sendNumMessages(final String prefix, final int numMessages);
		
}
