package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.impl.ObjectFactory;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.job.transforms.AppendTransformModel;
import com.ralnoro.etl.models.job.transforms.ExtractTransformModel;
import com.ralnoro.etl.models.job.transforms.SortTransformModel;
import com.ralnoro.etl.models.job.transforms.TableLoaderTransformModel;
import com.ralnoro.etl.models.job.transforms.common.ISorting;
import com.ralnoro.etl.models.job.transforms.dataValidation.DataValidationRecord;
import com.ralnoro.etl.models.job.transforms.dataValidation.DataValidationTransformModel;
import com.ralnoro.etl.models.job.transforms.hpf.HPFTransformModel;
import com.ralnoro.etl.models.job.transforms.splitter.BaseRowSelector;
import com.ralnoro.etl.models.job.transforms.splitter.IRowSelector;
import com.ralnoro.etl.models.job.transforms.splitter.SplitterTransformModel;
import com.ralnoro.etl.models.job.transforms.sql.impl.SQLJoinTransformModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.plugins.PluginLoader;
import com.ralnoro.services.user.UserContext;
import com.ralnoro.wadmin.plugins.TransformInterface;
import com.ralnoro.wadmin.transforms.hpf.HPF;
import com.ralnoro.wadmin.visuals.Append;
import com.ralnoro.wadmin.visuals.SASSort;
import com.ralnoro.workspace.Workspace;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.metadata.WsMetadataPhysicalTableUtil;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

/**
 * Does the part of the host program for a job: builds a job in a design-time model through the
 * model's object factory ({@link #createJob}), generates the job's code with the code generation
 * environment and prints it; saves the job and its tables to the metadata server, loads them into
 * a new model and prints their code again (with the job's note in its header); then counts the
 * rows of a table that the workspace server holds.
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
        // Every object comes from the model's factory with the same container ID, so all of them
        // share one model and container.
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
        // Columns are mapped only after both source and target are in place. The source's COUNTRY
        // column has no namesake in the target.
        extract.mapColumns();
        extract.getRowSelector().getExpression().setText("COUNTRY = 'DE'", new IColumn[0]);
        return extract;
    }

    /**
     * Builds a job that runs the Extract step of {@link #createExtract}, then a SQL join of the
     * customers and their orders, a table loader that loads the joined rows, a splitter that
     * writes the customers of two regions to two tables (each with its row selection), a data
     * validation step that checks the customers' IDs for duplicates, and transforms of the
     * designer's plug-ins, found through the plug-in loader: the append of the two regions' tables,
     * the sort of the orders by month and the forecasting of the orders.
     *
     * @param model the design-time model the job lives in
     * @return the job
     */
    public static IJob createJob(BaseDesignTimeModel model)
    {
        IObjectFactory factory = model.getObjectFactory();
        IJob job = factory.createNewJob(null);
        ((AbstractPersistableObject) job).setName("Load German customers");
        // The job's ID is the container for every step and table created below.
        model.setJob(job);
        String sJobID = job.getID();
        ExtractTransformModel extract = createExtract(model, sJobID);
        // Later steps reuse this CUSTOMERS table and both libraries instead of making copies, so
        // the job lists each of them once.
        IPhysicalTable customers = (IPhysicalTable) extract.getDataSources()[0];
        ILibrary srclib = customers.getLibrary();
        ILibrary tgtlib = ((IPhysicalTable) extract.getDataTargets()[0]).getLibrary();
        addStep(job, extract);

        IPhysicalTable orders = createTable(factory, sJobID, "ORDERS", srclib, new String[] { "ID", "AMOUNT", "MONTH" });
        IPhysicalTable joined = createTable(factory, sJobID, "CUSTOMER_ORDERS", tgtlib, new String[] { "ID", "NAME", "AMOUNT" });
        SQLJoinTransformModel join = (SQLJoinTransformModel) factory.createNewTransform(ObjectFactory.SQL_TRANSFORM, sJobID);
        join.setName("Join customers and orders");
        // Both inputs must exist before the aliased sources are added; the numbers 1 and 2 name
        // those inputs.
        join.addInput();
        join.addInput();
        join.addAliasedDataSource(1, customers, "c");
        join.addAliasedDataSource(2, orders, "o");
        join.addDataTarget(joined);
        join.mapColumns();
        addStep(job, join);

        IPhysicalTable history = createTable(factory, sJobID, "ORDER_HISTORY", tgtlib, new String[] { "ID", "NAME", "AMOUNT" });
        TableLoaderTransformModel loader = (TableLoaderTransformModel) factory.createNewTransform(ObjectFactory.LOADER_TRANSFORM, sJobID);
        loader.setName("Load order history");
        // The loader reads the join's target. The steps are added in data-flow order, so the join
        // comes before the loader.
        loader.addDataSource(joined);
        loader.addDataTarget(history);
        loader.mapColumns();
        addStep(job, loader);

        SplitterTransformModel splitter = (SplitterTransformModel) factory.createNewTransform(ObjectFactory.SPLITTER_TRANSFORM, sJobID);
        splitter.setName("Split customers by region");
        splitter.addDataSource(customers);
        // Targets are added in order: EU becomes splitter target 0 and US target 1, which is what
        // the append reads below.
        addSplitterTarget(splitter, createTable(factory, sJobID, "CUSTOMERS_EU", tgtlib, new String[] { "ID", "NAME", "COUNTRY" }),
                "COUNTRY in ('DE', 'FR')");
        addSplitterTarget(splitter, createTable(factory, sJobID, "CUSTOMERS_US", tgtlib, new String[] { "ID", "NAME", "COUNTRY" }),
                "COUNTRY = 'US'");
        splitter.mapColumns();
        addStep(job, splitter);

        DataValidationTransformModel validation = (DataValidationTransformModel) factory.createNewTransform(
                ObjectFactory.DATA_VALIDATION_TRANSFORM, sJobID);
        validation.setName("Validate customers");
        validation.addDataSource(customers);
        // The validation's output is set with setTargetTable, not addDataTarget.
        validation.setTargetTable(createTable(factory, sJobID, "CUSTOMERS_VALID", tgtlib, new String[] { "ID", "NAME", "COUNTRY" }));
        validation.mapColumns();
        DataValidationRecord duplicates = new DataValidationRecord(validation.createNewDataValidationRecord(), validation,
                DataValidationTransformModel.DUPLICATE);
        // Column 0 is ID, because createTable adds columns in array order.
        duplicates.setColumnList_FM1(Arrays.asList(customers.getColumns()[0]));
        validation.addDataValidationRecord(duplicates);
        addStep(job, validation);

        // findPlugin throws IllegalStateException when no such plug-in is loaded. The transform
        // class comes from the plug-in, not from an ObjectFactory constant.
        TransformInterface plugin = findPlugin(Append.class);
        AppendTransformModel append = (AppendTransformModel) factory.createNewTransform(plugin.getTransformClass(), sJobID);
        append.setName(plugin.getName());
        append.addDataSource(splitter.getDataTargets()[0]);
        append.addDataSource(splitter.getDataTargets()[1]);
        append.addDataTarget(createTable(factory, sJobID, "CUSTOMERS_ALL", tgtlib, new String[] { "ID", "NAME", "COUNTRY" }));
        append.mapColumns();
        addStep(job, append);

        plugin = findPlugin(SASSort.class);
        SortTransformModel sort = (SortTransformModel) factory.createNewTransform(plugin.getTransformClass(), sJobID);
        sort.setName(plugin.getName());
        sort.addDataSource(orders);
        sort.addDataTarget(createTable(factory, sJobID, "ORDERS_BY_MONTH", tgtlib, new String[] { "ID", "AMOUNT", "MONTH" }));
        sort.mapColumns();
        ISorting byMonth = sort.getSortOrder();
        // Column 2 of ORDERS is MONTH. It becomes the first sort key, at position 0.
        byMonth.addSortColumn(0, factory.createNewSortColumn(byMonth.getID(), orders.getColumns()[2]));
        addStep(job, sort);

        plugin = findPlugin(HPF.class);
        HPFTransformModel forecast = (HPFTransformModel) factory.createNewTransform(plugin.getTransformClass(), sJobID);
        forecast.setName(plugin.getName());
        forecast.addDataSource(orders);
        // MONTH (column 2) is the ID column and AMOUNT (column 1) the forecast column.
        forecast.setIdColumn(orders.getColumns()[2]);
        forecast.getForecastColumns().add(orders.getColumns()[1]);
        forecast.createForecastsOfVariablesTable().setSASTableName("ORDER_FORECASTS");
        addStep(job, forecast);
        return job;
    }

    /** Adds the step, and the tables it reads and writes, to the job. */
    private static void addStep(IJob job, AbstractDataTransform step)
    {
        // The step's tables go into the job's data objects before the step joins the transform
        // list.
        addDataObjects(job, step.getDataSources());
        addDataObjects(job, step.getDataTargets());
        job.getTransformsList().add(step);
    }

    private static void addDataObjects(IJob job, IDataObject[] objects)
    {
        // The contains check keeps a table that several steps use in the list only once. The list
        // follows first use, so CUSTOMERS comes first in the built job.
        for (int i = 0; i < objects.length; i++)
        {
            // a work table belongs to its step, not to the job
            if (!(objects[i] instanceof IWorkTable) && !job.getDataObjectsList().contains(objects[i]))
                job.getDataObjectsList().add(objects[i]);
        }
    }

    /** Adds a target to the splitter, with the row selection that picks its rows. */
    private static void addSplitterTarget(SplitterTransformModel splitter, IPhysicalTable target, String sCondition)
    {
        splitter.addRowSelectorAndDataTarget(target);
        List lRowSelectors = splitter.getRowSelectorList();
        // A new row selector is appended at the end, so the last one belongs to the target just
        // added.
        BaseRowSelector rowSelector = (BaseRowSelector) lRowSelectors.get(lRowSelectors.size() - 1);
        rowSelector.setRowSelectorType(BaseRowSelector.TYPE_CONDITIONS);
        rowSelector.getExpression().setText(sCondition, new IColumn[0]);
    }

    /**
     * The designer's plug-in of the given class, as the plug-in loader finds it.
     *
     * @param cls the plug-in's class
     * @return the plug-in
     */
    public static TransformInterface findPlugin(Class cls)
    {
        // A new loader is made on each call. Matching uses isInstance, so a subclass of cls also
        // matches, and the first one in the loader's order wins.
        List lPlugins = new PluginLoader().getPlugins(TransformInterface.class);
        for (int i = 0; i < lPlugins.size(); i++)
        {
            if (cls.isInstance(lPlugins.get(i)))
                return (TransformInterface) lPlugins.get(i);
        }
        throw new IllegalStateException("No plug-in " + cls.getName() + " is registered");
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
            // Columns take the table's ID as their container, so the table must exist first. Only
            // names are set here, not types.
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
        // Each call makes a new server object named SASApp through the job's own model's factory.
        IServer server = job.getModel().getObjectFactory().createServer("SASApp");
        ((AbstractPersistableObject) server).setName("SASApp");
        CodeGenerationEnvironment environment = new CodeGenerationEnvironment(server);
        job.getCompleteCode(environment);
        return environment.getGeneratedCode().toString();
    }

    /**
     * Saves the job, its steps and its tables to the metadata server: each object writes itself
     * into the adapter's store, and the store is written back to the server.
     *
     * @param job the job
     * @param mdFactory the metadata factory
     * @return the metadata object of the job
     */
    public static Root saveJob(IJob job, MdFactory mdFactory) throws MdException, RemoteException
    {
        OMRAdapter omr = new OMRAdapter(job.getModel(), mdFactory, mdFactory.getOMIUtil().getFoundationReposID());
        IDataObject[] objects = (IDataObject[]) job.getDataObjectsList().toArray(new IDataObject[0]);
        for (int i = 0; i < objects.length; i++)
        {
            // A table's library is written before the table itself. A library shared by several
            // tables is written once per table.
            if (objects[i] instanceof IPhysicalTable)
                ((IPhysicalTable) objects[i]).getLibrary().saveToOMR(omr);
            objects[i].saveToOMR(omr);
        }
        // The job is written after its data objects, then its metadata object is taken from the
        // adapter. The store is written back once, after every object.
        job.saveToOMR(omr);
        Root mdoJob = omr.acquireOMRObject(job);
        omr.getOMRStore().updatedMetadataAll();
        return mdoJob;
    }

    /**
     * Loads a job from the metadata server into a new model, with its steps and tables.
     *
     * @param sJobID the ID of the job's metadata object
     * @param mdFactory the metadata factory
     * @return the job
     */
    public static IJob loadJob(String sJobID, MdFactory mdFactory) throws MdException, RemoteException
    {
        BaseDesignTimeModel model = new BaseDesignTimeModel();
        OMRAdapter omr = new OMRAdapter(model, mdFactory, mdFactory.getOMIUtil().getFoundationReposID());
        IJob job = omr.acquireObject(omr.getOMRStore().getObject(sJobID));
        // The loaded job is set on the new model, which then holds only that job.
        model.setJob(job);
        return job;
    }

    /**
     * Adds a note to the job's metadata object, as the designer keeps a job's notes.
     *
     * @param mdoJob the metadata object of the job
     * @param sText the text of the note
     */
    public static void addNote(Root mdoJob, String sText) throws MdException, RemoteException
    {
        MdFactory mdFactory = mdoJob.getObjectStore().getFactory();
        // The note is created in the job's own object store and repository. It reaches the server
        // with the job's update below.
        TextStore mdoNote = (TextStore) mdFactory.createComplexMetadataObject(mdoJob.getObjectStore(), "Note", "TextStore",
                mdoJob.getRepositoryID());
        mdoNote.setStoredText(sText);
        mdoJob.getNotes().add(mdoNote);
        mdoJob.updateMetadataAll();
    }

    /**
     * Puts rows into a table of a library on the application server, through the server's SQL
     * connection (the library is assigned first).
     *
     * @param appServer the open application server
     * @param sLibref the libref
     * @param sTable the table's name
     * @param aRows the rows: an ID and a name each
     */
    public static void putRows(WsAppServer appServer, String sLibref, String sTable, Object[][] aRows) throws Exception
    {
        // The library is assigned to this process's temporary directory before the SQL connection
        // opens, so the table below can be created in it.
        appServer.submitSASCode("libname " + sLibref + " '" + System.getProperty("java.io.tmpdir") + "';");
        appServer.openSQLConnection();
        Statement st = appServer.getSQLConnection().createStatement();
        try
        {
            st.execute("CREATE TABLE " + sLibref + "." + sTable + " (ID INT, NAME VARCHAR(40))");
        }
        finally
        {
            // The statement is closed even when CREATE fails.
            st.close();
        }
        PreparedStatement insert = appServer.getSQLConnection().prepareStatement(
                "INSERT INTO " + sLibref + "." + sTable + " (ID, NAME) VALUES (?, ?)");
        try
        {
            // Each row gives the ID from element 0 and the name from element 1, with one update
            // per row. An empty array inserts nothing.
            for (int i = 0; i < aRows.length; i++)
            {
                insert.setObject(1, aRows[i][0]);
                insert.setObject(2, aRows[i][1]);
                insert.executeUpdate();
            }
        }
        finally
        {
            insert.close();
        }
    }

    /**
     * Opens the application's workspace with the user of this process signed in and the
     * metadata server's client connected, as the host does before it builds models: the option
     * models read the user's metadata server from it, and the libraries their connections. The
     * designer's plug-ins are loaded into the models' object factory. An application has one
     * workspace: once it is open, that one is returned.
     *
     * @param sTitle the window's title
     * @return the workspace
     */
    public static Workspace openWorkspace(String sTitle) throws RemoteException
    {
        // Once a workspace is open, it is returned as is and the title is ignored.
        if (Workspace.getWorkspace() != null)
            return Workspace.getWorkspace();
        // Plug-ins are loaded into the factory before any model is built.
        ObjectFactory.initializePlugins(new PluginLoader());
        final UserContext user = new UserContext(System.getProperty("user.name"), "", null);
        return new Workspace(sTitle, 1.0)
        {
            private static final long serialVersionUID = 1L;
            {
                // This initializer belongs to the anonymous subclass, so it runs after Workspace's
                // own constructor.
                setUserContext(user);
                setMdObjectFactory(new MdFactoryImpl());
                setAppServerName("SASApp");
            }
        };
    }

    public static void main(String[] args) throws Exception
    {
        Workspace workspace = openWorkspace("Job code example");
        try
        {
            // The job is built in a fresh model. The loaded job later gets a model of its own, so
            // the second print shows what the server kept.
            IJob job = createJob(new BaseDesignTimeModel());
            System.out.println(generateJobCode(job));

            Root mdoJob = saveJob(job, Workspace.getMdFactory());
            addNote(mdoJob, "Loads the German customers and their orders.");
            System.out.println("/* Saved as " + mdoJob.getFQID() + "; loaded again: */");
            IJob loaded = loadJob(mdoJob.getId(), Workspace.getMdFactory());
            System.out.println(generateJobCode(loaded));

            WsAppServer appServer = WsAppServer.createDefaultAppServer(false);
            appServer.open(false);
            // Three rows go into SRCLIB.CUSTOMERS. The count below reads the loaded job's first
            // data object as that table.
            putRows(appServer, "SRCLIB", "CUSTOMERS", new Object[][] { { 1, "Anna" }, { 2, "Ben" }, { 3, "Carla" } });
            PhysicalTable mdoCustomers = (PhysicalTable) Workspace.getMdFactory().createObjectStore()
                    .getObject(((IDataObject) loaded.getDataObjectsList().get(0)).getID());
            System.out.println("/* Rows of " + mdoCustomers.getName() + ": "
                    + WsMetadataPhysicalTableUtil.getRowCount(mdoCustomers, appServer) + " */");
        }
        finally
        {
            // The workspace is disposed even when a step above throws.
            workspace.dispose();
        }
    }
}
