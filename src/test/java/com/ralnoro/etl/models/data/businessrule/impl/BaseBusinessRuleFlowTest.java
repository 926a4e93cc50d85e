/*
 * Writes a business rule flow into metadata as a Transformation with the public type
 * BusinessRuleFlow and an Owner property. Three versions are added through the flow's service
 * object, and the flow is then acquired through an OMRAdapter to read it as the ETL model sees it.
 * The metadata object is saved before the service is fetched by its id. The versions and column
 * lengths are set before the model acquires the flow. The user context is swapped in through
 * reflection for the whole test, and the previous one is restored in finally before the workspace
 * is disposed.
 */
package com.ralnoro.etl.models.data.businessrule.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlow;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowTable;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowVersion;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.impl.BaseDesignTimeModel;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.metadata.ColumnAttributes;
import com.ralnoro.services.information.metadata.businessruleflow.BusinessRuleFlowTable;
import com.ralnoro.services.information.metadata.businessruleflow.OMRBusinessRuleFlow;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.etl.models.job.impl.JobCodeExample;
import com.ralnoro.workspace.Workspace;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * A business rule flow registered in metadata loads through the business rule service: its
 * versions newest first, the default version with its code and tables, the flow's properties and
 * the default lengths of the rules-fired columns. The models need the application's workspace
 * window, so the test is skipped where there is no display.
 */
public class BaseBusinessRuleFlowTest {

    @Test
    public void loadsTheFlowAndItsDefaultVersion() throws Exception {
        assumeFalse("the models need the workspace window", GraphicsEnvironment.isHeadless());
        Workspace workspace = JobCodeExample.openWorkspace("Business rule flow test");
        // The workspace signs the user in through its (protected) setter.
        Method setUserContext = Workspace.class.getDeclaredMethod("setUserContext", UserContextInterface.class);
        // getDeclaredMethod finds the setter although it is not public, and setAccessible lets the
        // test invoke it from this package.
        setUserContext.setAccessible(true);
        // Kept so the finally block can put it back, even when an assertion fails.
        UserContextInterface previous = workspace.getUserContext();
        UserContext user = new UserContext("brtester", "", null);
        setUserContext.invoke(workspace, user);
        try {
            MdFactory factory = new MdFactoryImpl();
            MdObjectStore store = factory.createObjectStore();
            // Every object is created in the foundation repository, the same one the adapter below
            // reads from.
            String repository = factory.getOMIUtil().getFoundationReposID();
            Root mdFlow = factory.createComplexMetadataObject(store, "Credit rules", "Transformation", repository);
            mdFlow.setPublicType("BusinessRuleFlow");
            Root owner = factory.createComplexMetadataObject(store, "Owner", "Property", repository);
            owner.mdSetAttr("DefaultValue", "Risk");
            mdFlow.getProperties().add(owner);
            // Saves the flow and its property before the service is fetched by the flow's id.
            mdFlow.updateMetadataAll();

            // The fetched object is cast to the business rule flow service, which adds the
            // versions below.
            OMRBusinessRuleFlow service = (OMRBusinessRuleFlow) user.getAuthServer().fetch(mdFlow.getId());
            BusinessRuleFlowTable input = new BusinessRuleFlowTable("APPLICANTS", "Applicants");
            input.addColumn(column("INCOME", "N", 8));
            BusinessRuleFlowTable output = new BusinessRuleFlowTable("DECISIONS", null);
            output.addColumn(column("DECISION", "C", 12));
            // Versions are added as 1.0, 1.1, 1.0.1, so the order checked below cannot come from
            // insertion order.
            service.addVersion("1.0", "/* rules 1.0 */", null, null);
            // Only 1.1 gets tables; 1.0 and 1.0.1 are given null for both lists.
            service.addVersion("1.1", "/* rules 1.1 */", Arrays.asList(input), Arrays.asList(output));
            service.addVersion("1.0.1", "/* rules 1.0.1 */", null, null);
            // The default is not the version added last, so the check below shows it is chosen by
            // name.
            service.setDefaultVersion("1.1");
            // Gives the rules-fired column RULE_NM a length of 100, which getDefaultColumnLengths
            // reports later.
            service.setRulesFiredColumnLength("RULE_NM", 100);

            BaseDesignTimeModel model = new BaseDesignTimeModel();
            OMRAdapter omr = new OMRAdapter(model, factory, repository);
            // The flow's name, properties and default version are read while the metadata object
            // is acquired here.
            IBusinessRuleFlow flow = omr.acquireObject(mdFlow);
            // acquired new, the flow is loaded from its metadata object
            assertTrue(flow instanceof BaseBusinessRuleFlow);

            assertEquals("Credit rules", flow.getName());
            assertEquals(Collections.singletonMap("Owner", "Risk"), flow.getProperties());
            assertEquals(Collections.singletonMap("RULE_NM", Integer.valueOf(100)), flow.getDefaultColumnLengths());

            // getVersions belongs to the implementation class, not to the interface, hence the
            // cast.
            IBusinessRuleFlowVersion[] versions = ((BaseBusinessRuleFlow) flow).getVersions();
            assertEquals(3, versions.length);
            // Newest first compares the parts as numbers: 1.1 beats 1.0.1 because its second part
            // is 1 against 0, and 1.0.1 beats 1.0 by having a third part.
            assertEquals("1.1", versions[0].getVersion().toString());
            assertEquals("1.0.1", versions[1].getVersion().toString());
            assertEquals("1.0", versions[2].getVersion().toString());

            IBusinessRuleFlowVersion preferred = flow.getDefaultVersion();
            // The same object as the first array entry, not a separately loaded copy.
            assertSame(versions[0], preferred);
            assertEquals("/* rules 1.1 */", preferred.getBRCode());
            IBusinessRuleFlowTable[] inputs = preferred.getInputs();
            assertEquals(1, inputs.length);
            assertEquals("APPLICANTS", inputs[0].getName());
            assertEquals(BaseBusinessRuleFlowTable.TYPE_INPUT, inputs[0].getType());
            assertEquals("INCOME", inputs[0].getColumns()[0].getName());
            // Looked up as "decisions" while the table is DECISIONS, so the lookup ignores case.
            IBusinessRuleFlowTable decisions = preferred.findOutputTable("decisions");
            assertEquals(BaseBusinessRuleFlowTable.TYPE_OUTPUT, decisions.getType());
            // 12 is the length given to the DECISION column when the output table was built.
            assertEquals(12, decisions.getColumns()[0].getLength());

            // Only the default version was read; another one reads its own content when asked.
            assertFalse(((BaseBusinessRuleFlowVersion) versions[2]).isLoaded());
            // After loadFromOMR, version 1.0 has its own code and, having been added with null
            // tables, no outputs.
            versions[2].loadFromOMR();
            assertEquals("/* rules 1.0 */", versions[2].getBRCode());
            assertEquals(0, versions[2].getOutputs().length);
        } finally {
            // Restored before the workspace is disposed, and it runs even when the test fails.
            setUserContext.invoke(workspace, previous);
            workspace.dispose();
        }
    }

    /**
     * Fills the twenty-argument ColumnAttributes constructor; the name and the length each appear
     * twice, and every other argument is null, true, false or zero.
     */
    private static ColumnAttributes column(String name, String type, int length) {
        return new ColumnAttributes(null, null, true, false, length, null, type, name, null, null,
            0, 0, 0, 0, 0, null, null, length, 0, name);
    }
}
