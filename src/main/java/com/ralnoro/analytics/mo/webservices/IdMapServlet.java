/*
 * Servlet whose only work is to start the background ID map initialization when the container
 * initializes it; it serves no content.
 */
package com.ralnoro.analytics.mo.webservices;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class IdMapServlet extends HttpServlet {

    private final static Logger log = Logger.getLogger(IdMapServlet.class.getName());
    private static final long serialVersionUID = 1L;

    @Override
    public void init(ServletConfig config) {
        // Returns right away because IdMapInitializer does its waiting on its own thread.
        initializeIdMap();
    }

    private void initializeIdMap() {
        log.debug("initializeIdMap ()");
        try {
            IdMapInitializer idMapInitializer = new IdMapInitializer();
            idMapInitializer.execOnInitComplete();
        } catch (Exception e) {
            // Failures are logged so servlet initialization still completes.
            log.error(e);
        }
    }
    
    /**
     * Sends no response body.
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // empty

    }
    @Override
    public void destroy() {
        // empty
}
}
