/*
 * Drives the JobCodeExample helpers through JUnit: most tests build the example job in a fresh
 * BaseDesignTimeModel and either check fragments of its generated code or save it through the
 * workspace's metadata factory and load it back. Before every test, the workspace is opened unless
 * the environment is headless, in which case the test is skipped. Other tests check several areas:
 * the designer plug-ins found by PluginLoader, the splitter's work tables, row counts through a
 * workspace app server, a loop's inner parameters, validation, sorting, table comparison and code
 * segment replacement. The private helpers find a transform by type and strip run-specific text so
 * that two generations can be compared.
 */
package com.ralnoro.etl.models.job.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.impl.ObjectFactory;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.transforms.ExtractTransformModel;
import com.ralnoro.etl.models.job.transforms.SortTransformModel;
import com.ralnoro.etl.models.job.transforms.common.impl.BaseSorting;
import com.ralnoro.etl.models.job.transforms.comparetables.impl.CompareTablesTransformModel;
import com.ralnoro.etl.models.job.transforms.dataValidation.DataValidationRecord;
import com.ralnoro.etl.models.job.transforms.dataValidation.DataValidationTransformModel;
import com.ralnoro.etl.models.job.transforms.loop.impl.LoopTransformModel;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.metadata.remote.WorkTable;
import com.ralnoro.plugins.PluginLoader;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.plugins.TransformViewInterface;
import com.ralnoro.wadmin.transforms.scd.FactTable;
import com.ralnoro.wadmin.transforms.scd.SCDType2;
import com.ralnoro.wadmin.visuals.SASSplitter;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.metadata.WsMetadataPhysicalTableUtil;

import java.awt.GraphicsEnvironment;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The example job's generated code (the job header, the Extract step's PROC SQL, the SQL join, the
 * splitter's conditions, the data validation's duplicate check, the append, sort and forecasting
 * steps of the designer's plug-ins), the same code after the job is saved to the metadata server
 * and loaded into a new model (with the job's notes in the header), the designer's plug-ins and
 * the transforms they make, row counts through the workspace server, and a loop's inner
 * parameters. The models need the application's workspace window, so the tests are skipped where
 * there is no display.
 */
public class JobCodeExampleTest {

    @Before
    public void openWorkspace() throws Exception {
        // assumeFalse marks the test skipped, not failed, and it runs before openWorkspace, so a
        // headless run never tries to open the window.
        assumeFalse("the job model needs the workspace window", GraphicsEnvironment.isHeadless());
        // Runs before every test, so each later call to Workspace.getMdFactory follows an opened
        // workspace.
        JobCodeExample.openWorkspace("Job code example test");
    }

    @Test
    public void generatesTheStepsOfTheJob() throws Exception {
        // createJob fills the fresh model with the example job, and generateJobCode returns all of
        // its code as one string. The checks below only look for fragments, so their order is not
        // tested except where indexOf positions are compared.
        String code = JobCodeExample.generateJobCode(JobCodeExample.createJob(new BaseDesignTimeModel()));
        assertTrue(code, code.contains("Load German customers"));
        assertTrue(code, code.contains("%let SYSLAST = %nrquote(SRCLIB.CUSTOMERS);"));
        assertTrue(code, code.contains("create table TGTLIB.CUSTOMERS_DE as"));
        assertTrue(code, code.contains("ID length = 8,"));
        assertTrue(code, code.contains("where COUNTRY = 'DE'"));
        // indexOf finds the first quit;, which must come after the create table statement. When
        // quit; is absent, indexOf gives -1 and the check fails too.
        assertTrue(code, code.indexOf("quit;") > code.indexOf("create table TGTLIB.CUSTOMERS_DE"));
        assertTrue(code, code.contains("SRCLIB.ORDERS as o") && code.contains("c.ID = o.ID"));
        // The expected text holds a space before the line break and a six-space indent, so the
        // splitter's exact layout is part of the check.
        assertTrue(code, code.contains("if COUNTRY = 'US' then \n      output TGTLIB.CUSTOMERS_US;"));
        // the validation's column lists and its duplicate check of the source table
        assertTrue(code, code.contains("(keep = ID NAME COUNTRY)"));
        // Both fragments must be present. Joining them with && keeps one assertion whose message
        // is the whole code.
        assertTrue(code, code.contains("out=dups(keep=ID x_row) NOEQUALS NOUNIQUEKEY;") && code.contains("x_note=ID;"));
        assertTrue(code, code.contains("data TGTLIB.CUSTOMERS_ALL;") && code.contains("keep ID NAME COUNTRY;"));
        // The sort step is matched with its line breaks and three-space indents, so any change of
        // whitespace in the sort code breaks this check.
        assertTrue(code, code.contains("proc sort data = SRCLIB.ORDERS\n   out = TGTLIB.ORDERS_BY_MONTH;\n   by\n      MONTH"));
        // The forecasting step's label must appear, and the text Table name must appear nowhere in
        // the code.
        assertTrue(code, code.contains("Forecasts of variables") && !code.contains("Table name"));
        // the designer's plug-in, named from its resources
        assertTrue(code, code.contains("Step: High-Performance Forecasting"));
        assertTrue(code, code.contains("forecast AMOUNT"));
    }

    @Test
    public void savedJobLoadsWithTheSameCodeAndItsNotes() throws Exception {
        IJob job = JobCodeExample.createJob(new BaseDesignTimeModel());
        // The code is generated before the save so that it can be compared with the code of the
        // loaded copy.
        String code = JobCodeExample.generateJobCode(job);
        // saveJob writes the job through the workspace's metadata factory and returns the stored
        // object. loadJob builds a new model from that object's ID.
        Root mdoJob = JobCodeExample.saveJob(job, Workspace.getMdFactory());
        // The note is added to the stored object after the save, so only the loaded job can carry
        // it into its header.
        JobCodeExample.addNote(mdoJob, "Runs nightly");
        String loaded = JobCodeExample.generateJobCode(JobCodeExample.loadJob(mdoJob.getId(), Workspace.getMdFactory()));

        // The spacing between Notes and the note text is part of the expected header line.
        assertTrue(loaded, loaded.contains("Notes            Runs nightly"));
        assertTrue(loaded, loaded.contains("if COUNTRY in ('DE', 'FR') then"));
        assertEquals(steps(code), steps(loaded));
    }

    @Test
    public void noteWithACommentEndStaysInsideTheHeader() throws Exception {
        Root mdoJob = JobCodeExample.saveJob(JobCodeExample.createJob(new BaseDesignTimeModel()), Workspace.getMdFactory());
        JobCodeExample.addNote(mdoJob, "Runs */ nightly");
        String loaded = JobCodeExample.generateJobCode(JobCodeExample.loadJob(mdoJob.getId(), Workspace.getMdFactory()));

        // A space now separates * and /, so the note cannot close the header comment early and
        // spill into the code.
        assertTrue(loaded, loaded.contains("Notes            Runs * / nightly"));
    }

    @Test
    public void preAssignedFlagOfALibraryIsSaved() throws Exception {
        Root mdoJob = JobCodeExample.saveJob(JobCodeExample.createJob(new BaseDesignTimeModel()), Workspace.getMdFactory());
        // The library flag is changed on a loaded model, not on the model that was first saved.
        IJob job = JobCodeExample.loadJob(mdoJob.getId(), Workspace.getMdFactory());
        ((BaseLibrary) ((IPhysicalTable) job.getDataObjectsList().get(0)).getLibrary()).setIsPreAssigned(true);
        // The second load below uses the first save's ID, so the check passes only if this save
        // updates that stored job.
        JobCodeExample.saveJob(job, Workspace.getMdFactory());
        IJob loaded = JobCodeExample.loadJob(mdoJob.getId(), Workspace.getMdFactory());

        assertTrue(((IPhysicalTable) loaded.getDataObjectsList().get(0)).getLibrary().isPreAssigned());
    }

    @Test
    public void designerPluginsShowTheirNamesAndMakeTheirTransforms() throws Exception {
        BaseDesignTimeModel model = new BaseDesignTimeModel();
        IJob job = model.getObjectFactory().createNewJob(null);
        // The expected count of 15 is whatever transform plug-ins the loader finds, so adding or
        // removing one changes it.
        List plugins = new PluginLoader().getPlugins(TransformInterface.class);
        assertEquals(15, plugins.size());
        for (Object o : plugins) {
            TransformInterface plugin = (TransformInterface) o;
            String texts = plugin.getName() + "|" + plugin.getCategory() + "|" + plugin.getToolTip();
            // The pattern matches when a text ends in Name, Category, Tool Tip or .txt just before
            // a | or the end of the string. For example, Sort|Data|Sorts rows passes, while Table
            // Name|Data|Sorts rows fails, because Name is followed by |.
            assertFalse(texts, texts.matches(".*(Name|Category|Tool Tip|\\.txt)(\\||$).*"));
            // The factory must build a transform from each plug-in's class for the job's ID. A
            // null result fails with the three texts as the message.
            assertNotNull(texts, model.getObjectFactory().createNewTransform(plugin.getTransformClass(), job.getID()));
        }
        // View plug-ins implement a different interface and are counted separately.
        assertEquals(4, new PluginLoader().getPlugins(TransformViewInterface.class).size());
    }

    @Test
    public void designerPluginsCopyTheirStepsWithWellFormedXML() throws Exception {
        for (Object o : new PluginLoader().getPlugins(TransformInterface.class)) {
            String copy = ((TransformInterface) o).getCopyXML();
            if (copy != null) {
                // The JDK's DOM parser throws on malformed XML, which fails the test. Plug-ins
                // whose copy XML is null are skipped.
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(copy)));
            }
        }
    }

    @Test
    public void dimensionStepsLoadByTheClassTheyStore() throws Exception {
        BaseDesignTimeModel model = new BaseDesignTimeModel();
        IJob job = model.getObjectFactory().createNewJob(null);
        for (Class<?> cls : new Class<?>[] { FactTable.class, SCDType2.class }) {
            // Group 1 captures the quoted DefaultValue of the property named Class, and [^"]+
            // stops at the closing quote, so the class name comes without quotes.
            Matcher stored = Pattern.compile("PropertyName=\"Class\" DefaultValue=\"([^\"]+)\"").matcher(JobCodeExample.findPlugin(cls).getXML());
            assertTrue(stored.find());
            // The class name stored in the XML, not the plug-in's own class, goes to
            // createNewTransform, so that stored name must be one the factory accepts.
            assertNotNull(model.getObjectFactory().createNewTransform(stored.group(1), job.getID()));
        }
    }

    @Test
    public void splitterNamesEachNewWorkTableByItsOwnOffset() throws Exception {
        MdObjectStore store = Workspace.getMdFactory().createObjectStore();
        TransformationStep step = (TransformationStep) Workspace.getMdFactory().createComplexMetadataObject(store,
                "Split", "TransformationStep", null);
        for (int i = 0; i < 2; i++) {
            // Two ClassifierMap branches are created in the same store as the step, giving offsets
            // 0 and 1.
            step.getTransformations(false).add(Workspace.getMdFactory().createComplexMetadataObject(store, "Branch", "ClassifierMap", null));
        }
        new SASSplitter().makeWorkTable(step);
        ClassifierMap second = (ClassifierMap) step.getTransformations(false).get(1);
        // The branch at index 1 must get a table name ending in _1, its own offset, not a suffix
        // shared with the first branch.
        assertTrue(((WorkTable) second.getClassifierTargets(false).get(0)).getSASTableName().endsWith("_1"));
    }

    @Test
    public void countsTheRowsTheWorkspaceHolds() throws Exception {
        Root mdoJob = JobCodeExample.saveJob(JobCodeExample.createJob(new BaseDesignTimeModel()), Workspace.getMdFactory());
        IJob job = JobCodeExample.loadJob(mdoJob.getId(), Workspace.getMdFactory());
        MdObjectStore store = Workspace.getMdFactory().createObjectStore();
        // The customers table is fetched from a fresh store by the ID of the job's first data
        // object, so the count works on the stored table object.
        PhysicalTable mdoCustomers = (PhysicalTable) store.getObject(((IDataObject) job.getDataObjectsList().get(0)).getID());

        // The same server instance is filled by putRows and then queried by getRowCount.
        WsAppServer appServer = WsAppServer.createDefaultAppServer(false);
        appServer.open(false);
        // Two rows are written to SRCLIB.CUSTOMERS, which makes the expected count 2.
        JobCodeExample.putRows(appServer, "SRCLIB", "CUSTOMERS", new Object[][] { { 1, "Anna" }, { 2, "Ben" } });
        assertEquals(2, WsMetadataPhysicalTableUtil.getRowCount(mdoCustomers, appServer));
        // a table that belongs to no library can't be counted
        PhysicalTable mdoLoose = (PhysicalTable) Workspace.getMdFactory().createComplexMetadataObject(store,
                "LOOSE", "PhysicalTable", null);
        // -1 is the expected result for a table created in the store without a library.
        assertEquals(-1, WsMetadataPhysicalTableUtil.getRowCount(mdoLoose, appServer));
    }

    @Test
    public void loopSeesTheParametersOfItsInnerSteps() throws Exception {
        BaseDesignTimeModel model = new BaseDesignTimeModel();
        IObjectFactory factory = model.getObjectFactory();
        IJob job = factory.createNewJob(null);
        model.setJob(job);
        LoopTransformModel loop = (LoopTransformModel) factory.createNewTransform(ObjectFactory.LOOP_TRANSFORM, job.getID());
        ExtractTransformModel extract = JobCodeExample.createExtract(model, job.getID());
        PromptGroup parameters = new PromptGroup();
        parameters.addPromptDefinition(new TextDefinition("COUNTRY"));
        ((IPhysicalTable) extract.getDataSources()[0]).setPromptGroup(parameters);
        job.getTransformsList().add(loop);
        job.getTransformsList().add(extract);
        // The order loop, extract, loop end places the extract between the loop and its end, which
        // makes it an inner step.
        job.getTransformsList().add(factory.createNewTransform(ObjectFactory.LOOP_END_TRANSFORM, job.getID()));

        // The extract's source table carries a single prompt, COUNTRY, so exactly one inner value
        // with that name is expected.
        IPromptDefinitionValue[] inner = loop.getInnerParameters();
        assertEquals(1, inner.length);
        assertEquals("COUNTRY", inner[0].getName());
    }

    @Test
    public void validationWritesARowOnceWhateverTheNumberOfDuplicateChecks() throws Exception {
        IJob job = JobCodeExample.createJob(new BaseDesignTimeModel());
        // createJob already gives the validation one duplicate check. The record built below adds
        // a second one, on the source table's column at index 1.
        DataValidationTransformModel validation = (DataValidationTransformModel) step(job, DataValidationTransformModel.class);
        DataValidationRecord names = new DataValidationRecord(validation.createNewDataValidationRecord(), validation,
                DataValidationTransformModel.DUPLICATE);
        names.setColumnList_FM1(Arrays.asList(validation.getSourceTable().getColumns()[1]));
        validation.addDataValidationRecord(names);
        String code = JobCodeExample.generateJobCode(job);
        // With two checks, both dup1/tDup1 and dup2/tDup2 must be joined in one if, so a row is
        // written once and not once per check.
        assertTrue(code, code.contains("if (dup1 <=0 && tDup1 <=0) and (dup2 <=0 && tDup2 <=0) then"));
    }

    @Test
    public void sortColumnsComeBackToAShorterList() throws Exception {
        IJob job = JobCodeExample.createJob(new BaseDesignTimeModel());
        // The month sort already holds the column set up by createJob.
        BaseSorting byMonth = (BaseSorting) ((SortTransformModel) step(job, SortTransformModel.class)).getSortOrder();
        IColumn[] orders = ((IPhysicalTable) job.getDataObjectsList().get(2)).getColumns();
        // Adding orders[1] makes two entries.
        byMonth.addSortColumn(job.getModel().getObjectFactory().createNewSortColumn(byMonth.getID(), orders[1]));
        // Columns 1 and 2 are replaced by null and then null is replaced by them again, so the
        // list must end at two entries, neither grown nor left with empty slots.
        byMonth.replaceSortColumn(orders[1], null);
        byMonth.replaceSortColumn(orders[2], null);
        byMonth.replaceSortColumn(null, orders[1]);
        byMonth.replaceSortColumn(null, orders[2]);
        assertEquals(2, byMonth.getSortColumns().length);
    }

    @Test
    public void compareTablesKeepsATableThatStaysOnTheOtherInput() throws Exception {
        BaseDesignTimeModel model = new BaseDesignTimeModel();
        IJob job = JobCodeExample.createJob(model);
        IPhysicalTable customers = (IPhysicalTable) job.getDataObjectsList().get(0);
        CompareTablesTransformModel compare = (CompareTablesTransformModel) model.getObjectFactory().createNewTransform(
                ObjectFactory.COMPARE_TABLES_TRANSFORM, job.getID());
        // customers is set first as the source and then as the comparison table.
        compare.setSourceTable(customers);
        compare.setComparisonTable(customers, false);
        // Switching the source to another table must not remove customers from the consumers,
        // since it is still the comparison input.
        compare.setSourceTable((IPhysicalTable) job.getDataObjectsList().get(2));
        assertTrue(customers.containsInConsumerTransforms(compare));
    }

    @Test
    public void replacingASegmentWithLongerCodeKeepsTheLaterSegmentsInPlace() throws Exception {
        IObjectFactory factory = new BaseDesignTimeModel().getObjectFactory();
        IColumn first = factory.createNewColumn(null);
        CodeGenerationEnvironment env = new CodeGenerationEnvironment(null);
        // a;\n and b;\n are two adjacent segments.
        env.createNewCodeSegment(first).addSourceCode("a;\n");
        ICodeSegment later = env.createNewCodeSegment(factory.createNewColumn(null)).addSourceCode("b;\n");
        // xxxx;\n is three characters longer than a;\n, so the later segment's position must move
        // by three. Otherwise its removal would cut the wrong range, and the final text would not
        // be y;\n.
        env.replaceCodeSegment(new CodeSegment().addSourceCode("xxxx;\n"), first);
        env.removeCodeSegmentCode(later);
        env.replaceCodeSegment(new CodeSegment().addSourceCode("y;\n"), first);
        assertEquals("y;\n", env.getGeneratedCode().toString());
    }

    /**
     * Returns the first transform of the job that is an instance of the given type, or null when
     * there is none. Callers cast the result, so a missing step fails at the first method call on
     * it.
     */
    private static Object step(IJob job, Class<?> type) {
        for (Object step : job.getTransformsList()) {
            if (type.isInstance(step)) {
                return step;
            }
        }
        return null;
    }

    /** The step code: from the first step on, without the IDs, the work tables' names and the end time. */
    private static String steps(String code) {
        return code.substring(code.indexOf("/* Step:")).replaceAll("\\(\\$\\d+\\)|\\(OMSOBJ:[^)]*\\)", "()")
                .replaceAll("work\\.W\\w+", "work.W");
    }
}
