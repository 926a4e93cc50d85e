package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ObjectFactory;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.transforms.ExtractTransformModel;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;

/**
 * Does the part of the host program for a job: builds a job in a design-time model through the
 * model's object factory (a source table, an Extract transform, a target table), generates the
 * job's code with the code generation environment, and prints it.
 * <p>
 * The job and its code generation environment need the application's workspace (its main
 * window), signed in as the host signs its user in ({@link #openWorkspace}), so {@link #main(String[])}
 * opens one and needs a display. Without a display, the
 * step's own code can still be generated: {@link #createExtract} and {@link #generateStepCode}.
 * <p>
 * Run: {@code java -cp <classes and dependencies> com.ralnoro.etl.models.job.impl.JobCodeExample}
 */
public final class JobCodeExample
{
    private JobCodeExample()
    {
    }

    /**
     * Builds the Extract step: CUSTOMERS (in library SRCLIB) is read, the rows of one country are
     * kept, and the same-named columns are written to CUSTOMERS_DE (in library TGTLIB).
     *
     * @param model the design-time model the objects live in
     * @param sContainerID the ID of the object (the job) that holds them, or null
     * @return the Extract transform, with its source and target
     */
    public static ExtractTransformModel createExtract(BaseDesignTimeModel model, String sContainerID)
    {
        IObjectFactory factory = model.getObjectFactory();
        IPhysicalTable source = createTable(factory, sContainerID, "CUSTOMERS",
                createLibrary(factory, sContainerID, "SRCLIB"), new String[] { "ID", "NAME", "COUNTRY" });
        IPhysicalTable target = createTable(factory, sContainerID, "CUSTOMERS_DE",
                createLibrary(factory, sContainerID, "TGTLIB"), new String[] { "ID", "NAME" });

        ExtractTransformModel extract = (ExtractTransformModel) factory.createNewTransform(
                ObjectFactory.EXTRACT_TRANSFORM, sContainerID);
        extract.setName("Extract German customers");
        extract.addDataSource(source);
        extract.addDataTarget(target);
        extract.mapColumns();
        extract.getRowSelector().getExpression().setText("COUNTRY = 'DE'", new IColumn[0]);
        return extract;
    }

    /**
     * Builds a job that runs the Extract step of {@link #createExtract}.
     *
     * @param model the design-time model the job lives in
     * @return the job
     */
    public static IJob createJob(BaseDesignTimeModel model)
    {
        IJob job = model.getObjectFactory().createNewJob(null);
        ((AbstractPersistableObject) job).setName("Load German customers");
        model.setJob(job);
        ExtractTransformModel extract = createExtract(model, job.getID());
        job.getDataObjectsList().add(extract.getDataSources()[0]);
        job.getDataObjectsList().add(extract.getDataTargets()[0]);
        job.getTransformsList().add(extract);
        return job;
    }

    private static ILibrary createLibrary(IObjectFactory factory, String sContainerID, String sLibref)
    {
        ILibrary library = factory.createNewLibrary(sContainerID);
        ((AbstractPersistableObject) library).setName(sLibref);
        ((BaseLibrary) library).setLibref(sLibref);
        return library;
    }

    private static IPhysicalTable createTable(IObjectFactory factory, String sContainerID, String sName,
            ILibrary library, String[] aColumns)
    {
        IPhysicalTable table = factory.createNewPhysicalTable(sContainerID);
        table.setName(sName);
        table.setSASTableName(sName);
        table.setLibrary(library);
        for (int i = 0; i < aColumns.length; i++)
        {
            IColumn column = factory.createNewColumn(table.getID());
            column.setName(aColumns[i]);
            table.addColumn(column);
        }
        return table;
    }

    /**
     * Generates the code of one step into a segment of its own (no environment, no server).
     *
     * @param transform the step
     * @return the generated code
     */
    public static String generateStepCode(ITransform transform) throws Exception
    {
        ICodeSegment segment = new CodeSegment(null, transform);
        transform.getCompleteCode(segment);
        return segment.getGeneratedCode().toString();
    }

    /**
     * Generates the code of the job on a default server.
     *
     * @param job the job
     * @return the generated code
     */
    public static String generateJobCode(IJob job) throws Exception
    {
        IServer server = job.getModel().getObjectFactory().createServer("SASApp");
        ((AbstractPersistableObject) server).setName("SASApp");
        CodeGenerationEnvironment environment = new CodeGenerationEnvironment(server);
        job.getCompleteCode(environment);
        return environment.getGeneratedCode().toString();
    }

    /**
     * Opens the application's workspace with the user of this process signed in, as the host does
     * before it builds models: the option models read the user's metadata server from it. An
     * application has one workspace: once it is open, that one is returned.
     *
     * @param sTitle the window's title
     * @return the workspace
     */
    public static Workspace openWorkspace(String sTitle) throws RemoteException
    {
        if (Workspace.getWorkspace() != null)
            return Workspace.getWorkspace();
        final UserContext user = new UserContext(System.getProperty("user.name"), "", null);
        return new Workspace(sTitle, 1.0)
        {
            private static final long serialVersionUID = 1L;
            {
                setUserContext(user);
            }
        };
    }

    public static void main(String[] args) throws Exception
    {
        Workspace workspace = openWorkspace("Job code example");
        try
        {
            BaseDesignTimeModel model = new BaseDesignTimeModel();
            System.out.println(generateJobCode(createJob(model)));
        }
        finally
        {
            workspace.dispose();
        }
    }
}
