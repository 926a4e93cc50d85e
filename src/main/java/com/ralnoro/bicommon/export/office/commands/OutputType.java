/*
 * Defines the office export formats and, for each one, the class names of the relational and OLAP
 * commands that produce it, the character set and MIME type sent with the response, the
 * Content-Disposition value, and the spreadsheet writer to use. Export commands fall back to these
 * values when request attributes don't supply them, while RelationalExportToExcelCommand always
 * takes its charset and writer from here. Command classes are held only as fully qualified name
 * strings, so nothing in this enum loads or creates them.
 */
package com.ralnoro.bicommon.export.office.commands;

import com.ralnoro.bicommon.export.office.writers.ExcelWriter;
import com.ralnoro.bicommon.export.office.writers.ExcelWriterFactory;

/**
 * The different types of file formats that BI Common supports for the office export.
 *
 *
 */
public enum OutputType
{
	/**
	 * TSV, CSV and HTML all reuse the HTML-export charset constant from Util, and each returns
	 * null from getWriter, so only XLSX supplies a writer.
	 */
	TSV("com.ralnoro.bicommon.export.office.commands.RelationalExportToTSVCommand","com.ralnoro.bicommon.export.office.commands.OLAPExportToTSVCommand", 
			com.ralnoro.commands.export.Util.DEFAULT_CHARSET_FOR_HTML_EXPORT_TO_EXCEL, com.ralnoro.commands.export.Util.DEFAULT_TSV_CONTENT_TYPE){
		public String getContentDisposition() {
			// The file name is built on each call, so getExportFileName is consulted at the moment
			// the header is produced, not when the enum loads.
			return "attachment;filename=" + com.ralnoro.commands.export.Util.getExportFileName(".tsv");
		}
		public ExcelWriter getWriter() {return null;}
		},
	CSV("com.ralnoro.bicommon.export.office.commands.RelationalExportToCSVCommand","com.ralnoro.bicommon.export.office.commands.OLAPExportToCSVCommand",
			com.ralnoro.commands.export.Util.DEFAULT_CHARSET_FOR_HTML_EXPORT_TO_EXCEL, com.ralnoro.commands.export.Util.DEFAULT_CSV_CONTENT_TYPE){
		public String getContentDisposition() {
			return "attachment;filename=" + com.ralnoro.commands.export.Util.getExportFileName(".csv");
		}
		public ExcelWriter getWriter() {return null;}
		},
	HTML("com.ralnoro.servlet.commands.jdbc.export.ExportToHTMLCommand","com.ralnoro.servlet.commands.olap.export.OLAPExportToHTMLCommand",           
			com.ralnoro.commands.export.Util.DEFAULT_CHARSET_FOR_HTML_EXPORT_TO_EXCEL, com.ralnoro.commands.export.Util.DEFAULT_EXCEL_HTML_CONTENT_TYPE){
		public String getContentDisposition() {
			// HTML output is sent inline under an .xls file name, with the Excel HTML content type
			// from Util.
			return "inline;filename=" + com.ralnoro.commands.export.Util.getExportFileName(".xls");
		}
		public ExcelWriter getWriter() {return null;}
		},
	/**
	 * XLSX is the only constant whose charset ("UTF8") and MIME type are literals here rather than
	 * Util constants.
	 */
	XLSX("com.ralnoro.bicommon.export.office.commands.RelationalExportToExcelCommand","com.ralnoro.bicommon.export.office.commands.OLAPExportToExcelCommand", "UTF8", 
			"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"){
		public String getContentDisposition() {
			return "inline;filename=" + com.ralnoro.commands.export.Util.getExportFileName(".xlsx");
		}
		public ExcelWriter getWriter() {return ExcelWriterFactory.getExcelStreamingWriter();}  // Use the streaming writer.
		},
	;
	
    private String relationalExportCommandClassName;
    private String olapExportCommandClassName;
    private String characterSet;
    private String contentType;
	
	OutputType(String relationalExportCommandClassName, String olapExportCommandClassName, String characterSet, String contentType) {
        this.relationalExportCommandClassName = relationalExportCommandClassName;
        this.olapExportCommandClassName = olapExportCommandClassName;
        this.characterSet = characterSet;
        this.contentType = contentType;
	}

    public String getRelationalExportCommandClassName() {
        return relationalExportCommandClassName;
    }

    public String getOlapExportCommandClassName() {
        return olapExportCommandClassName;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    public String getContentType() {
        return contentType;
    }

	/**
	 * Each constant overrides this; commands call it only when no content_disposition attribute is
	 * present.
	 */
	public abstract String getContentDisposition();
	
	/**
	 * Returns null for the delimited and HTML formats, so callers that pass the result on must
	 * accept null.
	 */
	public abstract ExcelWriter getWriter();
}
