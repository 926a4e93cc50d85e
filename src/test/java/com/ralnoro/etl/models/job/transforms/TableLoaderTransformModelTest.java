/*
 * Builds one job in a new design-time model whose only transform is a table loader from
 * SRCLIB.CUSTOMERS to TGTLIB.CUSTOMERS_COPY, generates that step's code, and checks it by the
 * positions where fixed fragments occur. buildLoader sets the three fields before each test and
 * disposeWorkspace releases the workspace after it. Each test changes the loader or the target
 * library first and only then generates the code. The two helpers give fixed names and columns, so
 * the expected text can be spelled out literally.
 */
package com.ralnoro.etl.models.job.transforms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ObjectFactory;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.impl.BaseDesignTimeModel;
import com.ralnoro.etl.models.job.impl.JobCodeExample;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.workspace.Workspace;

import java.awt.GraphicsEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The table loader's code for SRCLIB.CUSTOMERS into TGTLIB.CUSTOMERS_COPY: an append creates the
 * target only when the existence check finds none; a replace into a target whose DBMS can't
 * delete rows drops and recreates it; a condition on modified data holds only after a step without
 * error. The models need the application's workspace window, so the tests are skipped where there
 * is no display.
 */
public class TableLoaderTransformModelTest {

    /**
     * The whole statement must appear verbatim; both load-style tests use its position as the
     * point that later fragments must follow.
     */
    private static final String EXIST_CHECK = "%let etls_tableExist = %sysfunc(exist(TGTLIB.CUSTOMERS_COPY));";

    private Workspace m_workspace;

    private BaseLibrary m_targetLibrary;

    private TableLoaderTransformModel m_loader;

    @Before
    public void buildLoader() throws Exception {
        // When the assumption fails the test is skipped before the workspace is opened, which
        // leaves m_workspace null for disposeWorkspace.
        assumeFalse("the job model needs the workspace window", GraphicsEnvironment.isHeadless());
        m_workspace = JobCodeExample.openWorkspace("Table loader test");
        BaseDesignTimeModel model = new BaseDesignTimeModel();
        IObjectFactory factory = model.getObjectFactory();
        IJob job = factory.createNewJob(null);
        model.setJob(job);
        String jobID = job.getID();
        // Kept as BaseLibrary so a test can change the target library's engine after the loader
        // has been built.
        m_targetLibrary = (BaseLibrary) library(factory, jobID, "TGTLIB");
        m_loader = (TableLoaderTransformModel) factory.createNewTransform(ObjectFactory.LOADER_TRANSFORM, jobID);
        job.getTransformsList().add(m_loader);
        m_loader.addDataSource(table(factory, jobID, library(factory, jobID, "SRCLIB"), "CUSTOMERS"));
        m_loader.addDataTarget(table(factory, jobID, m_targetLibrary, "CUSTOMERS_COPY"));
        // Called only after both the source and the target are attached, so both tables' ID and
        // NAME columns are present.
        m_loader.mapColumns();
    }

    @After
    public void disposeWorkspace() {
        if (m_workspace != null) {
            m_workspace.dispose();
        }
    }

    @Test
    public void appendCreatesTheTargetOnlyWhenTheExistenceCheckFindsNone() throws Exception {
        m_loader.setLoadStyle(TableLoaderTransformModel.LOAD_STYLE_APPEND);
        String code = JobCodeExample.generateStepCode(m_loader);
        int check = code.indexOf(EXIST_CHECK);
        int create = code.indexOf("%if (&etls_tableExist eq 0) %then");
        int append = code.indexOf("proc append base = TGTLIB.CUSTOMERS_COPY");
        // indexOf gives -1 for a missing fragment, so each comparison also requires presence: with
        // check 10, create 40 and the data step at 60 the chain holds, but a missing data step
        // gives 40 < -1, which fails.
        assertTrue(code, check >= 0 && check < create && create < code.indexOf("data TGTLIB.CUSTOMERS_COPY"));
        // The first run; after the existence test must come before proc append, so the create step
        // closes before the append starts.
        assertTrue(code, code.indexOf("run;", create) < append);
        // Searched from the append's position, so it holds only if the data option follows proc
        // append; a missing option gives -1, which is not greater.
        assertTrue(code, code.indexOf("data = &etls_lastTable", append) > append);
        assertFalse(code, code.contains("etls_dropTable"));
    }

    @Test
    public void replaceDropsAndRecreatesATargetWhoseRowsCannotBeDeleted() throws Exception {
        // No load style is set, so the loader's starting style is used; the CAS engine on the
        // target library is the only change from buildLoader.
        m_targetLibrary.setEngine("CAS");
        String code = JobCodeExample.generateStepCode(m_loader);
        int drop = code.indexOf("%etls_dropTable(TGTLIB.CUSTOMERS_COPY);");
        int create = code.indexOf("data TGTLIB.CUSTOMERS_COPY;");
        int append = code.indexOf("proc append base = TGTLIB.CUSTOMERS_COPY");
        assertTrue(code, code.indexOf(EXIST_CHECK) >= 0 && code.indexOf(EXIST_CHECK) < drop);
        // Drop, create and append must occur in that order; any of them missing puts -1 into the
        // chain and fails it.
        assertTrue(code, drop < create && create < append);
        assertFalse(code, code.contains("%if (&etls_tableExist eq 0)"));
    }

    @Test
    public void dataModifiedConditionHoldsOnlyWhenTheStepRanWithoutError() throws Exception {
        m_loader.setLoadStyle(TableLoaderTransformModel.LOAD_STYLE_APPEND);
        IObjectFactory factory = m_loader.getModel().getObjectFactory();
        // The set is created under the loader's ID, and its condition gets a new ID made under the
        // same ID.
        IConditionActionSet set = factory.createNewConditionActionSetInstance(m_loader.getID());
        set.setCondition(factory.createConditionInstance(m_loader.getModel().createIDForNewObject(m_loader.getID()),
            "DIS_CDATAMODIFIED", set));
        m_loader.getConditionActionSetsList().add(set);
        String code = JobCodeExample.generateStepCode(m_loader);
        assertTrue(code, code.contains("%if (&trans_rc lt 2 and &send gt 0) %then"));
    }

    /**
     * Name and libref get the same string, so the generated two-level names read SRCLIB or TGTLIB
     * whichever of the two the code uses.
     */
    private static ILibrary library(IObjectFactory factory, String sContainerID, String sLibref) {
        ILibrary library = factory.createNewLibrary(sContainerID);
        ((AbstractPersistableObject) library).setName(sLibref);
        ((BaseLibrary) library).setLibref(sLibref);
        return library;
    }

    /**
     * Columns are created under the table's ID, so the table must exist first; every table gets ID
     * and NAME in that order.
     */
    private static IPhysicalTable table(IObjectFactory factory, String sContainerID, ILibrary library, String sName) {
        IPhysicalTable table = factory.createNewPhysicalTable(sContainerID);
        table.setName(sName);
        table.setSASTableName(sName);
        table.setLibrary(library);
        for (String sColumn : new String[] { "ID", "NAME" }) {
            IColumn column = factory.createNewColumn(table.getID());
            column.setName(sColumn);
            table.addColumn(column);
        }
        return table;
    }
}
