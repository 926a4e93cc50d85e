/*
 * Builds a job holding one table with two diagram placements, saves only the table placements to
 * metadata through an OMRAdapter, clears the in-memory map and reloads the whole job. The
 * placement map is keyed by the table object, so the lookup after loading works only if the reload
 * files the placements under the same table instance. Checking the second entry's id and position
 * also shows that the list order is kept.
 */
package com.ralnoro.etl.models.job.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IDataObjectPlacements;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.workspace.Workspace;

import java.awt.GraphicsEnvironment;
import java.util.List;

import org.junit.Test;

/**
 * The diagram placements of a job's table, saved with the job to the (in-memory) metadata as XML
 * and loaded back with it. The models need the application's workspace window, so the test is
 * skipped where there is no display.
 */
public class UIPlacementUtilTest {

    @Test
    public void placementsOfATableComeBackWithTheJob() throws Exception {
        assumeFalse("the job model needs the workspace window", GraphicsEnvironment.isHeadless());
        Workspace workspace = JobCodeExample.openWorkspace("Placements test");
        try {
            BaseDesignTimeModel model = new BaseDesignTimeModel();
            IObjectFactory factory = model.getObjectFactory();
            BaseJob job = (BaseJob) factory.createNewJob(null);
            job.setName("Placements job");
            model.setJob(job);
            ILibrary library = factory.createNewLibrary(job.getID());
            ((AbstractPersistableObject) library).setName("SRCLIB");
            ((BaseLibrary) library).setLibref("SRCLIB");
            IPhysicalTable table = factory.createNewPhysicalTable(job.getID());
            table.setName("CUSTOMERS");
            table.setSASTableName("CUSTOMERS");
            table.setLibrary(library);
            IColumn column = factory.createNewColumn(table.getID());
            column.setName("ID");
            table.addColumn(column);
            // The table is part of the job, so it is the key the reloaded placements are expected
            // under.
            job.getDataObjectsList().add(table);

            DataObjectPlacements placements = new DataObjectPlacements();
            placements.setDataObjectName("CUSTOMERS");
            // Each placement is a node id with an x and a y position; node2 at 300, 75 is the one
            // checked after the reload.
            placements.getUIPlacements().add(new UIPlacement("node1", 120, 40));
            placements.getUIPlacements().add(new UIPlacement("node2", 300, 75));
            // Keyed by the table object itself; the name set on the placements is kept separately.
            job.getDataObjectsPlacement().put(table, placements);

            MdFactory mdFactory = new MdFactoryImpl();
            OMRAdapter omr = new OMRAdapter(model, mdFactory, mdFactory.getOMIUtil().getFoundationReposID());
            job.saveTablePlacementToOMR(omr);
            // Cleared so that anything found after loadFromOMR can only have come from the
            // metadata.
            job.getDataObjectsPlacement().clear();
            job.loadFromOMR(omr);

            // Looked up with the same instance, so null here would mean the placements were not
            // attached to this table object.
            IDataObjectPlacements loaded = job.getDataObjectsPlacement().get(table);
            assertEquals("CUSTOMERS", loaded.getDataObjectName());
            List<UIPlacement> places = loaded.getUIPlacements();
            assertEquals(2, places.size());
            assertEquals("node2", places.get(1).getNodeId());
            assertEquals(300, places.get(1).getX());
            assertEquals(75, places.get(1).getY());
        } finally {
            workspace.dispose();
        }
    }
}
