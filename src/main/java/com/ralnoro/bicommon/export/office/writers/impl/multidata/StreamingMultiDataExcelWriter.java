package com.ralnoro.bicommon.export.office.writers.impl.multidata;

import com.ralnoro.bicommon.export.office.ExportUtil;
import com.ralnoro.bicommon.export.office.writers.impl.ExcelWriterHelper;
import com.ralnoro.bicommon.export.office.writers.impl.StreamingExcelWriter;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.commands.export.Util;
import com.ralnoro.util.UncheckedException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class StreamingMultiDataExcelWriter extends StreamingExcelWriter {

	public static class SheetEntry{
	    public String name;
	    public String ref;
	    public File file;
	    public XSSFSheet sheet;
	    public SheetEntry(String name, String ref, File file, XSSFSheet sheet){
	        this.name = name;
	        this.ref = ref;
	        this.file = file;
	        this.sheet = sheet;
	    }
	}
	private LinkedHashMap<String, SheetEntry> sheetList = new LinkedHashMap<String, SheetEntry>();

	private final Log _log = new LogImpl(this);	
	
	@Override
	protected void initWorkbook() {
		workBook = new XSSFWorkbook();
		dataFormat = workBook.createDataFormat();
	}
	
	public void startNewSheet(String sheetName) {

		String safeSheetName = uniquifySheetName(sheetName, 31, "_");

		sheet = (XSSFSheet) workBook.createSheet(safeSheetName);
		workBook.setSheetOrder(safeSheetName, 0);
		workBook.setActiveSheet(0);
		sheetRef = sheet.getPackagePart().getPartName().getName().substring(1); // e.g., "/xl/worksheets/sheet4.xml" to "xl/worksheets/sheet4.xml"
		try {			
			// TODO Think about making the temp files deleteable on exit. See File.deleteOnExit
			// Get a temp file to accept the sheet data (other streamed output)
			Path tmpPath = Files.createTempFile(Util.getExportFileName("") + safeFileName(safeSheetName,"_"), XML);
			try {
				Files.setPosixFilePermissions(tmpPath, PosixFilePermissions.fromString("rwxrwx---"));
			} catch (java.lang.UnsupportedOperationException uoe) {
				// OS has no file permissions
			}
			tmp = tmpPath.toFile();
			sheetList.put(sheetRef, new SheetEntry(safeSheetName, sheetRef, tmp, sheet));
			tmpWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), UTF8));
			tmpWriter.write("<sheetData>");
			currRowIndex = -1;
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
	}

    private String safeFileName(String proposedFileName, String replacementChar) {
        return proposedFileName.replaceAll("[^-_.A-Za-z0-9]", replacementChar);
    }

    private String uniquifySheetName(String proposedNameInput, int maxNameLen, String replacementChar) {

        Map<String, String> nameMap = new HashMap<String, String>();

        Iterator<String> itr = sheetList.keySet().iterator();
        while (itr.hasNext()) {
            String shtName = sheetList.get(itr.next()).name;
            nameMap.put(shtName.toLowerCase(Locale.ROOT), shtName);
        }

        final String offending_chars_regex = "[\\u0000\\u0003\\:/\\\\\\?\\*\\[\\]]";	// [, ], /, \, ?, *, : and the control characters U+0000 and U+0003
        final String whtspc_regex = "\\s";

        String proposedName = proposedNameInput;
        if (proposedName == null) {
        	proposedName = "";
        }

        // Get the proposed name that will have a sheet number added, if needed, to be unique
        // Trim the name to desired max length
        proposedName = proposedName.trim();
        proposedName = proposedName.substring(0, Math.min(maxNameLen, proposedName.length()));
        // Re-trim to remove any trailing whitespace created by the shortening
        proposedName = proposedName.trim();
        // Replace each whitespace with a normal ASCII space
        proposedName = proposedName.replaceAll(whtspc_regex, " ");
        // Replace offending characters anywhere with the replacementStr
        proposedName = proposedName.replaceAll(offending_chars_regex, replacementChar);

        if (proposedName.isEmpty()) {
        	// Don't let the name be empty so increment the sheet number
			nameMap.put(proposedName, proposedName);
        }

        String retName = proposedName;
        int dupN = 0;
        // Now, add dupN if needed and we're done
        String uniqInt;
        while (nameMap.containsKey(retName.toLowerCase(Locale.ROOT))) {
			dupN++;
			uniqInt = "(" + dupN + ")";
			// Get the sheet name within length limit, if possible
			retName = proposedName.substring(0, Math.min(maxNameLen - uniqInt.length(), proposedName.length())) + uniqInt;
        }
                
        return retName;
    }

	// When using multiple sheets, use 'finish' instead of 'save' so that template will only be written once all sheets have been streamed
	@Override
	public void save(OutputStream outputStream) {

		try {
			if (currRowIndex != -1) {
				tmpWriter.write("</row>");
			}
			
			tmpWriter.write("</sheetData>");
			tmpWriter.close();
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
	}
	
	// For multiple sheets: save the template (final combined output file) once we're done adding sheets
	public void finish(OutputStream outputStream) {
		
		// Clear the in-memory rows; the sheet data comes from the streamed temp files
		Iterator<String> itr = sheetList.keySet().iterator();
		while (itr.hasNext()) {
			ExcelWriterHelper.removeAllRowsFromSheet(sheetList.get(itr.next()).sheet);
		}
		
		// Now save the template (final combined output file)
		try {
			FileOutputStream os = new FileOutputStream(templateCopy);
			workBook.write(os);
			os.flush();
			os.close();
		} catch (FileNotFoundException fnfe) {
			throw new UncheckedException(fnfe, null);
		} catch (IOException ioe) {
			throw new UncheckedException(ioe, null);
		}
		// Make the substitution (combining template with tmpfiles), creating the final output file
		try {
			ExportUtil.substitute(templateCopy, sheetList, outputStream);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new UncheckedException(ioe, null);
		}
		if(tmp != null && !tmp.delete()) {
			// Could not delete tmp file
			String message = "Could not delete tmp file " + tmp.getAbsolutePath();
			_log.log(LogLevel.WARN, message);
		}
		
		if(templateCopy != null && !templateCopy.delete()) {
			// Could not delete templateCopy file
			String message = "Could not delete templateCopy file " + templateCopy.getAbsolutePath();
			_log.log(LogLevel.WARN, message);
		}
	}
	
}
