/*
 * Declares a doGet with the same signature as HttpServlet's.
 */
package com.ralnoro.bicommon.admin.services.server.web;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ICallBackServlet {
	public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException;
}
