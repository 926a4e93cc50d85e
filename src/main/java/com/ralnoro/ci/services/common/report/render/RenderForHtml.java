package com.ralnoro.ci.services.common.report.render;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;

/**
 * RenderForHtml converts formatted text into HTML.
 */

public class RenderForHtml implements Renderer {
    protected static final String NEWLINE = System.getProperty("line.separator");
    protected static final String TOKEN_INSERT_BODY = "@INSERT_BODY@"; //$NON-NLS-1$
    protected static final String TOKEN_INSERT_TITLE = "@INSERT_TITLE@"; //$NON-NLS-1$
    protected static final String TAB_REPLACEMENT = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";//$NON-NLS-1$
    protected static final String HTML_TEMPLATE =
              "<html>" //$NON-NLS-1$
            + "<head><meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\"  />" //$NON-NLS-1$
            + "  "  + TOKEN_INSERT_TITLE//$NON-NLS-1$
            + "</head>" //$NON-NLS-1$
            + "<body leftmargin=\"8\" rightmargin=\"8\" bgcolor=\"#FFFFFF\">" //$NON-NLS-1$
            + "<font face=\"sansserif\" size=\"3\" color=\"#002288\">"  //$NON-NLS-1$
            + TOKEN_INSERT_BODY //$NON-NLS-1$
            + "</font>" //$NON-NLS-1$
            + "</body>" //$NON-NLS-1$
            + "</html>"; //$NON-NLS-1$
    protected StringBuffer _sb = new StringBuffer();
    protected int _columnsInTable;
    protected int _currentColumn;
    protected int _sectionCounter;
    protected List<String> _allSections = new LinkedList<String>();
    protected String _subreportName;
    protected String _title;
    protected CellProperties _previousCellProperties;
    protected LoggerForRenderer _logger;

    /**
     * Constructor.
     *
     * @param logger logger used for warnings and debug output
     * @param props  renderer properties
     */
    public RenderForHtml(LoggerForRenderer logger, RendererProperties props) {
        _logger = logger;
        if (props.getIncludeTableOfContents())
        {
            // The request is only logged; rendering continues without a table of contents.
            logger.warn("HTML generator does not currently support table of contents");

        }
    }

    public void addBreaks(int numberOfLineBreaks) {
        endTable();

        for (int i = 1; i <= numberOfLineBreaks; i++) {
            addBreak();
        }
    }

    /**
     * Add a cell to the table.
     *
     * @param text            cell text.
     * @param cellProperties  cell properties
     * @param fontProperties  font properties (optional -- specify null to use same format as table)
     */
    public void addCellToTable(String text, CellProperties cellProperties,
            FontProperties fontProperties)
    {
        addCell(text, cellProperties, fontProperties);
    }

    public void addRow()
    {
        // Pads the row with empty cells reusing the last cell's properties; if no cell has been
        // added yet those properties are null and no padding is added.
        while ((_previousCellProperties != null) && (_currentColumn < _columnsInTable))
        {
            // add blank cells
            addCellToTable("", _previousCellProperties, null);
        }
    }

    /**
     * Adds an image tag whose source is the id followed by the file name.
     */
    public boolean addImage(String id, String filename, byte[] input) {
        if ((id == null) || (filename == null)) {
            throw new UnsupportedOperationException("addImage method of RenderForHtml requires a valid id and image name"); //$NON-NLS-1$
        }

        endTable();

        // The id and file name are concatenated before escaping, so the image source is the id
        // directly followed by the file name.
        String attribute = escapeText(id + filename);

        String htmlPiece = NEWLINE + "<br></br><img src=\"" + attribute + "\"></img>"
            + "<br></br><br></br><br></br>" + NEWLINE; //$NON-NLS-1$ //$NON-NLS-2$

        _sb.append(htmlPiece);

        // HTML has no pages; false is returned whatever was added.
        return false;
    }

    /**
     * See RendererStandard.addPageBreak
     */
    public boolean addPageBreak() {
        // HTML has no pages, so a single break tag is added.
        addBreak();
        return false;
    }

    public void addParagraph(String paragraph, FontProperties fontProperties) {
        endTable();

        String paragraphHtml = createHtmlForText(paragraph, null, fontProperties);

        _sb.append(NEWLINE + "<p>" + paragraphHtml + "</p>" + NEWLINE);
    }

    public void addSection(String sectionName)  {
        endTable();

        // Sections are numbered from 1 in call order, and the number also goes into the anchor id,
        // e.g. "2. Sales".
        ++_sectionCounter;

        String fullSectionName = null;

        if ((_subreportName != null) && (!_subreportName.isEmpty())) {
            fullSectionName = _sectionCounter + ". " + _subreportName + " - " + sectionName; //$NON-NLS-1$ //$NON-NLS-2$
        }
        else {
            fullSectionName = _sectionCounter + ". " + sectionName; //$NON-NLS-1$
        }

        String escapedSectionName = escapeText(fullSectionName);

        _sb.append(NEWLINE
                + "<h1><a id=\"" + escapedSectionName + "\">" + escapedSectionName //$NON-NLS-1$ //$NON-NLS-2$
                + "</a></h1>" + NEWLINE) ; //$NON-NLS-1$

        _logger.debug("HTML renderer: beginning section " + fullSectionName); //$NON-NLS-1$

        // Section names are collected even though no table of contents is produced.
        _allSections.add(fullSectionName);
    }

    public void addSubreport(String subReportName)  {
        // The subreport name is ignored here; only five breaks are added.
        addBreaks(5);
    }

    public void beginTable(TableProperties tableProperties) {
        endTable();

        if (tableProperties.getTableHeading() != null) {
            this.addBreak();
            this.addParagraph(tableProperties.getTableHeading(),
                    tableProperties.getTableHeadingFontProperties());
        }

        // Must be set after the heading paragraph, since addParagraph calls endTable, which would
        // reset a column count set earlier.
        _columnsInTable = tableProperties.getColumns();

        _sb.append(NEWLINE + "<table " + createHtmlForTable(tableProperties) + ">");

        createNewRow();
    }

    /**
     * See Renderer.closeDocument
     * @return the complete HTML document
     */
    public String closeDocument()  {
         endTable();

         return createHtmlWithTitle(_sb.toString(), _title);
     }

    /**
     * See Renderer.endTable
     */
    public boolean endTable() {
        // A zero column count marks "no open table", so every content method can call this first
        // to close any pending table; calling it twice in a row appends nothing the second time.
        if (_columnsInTable != 0) {
            closeCurrentRow();
            _sb.append("</table><br></br><br></br>" + NEWLINE);
            _columnsInTable = 0;
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void setCoverPage(List<String> text, List<byte[]> images) {
    }

    /**
     * See Renderer.setSubreportName
     */
    public void setSubreportName(String subreportName) {
        _subreportName = subreportName;
    }

    /**
     * See Renderer.setTitle
     */
    public void setTitle(String title) {
    	_title = title;
    }

    /**
     * Add a HTML line break.
     */
    protected void addBreak() {
        _sb.append("<br></br>"); //$NON-NLS-1$
    }

    /**
     * See addCellToTable
     *
     * @param text
     * @param cellProperties
     * @param fontProperties
     */
    protected void addCell(String text, CellProperties cellProperties,
            FontProperties fontProperties)
    {
        // A row opens lazily when the previous one is full, so the row only closes at the next
        // cell or at endTable, never right after its last cell.
        if (_currentColumn >= _columnsInTable)
        {
            closeCurrentRow();
            createNewRow();
        }

        _sb.append(createHtmlForText(text, cellProperties, fontProperties));

        // A spanning cell takes the whole row, so the next cell starts a new row; spanning mid-row
        // still reports colspan equal to the full column count.
        if (cellProperties.isSpanColumns())
        {
            _currentColumn = _columnsInTable;
        }
        else
        {
            ++_currentColumn;
        }

        _previousCellProperties = cellProperties;
    }

    /**
     * Close the currently-open HTML row (i.e. add a &lt;/tr&gt; tag).
     */
    protected void closeCurrentRow() {
        _sb.append("</tr>");
    }

    /**
     * Create an HTML attribute that specifies a value as follows: [attribute]="value"
     *
     * @param attribute
     *           attribute name
     * @param value
     *          (optional) value for the attribute.  If null, no attribute is generated.
     * @return HTML attribute attribute="value"
     */
    protected String createAttribute(String attribute, String value)
    {
        if (value != null) {
            return (attribute + "=\"" + value + "\" ");
        }
        else {
            return "";
        }
    }

    /**
     * Generate HTML to represent text and cell properties.
     *
     * @param text text to render
     * @param cellProperties cell properties
     * @param fontProperties
     * @return HTML for the text, wrapped in a table cell if cell properties are given
     */
    protected String createHtmlForText(String text, CellProperties cellProperties,
            FontProperties fontProperties)
    {
        StringBuffer buf = new StringBuffer();

        if (cellProperties != null) {
            buf.append(NEWLINE + "<td ");

            CellProperties.CellAlignment align = cellProperties.getAlignment();
            Color bgColor = cellProperties.getBackgroundColor();
            int indent = cellProperties.getIndent();

            if (align != null) {
                buf.append(createAttribute("align", align.toString().toLowerCase()));
            }
            if (bgColor != null) {
                buf.append(createAttribute("bgcolor",
                        RenderUtils.getColorAsHexWithPound(cellProperties.getBackgroundColor())));
            }
            if (cellProperties.isSpanColumns()) {
                buf.append(createAttribute("colspan", Integer.toString(_columnsInTable)));
            }
            if (indent != 0) {
                buf.append(createAttribute("style", "padding-left: " + indent + "px"));
            }

            buf.append(">");
        }

        boolean fixedFont = false;
        boolean customFontPresent = false;
        boolean bold = false;

        if (fontProperties != null) {
            String fontColor = RenderUtils.getColorAsHexWithPound(fontProperties.getColor());
            String fontFace = fontProperties.getFontFace().toString().toLowerCase();
            String fontSize = (new Integer(fontProperties.getSize())).toString();

            // A courier face forces size 3 and turns on tab expansion for fixed-width text; e.g.
            // size 12 courier still renders as size 3.
            if (fontFace.equals("courier")) {
                fontSize = "3";
                fixedFont = true;
            }

            bold = fontProperties.isBold();

            if (bold) {
                buf.append("<b>");
            }

            // fontFace and fontSize are never null here, so a font tag is always emitted whenever
            // font properties are given.
            customFontPresent = (fontColor != null) || (fontFace != null) || (fontSize != null);

            if (customFontPresent) {
                buf.append("<font ");
                buf.append(createAttribute("face", fontFace));
                buf.append(createAttribute("size", fontSize));
                buf.append(createAttribute("color", fontColor));
                buf.append(">");
            }
        }

        String newText = prepareString(text, fixedFont);

        buf.append(newText);

        if (customFontPresent) {
            buf.append("</font>");
        }
        if (bold) {
            buf.append("</b>");
        }
        if (cellProperties != null) {
            buf.append("</td>");
        }

        return buf.toString();
    }

    /**
     * Generate attributes for an HTML table based on several formatting parameters. This is pieced
     * together into an HTML &lt;TABLE ...&gt; tag.
     *
     * @param tableProperties table properties.
     * @return attribute string for the table tag
     */
    protected String createHtmlForTable(TableProperties tableProperties)
    {
        StringBuffer buf = new StringBuffer();

        Color bgColor = tableProperties.getBackgroundColor();
        Integer border = tableProperties.getBorder();
        Color borderColor = tableProperties.getBorderColor();
        Integer cellPadding = tableProperties.getCellPadding();
        Integer cellSpacing = tableProperties.getCellSpacing();
        TableProperties.TableFrame frame = tableProperties.getFrame();
        TableProperties.TableRules rules = tableProperties.getRules();

        if (bgColor != null) {
            buf.append(createAttribute("bgcolor", RenderUtils.getColorAsHexWithPound(bgColor)));
        }
        if (border != null) {
            buf.append(createAttribute("border", border.toString()));
        }
        if (borderColor != null) {
            buf.append(createAttribute("bordercolor", RenderUtils.getColorAsHexWithPound(borderColor)));
        }
        if (cellPadding != null) {
            buf.append(createAttribute("cellpadding", cellPadding.toString()));
        }
        if (cellSpacing != null) {
            buf.append(createAttribute("cellSpacing", cellSpacing.toString()));
        }
        if (frame != null) {
            buf.append(createAttribute("frame", frame.toString().toLowerCase()));
        }
        if (rules != null) {
            buf.append(createAttribute("rules", rules.toString().toLowerCase()));
        }

        return buf.toString();
    }

    /**
     * Add HTML headers.
     *
     * @param body  HTML body content
     * @param title document title
     * @return the complete HTML document
     */
    protected String createHtmlWithTitle(String body, String title)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(body);

        body = sb.toString();
        // The body goes in before the title token is replaced, so a literal title token inside
        // body text would also be replaced by the title.
        body = RenderUtils.replaceToken(HTML_TEMPLATE, TOKEN_INSERT_BODY, body);

        // A null title is escaped as the text "null" because escapeText uses String.valueOf.
        String newTitle = "<title>" + escapeText(title) + "</title>"; //$NON-NLS-1$ //$NON-NLS-2$
        body = RenderUtils.replaceToken(body, TOKEN_INSERT_TITLE, newTitle);

        return body;
    }

    protected void createNewRow() {
        _currentColumn = 0;
        _sb.append("<tr>");
    }

    /**
     * Encode a value as HTML text, usable both as element content and inside a quoted attribute.
     *
     * @param value source value
     * @return encoded text
     */
    private static String escapeText(Object value) {
        String s = String.valueOf(value);
        return s.replace("&", "&amp;") //$NON-NLS-1$ //$NON-NLS-2$
                .replace("<", "&lt;") //$NON-NLS-1$ //$NON-NLS-2$
                .replace(">", "&gt;") //$NON-NLS-1$ //$NON-NLS-2$
                .replace("\"", "&quot;") //$NON-NLS-1$ //$NON-NLS-2$
                .replace("\'", "&#39;"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Prepare a string for insertion into HTML. This includes performing character replacement,
     * replacing null or whitespace-only values with a non-breaking space, etc.
     *
     * @param obj source string.
     * @param fixedFont whether tabs are replaced for a fixed-width font
     * @return prepared HTML.
     */
    protected String prepareString(Object obj, boolean fixedFont) {
        if (obj == null) {
            return "&nbsp;"; //$NON-NLS-1$
        }

        String s = obj.toString();

        // Null, empty and whitespace-only text become a non-breaking space so an empty table cell
        // still renders.
        if (RenderUtils.isWhitespaceOnly(s)) {
            return "&nbsp;"; //$NON-NLS-1$
        }

        s = replaceSpecialChars(s, fixedFont);

        return s;
    }

    protected String replaceSpecialChars(String source, boolean fixedFont) {
        // Ampersands must be replaced first; doing it later would turn the entities added by the
        // following replacements into "&amp;lt;" and similar.
        source = source.replaceAll("&", "&amp;"); //$NON-NLS-1$ //$NON-NLS-2$
        source = source.replaceAll("<", "&lt;"); //$NON-NLS-1$ //$NON-NLS-2$
        source = source.replaceAll(">", "&gt;"); //$NON-NLS-1$ //$NON-NLS-2$
        source = source.replaceAll("\"", "&quot;"); //$NON-NLS-1$ //$NON-NLS-2$
        source = source.replaceAll("\'", "&#39;"); //$NON-NLS-1$ //$NON-NLS-2$

        if (fixedFont) {
            source = source.replaceAll("\t", TAB_REPLACEMENT); //$NON-NLS-1$
        }

        // Each newline becomes an opening paragraph tag with no matching close, after the entity
        // escaping so the tag itself stays unescaped.
        source = source.replaceAll("\n", "<p>"); //$NON-NLS-1$ //$NON-NLS-2$
        return source;
    }

	@Override
	public void setImageBasedChars(List<byte[]> imageBasedChars) {
	}
}
