package com.ralnoro.bidata.embeddeddata;

import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.query.QueryProperties;
import com.ralnoro.bidata.reportModel.ReportModelManager;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.result.ResultQueryRunnerFactory;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.result.Data;
import com.ralnoro.bireport.models.data.result.NumericVariable;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.data.result.Results;
import com.ralnoro.bireport.models.data.result.StringVariable;
import com.ralnoro.bireport.models.data.result.Variables;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

/**
 * Runs one query on data embedded in a report, doing the part of the host: the report carries
 * the data of its data definition as CSV, the report model manager parses it
 * (ParseCSVIntoEmbeddedResult) and the query runner of ResultQueryRunnerFactory reads the rows.
 */
public class EmbeddedQueryExample
{
    /** The name of the data definition, which is also the reference of its result. */
    public static final String DATA_DEFINITION_NAME = "dd1";

    /** The embedded data: one row per line, columns in the order of the result's variables. */
    public static final String CSV_DATA = "East,Apples,120\n"
                                        + "West,Pears,75.5\n"
                                        + "North,\"Plums, red\",42\n";

    /**
     * @param csvData rows of region, product and amount
     * @return a report whose one result holds the rows as embedded data
     */
    public static SASReport createReport(String csvData)
    {
        StringVariable region = new StringVariable();
        region.setVarname("region");
        region.setLabel("Region");
        StringVariable product = new StringVariable();
        product.setVarname("product");
        product.setLabel("Product");
        NumericVariable amount = new NumericVariable();
        amount.setVarname("amount");
        amount.setLabel("Amount");
        amount.setFormat("BEST12.");
        amount.setUsage("quantitative");

        // The variables must be added in the order of the CSV columns: region, product, then
        // amount.
        Variables variables = new Variables();
        variables.getVariableList().add(region);
        variables.getVariableList().add(product);
        variables.getVariableList().add(amount);

        Data data = new Data();
        // The rows are stored as text; a value with a comma, as "Plums, red", must stay in quotes
        // to remain one column.
        data.setValues(csvData);

        Result result = new Result();
        // Must equal the name of the data definition in runQuery, which is how the query finds
        // this result.
        result.setReference(DATA_DEFINITION_NAME);
        result.setType("relational");
        result.setVariables(variables);
        result.setData(data);

        Results results = new Results();
        results.getResultList().add(result);
        SASReport report = new SASReport();
        report.setResults(results);
        return report;
    }

    /**
     * Reads the embedded data of the report and runs the query of its data definition.
     *
     * @param report the report holding the embedded data
     * @return the initialized result of the query
     */
    public static ResultInterface runQuery(SASReport report)
    {
        DataErrorHandler dataErrorHandler = new DataErrorHandler();
        ReportModelManager reportModelManager = new ReportModelManager();
        // Must run before the query runner is built, since the runner reads the rows this step
        // parses; parse errors go to the same handler the query uses.
        reportModelManager.readEmbeddedData(report, dataErrorHandler, ReportModelManager.WORKING_REPORT_IDENTIFIER);

        RomDataDefinition dataDefinition = new RomDataDefinition();
        dataDefinition.setName(DATA_DEFINITION_NAME);

        QueryProperties queryProperties = new QueryProperties();
        queryProperties.setName(DATA_DEFINITION_NAME);
        queryProperties.setDataErrorHandler(dataErrorHandler);
        queryProperties.setReportModelManager(reportModelManager);
        queryProperties.setRomDataDefinition(dataDefinition);

        ResultInterface queryResult = ResultQueryRunnerFactory.getQueryRunner(queryProperties);
        // Initialized here, so callers read the result at once and must close it when done, as
        // main does.
        queryResult.initialize();
        return queryResult;
    }

    public static void main(String[] args)
    {
        ResultInterface queryResult = runQuery(createReport(CSV_DATA));
        if (queryResult.getDataErrorHandler().severeErrorExists())
        {
            System.out.println("The query failed: " + queryResult.getDataErrorHandler().getFirstSevereError());
            return;
        }
        int columnCount = queryResult.getVisibleColumnCount();
        StringBuilder line = new StringBuilder();
        // The separator goes only between columns, so three columns print as "Region | Product |
        // Amount".
        for (int column = 0; column < columnCount; column++)
        {
            line.append(column == 0 ? "" : " | ").append(queryResult.getVisibleColumnInfo(column).getLabel());
        }
        System.out.println(line);
        // The row count is a long, so the row index is one too.
        for (long row = 0; row < queryResult.getActualDataRowCount(); row++)
        {
            // Reuses one builder for every line; clearing it keeps the previous line out of this
            // one.
            line.setLength(0);
            for (int column = 0; column < columnCount; column++)
            {
                line.append(column == 0 ? "" : " | ").append(queryResult.getObjectAt(row, column));
            }
            System.out.println(line);
        }
        queryResult.close();
    }
}
