/*
 * Drives the security controller's two routes through MockMvc, with a proxy that passes the lock
 * listing to the security manager the factory returns and records every lock it is asked to
 * release. A class-level hook sets the factory's test-implementation system property before any
 * test runs. Afterwards it restores the earlier value, or clears the property, so the factory's
 * choice does not leak into other test classes. Each test builds a fresh controller, injects the
 * proxy into its private field, and converts JSON with the project's own object mapper.
 */
package com.ralnoro.analytics.crm.security.client.controller;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.security.client.MAUser;
import com.ralnoro.analytics.crm.security.client.SecurityManagerFactory;
import com.ralnoro.analytics.crm.security.client.SecurityManagerInterface;
import com.ralnoro.analytics.crm.security.client.SecurityProxy;
import com.ralnoro.analytics.crm.util.client.ControlProperties;
import com.ralnoro.ci.services.common.admin.LockedObjectVO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.JsonObjectMapper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * The security controller, with the in-memory security manager (spring-config/server/ci-test-config.xml)
 * behind its proxy, reached through MockMvc as crm-servlet.xml sets it up.
 */
public class SecurityControllerTest {

    /**
     * Holds the value the property had before this class ran, or null when it was unset, so
     * restore can put it back exactly.
     */
    private static String previousTestImpl;

    @BeforeClass
    public static void useTestImplementations() {
        // System.setProperty returns the previous value, which is captured here; the property has
        // to be in place before the first factory lookup, which the tests then check by the
        // returned class's simple name.
        previousTestImpl = System.setProperty(ControlProperties.CLIENT_BUSINESS_INTERFACE_FACTORY_TEST_IMPL, "true");
    }

    @AfterClass
    public static void restore() {
        // A null previous value means the property was absent, so it is cleared rather than set,
        // since System.setProperty rejects a null value.
        if (previousTestImpl == null) {
            System.clearProperty(ControlProperties.CLIENT_BUSINESS_INTERFACE_FACTORY_TEST_IMPL);
        } else {
            System.setProperty(ControlProperties.CLIENT_BUSINESS_INTERFACE_FACTORY_TEST_IMPL, previousTestImpl);
        }
    }

    /** The proxy hands the calls on to the security manager that the factory finds. */
    private static class ManagerBackedProxy implements SecurityProxy {
        private final SecurityManagerInterface manager;
        /**
         * Collects every lock handed to releaseLockedObjects, in call order, so a test can count
         * what the controller passed on; it is package-visible for that reason.
         */
        final List<LockedObjectVO> released = new ArrayList<LockedObjectVO>();

        ManagerBackedProxy(SecurityManagerInterface manager) {
            this.manager = manager;
        }

        @SuppressWarnings("unchecked")
        public List<LockedObjectVO> getLockedObjects() throws CIException {
            try {
                // getLocks is called with a null argument, and both of its checked failures are
                // wrapped in CIException, the only checked exception this implementation declares.
                return manager.getLocks(null);
            } catch (ApplicationException e) {
                throw new CIException(e);
            } catch (RemoteException e) {
                throw new CIException(e);
            }
        }

        public void releaseLockedObjects(List<LockedObjectVO> lockedObjects) throws CIException {
            // Nothing reaches the manager on release; the list is only recorded for the
            // assertions.
            released.addAll(lockedObjects);
        }
    }

    /**
     * Builds a standalone MockMvc around a new controller, so no Spring context is loaded and each
     * call gets a controller of its own.
     */
    private MockMvc mvc(SecurityProxy proxy) {
        SecurityController controller = new SecurityController();
        // The proxy is written by reflection into the controller's field named proxy; renaming
        // that field breaks this line only at run time.
        ReflectionTestUtils.setField(controller, "proxy", proxy);
        MappingJacksonHttpMessageConverter json = new MappingJacksonHttpMessageConverter();
        // The converter list set below replaces the defaults, so every JSON body is read and
        // written through JsonObjectMapper.
        json.setObjectMapper(new JsonObjectMapper());
        return MockMvcBuilders.standaloneSetup(controller).setMessageConverters(json).build();
    }

    @Test
    public void listsTheLocksOfTheInMemoryManager() throws Exception {
        // The null user is cast to pick the MAUser overload; the next assertion proves the system
        // property set above took effect.
        SecurityManagerInterface manager = SecurityManagerFactory.getInstance().getBusinessInterfaceImpl((MAUser) null);
        assertEquals("SecurityManagerTest", manager.getClass().getSimpleName());

        // the in-memory manager holds no locks: an empty collection comes back
        mvc(new ManagerBackedProxy(manager)).perform(post("/security/getLockedObjects"))
            .andExpect(status().isOk())
            .andExpect(content().string(org.hamcrest.CoreMatchers.containsString("\"count\":0")));
    }

    @Test
    public void releasesTheLocksOfTheRequestBody() throws Exception {
        ManagerBackedProxy proxy = new ManagerBackedProxy(
            SecurityManagerFactory.getInstance().getBusinessInterfaceImpl((MAUser) null));
        // The body holds two empty lock objects under locks, and the controller must answer 204 No
        // Content.
        mvc(proxy).perform(post("/security/releaseLockedObjects")
                .contentType(MediaType.APPLICATION_JSON)
                .content("{\"locks\":[{},{}]}"))
            .andExpect(status().isNoContent());
        // Both empty objects reach the proxy, so an empty JSON object still counts as one lock.
        assertEquals(2, proxy.released.size());
    }
}
