/*
 * Renders the example report content from RenderingExample.addContent through RenderForHtml and
 * RenderForPdf, then inspects what closeDocument returns. For HTML that is a string searched for
 * cell texts. For PDF it is bytes that PdfReader parses to count pages. Two further tests cover a
 * row opened before any cell and a token that appears inside its own replacement.
 */
package com.ralnoro.ci.services.common.report.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;

/**
 * Renders the example report the way RenderingExample does, to HTML and to PDF.
 */
public class RenderingTest {

    /**
     * One logger instance is shared by every renderer these tests create.
     */
    private final LoggerForRenderer logger = new RenderingExample.ExampleLogger();

    @Test
    public void htmlHoldsTheTableCells() {
        RendererProperties properties = new RendererProperties(null, "Page {0} of {1}");
        RenderForHtml renderer = new RenderForHtml(logger, properties);
        RenderingExample.addContent(properties, renderer);
        String html = renderer.closeDocument();
        assertTrue(html.contains("Header1"));
        assertTrue(html.contains("10b"));
        assertTrue(html.contains("Example of cell that spans all columns"));
    }

    @Test
    public void htmlRowStartedBeforeAnyCell() {
        RenderForHtml renderer = new RenderForHtml(logger, new RendererProperties(null, "Page {0} of {1}"));
        TableProperties tableProperties = new TableProperties();
        tableProperties.setColumns(2);
        renderer.beginTable(tableProperties);
        // The row is opened before its first cell is added, and the cell text must still reach the
        // HTML.
        renderer.addRow();
        renderer.addCellToTable("first cell", new CellProperties(), null);
        assertTrue(renderer.closeDocument().contains("first cell"));
    }

    /**
     * The replacement contains the token again. If replacing rescanned its own output it would
     * never finish, and the timeout turns that into a failure. The expected result is a single
     * replacement.
     */
    @Test(timeout = 10000)
    public void tokenInsideItsOwnValue() {
        assertEquals("[@X@]", RenderUtils.replaceToken("@X@", "@X@", "[@X@]"));
    }

    @Test
    public void pdfParsesWithItsPages() throws Exception {
        LocalizedProperties localized = new LocalizedProperties("Page", "Page {0} of {1}", "Table of Contents for MyReport", "Report Section");
        RendererProperties plain = new RendererProperties(null, "Page {0} of {1}");
        // This form passes the localized strings, including the table of contents title, an empty
        // list and true.
        RendererProperties withCover = new RendererProperties(null, localized, new ArrayList(), true);
        int plainPages = pages(plain);
        assertTrue(plainPages >= 1);
        // the cover page and the table of contents come on pages of their own
        assertTrue(pages(withCover) > plainPages);
    }

    /**
     * Renders the example with a fresh PDF renderer and counts the pages of the resulting
     * document. The cast relies on closeDocument returning a byte array for PDF.
     */
    private int pages(RendererProperties properties) throws Exception {
        RenderForPdf renderer = new RenderForPdf(logger, properties);
        RenderingExample.addContent(properties, renderer);
        PdfReader reader = new PdfReader((byte[]) renderer.closeDocument());
        return reader.getNumberOfPages();
    }
}
