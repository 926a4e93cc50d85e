package com.ralnoro.lasr.authorization.listener;

import com.ralnoro.lasr.authorization.WIPBeans;
import com.ralnoro.lasr.authorization.context.ContextServices;
import com.ralnoro.lasr.authorization.user.ServerInterfaceHelper;
import com.ralnoro.lasr.authorization.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Starts initialization on a background thread so the container's startup call returns at once.
 */
public class ContextListener
	implements ServletContextListener
{
	private ServletContext _servletContext;
	// INITIALIZATION RUNS ON THIS THREAD; CLEARED WHEN IT FINISHES
	private ThreadedInit _initThread;
	
	@Autowired
	private WIPBeans _wipBeans;

	
	public ContextListener()
	{
		Util.log(this, Level.INFO, this, " - CONSTRUCTOR");
	}

	@Override
	public String toString()
	{
		return "This application's 'ContextListener'." + getClass().getName();
	}

	/**
	 * Called when this application's web application is initially deployed to
	 * the Servlet Container that it was given over to run in.
	 */
	@Override
	public void contextInitialized(ServletContextEvent servletContextEvent)
	{
		Util.log(this, Level.INFO, this, " context initialization starting");

		_servletContext = servletContextEvent.getServletContext();
		
		// The field is set before start so contextDestroyed can see a running initialization.
		_initThread = new ThreadedInit();
		_initThread.start();
		
		// Logged as soon as the thread starts, which is before initialization has actually
		// finished.
		ListenerHelper.logContextInitializationComplete(this);
	}

	/**
	 * Called when this application's web application is being undeployed from
	 * the Servlet Container that is running this application's web content.
	 */
	public void contextDestroyed(ServletContextEvent servletContextEvent)
	{
		ListenerHelper.logContextDestroyed(this, servletContextEvent);
		
		// A non-null thread means doInit has not yet returned, because run clears the field in
		// finally.
		if (_initThread != null) // IF STILL IN SERVER INITIALIZATION PROCESS
		{
			Util.log(this, Level.FATAL, "** ", "WARNING: contextDestroyed() called while context initialization is in progress.", "WebApp configuration error?");
			try
			{
				// Interrupting only sets the flag; doInit stops only if the code it calls checks
				// for it.
				_initThread.interrupt();
			}
			catch (RuntimeException ignore)
			{
			}
		}
		
		ListenerHelper.logContextDestructionComplete(this);
	}
	

	// ABOUT AS CLOSE TO A CONSTRUCTOR AS WE GET WITH THIS SERVLET CONTEXT
	// LISTENER
	private class ThreadedInit
		extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				doInit();
			}
			finally
			{
				// Cleared even when doInit throws, so contextDestroyed never warns about a thread
				// that already died.
				_initThread = null;
			}
		}
		
		private void doInit()
		{
			// Must run before ContextServices.init so the component name is set when services
			// start.
			ServerInterfaceHelper.setSoftwareComponentName(_servletContext.getInitParameter("application-name"));
			
			ContextServices.init(_servletContext);
			
			debugOutput();
		}
		
		private void debugOutput()
		{
			// Passing null keeps the event text out of the message, since logContextInitialized
			// skips it.
			ServletContextEvent noEvent = null;
			String debugInformationMessage = ListenerHelper.logContextInitialized(ContextListener.this, noEvent, _servletContext);
			StringBuilder msg = new StringBuilder();
			msg.append(debugInformationMessage);
			
			// When logging is not ready, the message goes to standard output and each log level is
			// tried in turn.
			if (Util.isReadyForLogging())
			{
				Util.log(this, Level.INFO, msg);
			}
			else
			{
				System.out.println(msg);
				
				// This is a sure test of the 'log' loggers.  (pick only to use when you're still exploring)
				Logger log = Logger.getLogger(getClass());
				log.warn("DEBUG---sending to the log too---" + msg);
				log.trace("log test, TRACE");
				log.debug("log test, DEBUG");
				log.info("log test, INFO");
				log.warn("log test, statusWarn");
				log.error("log test, ERROR");
				log.fatal("log test, FATAL");
				System.out.println("\nAbove was a log test, testing 'trace' through 'fatal' logging\n"+
							"If they did not appear, your log might be misconfigured.\n"+
							"If they appeared as expected, then edit Util.java, setting _readyForLogging true\n");
			}
		}
	}
	
	
	
	static class ListenerHelper
	{
		private ListenerHelper()
		{
		}
		
		
		/**
		 * Builds a multi-line report of server info, context name and init parameters without
		 * logging it.
		 */
		static String logContextInitialized(Object instance, ServletContextEvent servletContextEvent, ServletContext context)
		{
			StringBuilder msg = new StringBuilder();
			msg.append("\n*\n*\n").append(instance).append(" - contextInitialized.");

			if (null != servletContextEvent)
			{
				msg.append("  event (").append(servletContextEvent).append(")");
			}
			
			msg.append("\n\tcontext.getServerInfo(").append(context.getServerInfo());
			msg.append(")\n\tcontext.getServletContextName(").append(context.getServletContextName());
			msg.append(")\n\tcontext.getInitParameterNames(");
			// Write these loggedOutput sorted lines to make inter-version output
			// comparison easier, otherwise logged loggedOutput will
			// be a long difficult to read line.
			Enumeration paramNames = context.getInitParameterNames();
			List<String> elements = new ArrayList<String>();
			while (paramNames.hasMoreElements())
			{
				String paramName = (String) paramNames.nextElement();
				String paramValue = context.getInitParameter(paramName);
				elements.add(String.format("%n\t\t%s=\"%s\"", paramName, paramValue));
			}
			// Parameters are sorted by their formatted line, which starts with the name, so output
			// order is stable between runs.
			Collections.sort(elements);
			for (String element : elements)
			{
				msg.append(element);
			}
			msg.append(")\n");
			
			return msg.toString();
		}
			
		
		static void logContextInitializationComplete(Object instance)
		{
			Util.log(instance, Level.INFO, instance, ": context intialization complete");
		}

		static void logContextDestroyed(Object instance, ServletContextEvent servletContextEvent)
		{
			String msg = instance + " - contextDestroyed.  event (" + servletContextEvent + ")";
			Util.log(instance, Level.INFO, msg);
			// Also writes to the container's own log, which works even if log4j is not configured.
			servletContextEvent.getServletContext().log(msg);
		}

		static void logContextDestructionComplete(Object instance)
		{
			Util.log(instance, Level.INFO, instance, ": context destruction complete");
		}
	}
}
