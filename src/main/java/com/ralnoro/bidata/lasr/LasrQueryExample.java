package com.ralnoro.bidata.lasr;

import com.ralnoro.bidata.dataprovider.DataProviderManager;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.query.QueryParameters;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.query.filter.Filter;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bidata.servercontext.ServerContext;
import com.ralnoro.bireport.models.rom.data.live.RomAxes;
import com.ralnoro.bireport.models.rom.data.live.RomAxis;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItem;
import com.ralnoro.bireport.models.rom.data.live.RomBusinessItemFolder;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;
import com.ralnoro.bireport.models.rom.data.live.RomDataItem;
import com.ralnoro.bireport.models.rom.data.live.RomDataSource;
import com.ralnoro.bireport.models.rom.data.live.RomInMemoryResource;
import com.ralnoro.bireport.models.rom.data.live.RomRelationalQuery;
import com.ralnoro.bireport.models.rom.data.live.definition.RomBusinessItems;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomArgumentGroup;
import com.ralnoro.bireport.models.rom.data.live.query.RomArguments;
import com.ralnoro.bireport.models.rom.data.live.query.RomListArgument;
import com.ralnoro.bireport.models.rom.data.live.query.RomProceduralQuery;
import com.ralnoro.bireport.models.rom.data.live.query.RomReferenceValue;
import com.ralnoro.bireport.models.rom.data.live.query.RomSyntheticDataItem;
import com.ralnoro.lasr.LASRMemoryServer;
import com.ralnoro.lasr.authorization.service.KeyRegistrationService;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Runs report data queries on a table of the in-memory analytic server, doing the part of the report web
 * application that uses bidata: its Spring XML (lasr-query-example.xml) declares bidata's beans with the bidata
 * namespace, the column-info cache and the LASR authorization beans, in a web application context that is given
 * the servlet context a web container would give (its application-name, no resources). The table, its library and
 * the connection to the server are in the metadata content file; the example loads the rows into the server, signs
 * a user in and queries the table through DataProviderManager, QueryParameters/QueryProperties and
 * ResultQueryRunnerFactory.
 */
public class LasrQueryExample
{
    private static final Logger log = Logger.getLogger(LasrQueryExample.class);

    /** The Spring XML of the report web application's part. */
    public static final String CONTEXT_LOCATION = "classpath:com/ralnoro/bidata/lasr/lasr-query-example.xml";

    /** The application-name that the web container's servlet context answers (web.xml's context parameter). */
    public static final String APPLICATION_NAME = "Report Data Queries";

    /** The analytic server, its library's tag and the table, as the metadata content file registers them. */
    public static final String HOST = "localhost";
    public static final int PORT = 10010;
    public static final String TABLE = "SALESLIB.SALES";
    public static final String TABLE_PATH = "SBIP://METASERVER/Tables/Sales(Table)";

    /** The rows of sales: region, product, amount, quantity (not recorded in the North). */
    public static final Object[][] SALES = {
        {"East", "Apples", 120.0, 40.0},
        {"West", "Pears", 75.5, 30.0},
        {"East", "Plums", 42.0, 12.0},
        {"North", "Apples", 18.25, null},
        {"West", "Apples", 64.0, 21.0},
        {"North", "Pears", 30.0, null}};

    /**
     * Starts the web application context of lasr-query-example.xml with the servlet context that a web container
     * would give it.
     */
    public static XmlWebApplicationContext startContext()
    {
        XmlWebApplicationContext context = new XmlWebApplicationContext();
        // The servlet context and config location are set before refresh, which reads the XML and
        // creates the beans.
        context.setServletContext(servletContext(Collections.singletonMap("application-name", APPLICATION_NAME)));
        context.setConfigLocation(CONTEXT_LOCATION);
        context.refresh();
        return context;
    }

    /**
     * Plays the analytic server's part at its start: it registers its security key with the authorization
     * service (which signs the grants of its actions) and loads the sales rows into its memory.
     */
    public static void startServer(ApplicationContext context, Object[][] rows)
    {
        // Masking with Long.MAX_VALUE clears the sign bit, so the key is a non-negative value of 1
        // to 16 hex digits.
        String key = Long.toHexString(new SecureRandom().nextLong() & Long.MAX_VALUE);
        // The port is registered as text, "10010".
        context.getBean(KeyRegistrationService.class).register(HOST, String.valueOf(PORT), key);
        List<Object[]> list = new ArrayList<Object[]>();
        // The row arrays themselves are shared with SALES, not copied; only the list is new.
        Collections.addAll(list, rows);
        // Names and types follow the order of the columns in the rows: two strings, then two
        // doubles. A null quantity stays null in the table.
        LASRMemoryServer.get(HOST, PORT).putTable(TABLE, new String[] {"region", "product", "amount", "quantity"},
            new int[] {LASRMemoryServer.TYPE_STRING, LASRMemoryServer.TYPE_STRING, LASRMemoryServer.TYPE_DOUBLE,
                LASRMemoryServer.TYPE_DOUBLE}, list);
    }

    /** Signs a user in through the context's user and session services: the session the queries run in. */
    public static SessionContextInterface signIn(ApplicationContext context, String user, String password)
        throws Exception
    {
        // The user and session services are looked up by these bean names in the Spring XML.
        UserServiceInterface userService = context.getBean("localUserService", UserServiceInterface.class);
        SessionServiceInterface sessionService = context.getBean("localSessionService", SessionServiceInterface.class);
        UserContextInterface userContext = userService.newUser(user, password, "DefaultAuth");
        return sessionService.newSessionContext(userContext);
    }

    /**
     * A data definition on the table: a data item a column (named as the column), in the data source's business
     * item folder, referred to on the row axis; each measure summed.
     */
    public static RomDataDefinition dataDefinition(String[] categories, String[] measures)
    {
        // With the single aggregation "sum", each measure's data item keeps the column's own name.
        return dataDefinition(categories, measures, new String[] {"sum"});
    }

    /**
     * A data definition on the table as above, with a data item for each aggregation of each measure (such as
     * firstQuartile, median and thirdQuartile), named and labelled column_aggregation where there are several.
     */
    public static RomDataDefinition dataDefinition(String[] categories, String[] measures, String[] aggregations)
    {
        RomInMemoryResource resource = new RomInMemoryResource();
        resource.setResourceName(TABLE_PATH);
        RomBusinessItemFolder folder = new RomBusinessItemFolder();
        RomDataSource dataSource = new RomDataSource();
        dataSource.setName("ds1");
        dataSource.setInMemoryResource(resource);
        dataSource.setBusinessItemFolder(folder);

        // Axis references follow the order added: categories first, then each measure with each of
        // its aggregations.
        List<RomBusinessItem> axisItems = new ArrayList<RomBusinessItem>();
        for (String column : categories)
        {
            // Categories carry no aggregation, so their data items get categorical usage.
            folder.getBusinessItemFolderContentList().add(dataItem(column, column, null));
            axisItems.add(reference(column));
        }
        for (String column : measures)
        {
            for (String aggregation : aggregations)
            {
                // For example, amount with firstQuartile, median and thirdQuartile gives
                // amount_firstQuartile, amount_median and amount_thirdQuartile, while a single
                // aggregation keeps plain amount. A column given both as a category and as a
                // single-aggregation measure yields two data items with the same name.
                String name = aggregations.length == 1 ? column : column + "_" + aggregation;
                folder.getBusinessItemFolderContentList().add(dataItem(name, column, aggregation));
                axisItems.add(reference(name));
            }
        }
        RomAxis axis = new RomAxis();
        axis.setType("row");
        axis.setBusinessItemList(axisItems);
        RomAxes axes = new RomAxes();
        axes.getAxisList().add(axis);
        RomRelationalQuery query = new RomRelationalQuery();
        query.setAxes(axes);

        RomDataDefinition dataDefinition = new RomDataDefinition();
        dataDefinition.setName("dd1");
        dataDefinition.setDataSource(dataSource);
        dataDefinition.setRelationalQueryList(Collections.singletonList(query));
        return dataDefinition;
    }

    /**
     * The same data definition asked for a box plot of its measure by its categories: a procedural query of type
     * boxPlot beside the relational query, which the analytic server answers from the rows it holds.
     */
    public static RomDataDefinition boxPlot(RomDataDefinition dataDefinition)
    {
        RomProceduralQuery boxPlot = new RomProceduralQuery();
        boxPlot.setType("boxPlot");
        // The given data definition is changed in place and returned; it is not copied.
        dataDefinition.setProceduralQuery(boxPlot);
        return dataDefinition;
    }

    /**
     * The data definition of the measures (without categories) asked for their correlation matrix: a procedural
     * query of type correlationMatrix that correlates every two of them, and gives for each pair its column (x),
     * its row (y) and the signed correlation, in synthetic data items of the data definition.
     */
    public static RomDataDefinition correlationMatrix(String[] measures)
    {
        // There are no categories here, and each measure is summed.
        RomDataDefinition dataDefinition = dataDefinition(new String[0], measures);
        RomBusinessItems syntheticItems = new RomBusinessItems();
        RomArguments arguments = new RomArguments();
        RomListArgument inputVariables = new RomListArgument();
        inputVariables.setPurpose("inputVariables");
        for (String measure : measures)
        {
            inputVariables.getArgumentValueList().add(referenceValue(measure));
        }
        arguments.getArgInterfaceList().add(inputVariables);
        // the result's columns: the pair's column (x) and row (y), as their external references, and the correlation
        for (String name : new String[] {"column", "row", "correlation"})
        {
            RomSyntheticDataItem syntheticItem = new RomSyntheticDataItem();
            syntheticItem.setName(name);
            syntheticItems.getBusinessItemsContentList().add(syntheticItem);
            RomArgument argument = new RomArgument();
            argument.setArgumentValue(referenceValue(name));
            // The correlation is a plain argument, while column and row are each wrapped in a
            // group named after themselves.
            if (name.equals("correlation"))
            {
                argument.setPurpose("correlation");
                arguments.getArgInterfaceList().add(argument);
            }
            else
            {
                argument.setPurpose("externalReference");
                RomArgumentGroup group = new RomArgumentGroup();
                group.setGroup(name);
                group.getArgumentList().add(argument);
                arguments.getArgInterfaceList().add(group);
            }
        }
        RomProceduralQuery correlationMatrix = new RomProceduralQuery();
        correlationMatrix.setType("correlationMatrix");
        correlationMatrix.setArguments(arguments);
        // This replaces any business items the data definition held before.
        dataDefinition.setBusinessItems(syntheticItems);
        dataDefinition.setProceduralQuery(correlationMatrix);
        return dataDefinition;
    }

    private static RomReferenceValue referenceValue(String identifier)
    {
        RomReferenceValue value = new RomReferenceValue();
        value.setValue(identifier);
        return value;
    }

    private static RomDataItem dataItem(String name, String column, String aggregation)
    {
        RomDataItem item = new RomDataItem();
        item.setName(name);
        item.setReference(name);
        item.setExternalReference(column);
        // The label is left null when the name equals the column, and is the name otherwise, such
        // as amount_median.
        item.setLabel(name.equals(column) ? null : name);
        item.setUsage(aggregation == null ? "categorical" : "quantitative");
        item.setAggregation(aggregation);
        return item;
    }

    private static RomBusinessItem reference(String dataItem)
    {
        RomBusinessItem item = new RomBusinessItem();
        item.setReference(dataItem);
        return item;
    }

    /**
     * Runs the query of a data definition on the session's data.
     *
     * @param filterExpression a detail filter (such as eq(${region},'East')), or null
     * @return the initialized result; its data error handler holds what went wrong
     */
    public static ResultInterface runQuery(SessionContextInterface session, RomDataDefinition dataDefinition,
        String filterExpression)
    {
        // One handler is shared by the query parameters and the filter, so errors from both end up
        // in the result's handler.
        DataErrorHandler dataErrorHandler = new DataErrorHandler();
        QueryParameters queryParameters = new QueryParameters();
        queryParameters.setServerContextInterface(new ServerContext(new DataProviderManager(session)));
        queryParameters.setRomDataDefinition(dataDefinition);
        queryParameters.setDataErrorHandler(dataErrorHandler);
        queryParameters.setLocale(Locale.US);
        if (filterExpression != null)
        {
            // Without a filter expression, no detail filter is set at all.
            queryParameters.setDataDetailFilter(new Filter(filterExpression, dataErrorHandler));
        }
        QueryProperties queryProperties = new QueryProperties(queryParameters);
        ResultInterface result = ResultQueryRunnerFactory.getQueryRunner(queryProperties);
        result.initialize();
        return result;
    }

    /** The result as lines: the column labels, then one line a row; or the first severe error. */
    public static List<String> lines(ResultInterface result)
    {
        List<String> lines = new ArrayList<String>();
        // On a severe error, only that single line is returned, without column labels.
        if (result.getDataErrorHandler().severeErrorExists())
        {
            lines.add("The query failed: " + result.getDataErrorHandler().getFirstSevereError());
            return lines;
        }
        StringBuilder line = new StringBuilder();
        for (int column = 0; column < result.getVisibleColumnCount(); column++)
        {
            line.append(column == 0 ? "" : " | ").append(result.getVisibleColumnInfo(column).getLabel());
        }
        lines.add(line.toString());
        // Rows are counted with a long, matching getActualDataRowCount.
        for (long row = 0; row < result.getActualDataRowCount(); row++)
        {
            // The builder is reused and cleared for each row.
            line.setLength(0);
            for (int column = 0; column < result.getVisibleColumnCount(); column++)
            {
                line.append(column == 0 ? "" : " | ").append(result.getObjectAt(row, column));
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private static void print(String title, ResultInterface result)
    {
        System.out.println(title);
        for (String line : lines(result))
        {
            System.out.println("  " + line);
        }
        // The result is closed here, so it cannot be read after printing.
        result.close();
    }

    public static void main(String[] args) throws Exception
    {
        XmlWebApplicationContext context = startContext();
        try
        {
            startServer(context, SALES);
            SessionContextInterface session = signIn(context, "sasdemo", "sasdemo");
            RomDataDefinition sumByRegion =
                dataDefinition(new String[] {"region"}, new String[] {"amount", "quantity"});
            print("Sum of amount and quantity by region:", runQuery(session, sumByRegion, null));
            print("Sum of amount and quantity by region, region East:",
                runQuery(session, sumByRegion, "eq(${region},'East')"));
            // city is not a column of the table. Instead of rows, lines prints the first severe
            // error the handler holds, if there is one.
            print("A filter on a column that isn't there:", runQuery(session, sumByRegion, "eq(${city},'Oslo')"));
            print("Box plot of amount by region:",
                runQuery(session, boxPlot(dataDefinition(new String[] {"region"}, new String[] {"amount"})), null));
            print("Quartiles and median of amount by region:", runQuery(session, dataDefinition(new String[] {"region"},
                new String[] {"amount"}, new String[] {"firstQuartile", "median", "thirdQuartile"}), null));
            print("Correlation of amount and quantity:",
                runQuery(session, correlationMatrix(new String[] {"amount", "quantity"}), null));
        }
        finally
        {
            // Closing the context in finally tears down its beans even when a query throws.
            context.close();
        }
    }

    /**
     * The servlet context that a web container gives the application: it answers its init parameters and
     * attributes, and holds no resources.
     */
    static ServletContext servletContext(final Map<String, String> initParameters)
    {
        // Attributes can be set and read from several threads through the synchronized map.
        final Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<String, Object>());
        InvocationHandler handler = new InvocationHandler()
        {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args)
            {
                String name = method.getName();
                if (name.equals("getInitParameter"))
                {
                    return initParameters.get(args[0]);
                }
                if (name.equals("getInitParameterNames"))
                {
                    return Collections.enumeration(initParameters.keySet());
                }
                if (name.equals("getAttribute"))
                {
                    return attributes.get(args[0]);
                }
                if (name.equals("getAttributeNames"))
                {
                    // The keys are copied to a list first, so later set or remove calls do not
                    // disturb the enumeration.
                    return Collections.enumeration(new ArrayList<String>(attributes.keySet()));
                }
                if (name.equals("setAttribute"))
                {
                    attributes.put((String) args[0], args[1]);
                    return null;
                }
                if (name.equals("removeAttribute"))
                {
                    attributes.remove(args[0]);
                    return null;
                }
                if (name.equals("getServletContextName"))
                {
                    return APPLICATION_NAME;
                }
                if (name.equals("getContextPath"))
                {
                    return "";
                }
                if (name.equals("log"))
                {
                    // The first argument is logged as the message, and the second only when it is
                    // a Throwable.
                    log.info(args[0], args.length > 1 && args[1] instanceof Throwable ? (Throwable) args[1] : null);
                    return null;
                }
                if (name.equals("toString"))
                {
                    return "ServletContext of " + APPLICATION_NAME;
                }
                if (name.equals("hashCode"))
                {
                    // Identity hash code and equality let the proxy serve as a map key without
                    // reaching the catch-all below.
                    return System.identityHashCode(proxy);
                }
                if (name.equals("equals"))
                {
                    return proxy == args[0];
                }
                Class<?> type = method.getReturnType();
                if (type == int.class)
                {
                    // The context reports servlet version 3.1; any other int method answers 0.
                    return name.equals("getMajorVersion") ? 3 : name.equals("getMinorVersion") ? 1 : 0;
                }
                return type == boolean.class ? Boolean.FALSE : null;
            }
        };
        return (ServletContext) Proxy.newProxyInstance(LasrQueryExample.class.getClassLoader(),
            new Class<?>[] {ServletContext.class}, handler);
    }
}
