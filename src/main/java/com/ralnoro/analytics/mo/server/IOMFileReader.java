package com.ralnoro.analytics.mo.server;

import com.ralnoro.analytics.mo.util.Constants;
import com.ralnoro.iom.SAS.IFileService;
import com.ralnoro.iom.SAS.IFileServicePackage.ListFilesMode;
import com.ralnoro.iom.SAS.IFileServicePackage.TypeCategorySeqHolder;
import com.ralnoro.iom.SAS.IFileref;
import com.ralnoro.iom.SAS.IFilerefHelper;
import com.ralnoro.iom.SAS.ITextStream;
import com.ralnoro.iom.SAS.ITextStreamHelper;
import com.ralnoro.iom.SAS.InvalidFieldMask;
import com.ralnoro.iom.SAS.StreamOpenMode;
import com.ralnoro.iom.SASIOMDefs.DateTimeSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.omg.CORBA.StringHolder;

/**
 * Class for reading text files stored on any platform which are accessible from the SAS IOM
 * session, translating new lines to encoding appropriate for the platform the web app is running 
 * on.
 */
public class IOMFileReader implements IIOMFileReader{
	
	private static final Logger log = Logger.getLogger(IOMFileReader.class.getName());  


	@Override
	public String getFileContent(String filename, int maxLineLength, int maxNumberLines, WorkspaceConnection workspaceConnection) throws GenericError {
		
		// Lines are appended here in the order ReadLines returns them, each followed by
		// Constants.NEWLINE, so the result ends with a newline whenever at least one line was
		// read.
		StringBuilder content = new StringBuilder();
		IFileService fileService = null;
		// Assign a temporary FILEREF to the program file on the server and open for reading 
		String filerefName = "SASFILE";
		try {
			fileService = workspaceConnection.getWorkspace().FileService();		
			String accessMethod = "";
			String hostOptions = "";
			StringHolder assignedName = new StringHolder();
			
			// assign the file reference   
			org.omg.CORBA.Object corbaFileref = fileService.AssignFileref(filerefName, accessMethod, filename, hostOptions, assignedName);				
			IFileref textFileref = IFilerefHelper.narrow(corbaFileref);				
			// The server may assign a generated fileref name instead of SASFILE; the finally block
			// must deassign the name actually returned, or the fileref stays assigned in the
			// session.
			filerefName = assignedName.value; // Likely to be a generated name for the fileref - updating this is vital!		
			
			// Get a text stream via the fileref
			org.omg.CORBA.Object corbaTextStream = textFileref.OpenTextStream(StreamOpenMode.StreamOpenModeForReading, maxLineLength);
			ITextStream textStream = ITextStreamHelper.narrow(corbaTextStream);				
			LongSeqHolder truncatedLinesHolder  = new LongSeqHolder();
			StringSeqHolder stringSeqHolder = new StringSeqHolder();
			
			// At most maxNumberLines lines are read, each limited to the maxLineLength given when
			// the stream was opened; the truncated-line indexes are received but not used.
			textStream.ReadLines(maxNumberLines, truncatedLinesHolder, stringSeqHolder);				
			textStream.Close();
			
			String[] value = stringSeqHolder.value;
			for(int i=0; i<value.length; i++) {
				// Add the current line with a platform-specific newline suffix
				content.append(value[i] + Constants.NEWLINE);
			}
		}
		finally
		{
			// Deassign the fileref
			try
			{
				// If FileService() threw, there is no service to deassign through. If
				// AssignFileref failed, filerefName is still SASFILE, and a GenericError from
				// deassigning it is swallowed.
				if (fileService != null)
				{
					fileService.DeassignFileref(filerefName);
				}
			}
			catch (GenericError e) {}
		}
		return content.toString();
	}
	
	@Override
	public boolean dirExists(String dirPath, WorkspaceConnection workspaceConnection) throws GenericError {
		// There doesn't seem to be a direct API to test for file existance so resort to getting a list of files
		List<String> files = listFiles(dirPath, workspaceConnection);
		// listFiles returns a new list on every path, so this check is always true whenever no
		// exception is thrown.
		return files != null;
	}
	
	@Override
	public boolean fileExists(String dirPath, String filename, WorkspaceConnection workspaceConnection) throws GenericError {
		// There doesn't seem to be a direct API to test for file existance so resort to getting a list of files
		List<String> files = listFiles(dirPath, workspaceConnection);
		
		boolean found = false;
		// The comparison ignores case, so "Report.xml" matches "report.xml" even on a
		// case-sensitive file system.
		for(String file : files) {
			if(file.equalsIgnoreCase(filename)) {
				found = true;
				break;
			}
		}

		return found;
	}
	
	
	/**
	 * Returns the names listed under dirPath. If the field mask is rejected, the error is only
	 * logged and an empty list is returned; a GenericError is passed on to the caller.
	 */
	protected List<String> listFiles(String dirPath, WorkspaceConnection workspaceConnection) throws GenericError {
        List<String> files = new ArrayList<String>();

        // Only the file names are requested
        boolean[] fieldMask = new boolean[6];
        // Index 0 requests the file path field; all other fields are turned off, so only
        // existingFiles is filled, and the extra holders only satisfy the call signature.
        fieldMask[0] = true;	// filepath 
        fieldMask[1] = false;
        fieldMask[2] = false;
        fieldMask[3] = false;
        fieldMask[4] = false;
        fieldMask[5] = false;
        
        StringHolder listedPath = new StringHolder();
        StringSeqHolder existingFiles = new StringSeqHolder();

        try {
			workspaceConnection.getWorkspace().FileService().ListFiles(
				dirPath,
				ListFilesMode.ListFilesModePath, 
				fieldMask,
				listedPath,
				existingFiles,
				new StringSeqHolder(),
				new TypeCategorySeqHolder(),
				new LongSeqHolder(),
				new DateTimeSeqHolder(),
				new StringSeqHolder());
		} catch (InvalidFieldMask e) {
			log.error("InvalidFieldMask: ", e);
		}

        for(int fileIndex=0; fileIndex<existingFiles.value.length; fileIndex++) {
            String name = existingFiles.value[fileIndex];      
            files.add(name);
        }

        return files;
	}
	
	
}
