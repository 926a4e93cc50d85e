package com.ralnoro.analytics.crm.ma.launcher.client;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * The Launcher interface defines the contract that will be used by client processes to request that a campaign, campaign group or execution context (including universal directives) be initiated.
 *
 */
public interface Launcher {

	/**
	 * This method should only be called when cluster load balancing is being done.
	 * This method sets a routing cookie that is used internally by the cluster node that serves up the Web Application.  
	 * It is used to instruct the implementation to force the client to reconnect with the same cluster node because 
	 * only that cluster node will contain pointers to the sessions that are launched (see method main).
	 * @throws RemoteException
	 */
	public void initRoutingCookie() throws RemoteException;

	/**
	 * This method supports the on-demand launch of a campaign, campaign group or execution context.
	 * @param args a set of String values that correspond to values that would normally be passed to main on the command line
	 * @param tokens a Map of String key/value pairs passed along with the launch request
	 * @return the result identifying the launched request
	 */
	public LaunchReturn main(String[] args, Map<String, String> tokens) throws RemoteException;
	
	/**
	 * Once a request has been launched, the returned session identifier is used as input to this method.  A block of LaunchMessages messages will be returned. 
	 * The last element in each returned block will either be a LaunchIncomplete or a LaunchComplete.
	 * If the last element is a LaunchComplete, then the output will contain a return code.
	 * If the last element is a LaunchIncomplete, then additional calls must be made to getStatus with a starting index that is the index returned with the LaunchIncomplete. 
	 * @param session a session identifier returned from a call to main
	 * @param startingIdx the index of the first message that should be included in the List that is returned
	 * @return a List of LaunchMessage objects that represent the status of the launch request.
	 * @throws RemoteException
	 * @throws InterruptedException
	 */
	public List<LaunchMessage> getStatus(LaunchReturn session, int startingIdx) throws RemoteException, InterruptedException;
		
	
}
