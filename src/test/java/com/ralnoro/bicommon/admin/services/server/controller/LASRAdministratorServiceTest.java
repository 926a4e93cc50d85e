/*
 * Loads the web application's root and servlet contexts from the XML under src/main/webapp, parent
 * first, and drives the controller through MockMvc built on the child. Each of two tables is
 * registered into a known library, and the JSON response is checked for its leading registeredInfo
 * entry and for the generated code naming the library, repository and table. A third call with an
 * unknown library must fail with a ServiceException that names it. The finally block closes the
 * child before the parent.
 */
package com.ralnoro.bicommon.admin.services.server.controller;

import static org.hamcrest.CoreMatchers.allOf;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ralnoro.services.ServiceException;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.util.NestedServletException;

/**
 * The data administrator's controller, wired by WEB-INF/admin-servlet.xml under the root context of
 * WEB-INF/lasr-context.xml, registers tables in a library of the metadata content file: the registration is handed
 * to the workspace server (a stand-in that runs no code, so it answers its return code and the code it was given).
 */
public class LASRAdministratorServiceTest {

    @Test
    public void registerTableHandsTheLibrarysTablesToTheWorkspaceServer() throws Exception {
        // The file system resource loader with this base path resolves the /WEB-INF locations
        // against the source webapp folder.
        MockServletContext servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        XmlWebApplicationContext root = new XmlWebApplicationContext();
        root.setServletContext(servletContext);
        root.setConfigLocation("/WEB-INF/lasr-context.xml");
        // The root is refreshed first, so its beans exist when the child that names it as parent
        // is refreshed.
        root.refresh();
        XmlWebApplicationContext context = new XmlWebApplicationContext();
        context.setParent(root);
        context.setServletContext(servletContext);
        context.setConfigLocation("/WEB-INF/admin-servlet.xml");
        context.refresh();
        try {
            MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
            for (String table : new String[] { "CAMPAIGNS", "RESPONSES" }) {
                // The part of the library value before the dot must come out as repid and the part
                // after it as libid, and the code's newlines appear escaped as \n inside the JSON
                // string.
                mvc.perform(get("/tables/registerTable").param("table", table).param("library", "A0000001.CL000001")
                        .accept(MediaType.APPLICATION_JSON))
                    .andExpect(status().isOk())
                    .andExpect(content().string(allOf(containsString("\"registeredInfo\":[\"2\","),
                        containsString("omr(libid = 'CL000001' repid='A0000001');\\nselect('" + table + "' );\\nfolder='/Shared Data/Marketing';"))));
            }
            try {
                // MockMvc rethrows the controller's exception wrapped in NestedServletException
                // rather than turning it into a status.
                mvc.perform(get("/tables/registerTable").param("table", "CAMPAIGNS").param("library", "A0000001.CL999999"));
                // Reached only if the call returned normally, which means the unknown library was
                // accepted.
                throw new AssertionError("an unknown library is registered into");
            } catch (NestedServletException e) {
                // The cause must be the service's own exception, and its message must carry the
                // full library value.
                assertTrue(e.getCause() instanceof ServiceException && e.getCause().getMessage().contains("A0000001.CL999999"));
            }
        } finally {
            // The child is closed before the parent it depends on.
            context.close();
            root.close();
        }
    }
}
