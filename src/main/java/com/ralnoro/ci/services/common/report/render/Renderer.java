package com.ralnoro.ci.services.common.report.render;

import java.util.List;

/**
 * Render formatted text into a document format (PDF, HTML, etc.).
 *
 */

public interface Renderer
{
    /**
     * Add a number of empty lines. The exact meaning of a line is subject to interpretation, but it
     * is represented in most formats (PDF, text, HTML, etc.) by a single newline.
     *
     * @param numberOfLineBreaks Number of line breaks to add.
     */
    public void addBreaks(int numberOfLineBreaks);

    /**
     * Add a cell to the table.
     *
     * @param text Cell text.
     * @param cellProperties Cell properties
     * @param fontProperties Font properties (optional -- specify null to use same format as table)
     */
    public void addCellToTable(String text, CellProperties cellProperties,
            FontProperties fontProperties);


    /**
     * Add remaining blank cells in the current row.
     */
    public void addRow();

    /**
     * Add an image to the document at the current position.
     *
     * @param id        identifier of the image
     * @param filename  name of the file containing the image
     * @param input     the image data
     *
     * @return  True if printing can proceed, false if a page
     *          has ended. True or false may or may not be meaningful -- depends on the renderer.
     */
    public boolean addImage(String id, String filename, byte[] input);

    /**
     * Add a page break to the document at the current position.
     *
     * @return  True if printing can proceed, false if a page break has been made.
     *          True or false may or may not be meaningful -- depends on the renderer.
     */
    public boolean addPageBreak();

    /**
     * Add a paragraph to the document. This method is meant to display text that is long enough to
     * be wrapped. A paragraph will be wrapped based on the initial size of the document in the case
     * of PDF.
     *
     * @param paragraph Paragraph text to add.
     * @param fontProperties  Font properties to use.
     */
    public void addParagraph(String paragraph, FontProperties fontProperties);

    /**
     * Add a new section to the document. For a paged document, this would create a new page. For an
     * HTML document, this might add a separator and then task the first image in this section as a
     * "header image". For a text document, this might do nothing.
     *
     * @param sectionName  Section name to add to the document.
     */
    public void addSection(String sectionName);

    /**
     * Add a subreport header.
     * @param subReportName subreport name
     */
    public void addSubreport(String subReportName);

    /**
     * Create a new table.
     *
     * @param properties table properties
     */
    public void beginTable(TableProperties properties);

    /**
     * Close the document and return the buffer containing the document data.
     *
     * The object returned is format-dependent.
     *
     * @return Document data
     */
    public Object closeDocument();

    /**
     * End the current table.
     *
     * @return true if an open table was closed
     */
    public boolean endTable();

    /**
     * Render the cover page
     *
     * @param text each string is a line to add to the document
     * @param images each array of bytes is an image to add to the document
     */
    public void setCoverPage(List<String> text, List<byte[]> images);

    /**
     * Set the subreport name. This should be set each time a subreport is encountered.
     *
     * @param subreportName subreport name
     */
    public void setSubreportName(String subreportName);

    /**
     * Define the title for the document.
     *
     * @param title title
     */
    public void setTitle(String title);

    /**
     * Supplies images that stand in for characters; renderers may ignore them, as the HTML
     * renderer does.
     */
    public void setImageBasedChars(List<byte[]> _imageBasedChars);
}
