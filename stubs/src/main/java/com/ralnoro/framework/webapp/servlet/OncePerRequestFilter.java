/* Stand-in for the web application framework of the platform. */
package com.ralnoro.framework.webapp.servlet;

public class OncePerRequestFilter {
}
