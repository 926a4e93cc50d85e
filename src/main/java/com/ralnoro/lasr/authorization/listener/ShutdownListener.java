package com.ralnoro.lasr.authorization.listener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is responsible for shutting down the registered applications.<br>
 * 
 */
public class ShutdownListener 
{
	/**
	 * Synchronized list so registrations from several threads are safe; iteration in shutdown is
	 * not locked.
	 */
	private static List<ShutdownInterface> apps;
	
	static
	{
		apps = Collections.synchronizedList(new ArrayList<ShutdownInterface>());
	}

	/**
	 * 
	 * Adds an application that needs to be shutdown when this app is terminated.
	 * 
	 * @param app the application that is to be shutdown
	 */
	public static void addApplication(ShutdownInterface app)
	{	
		ShutdownListener.apps.add(app);
	}
	
	/**
	 * Shutdown all application that have been added.<br>
	 */
	public static void shutdown()
	{
		// Apps are terminated in registration order; one that throws stops the rest from being
		// terminated.
		for(ShutdownInterface app : ShutdownListener.apps)
		{
			app.terminate();
		}
	}
	
	public interface ShutdownInterface
	{
		void terminate();
	}
	
}
