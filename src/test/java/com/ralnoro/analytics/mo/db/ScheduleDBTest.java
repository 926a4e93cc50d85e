/*
 * Builds a fresh H2 database from a schema script before each test, seeds two input data rows and
 * a schedule for only one of them, and reads schedules back through ScheduleDB on the same open
 * connection. A dynamic proxy supplies the user store that ScheduleDB needs to turn a user id into
 * a name. After each test the connection is closed before the database is shut down.
 */
package com.ralnoro.analytics.mo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

/**
 * Reads an input data schedule from the MO data store, built in H2 from the mometa schema.
 */
public class ScheduleDBTest {

    private EmbeddedDatabase db;
    private Connection connection;

    @Before
    public void createStore() throws Exception {
        // build runs the script at once; it must create the mometa schema, since every insert
        // below names it.
        db = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2)
                .addScript("classpath:com/ralnoro/analytics/mo/db/mometa.sql").build();
        connection = db.getConnection();
        Statement st = connection.createStatement();
        // Input data 7 gets a job flow and the sending user id 3, which the user store later turns
        // into a name.
        st.execute("insert into mometa.input_data (input_data_id, job_flow_id, sent_to_scheduler_by_user_id) values (7, 'flow7', 3)");
        // Input data 8 has only its id and no scheduling_info row, the case the second test reads.
        st.execute("insert into mometa.input_data (input_data_id) values (8)");
        // Its datastore_id matches input data 7, the row the first test reads.
        st.execute("insert into mometa.scheduling_info (schedule_id, datastore_id, schedule_type, recurrence_type, "
                + "recurrence_frequency, recur_on, start_datetime) values (11, 7, 0, 2, 1, 'MON ', timestamp '2026-01-05 08:00:00')");
        st.close();
    }

    @After
    public void dropStore() throws Exception {
        // The connection is closed first, so shutdown never runs under an open connection.
        connection.close();
        db.shutdown();
    }

    /** A user store that names user n "user n". */
    private static IUserDB users() {
        // Only getName gives an answer; the handler returns null for every other IUserDB method.
        return (IUserDB) Proxy.newProxyInstance(IUserDB.class.getClassLoader(), new Class<?>[] { IUserDB.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // The name is built from the second argument, so the user id must be
                        // getName's second parameter; id 3 gives "user 3".
                        return "getName".equals(method.getName()) ? "user " + args[1] : null;
                    }
                });
    }

    @Test
    public void readsTheScheduleOfAnInputData() {
        ScheduleDB scheduleDB = new ScheduleDB();
        scheduleDB.setUserDB(users());
        InputDataSchedule schedule = scheduleDB.getInputDataSchedule(connection, 7);
        assertNotNull(schedule);
        assertEquals(7, schedule.getInputDataId());
        assertEquals("flow7", schedule.getJobFlowId());
        // The value compared is the name the user store built for id 3, whatever the getter's name
        // suggests.
        assertEquals("user 3", schedule.getDateTimeSentToSchedulerByUser());
    }

    @Test
    public void anInputDataWithNoScheduleHasNone() {
        ScheduleDB scheduleDB = new ScheduleDB();
        scheduleDB.setUserDB(users());
        // With no schedule row the read gives null, not an empty schedule.
        assertNull(scheduleDB.getInputDataSchedule(connection, 8));
    }
}
