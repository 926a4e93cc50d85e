package com.ralnoro.ci.services.common.report.render;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * A class intended to demonstrate the use of the Renderer interface and contained
 * in that interface's package.
 */
public class RenderingExample {

	/**
	 * A main method that will run the example code.
	 */
    public static void main(String[] args) {
    	
        //Create some user-written objects to support rendering.
        LoggerForRenderer logger = new ExampleLogger();
        // Properties for the first two outputs: no localized properties and only a page-number
        // pattern, where {0} is the current page and {1} the total.
        RendererProperties rendererPropertiesWithoutTOC = new RendererProperties(null, "Page {0} of {1}");
        LocalizedProperties localizedProperties = new LocalizedProperties("Page", "Page {0} of {1}", "Table of Contents for MyReport", "Report Section");
        // The same localized properties serve the TOC and cover variants; the boolean is what
        // getIncludeCoverPage returns in addContent, so only the last renderer gets a cover page.
        RendererProperties rendererPropertiesWithTOC = new RendererProperties(null, localizedProperties, new ArrayList(), false);
        RendererProperties rendererPropertiesWithCover = new RendererProperties(null, localizedProperties, new ArrayList(), true);
    	String filePath1 = null;
        String filePath2 = null;
        String filePath3 = null;
        String filePath4 = null;
        
        //Create a Renderer of type HTML.
        RenderForHtml htmlRenderer=new RenderForHtml(logger, rendererPropertiesWithoutTOC);
        //From now on, the methods called will only be part of the Renderer interface, if possible.
        addContent(rendererPropertiesWithoutTOC, htmlRenderer);
        // Each renderer is closed inside its write method, so it takes exactly one addContent pass
        // before it is written.
        filePath1 = writeToHtmlFile(htmlRenderer);
   

        //Create a Renderer of type PDF.
        RenderForPdf pdfRenderer=new RenderForPdf(logger, rendererPropertiesWithoutTOC);
        //From now on, the methods called will only be part of the Renderer interface, if possible.
        addContent(rendererPropertiesWithoutTOC, pdfRenderer);
        // The suffix keeps the PDF outputs from overwriting each other in the same directory.
        filePath2 = writeToPdfFile(pdfRenderer, "WithoutTOC");
        

        //Demonstrate use of table of contents.
        RenderForPdf pdfRendererWithTOC = new RenderForPdf(logger, rendererPropertiesWithTOC);
        //From now on, the methods called will only be part of the Renderer interface, if possible.
        addContent(rendererPropertiesWithTOC, pdfRendererWithTOC);
        filePath3 = writeToPdfFile(pdfRendererWithTOC, "WithTOC");
        
        
        //Demonstrate use of cover page.
        RenderForPdf pdfRendererWithCoverPage = new RenderForPdf(logger, rendererPropertiesWithCover);
        //From now on, the methods called will only be part of the Renderer interface, if possible.
        addContent(rendererPropertiesWithCover, pdfRendererWithCoverPage);
        filePath4 = writeToPdfFile(pdfRendererWithCoverPage, "WithCoverPage");
        
        // Write out a message.
        System.out.println("RendererExample finished.  Created files " + filePath1 + ", " + filePath2 + ", and " + filePath3 + ", and " + filePath4 + "." );
        System.out.println("Look at the example files created.");
        
    }

    public static void addContent(RendererProperties rendererProperties, Renderer renderer) {
		// The cover page is set before any section is added, so it comes ahead of all body
		// content.
		if (rendererProperties.getIncludeCoverPage()) {
			List<String> titlePageText = new ArrayList<String>();
			titlePageText.add("Campaign Name");
			titlePageText.add("Campaign Report");
			titlePageText.add("Created by Jordan Sample");
			titlePageText.add("Generated on January 3, 2013 12:13 AM");
			titlePageText.add("Unless otherwise specified, time stamps in this report are in Eastern Daylight Time.");
			renderer.setCoverPage(titlePageText, null);
		}
    	
        //Create some properties to support the rendering.
        CellProperties cellProperties=new CellProperties(CellProperties.CellAlignment.CENTER, "F0F0F0", 0);
        FontProperties fontProperties=new FontProperties(false, FontProperties.FontFace.SANSSERIF, 3, Color.BLACK);
        FontProperties headerFontProperties=new FontProperties(false, FontProperties.FontFace.SANSSERIF, 4, Color.BLUE);
 
        renderer.addSection("Introduction");
        
        // The loop runs for i = 1 through 9, giving nine paragraphs.
        for (int i=1; i<10; i++) {
            String s= "This is paragraph " + i + ".";
            renderer.addParagraph(s, fontProperties);
        }
        
        //Create a hyperlink to the final section of the document.
        String uniqueIDForLastParagraph = "lastParagraph";
        FontProperties fontForHyperlink=new FontProperties(false, FontProperties.FontFace.SANSSERIF, 3, Color.BLACK);
        // This goto name must match the setLocalDestination value on the last paragraph, or the
        // link has no target.
        fontForHyperlink.setLocalGoto(uniqueIDForLastParagraph);
        fontForHyperlink.setUnderline(true);
        renderer.addParagraph("This is an example of a paragraph with a hyperlink.  Click here to go to the last paragraph in the final section.", fontForHyperlink);
        
        //Create a hyperlink to an external URL.
        FontProperties fontForURL=new FontProperties(false, FontProperties.FontFace.SANSSERIF, 3, Color.BLUE);
        fontForURL.setUnderline(true);
        fontForURL.setUrlLink("http://www.examplecorp.example");
        renderer.addParagraph("Click here to go to the ExampleCorp home page", fontForURL);
        
        // The sections are added in document order, which is also the order their entries take in
        // any table of contents.
        renderer.addSection("Section With Tables");

        //Create a table properties object and a title for the table.
        TableProperties tableProperties=new TableProperties();
        tableProperties.setColumns(2);
        tableProperties.setCellPadding(2);
        tableProperties.setBorder(1);
        tableProperties.setMinimizeColumnWidths(true);
        tableProperties.setBackgroundColor(RenderUtils.getColor("F0F0F0"));
        tableProperties.setTableHeading("Example table heading");
        tableProperties.setTableHeadingFontProperties(fontProperties);

        renderer.addParagraph("Below is an example table #1.", fontProperties);
        
        // createExampleTable leaves the table open, so this cell and the following addRow still
        // belong to table #1.
        createExampleTable(renderer, tableProperties, cellProperties, headerFontProperties, fontProperties);
        renderer.addCellToTable("test addRow ", cellProperties, fontProperties);
        renderer.addRow();

        // The same TableProperties and CellProperties objects are changed in place for table #2,
        // so table #1 must be fully added before these setters run.
        tableProperties.setBorderColor(Color.WHITE);
        tableProperties.setBorder(0);
        tableProperties.setBackgroundColor(Color.WHITE);
        cellProperties.setBgColor(Color.WHITE);
        cellProperties.setAlignment(CellProperties.CellAlignment.LEFT);
        renderer.addParagraph("Below is an example table #2.  Note that the cell borders are hidden and the cells are left-justified.", fontProperties);
        createExampleTable(renderer, tableProperties, cellProperties, headerFontProperties, fontProperties);
        
        renderer.addSection("Final Section");
        
        for (int i=1; i<10; i++) {
            String s= "This is paragraph " + i + ".";
            renderer.addParagraph(s, fontProperties);
        }
        
        //Create a link destination in the last paragraph in the document.
        FontProperties fontForHyperlinkDestination=new FontProperties(false, FontProperties.FontFace.SANSSERIF, 3, Color.BLACK); 
        // The destination is placed on the final paragraph so the hyperlink in the Introduction
        // jumps to the end of the document.
        fontForHyperlinkDestination.setLocalDestination(uniqueIDForLastParagraph);
        renderer.addParagraph("This paragraph is a destination for a hyperlink in section '1. Introduction'.", fontForHyperlinkDestination);
    }
    
    /**
     * Close the document of the renderer and write the resulting bytes to a PDF file.
     * INPUT
     * renderer must produce a byte array when its document is closed.
     * endOfName is the end portion of the file name.
     * RETURNS
     * The path of the file, or blank if the operation failed.
     */
    public static String writeToPdfFile(Renderer renderer, String endOfName) {
        // The result stays empty unless every step succeeds, so callers can test for a blank path.
        String retval="";
        try {
            //Get the object to write to a file.
            byte[] objectToWrite=(byte[])renderer.closeDocument();
            
            //Create the file.
            String filePath=getExampleFilePath(endOfName, "pdf");
        			            
            // Any existing file at this path is overwritten.
            FileOutputStream fos=new FileOutputStream(filePath);
	        fos.write(objectToWrite);
	        fos.close();
	        
	        retval = filePath;         
        } catch (Throwable th) {        	
        	th.printStackTrace();
        	retval = "";
        }
        
        return retval;
    }
    
    /**
     * Close the document of the renderer and write the resulting text to an HTML file.
     * INPUT
     * @param renderer must produce a String when its document is closed.
     * RETURNS
     * The path of the file, or blank if the operation failed.
     */
    @SuppressWarnings("resource")
	public static String writeToHtmlFile(Renderer renderer) {
    	
        String retval = "";
    	
    	try {
            //Get the object to write to a file.
            String objectToWrite=(String)renderer.closeDocument();
            
            //Create the file.
            String filePath = getExampleFilePath("WithoutTOC", "html");            
            
            File f = new File(filePath);
            // The text is written as UTF-8 whatever the platform default charset is.
            FileUtils.writeStringToFile(f, objectToWrite, "UTF-8");

            retval = filePath;        
            
    	} catch (Throwable th) {
    		th.printStackTrace();
    	}
    	
    	return retval;
    }
   
    /**
     * Return a file path for an example file to create.
     * INPUT
     * endOfName is the end portion of the file name.
     * extension is the file extension, without the '.'.
     * RETURNS
     * The file path of the file to create.
     */
    protected static String getExampleFilePath(String endOfName, String extension) {
    	//Create the file name
        String filePath = "RendererExample" + endOfName + "." + extension;
        // On Windows the file goes to the root of drive C:, and on every other OS it goes to /tmp;
        // for example, ("WithTOC", "pdf") gives /tmp/RendererExampleWithTOC.pdf.
        if (System.getProperty("os.name").startsWith("Windows")) {
        	filePath="C:\\" + filePath;
        }
        else {
        	//Unix,Linux,MacOSX put files in the temp directory.
        	filePath="/tmp/" + filePath;
        }
        
        return filePath;
    	
    }
    
    /**
     * This class implements the minimum methods to a logger for logging messages
     * to the terminal window.
     */
    protected static class ExampleLogger implements LoggerForRenderer {
    	
    	/**
    	 * Log a message
    	 * INPUT
    	 * level is the level of the message.
    	 * message is the message to write to the log.
    	 */
    	protected void logMessage(String level, Object message) {
    		// Each line carries a timestamp and the level, in the form "<date> ERROR message".
    		System.out.println(new Date() + " " + level + " " + message);
    	}
    	
        @Override
        public void error(Object message, Throwable cause) {
        	logMessage("ERROR", message);
        	// This throws NullPointerException if error is called with a null cause.
        	cause.printStackTrace();
        }
        
	    @Override
	    public void warn(Object message) {
        	logMessage("WARN", message);
        }

	    @Override
	    public void info(Object message) {
        	logMessage("INFO", message);
        }

	    @Override
	    public void debug(Object message) {
        	logMessage("DEBUG", message);
        }
	    
    };
    
    /**
     * Create an example table and add to the report in the Renderer.
     * INPUT
     * renderer is the Renderer to which the table is to be added.
     * tableProperties are the properties of the table.
     * cellProperties are the default properties of the cells.
     * headerFontProperties are the default properties for the fonts in the header cells.
     * fontProperties are the default properties for the fonts in the non-header cells.
     */
    protected static void createExampleTable(Renderer renderer, TableProperties tableProperties, CellProperties cellProperties, FontProperties headerFontProperties, FontProperties fontProperties) {
        renderer.beginTable(tableProperties);
        // The spanning cells get their own clone, so setting setSpanColumns does not change the
        // shared cellProperties used for the normal cells.
        CellProperties cellPropertiesForColumnSpan = cellProperties.clone();
        cellPropertiesForColumnSpan.setSpanColumns(true);
        // With two columns, the two header cells fill the first row.
        renderer.addCellToTable("Header1", cellProperties, headerFontProperties);
        renderer.addCellToTable("Header2", cellProperties, headerFontProperties);
        renderer.addCellToTable("Example of cell that spans all columns", cellPropertiesForColumnSpan, fontProperties);
        // Ten rows of "Na"/"Nb" pairs; each pair fills one row of the two-column table.
        for (int i=1; i<=10; i++) {
        	renderer.addCellToTable(new Integer(i).toString() + "a", cellProperties, fontProperties);
        	renderer.addCellToTable(new Integer(i).toString() + "b", cellProperties, fontProperties);
        }
        renderer.addCellToTable("Example of cell that spans all columns", cellPropertiesForColumnSpan, fontProperties);
    }
}
