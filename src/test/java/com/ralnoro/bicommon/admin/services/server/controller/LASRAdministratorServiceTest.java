package com.ralnoro.bicommon.admin.services.server.controller;

import static org.hamcrest.CoreMatchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * The data administrator's controller, wired by WEB-INF/admin-servlet.xml, answers a table registration.
 */
public class LASRAdministratorServiceTest {

    @Test
    public void registerTableAnswersRegisteredInfo() throws Exception {
        XmlWebApplicationContext context = new XmlWebApplicationContext();
        context.setServletContext(new MockServletContext("src/main/webapp", new FileSystemResourceLoader()));
        context.setConfigLocation("/WEB-INF/admin-servlet.xml");
        context.refresh();
        try {
            MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
            mvc.perform(get("/tables/registerTable").param("table", "CARS").param("library", "LASRLIB")
                    .accept(MediaType.APPLICATION_JSON))
                .andExpect(status().isOk())
                .andExpect(content().string(containsString("\"registeredInfo\":[\"0\",")));
        } finally {
            context.close();
        }
    }
}
