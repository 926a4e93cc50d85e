/*
 * Runs the embedded data example's query, then feeds that query's report result through two export
 * services into XLSX files. The same Result serves every export model. Each call to model() opens
 * a new stream over the result's CSV text. fileResponse gives the export code an HTTP response
 * whose output stream writes into a local file. The multi-data service collects models with their
 * own sheet settings and writes them all in one exportAll call. The single table service instead
 * gets a table model query runner and a map from data definition to row range. printWorkbook reads
 * each finished file back with POI.
 */
package com.ralnoro.bidata.excel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import com.ralnoro.bicommon.export.office.commands.OutputType;
import com.ralnoro.bidata.embeddeddata.EmbeddedQueryExample;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.excel.impl.MultiDataExportService;
import com.ralnoro.bidata.excel.impl.SingleTableExportService;
import com.ralnoro.bidata.packager.PackageResultMessage;
import com.ralnoro.bidata.query.ExpressionParameterInterface;
import com.ralnoro.bidata.result.ResultInterface;
import com.ralnoro.bidata.tablemodel.ResultExportOfficeImpl;
import com.ralnoro.bidata.tablemodel.TableModelRelationalQueryRunner;
import com.ralnoro.bireport.models.SASReport;
import com.ralnoro.bireport.models.data.result.Result;
import com.ralnoro.bireport.models.rom.data.live.RomDataDefinition;

/**
 * Example of bidata's Excel export doing the host's part: the result of the embedded data example's
 * query (EmbeddedQueryExample) goes through the service of ExportServiceFactory twice, all its columns into
 * one sheet and two chosen columns into another, as one workbook written to the HTTP response, here a
 * file (the first argument, default $TMPDIR/bidata-export.xlsx); the workbook is then read back.
 */
public class ExcelExportExample {

    public static void main(String[] args) throws Exception {
        // With no argument, the workbook goes to the temporary directory; the second file is later
        // placed beside whichever file this is.
        File file = new File(args.length > 0 ? args[0] : System.getProperty("java.io.tmpdir") + "/bidata-export.xlsx");
        SASReport report = EmbeddedQueryExample.createReport(EmbeddedQueryExample.CSV_DATA);
        Result result = report.getResults().getResultList().get(0);
        // the query reads the embedded rows; the result's data then carries their count, as a saved report's does
        ResultInterface query = EmbeddedQueryExample.runQuery(report);
        result.getData().setRowCount((int) query.getActualDataRowCount());
        // The query only supplies the row count; the export models below read the rows again from
        // the CSV text held in the result's data.
        query.close();

        // Each file stream is closed in a finally block, so it is released even when an export
        // throws; the workbook is read back only after that close.
        OutputStream out = new FileOutputStream(file);
        try {
            ReportExportAttributes reportAttributes = ReportExportAttributesFactory.getReportExportAttributes();
            reportAttributes.setLocale(Locale.US);
            reportAttributes.setOutputType(OutputType.XLSX);
            // The export obtains its output through the response's getOutputStream, which here
            // lands in the file stream.
            reportAttributes.setResponse(fileResponse(out));
            // The cast reaches addModel, exportAll and getMessageList of the implementation class.
            MultiDataExportService service = (MultiDataExportService) ExportServiceFactory.getMultiDataExportService(reportAttributes);

            VisualElementExportAttributes all = VisualElementExportAttributesFactory.getVisualElementExportAttributes();
            all.setExcelDataSheetName("Sales");
            all.setMaxRowsToOutput(1000);
            // Each model is added with its own attributes, so one result can fill several sheets
            // with different columns.
            service.addModel(model(result), all);
            VisualElementExportAttributes some = VisualElementExportAttributesFactory.getVisualElementExportAttributes();
            some.setExcelDataSheetName("Amounts");
            some.setMaxRowsToOutput(1000);
            // With all columns off, only the named columns are exported; the names match the
            // variable names set in createReport.
            some.setAllColumns(false);
            some.setColumnNames(new String[] { "product", "amount" });
            service.addModel(model(result), some);
            try {
                // Only an IllegalArgumentException is caught here; any other exception leaves main
                // through the finally block.
                service.addModel(null, some);
            } catch (IllegalArgumentException e) {
                System.out.println("addModel without a model: " + e.getMessage());
            }

            // The workbook is written once here, holding the sheets of every model added before.
            service.exportAll();
            for (PackageResultMessage message : service.getMessageList()) {
                System.out.println("Export message: " + message);
            }
        } finally {
            out.close();
        }

        printWorkbook(file);

        // the single table service: the rows of the result, in a table model, into a workbook of their own
        File single = new File(file.getParentFile(), "single-" + file.getName());
        out = new FileOutputStream(single);
        try {
            ReportExportAttributes reportAttributes = ReportExportAttributesFactory.getReportExportAttributes();
            reportAttributes.setResponse(fileResponse(out));
            DataProviderCreationAttributes dataProvider = DataProviderCreationAttributesFactory.getDataProviderCreationAttributes();
            dataProvider.setLocale(Locale.US);
            RomDataDefinition dataDefinition = new RomDataDefinition();
            dataDefinition.setName(EmbeddedQueryExample.DATA_DEFINITION_NAME);
            VisualElementExportAttributes rows = VisualElementExportAttributesFactory.getVisualElementExportAttributes();
            // Start row 0 with two rows and all rows off asks for the first two rows only.
            rows.setStartRow(0);
            rows.setNRows(2);
            rows.setAllRows(false);
            rows.setMaxRowsToOutput(1000);
            // An empty list, so the export gets no expression parameters.
            rows.setExpressionParameterList(new ArrayList<ExpressionParameterInterface>());
            ((SingleTableExportService) ExportServiceFactory.getSingleTableExportService(new TableModelRelationalQueryRunner(
                    Locale.US, Locale.US, model(result), 1000, true, new DataErrorHandler()))).export(reportAttributes,
                    dataProvider, Collections.singletonMap(dataDefinition, rows));
        } finally {
            out.close();
        }
        printWorkbook(single);
    }

    /** Prints the cells of each sheet of the workbook, a row a line. */
    private static void printWorkbook(File file) throws Exception {
        System.out.println("Wrote " + file + " (" + file.length() + " bytes)");
        InputStream in = new FileInputStream(file);
        try {
            // WorkbookFactory chooses the workbook format from the stream's content, so the same
            // reader serves both files.
            Workbook workbook = WorkbookFactory.create(in);
            for (Sheet sheet : workbook) {
                System.out.println("Sheet " + sheet.getSheetName() + ":");
                for (Row row : sheet) {
                    StringBuilder line = new StringBuilder();
                    for (Cell cell : row) {
                        // The first cell of a row is indented by two spaces; each later cell is
                        // separated by a bar.
                        line.append(line.length() == 0 ? "  " : " | ").append(cell.toString());
                    }
                    System.out.println(line);
                }
            }
        } finally {
            in.close();
        }
    }

    /** The export model of the result, reading its embedded rows. */
    private static ResultExportOfficeImpl model(Result result) throws IOException {
        // The CSV text is encoded as UTF-8 bytes, so each model reads from a fresh in-memory
        // stream.
        return new ResultExportOfficeImpl("default", result, Locale.US,
                new ByteArrayInputStream(result.getData().getValues().getBytes("UTF-8")), new DataErrorHandler());
    }

    /** An HTTP response whose body goes to the stream; headers and status are not kept. */
    private static HttpServletResponse fileResponse(final OutputStream out) {
        // Writes are passed straight to the file stream; isReady always answers true and the write
        // listener is ignored, so writes stay blocking.
        final ServletOutputStream body = new ServletOutputStream() {
            @Override
            public void write(int b) throws IOException {
                out.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setWriteListener(WriteListener writeListener) {
            }
        };
        // The proxy answers getOutputStream with the body stream. Every other method returns false
        // when its return type is boolean, 0 when it is int, and null otherwise, so headers,
        // status and content type are dropped.
        return (HttpServletResponse) Proxy.newProxyInstance(ExcelExportExample.class.getClassLoader(),
                new Class<?>[] { HttpServletResponse.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if ("getOutputStream".equals(method.getName())) {
                            return body;
                        }
                        Class<?> type = method.getReturnType();
                        return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
                    }
                });
    }
}
