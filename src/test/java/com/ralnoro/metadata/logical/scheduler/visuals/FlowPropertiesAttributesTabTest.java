/*
 * Creates a JFJob with the flow role and a FlowDefinition that cannot be read as one, then saves
 * it. Building the Attributes tab for the deployed flow must then throw SchedulerException instead
 * of returning a tab.
 */
package com.ralnoro.metadata.logical.scheduler.visuals;

import static org.junit.Assert.fail;

import org.junit.Test;

import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.scheduler.api.oma.DeployedFlow;
import com.ralnoro.scheduler.api.oma.MetaUtilities;
import com.ralnoro.scheduler.model.SchedulerException;

/**
 * The Attributes tab of a deployed flow's properties.
 */
public class FlowPropertiesAttributesTabTest {

    @Test
    public void aFlowThatCannotBeReadLeavesTheTabOutWithItsError() throws Exception {
        MdFactory factory = new MdFactoryImpl();
        MdObjectStore store = factory.createObjectStore();
        JFJob job = (JFJob) factory.createComplexMetadataObject(store, "Nightly flow", "JFJob", null);
        job.setTransformRole(MetaUtilities.ROLE_FLOW);
        job.mdSetAttr("FlowDefinition", "not a flow definition");
        // The job is saved before DeployedFlow reads it from the store.
        store.updatedMetadataAll();
        try {
            new FlowPropertiesAttributesTab(null, new DeployedFlow(job, store));
            // This is reached only if the constructor returns, which makes a tab built from the
            // bad definition a test failure.
            fail("the tab was built for a flow that cannot be read");
        } catch (SchedulerException expected) {
            // the properties dialog leaves the tab out
        }
    }
}
