/*
 * Builds a job holding one SQL join that reads CUSTOMERS and ORDERS from SRCLIB under the aliases
 * c and o and writes TGTLIB.CUST_ORDERS, then checks the generated PROC SQL by substrings and
 * regular expressions. buildJoin fills the fields before each test and disposeWorkspace releases
 * the workspace. m_customers and m_target are kept for the propagation test; the other tests reach
 * the query or the mappings through m_join. Each test changes the join first and only then
 * generates the code.
 */
package com.ralnoro.etl.models.job.transforms.sql.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ObjectFactory;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.impl.BaseDesignTimeModel;
import com.ralnoro.etl.models.job.impl.JobCodeExample;
import com.ralnoro.etl.models.job.transforms.sql.IJoin;
import com.ralnoro.workspace.Workspace;

import java.awt.GraphicsEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SQL Join's PROC SQL: two aliased sources joined on their same-named column by the auto-join,
 * as an implicit inner join (the match goes to WHERE) and as a left join (the match is its ON
 * clause); a target column that lost its mapping, mapped again from a source by propagation. The
 * models need the application's workspace window, so the tests are skipped where there is no
 * display.
 */
public class SQLJoinTransformModelTest {

    private Workspace m_workspace;

    private SQLJoinTransformModel m_join;

    private IPhysicalTable m_customers;

    private IPhysicalTable m_target;

    @Before
    public void buildJoin() throws Exception {
        assumeFalse("the job model needs the workspace window", GraphicsEnvironment.isHeadless());
        m_workspace = JobCodeExample.openWorkspace("SQL Join test");
        BaseDesignTimeModel model = new BaseDesignTimeModel();
        IObjectFactory factory = model.getObjectFactory();
        IJob job = factory.createNewJob(null);
        model.setJob(job);
        String jobID = job.getID();
        ILibrary source = library(factory, jobID, "SRCLIB");
        // The chained assignment keeps the table both in a local for set-up and in the field the
        // propagation test passes on.
        IPhysicalTable customers = m_customers = table(factory, jobID, source, "CUSTOMERS", "ID", "NAME");
        // ID is the only column name the two sources share, which is what makes c.ID = o.ID the
        // expected join condition.
        IPhysicalTable orders = table(factory, jobID, source, "ORDERS", "ID", "AMOUNT");
        IPhysicalTable target = m_target = table(factory, jobID, library(factory, jobID, "TGTLIB"), "CUST_ORDERS",
            "ID", "NAME", "AMOUNT");

        m_join = (SQLJoinTransformModel) factory.createNewTransform(ObjectFactory.SQL_TRANSFORM, jobID);
        job.getTransformsList().add(m_join);
        // Two inputs are added first, one for each source attached below.
        m_join.addInput();
        m_join.addInput();
        m_join.addDataTarget(target);
        m_join.addDataSource(customers);
        // Each source is attached, then aliased; customers is given 1 and orders 2, in the order
        // they were attached, and c and o are the prefixes the generated code puts on their
        // columns.
        m_join.addAliasedDataSource(1, customers, "c");
        m_join.addDataSource(orders);
        m_join.addAliasedDataSource(2, orders, "o");
        // Called once the target and both aliased sources are in place.
        m_join.mapColumns();
    }

    @After
    public void disposeWorkspace() {
        if (m_workspace != null) {
            m_workspace.dispose();
        }
    }

    @Test
    public void implicitInnerJoinMatchesTheAliasedColumnsInWhere() throws Exception {
        String code = JobCodeExample.generateStepCode(m_join);
        assertTrue(code, code.contains("create table TGTLIB.CUST_ORDERS as"));
        assertTrue(code, code.contains("c.ID length = 8,"));
        assertTrue(code, code.contains("o.AMOUNT length = 8"));
        // The exact spacing and line break after each table in the from list are asserted, so a
        // change in the generated whitespace fails these two checks.
        assertTrue(code, code.contains("SRCLIB.CUSTOMERS as c, \n"));
        assertTrue(code, code.contains("SRCLIB.ORDERS as o\n"));
        // (?s) lets . cross line breaks so matches can cover the whole multi-line code; \s+
        // accepts any whitespace around the condition up to the semicolon.
        assertTrue(code, code.matches("(?s).*where\\s+c\\.ID = o\\.ID\\s+;.*"));
    }

    @Test
    public void leftJoinMatchesTheAliasedColumnsInItsOnClause() throws Exception {
        ((IJoin) m_join.getQuery().getSourceOfFrom()).setJoinType("Left");
        // The join type was changed on the query's from source just above, so this code is
        // generated for a left join.
        String code = JobCodeExample.generateStepCode(m_join);
        assertTrue(code, code.contains("SRCLIB.CUSTOMERS as c left join \n"));
        assertTrue(code, code.matches("(?s).*SRCLIB\\.ORDERS as o\\s+on\\s+\\(\\s+c\\.ID = o\\.ID\\s+\\).*"));
        // contains is case-sensitive, so this rules out only a lower-case where.
        assertFalse(code, code.contains("where"));
    }

    @Test
    public void propagatingToASourceThatIsNoWorkTableMapsItsColumnsInstead() throws Exception {
        // Index 1 is NAME, the second of the columns the table helper adds.
        IColumn name = m_target.getColumns()[1];
        // Iterates over a copy so that removeMapping does not change the list being walked.
        for (Object mapping : m_join.getMappingsList().toArray()) {
            if (((IMapping) mapping).containsInTargets(name)) {
                m_join.removeMapping((IMapping) mapping);
            }
        }
        m_join.propagateColumnsToSourceTables(new ITable[] { m_customers }, new ITable[] { m_target }, 1);
        String code = JobCodeExample.generateStepCode(m_join);
        // The select list names c.NAME again only if propagation mapped the target column back
        // from CUSTOMERS.
        assertTrue(code, code.contains("c.NAME length = 8,"));
    }

    private static ILibrary library(IObjectFactory factory, String sContainerID, String sLibref) {
        ILibrary library = factory.createNewLibrary(sContainerID);
        ((AbstractPersistableObject) library).setName(sLibref);
        ((BaseLibrary) library).setLibref(sLibref);
        return library;
    }

    /**
     * Columns are created under the table's ID in the order given, which fixes the column
     * positions the propagation test indexes.
     */
    private static IPhysicalTable table(IObjectFactory factory, String sContainerID, ILibrary library,
            String sName, String... aColumns) {
        IPhysicalTable table = factory.createNewPhysicalTable(sContainerID);
        table.setName(sName);
        table.setSASTableName(sName);
        table.setLibrary(library);
        for (String sColumn : aColumns) {
            IColumn column = factory.createNewColumn(table.getID());
            column.setName(sColumn);
            table.addColumn(column);
        }
        return table;
    }
}
