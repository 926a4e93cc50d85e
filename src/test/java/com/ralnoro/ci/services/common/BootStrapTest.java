package com.ralnoro.ci.services.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnoro.ci.services.common.datasource.DataSourceFactory;
import com.ralnoro.ci.services.common.persistence.UidGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Starts the common services the way BootStrap's main does: its Spring context, the user and the
 * DataSource with the services' tables (PostgreSQL on localhost port 9432: .ci/ci-services-db start).
 */
public class BootStrapTest {

    /**
     * Cloned when the class loads, before init copies the environment file into the system
     * properties, so shutdown can put back the properties as they were.
     */
    private static final Properties systemProperties = (Properties) System.getProperties().clone();

    @AfterClass
    public static void shutdown() {
        // init sets the thread's ServiceContext, which assertSame checks, so it is cleared here
        // for later tests on this thread.
        ServiceContext.remove();
        BootStrap.shutdown();
        // the other tests of this JVM don't see the environment that init copied
        System.setProperties(systemProperties);
    }

    @Test
    public void startsTheContextWithItsDataSource() throws Exception {
        ServiceContext sc = BootStrap.init("classpath:spring-config/ci-services-bootstrap-context.xml", "classpath:env.properties");
        assertNotNull(sc);
        assertSame(sc, ServiceContext.get());
        assertNotNull(sc.getServiceRegistry());
        // the local configuration service is also a URL generator: both slots are filled
        assertNotNull(sc.getConfigurationService());
        assertTrue(sc.getDiscoveryService().getLocalServices().hasNext());
        // the environment file is copied into the system properties
        assertEquals("DefaultAuth", System.getProperty("metadata.domain"));

        DataSource ds = DataSourceFactory.getDataSource();
        assertNotNull(ds);
        Connection conn = ds.getConnection();
        try {
            PreparedStatement insert = conn.prepareStatement("insert into ci_serial_objects (uid, content) values (?, ?)");
            // A fresh uid keeps the insert from clashing with rows left by earlier runs.
            String uid = new UidGenerator().createId();
            insert.setString(1, uid);
            insert.setBytes(2, new byte[] { 1, 2, 3 });
            assertEquals(1, insert.executeUpdate());
            PreparedStatement select = conn.prepareStatement("select content from ci_serial_objects where uid = ?");
            select.setString(1, uid);
            ResultSet rs = select.executeQuery();
            assertTrue(rs.next());
            // All three bytes written come back.
            assertEquals(3, rs.getBytes(1).length);
        } finally {
            // Closed in finally, so a failed assertion still returns the connection.
            conn.close();
        }
    }
}
