/*
 * Builds a job in memory with one library and two tables, adds a data loader directive transform
 * with CUSTOMERS on its single input port, and saves it to metadata through an OMRAdapter. It then
 * edits the saved metadata directly, listing both tables as classifier sources of the step's
 * classifier map, and reloads the transform from it. The assertions check that the reload keeps
 * CUSTOMERS on its port and adds one port for ORDERS. They also check that the transform then
 * counts as changed.
 */
package com.ralnoro.etl.models.job.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectFactory;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.transforms.common.ITransformPort;
import com.ralnoro.etl.models.job.transforms.dataloader.DataLoaderDirectiveTransformModel;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.workspace.Workspace;

import java.awt.GraphicsEnvironment;
import java.util.List;

import org.junit.Test;

/**
 * A multiple-port transform saved with CUSTOMERS on its one input port, whose classifier map also
 * lists ORDERS, loads with ORDERS put on a port of its own (and CUSTOMERS left where it is). The
 * models need the application's workspace window, so the test is skipped where there is no display.
 */
public class AbstractMultiplePortTransformModelTest {

    @Test
    public void loadPutsAClassifierSourceThatNoPortHoldsOnANewPort() throws Exception {
        assumeFalse("the job model needs the workspace window", GraphicsEnvironment.isHeadless());
        Workspace workspace = JobCodeExample.openWorkspace("Multiple port transform test");
        try {
            BaseDesignTimeModel model = new BaseDesignTimeModel();
            IObjectFactory factory = model.getObjectFactory();
            IJob job = factory.createNewJob(null);
            // The job is set on the model first, and its id is the container id every object below
            // is created in.
            model.setJob(job);
            String jobID = job.getID();
            // Both the name and the libref are set; the casts reach setters that ILibrary does not
            // declare.
            ILibrary library = factory.createNewLibrary(jobID);
            ((AbstractPersistableObject) library).setName("SRCLIB");
            ((BaseLibrary) library).setLibref("SRCLIB");
            IPhysicalTable customers = table(factory, jobID, library, "CUSTOMERS");
            IPhysicalTable orders = table(factory, jobID, library, "ORDERS");

            DataLoaderDirectiveTransformModel transform = (DataLoaderDirectiveTransformModel)
                factory.createNewTransform(ObjectFactory.DATALOADER_DIRECTIVE_TRANSFORM, jobID);
            job.getTransformsList().add(transform);
            transform.setName("Load customers");
            transform.addDefaultSettings();
            // After addDefaultSettings and addInput there is a source port at index 0, which
            // CUSTOMERS is put on.
            transform.addInput();
            transform.addDataSource(transform.getSourcePorts().get(0), customers);

            MdFactory mdFactory = new MdFactoryImpl();
            OMRAdapter omr = new OMRAdapter(model, mdFactory, mdFactory.getOMIUtil().getFoundationReposID());
            // Saving creates the metadata step that acquireOMRObject returns next; the edit below
            // works on that saved form.
            transform.saveToOMR(omr);
            TransformationStep mdoStep = (TransformationStep) omr.acquireOMRObject(transform);
            // The step's first transformation is taken as its classifier map.
            ClassifierMap mdoMap = (ClassifierMap) mdoStep.getTransformations().get(0);
            // CUSTOMERS is listed again next to ORDERS, so the reload has to tell a source already
            // on a port from a new one.
            mdoMap.getClassifierSources().add(omr.acquireOMRObject(customers));
            mdoMap.getClassifierSources().add(omr.acquireOMRObject(orders));

            // Reloads from the edited metadata, not from the in-memory model.
            transform.loadFromOMR(omr);

            // Raw cast, because getSourcePorts is not declared with this element type.
            List<ITransformPort<?>> ports = (List) transform.getSourcePorts();
            assertEquals(2, ports.size());
            // assertSame: the ports must hold the very table objects created above, so the
            // metadata was resolved back to them.
            assertSame(customers, ports.get(0).getObject());
            assertSame(orders, ports.get(1).getObject());
            assertTrue(transform.isChanged());
        } finally {
            workspace.dispose();
        }
    }

    /**
     * Creates the table in the given container with the same model and SAS name, sets its library,
     * and gives it one column, ID.
     */
    private static IPhysicalTable table(IObjectFactory factory, String sContainerID, ILibrary library, String sName) {
        IPhysicalTable table = factory.createNewPhysicalTable(sContainerID);
        table.setName(sName);
        table.setSASTableName(sName);
        table.setLibrary(library);
        IColumn column = factory.createNewColumn(table.getID());
        column.setName("ID");
        table.addColumn(column);
        return table;
    }
}
