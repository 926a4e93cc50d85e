package com.ralnoro.analytics.mo.services.report;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.ci.services.common.report.render.CellProperties;
import com.ralnoro.ci.services.common.report.render.FontProperties;
import com.ralnoro.ci.services.common.report.render.Renderer;
import com.ralnoro.ci.services.common.report.render.RendererProperties;
import com.ralnoro.ci.services.common.report.render.TableProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ooxml.POIXMLDocument;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * Renderer for Microsoft Excel (XLS) reports.
 */
public class RenderForXLS implements Renderer
{
    private static final Logger log = Logger.getLogger(
        RenderForXLS.class.getName());

    /**
     * Indexes into POI's built-in format table; the constructor and style builders resolve each
     * index to its format string, so changing one changes every cell that uses that style.
     */
    private static final int INTEGER_PREDEFINED_FORMAT_INDEX = 3;
    private static final int DOUBLE_PREDEFINED_FORMAT_INDEX = 4;
    private static final int PERCENT_PREDEFINED_FORMAT_INDEX = 10;
    private static final int TEXT_PREDEFINED_FORMAT_INDEX = 49;

    /**
     * Prefix for custom precision formats: the number of decimal places is appended as zeros, so
     * precision 3 gives "#,##0.000".
     */
    private static final String precisionFormatBase = "#,##0.";
    /**
     * Precision 2 is not built from the prefix; it reuses the built-in double format so that a
     * two-place column matches the Double style.
     */
    private static final Integer DEFAULT_PRECISION = 2;

    /**
     * Enumeration of types of data found in the report
     */
    public enum DataType
    {
        String, 
        Number, 
        Double,
        Integer,
        percent,
        precision
    };

    private Workbook workbook = null;
    private Sheet currentSheet = null;
    private Row currentRow = null;
    private int rowNum = 0;
    private int currentColumnIdx = 0;
    private Cell currentCell = null;

    private CellStyle headerCellStyle = null;
    private CellStyle dataCellStyle = null;
    private CellStyle doubleNumericCellStyle = null;
    private CellStyle integerNumericCellStyle = null;
    private CellStyle percentageCellStyle = null;
    /**
     * Cache of precision styles keyed by the raw precision string. It is filled only with strings
     * that parse as integers, so each valid precision creates one style per workbook instead of
     * one per cell.
     */
    private final Map<String, CellStyle> precisionMap = Collections.synchronizedMap(
        new HashMap<String, CellStyle>());
    /**
     * Set by the parser just before a precision cell is added and read by getCellStyle. It
     * therefore applies only to the next cell and must be set before addCellToTable is called.
     */
    private String precision;
    private Font boldFont = null;
    private Font normalFont = null;

    /**
     * Column types taken from the header row, indexed by column. Data cells without their own type
     * look up their column here, so headers must come before data rows in a section.
     */
    private final List<DataType> currentRowTypes = new ArrayList<DataType>();

    /**
     * Type of the cell most recently added. addParagraph reads it to decide how to store the text,
     * so each addCellToTable must come before its addParagraph.
     */
    private DataType dataType;

    private final Locale locale;

    /**
     * Constructor for a new RenderForXLS based on the give renderer properties
     * 
     * @param rendererProperties redering properties to be used for rendering
     * 
     * @throws MOException
     */
    public RenderForXLS(RendererProperties rendererProperties) 
        throws MOException
    {    	
        // These lookups only log which jar each POI module was loaded from. getResource returns
        // null when the class file cannot be found as a resource, and getPath would then throw
        // before the workbook is created.
        ClassLoader classloader = POIFSFileSystem.class.getClassLoader();
        URL res = classloader.getResource(
            "org/apache/poi/poifs/filesystem/POIFSFileSystem.class");
        String path = res.getPath();
        log.debug("POI Core came from " + path);

        classloader = POIXMLDocument.class.getClassLoader();
        res = classloader.getResource("org/apache/poi/ooxml/POIXMLDocument.class");
        path = res.getPath();
        log.debug("POI OOXML came from " + path);

        classloader = HSLFSlideShow.class.getClassLoader();
        res = classloader.getResource(
            "org/apache/poi/hslf/usermodel/HSLFSlideShow.class");
        path = res.getPath();
        log.debug("POI Scratchpad came from " + path);

        this.locale = rendererProperties.getLocale();
        log.debug("Locale == " + this.locale);

        // HSSF writes the older binary .xls format, so sheet names and formats must follow the
        // .xls rules.
        workbook = new HSSFWorkbook();

        // Both fonts must exist before the styles are built, because every style creator calls
        // setFont with one of these fields. Moving these lines below the style creation would give
        // the styles null fonts.
        normalFont = createFont(
            workbook, HSSFColor.HSSFColorPredefined.BLACK.getIndex(), false);
        boldFont = createFont(
            workbook, HSSFColor.HSSFColorPredefined.BLACK.getIndex(), true);
        headerCellStyle = createHeaderCellStyle(workbook);
        dataCellStyle = createDataCellStyle(workbook);
        doubleNumericCellStyle = createDoubleNumericCellStyle(workbook);
        integerNumericCellStyle = createIntegerNumericCellStyle(workbook);
        percentageCellStyle = createPercentageCellStyle(workbook);
    }

    /**
     * Creates a font for use in a cell style.
     * 
     * @param workbook workbook the font belongs to
     * @param colorIndex index of the color in the XLS color palette
     * @param weight font weight
     * @return generated font
     */
    private Font createFont(
        final Workbook workbook, final short colorIndex, final boolean weight)
    {
        final Font font = workbook.createFont();
        font.setColor(colorIndex);
        font.setBold(weight);
        return font;
    }

    /**
     * Creates a cell style for the XLS header.
     * 
     * @param workbook workbook associated with the cell style
     * @return generated cell style
     */
    private CellStyle createHeaderCellStyle(final Workbook workbook)
    {
        final CellStyle style = workbook.createCellStyle();
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        // CENTER_SELECTION centers the text across the selected cells without merging them.
        style.setAlignment(HorizontalAlignment.CENTER_SELECTION);
        
        final CreationHelper createHelper = workbook.getCreationHelper();
        final DataFormat format = createHelper.createDataFormat();
        final String formatStr = BuiltinFormats.getBuiltinFormat(
            TEXT_PREDEFINED_FORMAT_INDEX);        
        // Headers use the built-in text format, so a header that looks like a number stays as
        // text.
        style.setDataFormat(format.getFormat(formatStr));
        style.setFont(boldFont);
        return style;
    }

    /**
     * Creates a base cell style for use in the XLS report
     * 
     * @param workbook workbook associated with the cell style
     * @return generated cell style
     */
    private CellStyle createDataCellStyle(final Workbook workbook)
    {
        final CellStyle style = workbook.createCellStyle();
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        style.setAlignment(HorizontalAlignment.LEFT);

        final CreationHelper createHelper = workbook.getCreationHelper();
        DataFormat format = createHelper.createDataFormat();
        final String formatStr = BuiltinFormats.getBuiltinFormat(
            TEXT_PREDEFINED_FORMAT_INDEX);        
        style.setDataFormat(format.getFormat(formatStr));
        style.setFont(normalFont);
        return style;
    }

    /**
     * Base cell style for numeric cell data.
     * 
     * @param workbook workbook associated with the cell style
     * @return generated cell style
     */
    private CellStyle createNumericCellStyle(final Workbook workbook)
    {
        // Holds only the alignment shared by all numeric styles. Each caller adds its own data
        // format and font, so the caller must set the font.
        final CellStyle style = workbook.createCellStyle();
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        style.setAlignment(HorizontalAlignment.RIGHT);
        return style;
    }

    /**
     * Cell style for double precision numeric cell data. 
     * 
     * @param workbook workbook associated with the cell style
     * @return generated cell style
     */
    private CellStyle createDoubleNumericCellStyle(final Workbook workbook)
    {
        final CellStyle style = createNumericCellStyle(workbook);
        final CreationHelper createHelper = workbook.getCreationHelper();
        final DataFormat format = createHelper.createDataFormat();
        final String formatStr = BuiltinFormats.getBuiltinFormat(
            DOUBLE_PREDEFINED_FORMAT_INDEX);
        style.setDataFormat(format.getFormat(formatStr));
        style.setFont(normalFont);
        return style;
    }

    /**
     * Cell style for integer precision numeric cell data. 
     * 
     * @param workbook workbook associated with the cell style
     * @return generated cell style
     */
    private CellStyle createIntegerNumericCellStyle(final Workbook workbook)
    {
        final CellStyle style = createNumericCellStyle(workbook);
        final CreationHelper createHelper = workbook.getCreationHelper();
        final DataFormat format = createHelper.createDataFormat();
        final String formatStr = BuiltinFormats.getBuiltinFormat(
            INTEGER_PREDEFINED_FORMAT_INDEX);
        style.setDataFormat(format.getFormat(formatStr));
        style.setFont(normalFont);
        return style;
    }

    /**
     * Cell style for percentage numeric cell data.
     * 
     * @param workbook workbook associated with the cell style
     * @return generated cell style
     */
    private CellStyle createPercentageCellStyle(final Workbook workbook)
    {
        final CellStyle style = createNumericCellStyle(workbook);
        final CreationHelper createHelper = workbook.getCreationHelper();
        final DataFormat format = createHelper.createDataFormat();
        final String formatStr = BuiltinFormats.getBuiltinFormat(
            PERCENT_PREDEFINED_FORMAT_INDEX);
        style.setDataFormat(format.getFormat(formatStr));
        style.setFont(normalFont);
        return style;
    }

    /**
     * Retrieve a cell style for a given precision of a numeric value.
     * 
     * @param workbook workbook associated with the cell style
     * @param precision value for a cell style, passed as a String
     * @return generated/retrieved cell style
     */
    private CellStyle getPrecisionCellStyle(
        final Workbook workbook, final String precision)
    {
        // The default is used when the precision string cannot be parsed, so an invalid value
        // still produces a two-place style.
        Integer decimalPlaces = DEFAULT_PRECISION;
        CellStyle style = precisionMap.get(precision);
        if (style == null)
        {
            style = createNumericCellStyle(workbook);
            final CreationHelper createHelper = workbook.getCreationHelper();
            final DataFormat format = createHelper.createDataFormat();
            boolean addToMap = true;
            // Integer.parseInt throws on null as well as on non-numeric text, so both fall back to
            // the default precision.
            try
            {
                decimalPlaces = Integer.parseInt(precision);
            }
            catch (Exception e)
            {
                log.error("Invalid precision value specified in summary " +
                    "report XML: " + precision);
                // Invalid precisions are not cached, so every cell with a bad value creates a
                // fresh style and logs again.
                addToMap = false;
            }
            String formatStr = buildPrecisionFormatString(
                decimalPlaces);
            style.setDataFormat(format.getFormat(formatStr));
            style.setFont(normalFont);
            
            if (addToMap)
            {
                // put it in the map for next time
                precisionMap.put(precision, style);
            }
        }
        return style;
    }
    
    /**
     * Build a formatting string for a given precision
     * 
     * @param precision number of decimal places
     * 
     * @return displayable format for cell, based on its precision
     */
    private String buildPrecisionFormatString(final Integer precision)
    {
        final StringBuilder formatStr = new StringBuilder(precisionFormatBase);
        // A precision of 2 or less returns the built-in double format. Zero or a negative value
        // therefore gives two places, not an integer format.
        if (precision.intValue() == DEFAULT_PRECISION || precision <= 0)
        {
            formatStr.setLength(0);
            formatStr.append(
                BuiltinFormats.getBuiltinFormat(DOUBLE_PREDEFINED_FORMAT_INDEX));
        }
        else
        {
            // For example, a precision of 4 appends four zeros, giving "#,##0.0000".
            for (int i = 0; i < precision; i++)
            {
                formatStr.append("0");
            }
        }
        return formatStr.toString();
    }
    
    /**
     * Expand the cells in an XLS workbook to fit their content.
     * 
     * @param workbook workbook containing cells to be autosized
     */
    private void autoSize(final Workbook workbook)
    {
        for (int i = 0; i < workbook.getNumberOfSheets(); i++)
        {
            final Sheet sheet = workbook.getSheetAt(i);
            // Only the columns that have a cell in row 0 are sized. Columns that appear only in
            // later rows keep their default width.
            final Row headerRow = sheet.getRow(0);
            if (headerRow != null)
            {
                for (int cellNum = headerRow.getFirstCellNum(); 
                    cellNum < headerRow.getLastCellNum();
                    cellNum++)
                {
                    // The width comes from every row in the column, so this runs once at close,
                    // after all rows have been written.
                    sheet.autoSizeColumn(cellNum);
                }
            }
            else
            {
                log.warn("XLS sheet " + i + " no rows " + sheet.getSheetName());
            }
        }
    }

    /**
     * Write the contents of an XLS workbook to a byte array.
     * 
     * @param workbook workbook to be flushed to a byte array
     * @return byte array containing the contents of the workbook
     */
    private byte[] getBytes(final Workbook workbook)
    {
        // If writing fails, the caller gets an empty array instead of an exception, and the
        // failure appears only in the log.
        byte[] bytes = new byte[0];
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            workbook.write(baos);
            bytes = baos.toByteArray();
        }
        catch (final IOException e)
        {
            log.warn(e.getMessage());
        }
        catch (final Throwable t)
        {
            log.error(t.getMessage());
        }
        finally
        {
            try
            {
                baos.close();
            }
            catch (final Exception e)
            {
                // Ignore
            }
        }
        return bytes;
    }

    /**
     * Get the style to apply to a given cell
     * 
     * @param reportCell cell whose cell formatting needs to be retrieved
     * @param reportFont font assigned to the cell
     * @param dataType type of data found in the cell
     * @return a cell style for the given cell data
     */
    private CellStyle getCellStyle(
        final CellProperties reportCell, final FontProperties reportFont, 
        final DataType dataType)
    {
        CellStyle style = dataCellStyle;
        // The header check must match the one in addCellToTable. Both treat centered or bold cells
        // as headers and give them the text style, whatever their declared type.
        if (reportCell.getAlignment() == CellProperties.CellAlignment.CENTER ||
            reportFont.isBold())
        {
            // Must be a header
            style = headerCellStyle;
        }
        else
        {
            switch (dataType)
            {
            case Number:
            case Double:
                style = doubleNumericCellStyle;
                break;
            case Integer:
                style = integerNumericCellStyle;
                break;
            case percent:
                style = percentageCellStyle;
                break;
            case precision:
                // Uses the precision most recently set through setPrecision, not a value stored
                // with the cell.
                style = getPrecisionCellStyle(workbook, getPrecision());
                break; 
            default:
                style = dataCellStyle;
                break;
            }
        }
        return style;
    }

    /**
     * Translate a string into a DataType
     * 
     * @param typeStr string value to translate to a type
     * @return appropriate DataType, based on the string value
     */
    private DataType getType(final String typeStr)
    {
        DataType type = DataType.String;
        if (typeStr != null)
        {
            try
            {
                type = DataType.valueOf(typeStr);
            }
            catch (final Exception e)
            {
                // Leave the default type
            }
        }
        return type;
    }

    /**
     * Retrieve the current precision of the report
     * @return the precision
     */
    public String getPrecision()
    {
        return precision;
    }

    /**
     * Set the precision for this remport
     * @param precision the precision to set
     */
    public void setPrecision(final String precision)
    {
        this.precision = precision;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#closeDocument()
     */
    public Object closeDocument()
    {
        autoSize(workbook);
        return getBytes(workbook);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#addCellToTable(java.lang.String, com.ralnoro.ci.services.common.report.render.CellProperties, com.ralnoro.ci.services.common.report.render.FontProperties)
     */
    public void addCellToTable(
        final String dataTypeValue, final CellProperties reportCell, 
        final FontProperties reportFont)
    {
        if (reportCell.getAlignment() == CellProperties.CellAlignment.CENTER ||
            reportFont.isBold())
        {
            // headers record the column type for the data cells below them
            final DataType type = getType(dataTypeValue);
            // add(index, value) inserts at that position and shifts later entries. This keeps
            // positions aligned only if a section has a single header row; a second header row
            // would push the earlier types to the right.
            currentRowTypes.add(currentColumnIdx, type);
            dataType = DataType.String;
        }
        else
        {
            if (dataTypeValue == null)
            {
                // A data cell in a column that has no recorded header type throws
                // IndexOutOfBoundsException.
                dataType = currentRowTypes.get(currentColumnIdx);
            }
            else
            {
                dataType = getType(dataTypeValue);
            }
        }

        // Requires addRow to have run since the last addSection; otherwise currentRow is null or
        // belongs to the previous sheet.
        currentCell = currentRow.createCell(currentColumnIdx);

        final CellStyle style = getCellStyle(reportCell, reportFont, 
            dataType);
        currentCell.setCellStyle(style);

        currentColumnIdx++;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#addRow()
     */
    public void addRow()
    {
        // Pre-increment: because addSection sets rowNum to -1, the first row of each sheet is row
        // 0, which autoSize treats as the header row.
        currentRow = currentSheet.createRow(++rowNum);
        currentColumnIdx = 0;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#addParagraph(java.lang.String, com.ralnoro.ci.services.common.report.render.FontProperties)
     */
    public void addParagraph(
        final String value, final FontProperties reportFont)
    {
        switch (dataType)
        {
        case Number:
        case Double:
        case precision:
            try
            {
                final Double doubleVal = Double.valueOf(value);
                // Non-numeric text in a numeric column is stored as a string instead of failing.
                currentCell.setCellValue(doubleVal);
            }
            catch (final NumberFormatException e)
            {
                currentCell.setCellValue(value);
            }
            break;
        case Integer:
            try
            {
                // Non-integer text in an integer column is stored as a string instead of failing.
                final Integer integerVal = Integer.valueOf(value);
                currentCell.setCellType(CellType.NUMERIC);
                currentCell.setCellValue(integerVal);
            }
            catch (final NumberFormatException e)
            {
                currentCell.setCellValue(value);
            }
            break;
        case percent:
            try
            {
                // Percentages arrive as whole numbers; "12.5" is stored as 0.125 and the percent
                // format displays it as 13%.
                final Double doubleVal = Double.valueOf(value) / 100;
                currentCell.setCellValue(doubleVal);
            }
            catch (final NumberFormatException e)
            {
                currentCell.setCellValue(value);
            }
            break;
        default:
            currentCell.setCellValue(value);
            break;
        }
    }

    /**
     * Add a new section to the XLS report
     */
    public void addSection(final String sectionName)
    {
        // Set to -1 so that the pre-increment in addRow starts the new sheet at row 0. Column
        // types are cleared so the previous sheet's headers do not apply.
        rowNum = -1;
        currentRowTypes.clear();
        if (sectionName != null && !"".equals(sectionName))
        {
            // createSheet rejects duplicate names, so two sections with the same name make this
            // call throw.
            currentSheet = workbook.createSheet(validateSheetName(sectionName));
        }
        else
        {
            currentSheet = workbook.createSheet();
        }
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#beginTable(com.ralnoro.ci.services.common.report.render.TableProperties)
     */
    public void beginTable(final TableProperties properties)
    {
        final int currentSheetIndex = workbook.getSheetIndex(currentSheet);
        // Renames the current sheet to the table heading. Requires addSection to have created a
        // sheet first, and the heading must not be null.
        final String sheetName = validateSheetName(
            properties.getTableHeading().trim());
        workbook.setSheetName(currentSheetIndex, sheetName);
    }

    /**
     * XLS sheet names have a limited length and must not include 
     * certain special characters. 
     *  
     * This method first ensures the sheetName is valid, then remediates if
     * it's not.
     * 
     * @param name proposed name for XLS worsheet/sheet
     * @return valid name for the XLS sheet
     */
    private String validateSheetName(final String name)
    {
        String sheetName;
        try
        {
            WorkbookUtil.validateSheetName(name);
            sheetName = name;
        }
        catch (final IllegalArgumentException e)
        {
            log.warn("Invalid XLS sheet name: '" + name + "'");
            // Replaces the characters that .xls does not allow and shortens the name to the
            // sheet-name length limit.
            sheetName = WorkbookUtil.createSafeSheetName(name);
            log.info("XLS Sheet name '" + name + "' changed to '" + 
                sheetName + "'");
        }
        return sheetName;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#setCoverPage(java.util.List, java.util.List)
     */
    public void setCoverPage(
        final List<String> text, final List<byte[]> images)
    {
      throw new UnsupportedOperationException();
    }

	public void setImageBasedChars(List<byte[]> imageBasedChars) {
	}	
	
    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#addImage(java.lang.String, java.lang.String, byte[])
     */
    public boolean addImage(
        final String id, final String imageName, final byte[] imageData)
    {
      throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#addPageBreak()
     */
    public boolean addPageBreak()
    {
      throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#addBreaks(int)
     */
    public void addBreaks(final int breaks)
    {
      throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#addSubreport(java.lang.String)
     */
    public void addSubreport(final String subreportName)
    {
      throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#endTable()
     */
    public boolean endTable()
    {
      throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#setSubreportName(java.lang.String)
     */
    public void setSubreportName(final String reportName)
    {
      throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see com.ralnoro.ci.services.common.report.render.Renderer#setTitle(java.lang.String)
     */
    public void setTitle(final String title)
    {
      throw new UnsupportedOperationException();
    }
}
