/*
 * Builds an in-memory H2 database from the mometa script, inserts one user and one scenario of
 * input data 7, and checks that the migration summary read for that input data carries the owner's
 * user name and user id. The connection and database are released even when an assertion fails.
 */
package com.ralnoro.analytics.mo.db;

import static org.junit.Assert.assertEquals;

import com.ralnoro.analytics.mo.model.scenario.ScenarioMigrationConcise;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

/**
 * Reads scenarios from the MO data store, built in H2 from the mometa schema.
 */
public class ScenarioDBTest {

    @Test
    public void theScenariosToMigrateCarryTheirOwnersUserId() throws Exception {
        EmbeddedDatabase db = new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2)
                .addScript("classpath:com/ralnoro/analytics/mo/db/mometa.sql").build();
        Connection connection = db.getConnection();
        try {
            Statement st = connection.createStatement();
            st.execute("insert into mometa.users (user_id, name, username) values (3, 'Ann', 'ann')");
            // input_data_id 7 is the id the query below asks for, and user_id 3 links the scenario
            // to the user row inserted just before.
            st.execute("insert into mometa.scenarios (scenario_id, scenario_name, input_data_id, user_id) values (5, 'spring', 7, 3)");
            st.close();
            List<ScenarioMigrationConcise> scenarios = new ScenarioDB().getScenarioMigrationConcise(connection, 7);
            // The owner is the username column 'ann', not the name column 'Ann'.
            assertEquals("ann", scenarios.get(0).getOwner());
            // the migration looks up whom the owner shares with by this id
            assertEquals(3, scenarios.get(0).getOwnerId());
        } finally {
            // The connection is closed before the embedded database is shut down, and both run in
            // finally whatever the assertions did.
            connection.close();
            db.shutdown();
        }
    }
}
