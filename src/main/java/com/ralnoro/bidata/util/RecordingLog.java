/*
 * Collects text lines in a UTF-8 temporary file while recording is on and returns the whole file
 * as one string. The constructor creates the file and a buffered writer; write appends only when
 * recordingStatus is true; getRecordingLog flushes and closes the writer before reading, which
 * ends the writing phase; dispose deletes the file and clears the fields. findRecordingLog looks
 * up a log by name in the system temp directory.
 */
package com.ralnoro.bidata.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class RecordingLog {

	private Boolean recordingStatus = false;
	private String logfileName;
	private File logfileReference = null;
	private Writer logfileWriter = null;
	
	/**
	 * logfileName is the temp file prefix: File.createTempFile inserts generated characters before
	 * ".log", and throws IllegalArgumentException for a prefix shorter than three characters,
	 * which is not caught here.
	 */
	public RecordingLog(String logfileName) {
		this.logfileName = logfileName;
		createLogFile();
	}
	
	/**
	 * If creating or opening the file fails, logfileWriter stays null.
	 */
	private void createLogFile() {
		FileOutputStream fos = null;
		try {
			this.logfileReference = File.createTempFile(logfileName,".log");			
			fos = new FileOutputStream(this.logfileReference);
		} catch (FileNotFoundException e) {
			fos = null;
		} catch (IOException e) {
			fos = null;
		}
		if(fos != null) {
			try {
				this.logfileWriter = new BufferedWriter(new OutputStreamWriter(fos, "UTF8"));
			} catch (UnsupportedEncodingException e) {
				this.logfileWriter = null;
			}
		}
	}
	
	public Boolean getRecordingStatus() {
		return recordingStatus;
	}

	public void setRecordingStatus(Boolean recordingStatus) {
		this.recordingStatus = recordingStatus;
	}

	/**
	 * Each call adds the text plus a newline; write errors are dropped.
	 */
	public void write(String text) {
		if (this.recordingStatus) {
			try {
				this.logfileWriter.append(text).append("\n");
			} catch (IOException e) {
			}
		}
	}

	public String getRecordingLog() {
		String log = "";
		try {
			this.logfileWriter.flush();
			this.logfileWriter.close();
			// The file is memory-mapped read-only and decoded as UTF-8 in one pass; on any
			// IOException the empty string is returned.
			FileInputStream stream = new FileInputStream(this.logfileReference);
			try {
				FileChannel fc = stream.getChannel();
				MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0,fc.size());
				/* Instead of using default, pass in a decoder. */
				log = Charset.forName("UTF-8").decode(bb).toString();
			} finally {
				stream.close();
			}
		} catch (IOException e) {
		}

		return log;
	}
				
	public void deleteLog() {
		if (!this.logfileReference.delete()) {
		}
	}
	
	public void dispose() {
		deleteLog();
		this.logfileReference = null;
		this.logfileWriter = null;
		this.recordingStatus = false;
	}
	
	public String getRecordingLogName() {
		return this.logfileReference.getName();
	}
	
	/**
	 * Matches identifier plus ".log", ignoring case, and returns the first match in listing order,
	 * or null.
	 */
	public static File findRecordingLog( final String identifier ) {
		String property = "java.io.tmpdir";
		String tempDir = System.getProperty(property);
		File dir = new File(tempDir);
		File[] matchingFiles = dir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.equalsIgnoreCase( identifier+".log" );
			}
		});
		return matchingFiles.length>0 ? matchingFiles[0] : null;
	}
}
