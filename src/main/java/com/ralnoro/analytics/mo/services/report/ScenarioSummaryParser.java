/*
 * Turns report XML into calls on a Renderer as SAX events arrive. A report or export element opens
 * a section, table names it, th adds header cells, tr starts a row and td adds data cells typed by
 * their percent or precision attribute. Text between the start and end of a th or td is buffered
 * and passed to addParagraph at the end tag, so addCellToTable always comes first and the text
 * lands in the cell just created. Shared state is the text buffer, keepData, ignoreReport and
 * currentReportName.
 */
package com.ralnoro.analytics.mo.services.report;

import com.ralnoro.analytics.mo.services.report.RenderForXLS.DataType;
import com.ralnoro.ci.services.common.report.render.CellProperties;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;
import com.ralnoro.ci.services.common.report.render.TableProperties;

import java.awt.Color;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Callback-based SAX (Simple API for XML) parser designed to extend alternate
 * rendered renderers, extending the <code>DefaultHandler</code> class.
 * ScenarioSummaryParser uses a callback-based API to report parsing events to
 * the application.
 */
public class ScenarioSummaryParser extends DefaultHandler
{
    private static final Logger log = Logger.getLogger(
        ScenarioSummaryParser.class.getName());

    /**
     * Holds the text of the current th or td, which SAX may deliver over several characters()
     * calls; it is emptied at each th or td end tag.
     */
    private StringBuilder currentValue = new StringBuilder(80);

    /**
     * Constant names match element names exactly, so valueOf(qName) finds them; any other name
     * makes valueOf throw, and that is caught and logged at debug level.
     */
    private static enum reportElement
    {
        reports, report, export, table, th, tr, td
    };

    public static final String REPORTS_ELEMENT_TAG = reportElement.reports.name();
    public static final String REPORT_ELEMENT_TAG = reportElement.report.name();
    public static final String EXPORT_ELEMENT_TAG = reportElement.export.name();

    public static final String REPORT_ATTRIBUTE_FILTER_TAG = "filter";
    public static final String REPORT_ATTRIBUTE_SAMPLE_PCT_TAG = "samplePct";
    public static final String REPORT_ATTRIBUTE_TYPE_TAG = "type";
    public static final String REPORT_ATTRIBUTE_ROI_COLUMN_NAME_TAG = "roiColumnName";
    public static final String REPORT_ATTRIBUTE_SECONDARY_OBJECTIVE_COLUMN_NAME_TAG = 
        "secondaryObjectiveColumnName";
    public static final String REPORT_ATTRIBUTE_OBJECTIVE_COLUMN_NAME_TAG = 
        "objectiveColumnName";
    public static final String REPORT_ATTRIBUTE_OFFERS_COLUMN_NAME_TAG = 
        "offersColumnName";

    public static final String TABLE_ELEMENT_TAG = reportElement.table.name();
    public static final String TABLE_ATTRIBUTE_TITLE_TAG = "title";
    public static final String TABLE_ATTRIBUTE_TYPE_TAG = "type";

    public static final String HEADER_ELEMENT_TAG = reportElement.th.name();
    public static final String HEADER_ATTRIBUTE_TYPE_TAG = "type";

    public static final String ROW_ELEMENT_TAG = reportElement.tr.name();
    public static final String ROW_ATTRIBUTE_BINDING_TAG = "binding";

    public static final String COLUMN_ELEMENT_TAG = reportElement.td.name();
    public static final String COLUMN_ATTRIBUTE_TYPE_TAG = "type";

    public static final String PERCENT_ATTRIBUTE_TAG = DataType.percent.name();
    public static final String PRECISION_ATTRIBUTE_TAG = DataType.precision.name();

    public static final String XLS_EXT = ".xls";

    /**
     * Bold font plus CENTER alignment make RenderForXLS treat a cell as a header, which uses the
     * header style and records the column type.
     */
    private final FontProperties headerFontProperties = 
        new FontProperties(FONT_BOLD, DEFAULT_FONT_FACE, 
            DEFAULT_FONT_SIZE, DEFAULT_FONT_COLOR);
    private final CellProperties headerCellProperties = new CellProperties(
        CellProperties.CellAlignment.CENTER, Color.WHITE, 0);

    /**
     * Non-bold font with LEFT alignment makes RenderForXLS treat the cell as data, so its style
     * comes from the data type.
     */
    private final FontProperties dataFontProperties = 
        new FontProperties(false, DEFAULT_FONT_FACE, DEFAULT_FONT_SIZE, 
            DEFAULT_FONT_COLOR);
    private final CellProperties dataCellProperties = new CellProperties(
        CellProperties.CellAlignment.LEFT, Color.WHITE, 0);

    private final TableProperties tableProperties = new TableProperties();

    private static final String REPORT_NAME_OFFER_SUMMARY = "Offer Summary";
    private static final String REPORT_NAME_OFFER_SUMMARY_NWAY_TAG = 
        "Offer Summary Nway";
    
    /**
     * These static constants are set when the class loads, before the instance fields above that
     * use them are built.
     */
    private static final FontProperties.FontFace DEFAULT_FONT_FACE = 
        FontProperties.FontFace.COURIER;
    private static final int DEFAULT_FONT_SIZE = 10;
    private static final Color DEFAULT_FONT_COLOR = Color.BLACK;
    private static final boolean FONT_BOLD = true;

    private Renderer renderer;

    /**
     * True only between the start and end tags of a th or td; every other start tag and every th
     * or td end tag resets it, so text outside cells is dropped.
     */
    boolean keepData = false;

    /**
     * Starts true, so nothing is rendered until a report or export element that isIgnorable
     * accepts.
     */
    private boolean ignoreReport = true;

    /**
     * Holds the last section name or cleaned table title; when it equals "Offer Summary", a later
     * filtered report gets no new section and writes into the current sheet.
     */
    private String currentReportName = "";

    /**
     * Instantiates a new ScenarioSummaryParser, with the given renderer.
     * 
     * @param renderer rendering implementation to be used in parsing the report
     */
    public ScenarioSummaryParser(final Renderer renderer)
    {
        this.renderer = renderer;
        // One TableProperties instance is reused for every table; only its heading changes per
        // table.
        tableProperties.setTableHeadingFontProperties(headerFontProperties);
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(
        final String uri, final String localName, final String qName, 
        final Attributes attrs) throws SAXException
    {
        // Element names are in the qName parameter
        try
        {
            final reportElement element = reportElement.valueOf(qName);
            switch (element)
            {
            case reports:
                keepData = false;
                break;
            case report:
            case export:
                // Also set for rejected reports, so all tables, rows and cells under an ignored
                // report are skipped. isIgnorable needs a type attribute; without one it throws,
                // the catch below logs it, and ignoreReport keeps its previous value.
                ignoreReport = isIgnorable(attrs);
                if (!ignoreReport)
                {
                    keepData = false;
                    final String reportName = attrs.getValue(
                        REPORT_ATTRIBUTE_TYPE_TAG);
                    final String subReportName = attrs.getValue(
                        REPORT_ATTRIBUTE_FILTER_TAG);
                    // With no filter this is the main report, and a null section name makes the
                    // renderer create a sheet with a default name.
                    if (subReportName == null)
                    {
                        if (!isIgnorable(attrs))
                        {
                            // Main report
                            renderer.addSection(null);
                        }
                    }
                    else if (!currentReportName.equals(REPORT_NAME_OFFER_SUMMARY))
                    {
                        // For example, type="Scenario" with any filter gives a new sheet named
                        // "Scenario", made valid by the renderer if needed.
                        renderer.addSection(reportName);
                        currentReportName = reportName;
                    }
                }
                break;
            case table:
                if (!ignoreReport)
                {
                    keepData = false;
                    // Colons are removed and the result trimmed, so "Offer Summary:" becomes
                    // "Offer Summary". A missing title throws before beginTable and is caught
                    // below, so that table keeps the sheet's current name.
                    final String tableName = attrs.getValue(
                        TABLE_ATTRIBUTE_TITLE_TAG).replace(":", "").trim();
                    tableProperties.setTableHeading(tableName);
                    renderer.beginTable(tableProperties);
                    currentReportName = tableName;
                }
                break;
            case th:
                if (!ignoreReport)
                {
                    // The type attribute is passed on so the renderer can record this column's
                    // type for the data cells below it.
                    keepData = true;
                    final String dataType = attrs.getValue(
                        HEADER_ATTRIBUTE_TYPE_TAG);
                    renderer.addCellToTable(dataType, headerCellProperties, 
                        headerFontProperties);
                }
                break;
            case tr:
                if (!ignoreReport)
                {
                    keepData = false;
                    // Starts a new sheet row and resets the column index, so the td cells that
                    // follow fill columns from zero.
                    renderer.addRow();
                }
                break;
            case td:
                if (!ignoreReport)
                {
                    keepData = true;
                    // A cell carrying both attributes is treated as percent, because
                    // getAttributeType checks percent first.
                    final DataType attrType = getAttributeType(attrs);
                    if (attrType != null)
                    {
                        try
                        {
                            final String attrValue = attrs.getValue(
                                attrType.name());
                            switch (attrType)
                            {
                            case percent:
                                // A cell marked percent="false" is added as a default cell.
                                final Boolean percentage = Boolean.parseBoolean(
                                    attrValue);
                                if (percentage)
                                {
                                    renderer.addCellToTable(
                                        PERCENT_ATTRIBUTE_TAG, dataCellProperties,
                                        dataFontProperties);
                                }
                                else
                                {
                                    // A null type makes the renderer use the type its header
                                    // recorded for this column.
                                    renderer.addCellToTable(null, dataCellProperties,
                                        dataFontProperties);
                                }
                                break;
                            case precision:
                                ((RenderForXLS)renderer).setPrecision(attrValue);
                                // Must follow setPrecision, because the renderer reads the stored
                                // precision when it picks the cell style.
                                renderer.addCellToTable(
                                    PRECISION_ATTRIBUTE_TAG, dataCellProperties,
                                    dataFontProperties);
                                break;
                            default:
                                // Do nothing
                                break;
                            }
                        }
                        catch(Exception e)
                        {
                            // Do nothing, just move on and parse the text
                        }

                    }
                    else
                    {
                        // No attribute type, use default
                        renderer.addCellToTable(null, dataCellProperties, 
                            dataFontProperties);
                    }
                }
                break;
            default:
                // Every reportElement constant has a case above, so names outside the enum fail in
                // valueOf and reach the catch instead.
                log.error("Unknown report element found: " + qName);
                break;
            }
        }
        catch (Exception e)
        {
            // Any exception here, from valueOf or a renderer call, is logged at debug level and
            // parsing goes on with the next event.
            log.debug("startElement", e);
        }
    }

    /**
     * Retrieve data type for the current element
     * 
     * @param attrs attributes associated with the element being parsed
     * @return data type relevant to the current element
     */
    private DataType getAttributeType(final Attributes attrs)
    {
        DataType attrType = null;
        // The array order sets the priority: percent is checked before precision.
        final String[] attrNames = { PERCENT_ATTRIBUTE_TAG, PRECISION_ATTRIBUTE_TAG };
        for (String attrName : attrNames)
        {
            if (attrs.getIndex(attrName) >= 0)
            {
                // Works because each attribute name is the name of a DataType constant.
                attrType = DataType.valueOf(attrName);
                break;
            }
        }
        return attrType;
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(
        final String uri, final String localName, final String qName) 
        throws SAXException
    {
        // Element names are in the qName parameter
        try
        {
            final reportElement element = reportElement.valueOf(qName);
            switch (element)
            {
            case th:
            case td:
                if (keepData)
                {
                    // Text is trimmed and written to the cell made at the start tag; the font
                    // argument is null, and RenderForXLS.addParagraph does not read it.
                    renderer.addParagraph(currentValue.toString().trim(), 
                        null);
                }
                keepData = false;
                // Emptied even when keepData was false, so text never carries into the next cell.
                currentValue.setLength(0);
                break;
            default:
                // Do nothing for other elements
                break;
            }
        }
        catch (Exception e)
        {
            // Ignore - it is an element we don't care about
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(final char[] ch, final int start, final int length) 
        throws SAXException
    {
        if (!ignoreReport && keepData)
        {
            // Appended, not assigned, because one element's text can arrive in several chunks.
            String value = String.copyValueOf(ch, start, length);
            currentValue.append(value);
        }
    }

    /**
     * Return whether a report with the given attributes should be ignored or
     * not
     * 
     * @param attrs Attributes from the report's XML
     * @return true if the attributes identify it as an "ignorable" report,
     *         otherwise false
     */
    private boolean isIgnorable(final Attributes attrs)
    {
        // Starts as ignored; only type "Offer Summary" without filter "Offer Summary Nway" stays
        // ignored. For example, type="Offer Summary" with no filter gives true, with filter="Offer
        // Summary Nway" gives false, and type="Scenario" gives false.
        boolean ignore = true;
        final String reportName = attrs.getValue(REPORT_ATTRIBUTE_TYPE_TAG);
        final String subReportName = attrs.getValue(REPORT_ATTRIBUTE_FILTER_TAG);
        if (!reportName.equals(REPORT_NAME_OFFER_SUMMARY))
        {
            ignore = false;
        }
        else if (subReportName != null &&
            subReportName.equals(REPORT_NAME_OFFER_SUMMARY_NWAY_TAG))
        {
            ignore = false;
        }
        return ignore;
    }

}
