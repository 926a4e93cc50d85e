package com.ralnoro.ci.services.common.report.render;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Event logic used to calculate the text "Page {0} of {1}" with the page
 * count ({1}) being written after the document has closed. Each page is
 * converted to "Page {page number} of #" where the page number
 * is calculated based on which part of the PDF document generation process is
 * occurring.
 * 
 */
public class PageNumberEventsHelper extends PdfPageEventHelper {

	/**
	 * (CENTER_POINT + w) / 2 is 306 + w/2, the right edge of text of width w centred at x = 306.
	 */
	private static final float CENTER_POINT = 612f;
	/**
	 * Its measured width is the room kept for the page count drawn after the document closes.
	 */
	private static final String PAGE_NUMBER_EXAMPLE = "255";
	
	protected RendererProperties _rendererProperties;
	protected PdfTemplate _pdfTemplate;
	protected BaseFont _baseFont;
	protected PdfContentByte _pdfContentByte;
	protected boolean _addingTableOfContents;
	protected int _pagesInTableOfContents;
	protected int _currentTocPageNumber;
	protected boolean _addingCoverPage;
	protected float _pageXofYPosition;
	protected boolean _initialized;

	
	/**
	 * Construct and initialize this page number helper. 
	 * 
	 * @param rendererProperties
	 */
	public PageNumberEventsHelper(final RendererProperties rendererProperties, final int pagesInTableOfContents, final BaseFont baseFont) {
		super();
		
		_rendererProperties = rendererProperties;
		_pagesInTableOfContents = pagesInTableOfContents;
		_baseFont = baseFont;
	}
	
	/**
	 * Initialized the PDF content used to write page numbers at a later time.
	 */
	public void onOpenDocument(PdfWriter writer, Document document) {
		
		// Create the PDF template where the final page count will be written when the document closes.
		_pdfContentByte = writer.getDirectContent();
		// Kept empty until onCloseDocument writes the total into it. Every page places this same
		// template.
		_pdfTemplate = _pdfContentByte.createTemplate(80, 80);
	}
	
	/**
	 * Calculates the position on the page to write out a template describing the page number.
	 */
	protected void calculatePageXofYPosition() {		
		// Worked out once on the first page end. A result of zero or less would be worked out
		// again on every page.
		if (_pageXofYPosition <= 0) {
			String text = _rendererProperties.getPageXofY();
			text = text.replace("{0}", PAGE_NUMBER_EXAMPLE);
			text = text.replace("{1}", PAGE_NUMBER_EXAMPLE);
			
			// measure the text
			_pdfContentByte.beginText();
			_pdfContentByte.setFontAndSize(_baseFont, 9);
			final float textWidth = _pdfContentByte.getEffectiveStringWidth(text, false);
			float pageNumberWidth = _pdfContentByte.getEffectiveStringWidth(PAGE_NUMBER_EXAMPLE, false);
			
			// center the text, leaving room for the page count
			_pageXofYPosition = (CENTER_POINT + textWidth)/ 2 - pageNumberWidth;
			_pdfContentByte.endText();			
		}
	}
	
	/**
	 * When the content page is finished writing we can write out the page number.
	 */
	public void onEndPage(PdfWriter writer, Document document) {
		
		calculatePageXofYPosition();
		
		// write out the page number or starting page starting with the first pages in the table of contents
		// if it exists, followed by a content page.
		int pageNumber = writer.getPageNumber() + _pagesInTableOfContents; 	
		if (_addingTableOfContents) {
			// Table-of-contents pages use their own counter, starting at 1, which the setter never
			// resets.
			++_currentTocPageNumber;
			pageNumber = _currentTocPageNumber;
		}
		else if (_addingCoverPage)
		{
			pageNumber = 0;
		}
			
		// add one when using cover pages
		if (_rendererProperties.getIncludeCoverPage()){
			// A cover page then shows 1, and every other page moves up by one.
			++pageNumber;
		}
		
		String text = _rendererProperties.getPageXofY();
		text = text.replace("{0}", Integer.toString(pageNumber));
		// {1} is dropped here. The count comes from the template placed at the same x.
		text = text.replace("{1}", "");
		
		_pdfContentByte.beginText();
		_pdfContentByte.setFontAndSize(_baseFont, 9);			
		_pdfContentByte.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, _pageXofYPosition, 20, 0);
		_pdfContentByte.endText();
		
		// add the pre-allocated template for later
		_pdfContentByte.addTemplate(_pdfTemplate, _pageXofYPosition, 20);
	}
	
	/**
	 * Writes out the page count for content pages to the pre-allocated template. This happens at the
	 * very end of the PDF generation process after content and the table of contents is created.
	 */
	public void onCloseDocument(PdfWriter writer, Document document) {
		// write page number into prepared template
		_pdfTemplate.beginText();
		_pdfTemplate.setFontAndSize(_baseFont, 9);
		
		int numberOfPageStart = 1;
		// The total is writer.getPageNumber() minus one, with no cover-page or table-of-contents
		// adjustment, so a writer value of 12 prints 11.
		int myPageNumber = writer.getPageNumber() - numberOfPageStart;
		
		_pdfTemplate.showTextAligned(PdfContentByte.ALIGN_LEFT, Integer.toString(myPageNumber), 0, 0, 0);
		_pdfTemplate.endText();		
	}
	
	/**
	 * Identify that the table of contents pages are currently being written.
	 * 
	 * @param addingTableOfContents True when the table of contents pages are being added.
	 */
	public void setAddingTableOfContents(boolean addingTableOfContents) {
		// Must be true while table-of-contents pages end and false afterwards, because onEndPage
		// reads it for each page.
		_addingTableOfContents = addingTableOfContents;
	}

	
	public void setAddingCoverPage(boolean addingCoverPage){
		this._addingCoverPage = addingCoverPage;
	}
}
