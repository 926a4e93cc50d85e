package com.ralnoro.ci.services.common.services;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base servlet that clears leftover activity locks once at load; subclasses supply the release
 * logic.
 */
public abstract class AbstractCIServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Will release any orphaned activity locks after the servlet is loaded.
	 * <p>
	 * This is called when the JVM starts and the web context loads.
	 */
	@Override
	public void init(ServletConfig config) {
		// The ServletConfig is not passed to super.init, so getServletConfig() returns null in
		// subclasses.
		releaseOrphanedLocks();
	}

	/**
	 * GET requests are accepted and produce an empty response.
	 */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
	}

	/**
	 * Will release any orphaned activity locks in the repository
	 * <p>
	 * This is triggered when the servlet is loaded.
	 */
	protected abstract void releaseOrphanedLocks();

	/**
	 * Called when the servlet is unloaded
	 */
	@Override
	public void destroy() {
	}

}
