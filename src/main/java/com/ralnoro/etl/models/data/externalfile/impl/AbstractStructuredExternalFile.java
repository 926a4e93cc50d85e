/*
 * Holds the read settings of a structured external file as undoable model properties and moves
 * them to and from OMR metadata. The settings are record length, start record and record count,
 * missing-value lists, infile options and override text, encoding, and the quoting and column-name
 * flags. Each setter returns early on an equal value, otherwise records an undoable edit whose
 * undo and redo call the same setter, assigns the field and fires a named model-changed event.
 * loadFromOMR reads every setting from the EFI_GENERAL property set through those setters and then
 * clears the changed flag. saveToOMR writes only a changed object, keeping text settings in
 * TextStore notes whose IDs were captured at load. setLogicalFilename(WsAppServer) resolves the
 * physical file name on a workspace server according to the two quoting flags.
 */
package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.externalfile.IStructuredExternalFile;
import com.ralnoro.etl.models.data.impl.BaseFile;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.other.IFileAccessServer;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASFileRef;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.rio.MVAResultSet;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerCodeException;
import com.ralnoro.workspace.WsAppServerFailException;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.undo.AbstractUndoableEdit;

public abstract class AbstractStructuredExternalFile
	extends BaseFile
	implements IStructuredExternalFile {

	/**
	 * Default line length; saveToOMR also rewrites any value of zero or less to 256 before storing
	 * it.
	 */
	private int m_iRecordLength = 256;
	/**
	 * Raw delimiter-separated text as the user entered it; the parsed form lives in
	 * m_lNumericMissingValues and is rebuilt only by the setter.
	 */
	private String m_sNumericMissingValue = "";
	private String m_sSpecialMissingValue = "";
	private boolean m_bCreateView = false;
	/**
	 * Kept as text, not int, so it is stored and compared exactly as entered; "1" matches the
	 * default loadFromOMR uses when the property is absent.
	 */
	private String m_sStartingRecord = "1";
	private String m_sNumberOfRecords = "";
	private String m_sAdditionalInfileOptions = "";
	private boolean m_bOverrideInfile = false;
	private String m_sInfileOverrideText = "";
	private boolean m_bSpecialCharactersInColumnNames = false;
	private boolean m_bCaseSensitiveColumnNames = false;
	private String m_sInfileEncodingOptions = "";
						
	/**
	 * Left uninitialized, so both quoting flags start as false; loadFromOMR sets them from the
	 * mere presence of the DOUBLEQUOTE and NOQUOTE properties.
	 */
	private boolean m_bDoubleQuoteFilename;	
	private	boolean	m_bNoQuoteFilename;

	/**
	 * FQIDs of the TextStore notes and FileRef found at load; an empty string means none is known,
	 * which makes saveToOMR create a new ID and deleteFromOMR skip the delete.
	 */
	private String m_sNumericMissingValueID = "";
	private String m_sSpecialMissingValueID = "";
	private String m_sInfileOptionsID = "";
	private String m_sInfileEncodingID = "";
	private String m_sInfileOverrideTextID = "";
	private String m_sFileRefID = "";

	/**
	 * Stay null until the matching setter is called with a value that differs, ignoring case, from
	 * the current text; setting "" on a fresh object returns early and leaves the list null.
	 */
	private List m_lNumericMissingValues;
	private List m_lSpecialMissingValues;

	private boolean m_bIsDirectory = false;
	
	/**
	 * Server deployed on the File object itself, separate from the server deployed on its FileRef
	 * that setServer holds.
	 */
	private IFileAccessServer m_accessServer;
	protected String m_logicalFilename;

	public AbstractStructuredExternalFile(String sID, IModel model) {
		super(sID, model);
	}

	public String getNumericMissingValue() {
		return m_sNumericMissingValue;
	}

	/**
	 * The case-insensitive test means a change of case only, such as "na" to "NA", is dropped with
	 * no edit and no event.
	 */
	public void setNumericMissingValue(String value) {
		if (m_sNumericMissingValue.equalsIgnoreCase(value))
			return;

		// The edit is built before the field is overwritten so it captures the previous text for
		// undo.
		if (isUndoSupported())
			undoableEditHappened(
				new SetNumericMissingValueUndoable(
					m_sNumericMissingValue,
					value));

		m_sNumericMissingValue = value;
		// Rebuilt on every accepted change so the list never lags behind the text.
		m_lNumericMissingValues = createMissingListFromString(m_sNumericMissingValue);
		fireModelChangedEvent("ExternalTable:MissingNumericValueChanged", null);
	}
	
	public List getNumericMissingValues() {
		return m_lNumericMissingValues;
	}
	
	public List getSpecialMissingValues() {
		return m_lSpecialMissingValues;
	}

	/**
	 * Undo and redo replay through the public setter, so the parsed list and the change event are
	 * restored along with the text.
	 */
	private class SetNumericMissingValueUndoable
		extends AbstractUndoableEdit {
		private String m_oldValue;
		private String m_newValue;

		public SetNumericMissingValueUndoable(
			String oldValue,
			String newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();

			setNumericMissingValue(m_oldValue);
		}

		public void redo() {
			super.redo();

			setNumericMissingValue(m_newValue);
		}
	}

	/**
	 * Splits the text on MISSING_VALUE_DELIMITER with StringTokenizer, which drops the delimiters
	 * and yields no empty tokens; for delimiter d, "AdddB" gives [A, B], and null or "" gives an
	 * empty list rather than null.
	 */
	private List createMissingListFromString(String missingString) {
		ArrayList list = new ArrayList();
		String numericText = missingString;
		// a null value is treated as blank
		if (numericText==null){
			numericText="";
		}
		String delimiters = String.valueOf(MISSING_VALUE_DELIMITER);
		StringTokenizer tokenizer = new StringTokenizer(numericText, delimiters);
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			list.add(token);
		}
		return list;
	}

	public String getSpecialMissingValue() {
		return m_sSpecialMissingValue;
	}

	/**
	 * Same flow as setNumericMissingValue, with its own parsed list and event name.
	 */
	public void setSpecialMissingValue(String value) {
		if (m_sSpecialMissingValue.equalsIgnoreCase(value))
			return;

		if (isUndoSupported())
			undoableEditHappened(
				new SetSpecialMissingValueUndoable(
					m_sSpecialMissingValue,
					value));

		m_sSpecialMissingValue = value;
	    m_lSpecialMissingValues = createMissingListFromString(m_sSpecialMissingValue);
		fireModelChangedEvent("ExternalTable:MissingSpecialValueChanged", null);
	}

	private class SetSpecialMissingValueUndoable
		extends AbstractUndoableEdit {
		private String m_oldValue;
		private String m_newValue;

		public SetSpecialMissingValueUndoable(
			String oldValue,
			String newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();

			setSpecialMissingValue(m_oldValue);
		}

		public void redo() {
			super.redo();

			setSpecialMissingValue(m_newValue);
		}
	}

	public boolean isView() {
		return m_bCreateView;
	}

	/**
	 * Because the setter only records an edit when the value flips, the previous value is always
	 * the negation of the new one, so the edit stores just the new value.
	 */
	public void setView(boolean enabled) {
		if (m_bCreateView == enabled)
			return;

		if (isUndoSupported())
			undoableEditHappened(new SetViewUndoable(enabled));

		m_bCreateView = enabled;
		fireModelChangedEvent("BaseExternalTable:CreateViewChanged", null);
	}

	private class SetViewUndoable
		extends AbstractUndoableEdit {
		private boolean m_enabled;

		public SetViewUndoable(boolean enabled) {
			m_enabled = enabled;
		}

		/**
		 * Undo sets the negation of the stored value, which equals the value held before the edit.
		 */
		public void undo() {
			super.undo();

			setView(!m_enabled);
		}

		public void redo() {
			super.redo();

			setView(m_enabled);
		}
	}
	
	public boolean isDoubleQuoteFilename() {
	    return m_bDoubleQuoteFilename;
	}

	/**
	 * Same early-return, undo and event flow as setView, for the double-quote flag.
	 */
	public void setDoubleQuoteFilename(boolean enabled) {
		if (m_bDoubleQuoteFilename == enabled)
	            return;
	
	        if (isUndoSupported())
	            undoableEditHappened(new SetDoubleQuoteFilenameUndoable(enabled));
	
		m_bDoubleQuoteFilename = enabled;
	        fireModelChangedEvent("ExternalTable:DoubleQuoteFilenameChanged", null);
	}
    
	private class SetDoubleQuoteFilenameUndoable
	    extends AbstractUndoableEdit {
	        private boolean m_enabled;

	        public SetDoubleQuoteFilenameUndoable(boolean enabled) {
	            m_enabled = enabled;
	        }

	        public void undo() {
	            super.undo();
	
	            setDoubleQuoteFilename(!m_enabled);
	        }

	        public void redo() {
	            super.redo();
	
	            setDoubleQuoteFilename(m_enabled);
	        }
	    }

	/**
	 * @see com.ralnoro.etl.models.data.externalfile.IStructuredExternalFile#isNoQuoteFilename()
	 */
	public boolean isNoQuoteFilename() {
		return m_bNoQuoteFilename;
	}

	/**
	 * @see com.ralnoro.etl.models.data.externalfile.IStructuredExternalFile#setNoQuoteFilename(boolean)
	 */
	public void setNoQuoteFilename(boolean enabled) {
		if (m_bNoQuoteFilename == enabled)
	            return;
	
	        if (isUndoSupported())
	            undoableEditHappened(new SetNoQuoteFilenameUndoable(enabled));
	
		m_bNoQuoteFilename = enabled;
	        fireModelChangedEvent("ExternalTable:NoQuoteFilenameChanged", null);
	}

	private class SetNoQuoteFilenameUndoable
	    extends AbstractUndoableEdit {
	        private boolean m_enabled;

	        public SetNoQuoteFilenameUndoable(boolean enabled) {
	            m_enabled = enabled;
	        }

	        public void undo() {
	            super.undo();
	
	            setNoQuoteFilename(!m_enabled);
	        }

	        public void redo() {
	            super.redo();
	
	            setNoQuoteFilename(m_enabled);
	        }
	    }


	public String getInfileEncodingOptions() {
		return m_sInfileEncodingOptions;
	}

	/**
	 * Case-insensitive compare, so an encoding that differs only in case counts as unchanged.
	 */
	public void setInfileEncodingOptions(String encoding) {
		if (m_sInfileEncodingOptions.equalsIgnoreCase(encoding))
			return;

		if (isUndoSupported())
			undoableEditHappened(
				new SetInfileEncodingUndoable(m_sInfileEncodingOptions, encoding));

		m_sInfileEncodingOptions = encoding;
		fireModelChangedEvent("ExternalTable:InfileEncodingChanged", null);
	}

	private class SetInfileEncodingUndoable
		extends AbstractUndoableEdit {
		private String m_oldValue;
		private String m_newValue;

		public SetInfileEncodingUndoable(String oldValue, String newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();

			setInfileEncodingOptions(m_oldValue);
		}

		public void redo() {
			super.redo();

			setInfileEncodingOptions(m_newValue);
		}
	}

	public int getRecordLength() {
		return m_iRecordLength;
	}

	/**
	 * Plain int compare; no range check here, so negative or zero lengths are accepted until
	 * saveToOMR normalizes them.
	 */
	public void setRecordLength(int recordLength) {
		if (m_iRecordLength == recordLength)
			return;

		if (isUndoSupported())
			undoableEditHappened(
				new SetRecordLengthUndoable(m_iRecordLength, recordLength));

		m_iRecordLength = recordLength;
		fireModelChangedEvent("ExternalTable:RecordLengthChanged", null);
	}

	private class SetRecordLengthUndoable
		extends AbstractUndoableEdit {
		private int m_oldLength;
		private int m_newLength;

		public SetRecordLengthUndoable(int oldLength, int newLength) {
			m_oldLength = oldLength;
			m_newLength = newLength;
		}

		public void undo() {
			super.undo();

			setRecordLength(m_oldLength);
		}

		public void redo() {
			super.redo();

			setRecordLength(m_newLength);
		}
	}

	public String getStartingRecordNumber() {
		return m_sStartingRecord;
	}

	/**
	 * Accepts any text; no numeric check is made here or at load.
	 */
	public void setStartingRecordNumber(String start) {
		if (m_sStartingRecord.equalsIgnoreCase(start))
			return;

		if (isUndoSupported())
			undoableEditHappened(
				new SetStartingRecordNumberUndoable(m_sStartingRecord, start));

		m_sStartingRecord = start;
		fireModelChangedEvent("ExternalTable:StartingRecordChanged", null);
	}

	private class SetStartingRecordNumberUndoable
		extends AbstractUndoableEdit {
		private String m_oldStartingRecordNumber;
		private String m_newStartingRecordNumber;

		public SetStartingRecordNumberUndoable(String oldStart, String newStart) {
			m_oldStartingRecordNumber = oldStart;
			m_newStartingRecordNumber = newStart;
		}

		public void undo() {
			super.undo();

			setStartingRecordNumber(m_oldStartingRecordNumber);
		}

		public void redo() {
			super.redo();

			setStartingRecordNumber(m_newStartingRecordNumber);
		}
	}

	public String getNumberOfRecords() {
		return m_sNumberOfRecords;
	}

	public void setNumberOfRecords(String number) {
		if (m_sNumberOfRecords.equalsIgnoreCase(number))
			return;

		if (isUndoSupported())
			undoableEditHappened(
				new SetNumberOfRecordsUndoable(m_sNumberOfRecords, number));

		m_sNumberOfRecords = number;
		fireModelChangedEvent("ExternalTable:NumberOfRecordsChanged", null);
	}

	private class SetNumberOfRecordsUndoable
		extends AbstractUndoableEdit {
		private String m_oldNumberOfRecords;
		private String m_newNumberOfRecords;

		public SetNumberOfRecordsUndoable(String oldNumber, String newNumber) {
			m_oldNumberOfRecords = oldNumber;
			m_newNumberOfRecords = newNumber;
		}

		public void undo() {
			super.undo();

			setNumberOfRecords(m_oldNumberOfRecords);
		}

		public void redo() {
			super.redo();

			setNumberOfRecords(m_newNumberOfRecords);
		}
	}

	public boolean isDirectory() {
		return m_bIsDirectory;
	}

	/**
	 * The edit carries no value, because this setter only records it when the flag actually flips.
	 */
	public void setIsDirectory(boolean isDirectory) {
		if (m_bIsDirectory == isDirectory)
			return;

		if (isUndoSupported())
			undoableEditHappened(new SetIsDirectoryUndoable());

		m_bIsDirectory = isDirectory;
		fireModelChangedEvent(
			"ExternalTable:IsDirectoryChanged",
			Boolean.valueOf(isDirectory));
	}

	private class SetIsDirectoryUndoable
		extends AbstractUndoableEdit {

		public SetIsDirectoryUndoable() {
		}

		/**
		 * Undo and redo both invert the current value, which works as long as they run in stack
		 * order, each on the state the previous step left.
		 */
		public void undo() {
			super.undo();

			setIsDirectory(!isDirectory());
		}

		public void redo() {
			super.redo();

			setIsDirectory(!isDirectory());
		}
	}

	public boolean isSpecialCharacters() {
		return m_bSpecialCharactersInColumnNames;
	}

	public void setSpecialCharacters(boolean enabled) {
		if (m_bSpecialCharactersInColumnNames == enabled)
			return;

		if (isUndoSupported())
			undoableEditHappened(new SetSpecialCharactersUndoable(enabled));

		m_bSpecialCharactersInColumnNames = enabled;
		fireModelChangedEvent(
			"ExternalTable:SpecialCharactersInColumnNamesChanged",
			null);
	}

	private class SetSpecialCharactersUndoable
		extends AbstractUndoableEdit {
		private boolean m_enabled;

		public SetSpecialCharactersUndoable(boolean enabled) {
			m_enabled = enabled;
		}

		public void undo() {
			super.undo();

			setSpecialCharacters(!m_enabled);
		}

		public void redo() {
			super.redo();

			setSpecialCharacters(m_enabled);
		}
	}

	public boolean isCaseSensitive() {
		return m_bCaseSensitiveColumnNames;
	}

	public void setCaseSensitive(boolean enabled) {
		if (m_bCaseSensitiveColumnNames == enabled)
			return;

		if (isUndoSupported())
			undoableEditHappened(new SetCaseSensitiveUndoable(enabled));

		m_bCaseSensitiveColumnNames = enabled;
		fireModelChangedEvent(
			"ExternalTable:CaseSensitiveColumnNamesChanged",
			null);
	}

	private class SetCaseSensitiveUndoable
		extends AbstractUndoableEdit {
		private boolean m_enabled;

		public SetCaseSensitiveUndoable(boolean enabled) {
			m_enabled = enabled;
		}

		public void undo() {
			super.undo();

			setCaseSensitive(!m_enabled);
		}

		public void redo() {
			super.redo();

			setCaseSensitive(m_enabled);
		}
	}

	/**
	 * True when either column-name flag is set, e.g. case-sensitive names alone are enough.
	 */
	public boolean isColumnQuotingNeeded() {
		return isCaseSensitive() || isSpecialCharacters();
	}

	public String getAdditionalInfileOptions() {
		return m_sAdditionalInfileOptions;
	}

	public void setAdditionalInfileOptions(String options) {
		if (m_sAdditionalInfileOptions.equalsIgnoreCase(options))
			return;

		if (isUndoSupported())
			undoableEditHappened(
				new SetAdditionalInfileOptionsUndoable(
					m_sAdditionalInfileOptions,
					options));

		m_sAdditionalInfileOptions = options;
		fireModelChangedEvent(
			"ExternalTable:AdditionalInfileOptionsChanged",
			null);
	}

	private class SetAdditionalInfileOptionsUndoable
		extends AbstractUndoableEdit {
		private String m_oldValue;
		private String m_newValue;

		public SetAdditionalInfileOptionsUndoable(
			String oldValue,
			String newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();

			setAdditionalInfileOptions(m_oldValue);
		}

		public void redo() {
			super.redo();

			setAdditionalInfileOptions(m_newValue);
		}
	}

	public boolean getInfileOverrideFlag() {
		return m_bOverrideInfile;
	}

	public String getInfileOverrideText() {
		return m_sInfileOverrideText;
	}

	/**
	 * Shares its event name with setInfileOverrideText, so listeners cannot tell which of the two
	 * changed.
	 */
	public void setInfileOverrideFlag(boolean override) {
		if (m_bOverrideInfile == override)
			return;

		if (isUndoSupported())
			undoableEditHappened(
				new SetInfileOverrideFlagUndoable(m_bOverrideInfile, override));

		m_bOverrideInfile = override;
		fireModelChangedEvent("ExternalTable:InfileOverrideChanged", null);
	}

	public void setInfileOverrideText(String overrideText) {
		if (m_sInfileOverrideText.equalsIgnoreCase(overrideText))
			return;

		if (isUndoSupported())
			undoableEditHappened(
				new SetInfileOverrideTextUndoable(
					m_sInfileOverrideText,
					overrideText));

		m_sInfileOverrideText = overrideText;
		fireModelChangedEvent("ExternalTable:InfileOverrideChanged", null);
	}

	private class SetInfileOverrideFlagUndoable
		extends AbstractUndoableEdit {
		private boolean m_oldValue;
		private boolean m_newValue;

		public SetInfileOverrideFlagUndoable(boolean oldValue, boolean newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();

			setInfileOverrideFlag(m_oldValue);
		}

		public void redo() {
			super.redo();

			setInfileOverrideFlag(m_newValue);
		}
	}

	private class SetInfileOverrideTextUndoable
		extends AbstractUndoableEdit {
		private String m_oldValue;
		private String m_newValue;

		public SetInfileOverrideTextUndoable(String oldValue, String newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}

		public void undo() {
			super.undo();

			setInfileOverrideText(m_oldValue);
		}

		public void redo() {
			super.redo();

			setInfileOverrideText(m_newValue);
		}
	}

	/**
	 * Uses only the first FileRef and, from it, only the first deployed component as the server;
	 * the FileRef ID is kept so saveServerToOMR and deleteFromOMR can find it again.
	 */
	public void loadServerFromOMR(OMRAdapter omr) throws MdException, RemoteException {
		File mdoFile = (File) omr.acquireOMRObject(this);
		List filerefs = mdoFile.getFileRefs();
		IServer server = null;
		if (!filerefs.isEmpty()) {
			SASFileRef mdoFileRef = (SASFileRef) filerefs.get(0);
			m_sFileRefID = mdoFileRef.getFQID();
			List mdoFilerefServerList = mdoFileRef.getDeployedComponents();
			if (!mdoFilerefServerList.isEmpty()) {
				ServerComponent mdoFilerefSC = (ServerComponent) mdoFilerefServerList.get(0);
				server = (IServer) omr.acquireObject(mdoFilerefSC);
			}
		}
		// Called even when no FileRef or component exists, which resets the server to null.
		setServer(server);
		
		IFileAccessServer accessServer = null;
		// The access server comes from the File's own first deployed component; a File with none
		// gets a null access server.
		List comps = mdoFile.getDeployedComponents();
		if (!comps.isEmpty()){
			accessServer = (IFileAccessServer)omr.acquireObject((Root)comps.get(0));
		}
		setAccessServer(accessServer);	
	}
	
	public void loadFromOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException {
		// The base class loads its part first, so the OMR File object for this model is available
		// to the lookups below.
		super.loadFromOMR(omr);

		// Fill all attributes
		String sLrecl = loadPropertyFromOMR(omr, "EFI_GENERAL", "LRECL", "256", 32);
		// Non-numeric text falls back to 256; e.g. a stored "abc" gives a record length of 256.
		setRecordLength(convertStringToInt(sLrecl, 256));

		// if there is no value for the starting record default it to 1
		String sStartingRecordNumber = loadPropertyFromOMR(omr, "EFI_GENERAL", "STARTRECORD", "1", 32);
		setStartingRecordNumber(sStartingRecordNumber);

		String sNumberOfRecords = loadPropertyFromOMR(omr, "EFI_GENERAL", "OBS", "", 32);
		setNumberOfRecords(sNumberOfRecords);

		File mdoFile = (File) omr.acquireOMRObject(this);

		Property mdoCreateViewProperty = findProperty(omr, mdoFile, "EFI_GENERAL", "CREATEVIEW", 32);
		// Three cases: no property gives false, a property with an empty value gives true,
		// otherwise Boolean.valueOf decides, so "TRUE" gives true but "YES" gives false.
		if (mdoCreateViewProperty == null) {
			setView(false);
		}
		else {
			String propertyValue = loadStringOptionFromOMR(omr, "EFI_GENERAL", "CREATEVIEW", "");
			if (propertyValue.length() == 0) {
				setView(true);
			}
			else {
				setView(Boolean.valueOf(propertyValue).booleanValue());
			}
		}

		// Same three-case rule as CREATEVIEW.
		Property mdoSpecialCharactersInColumns =
			findProperty(
				omr,
				mdoFile,
				"EFI_GENERAL",
				"SPECIALCHARACTERSINCOLUMNS",
				32);

		if (mdoSpecialCharactersInColumns == null) {
			setSpecialCharacters(false);
		}
		else {
			String propertyValue = loadStringOptionFromOMR(omr, "EFI_GENERAL", "SPECIALCHARACTERSINCOLUMNS", "");
			if (propertyValue.length() == 0) {
				setSpecialCharacters(true);
			}
			else {
				setSpecialCharacters(Boolean.valueOf(propertyValue).booleanValue());
			}
		}

		Property mdoReadDirectory = findProperty(omr, mdoFile, "EFI_GENERAL", "READDIRECTORY", 32);
		// Only the presence of the property matters; its value is never read.
		setIsDirectory(mdoReadDirectory != null);

	
		Property mdoDoubleQuoteFilename = findProperty(omr, mdoFile, "EFI_GENERAL", "DOUBLEQUOTE", 32);
		// Presence alone sets the flag; the value read in the else branch is discarded.
		if (mdoDoubleQuoteFilename == null) {
		    setDoubleQuoteFilename(false);
	    	} else {
		    // doublequote property exists
		    loadPropertyFromOMR(omr, "EFI_GENERAL", "DOUBLEQUOTE", "", 32);
		    setDoubleQuoteFilename(true);
		}

		// Also decided by presence alone, matching saveToOMR, which writes NOQUOTE only while the
		// flag is set.
		Property mdoNoQuoteFilename = findProperty(omr, mdoFile, "EFI_GENERAL", "NOQUOTE", 32);
		if (mdoNoQuoteFilename == null) {
			setNoQuoteFilename(false);
	    } else {
		    // noquote property exists
			loadPropertyFromOMR(omr, "EFI_GENERAL", "DOUBLEQUOTE", "", 32);
		    setNoQuoteFilename(true);
	    	}


		// Same three-case rule as CREATEVIEW.
		Property mdoCaseSensitiveColumns = findProperty(omr, mdoFile, "EFI_GENERAL", "CASESENSITIVECOLUMNS", 32);
		if (mdoCaseSensitiveColumns == null) {
			setCaseSensitive(false);
		}
		else {
			String propertyValue = loadStringOptionFromOMR(omr, "EFI_GENERAL", "CASESENSITIVECOLUMNS", "");
			if (propertyValue.length() == 0) {
				setCaseSensitive(true);
			}
			else {
				setCaseSensitive(Boolean.valueOf(propertyValue).booleanValue());
			}
		}

		// load NumericMissingValue
		Property mdoProperty = findProperty(omr, mdoFile, "EFI_GENERAL", "MISSINGVALUES_NUMBERS", 32);

		// The text is stored in the first note of the property; its ID is kept so saveToOMR
		// updates that TextStore instead of creating another.
		if (mdoProperty == null) {
			setNumericMissingValue("");
		}
		else {
			List lNotes = mdoProperty.getNotes();

			// A property with no notes is treated the same as a missing property.
			if (!lNotes.isEmpty()) {
				TextStore mdoNumericMissingValue = (TextStore) lNotes.get(0);
				m_sNumericMissingValueID = mdoNumericMissingValue.getFQID();
				setNumericMissingValue(mdoNumericMissingValue.getStoredText());
			}
			else {
				setNumericMissingValue("");
			}
		}

		// load SpecialMissingValue
		mdoProperty = findProperty(omr, mdoFile, "EFI_GENERAL", "MISSINGVALUES_SPECIAL", 32);

		if (mdoProperty == null) {
			setSpecialMissingValue("");
		}
		else {
			List lNotes = mdoProperty.getNotes();

			if (!lNotes.isEmpty()) {
				TextStore mdoSpecialMissingValue = (TextStore) lNotes.get(0);
				m_sSpecialMissingValueID = mdoSpecialMissingValue.getFQID();
				setSpecialMissingValue(mdoSpecialMissingValue.getStoredText());
			}
			else {
				setSpecialMissingValue("");
			}
		}

		// load AdditionalInfileOptions
		mdoProperty = findProperty(omr, mdoFile, "EFI_GENERAL", "INFILEOPTIONS", 32);

		// Same note-based load as the missing values, for the extra infile options.
		if (mdoProperty == null) {
			setAdditionalInfileOptions("");
		}
		else {
			List lNotes = mdoProperty.getNotes();

			if (!lNotes.isEmpty()) {
				TextStore mdoInfileOptions = (TextStore) lNotes.get(0);
				m_sInfileOptionsID = mdoInfileOptions.getFQID();
				setAdditionalInfileOptions(mdoInfileOptions.getStoredText());
			}
			else {
				setAdditionalInfileOptions("");
			}
		}

		// load INFILEENCODING
		mdoProperty = findProperty(omr, mdoFile, "EFI_GENERAL", "INFILEENCODING", 32);

		// Same note-based load, for the infile encoding text.
		if (mdoProperty == null) {
			setInfileEncodingOptions("");
		}
		else {
			List lNotes = mdoProperty.getNotes();

			if (!lNotes.isEmpty()) {
				TextStore mdoInfileEncoding = (TextStore) lNotes.get(0);
				m_sInfileEncodingID = mdoInfileEncoding.getFQID();
				setInfileEncodingOptions(mdoInfileEncoding.getStoredText());
			}
			else {
				setInfileEncodingOptions("");
			}
		}

		// load InfileOverride
		mdoProperty = findProperty(omr, mdoFile, "EFI_GENERAL", "INFILEOVERRIDE", 32);

		// A missing property clears both the flag and the text.
		if (mdoProperty == null) {
			setInfileOverrideFlag(false);
			setInfileOverrideText("");
		}
		else {
			String propertyValue = loadStringOptionFromOMR(omr, "EFI_GENERAL", "INFILEOVERRIDE", "");
			// "YES" is matched case-sensitively; e.g. "YES" or "" gives true, while "yes" falls to
			// Boolean.valueOf and gives false.
			if ((propertyValue.length() == 0) || "YES".equals(propertyValue)) {
				setInfileOverrideFlag(true);
			}
			else {
				setInfileOverrideFlag(Boolean.valueOf(propertyValue).booleanValue());
			}

			// The override text comes from the first note whatever the flag's value, so a false
			// flag can still carry text.
			List lNotes = mdoProperty.getNotes();

			if (!lNotes.isEmpty()) {
				TextStore mdoOverrideText = (TextStore) lNotes.get(0);
				m_sInfileOverrideTextID = mdoOverrideText.getFQID();
				setInfileOverrideText(mdoOverrideText.getStoredText());
			}
			else {
				setInfileOverrideText("");
			}
		}

		// Clears the changed flag after all the setters above ran, so a plain load followed by
		// saveToOMR writes nothing until something is edited.
		setChanged(false);
	}

	/**
	 * Rebuilds the File's FileRef and deployed-component lists from the model's current server and
	 * access server.
	 */
	protected void saveServerToOMR(OMRAdapter omr) throws MdException, java.rmi.RemoteException {
		// save FileRef/ServerComponent
		File mdoFile = (File)omr.acquireOMRObject(this);
		List mdoFilerefs = mdoFile.getFileRefs();
		// Cleared first so at most one FileRef remains; when no FileRef ID was loaded, none is
		// re-added and the server from getServer() is not written.
		mdoFilerefs.clear();
		if (m_sFileRefID.length() > 0) {
			// this File already has a FileRef
			SASFileRef mdoFileref = (SASFileRef)omr.acquireOMRObject(m_sFileRefID,"SASFileRef");
			mdoFilerefs.add(mdoFileref);
			// The fileref name is always ETLFILER; only the name attribute follows the current
			// file name.
			mdoFileref.setFileref("ETLFILER");
			mdoFileref.setName(getFileName());
			// replace the deployed servers with the current server
			List mdoServers = mdoFileref.getDeployedComponents(false);
            // Replaced rather than merged, so a null server leaves the FileRef with no deployed
            // server.
            mdoServers.clear();
			IServer server = getServer();
			if (server != null) {
				mdoServers.add(omr.acquireOMRObject( server));
			}
		}
		IServer accessServer = getAccessServer();
		List comps= mdoFile.getDeployedComponents(false);
		// Same replace-not-merge rule for the access server on the File itself.
		comps.clear();
		if (accessServer != null){
			comps.add(omr.acquireOMRObject( accessServer));
		}
		
	}	
	

	public void saveToOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException {

		// Unchanged objects are skipped entirely, including the base-class save.
		if (! isChanged()) {
			return;
 	    }

		super.saveToOMR(omr);

		File mdoFile = (File)omr.acquireOMRObject(this);

		// Normalizes the field itself, not just the stored copy; e.g. 0 becomes 256 in memory and
		// in OMR.
		if (m_iRecordLength <= 0) {
			m_iRecordLength = 256;
		}

		// save LRECL
		savePropertyToOMR(omr, "EFI_GENERAL", "LRECL", "", "", Integer.toString(m_iRecordLength), Types.VARCHAR, 32);

		// save STARTRECORD
		savePropertyToOMR(omr, "EFI_GENERAL", "STARTRECORD", "", "", m_sStartingRecord, Types.VARCHAR, 32);

		// save OBS
		savePropertyToOMR(omr, "EFI_GENERAL", "OBS", "", "", m_sNumberOfRecords, Types.VARCHAR, 32);

		// save CASESENSITIVECOLUMNS
		saveBooleanOptionToOMR(omr, "EFI_GENERAL", "CASESENSITIVECOLUMNS", m_bCaseSensitiveColumnNames);

		// save SPECIALCHARACTERSINCOLUMNS
		saveBooleanOptionToOMR(omr, "EFI_GENERAL", "SPECIALCHARACTERSINCOLUMNS", m_bSpecialCharactersInColumnNames);

		// save CREATEVIEW
		saveBooleanOptionToOMR(omr, "EFI_GENERAL", "CREATEVIEW", m_bCreateView);

		// save DOUBLEQUOTE
		if (m_bDoubleQuoteFilename) {
	            // Stored as an empty-valued marker, because loadFromOMR tests only whether the
	            // property exists.
	            savePropertyToOMR(omr, mdoFile, "EFI_GENERAL", "DOUBLEQUOTE", "", "", "", Types.VARCHAR, 32);
        	} else {
		    // Deleting it when the flag is off keeps a reload from turning the flag back on.
		    Property mdoProp = findProperty(omr, mdoFile, "EFI_GENERAL", "DOUBLEQUOTE", 32);
		    if (mdoProp!=null) {
			// Remove doublequote property
			deletePropertyFromOMR(omr, "EFI_GENERAL", "DOUBLEQUOTE");
		    }
		}

		// save NOQUOTE
		// the NOQUOTE property exists only while the flag is set
		if (m_bNoQuoteFilename) {
	            savePropertyToOMR(omr, mdoFile, "EFI_GENERAL", "NOQUOTE", "", "", "", Types.VARCHAR, 32);
        	} else {
		    Property mdoProp = findProperty(omr, mdoFile, "EFI_GENERAL", "NOQUOTE", 32);
		    if (mdoProp!=null) {
			// Remove noquote property
			deletePropertyFromOMR(omr, "EFI_GENERAL", "NOQUOTE");
		    }
		}

		// save READDIRECTORY
		if (isDirectory()) {
			// Same presence-marker rule as DOUBLEQUOTE, matching how loadFromOMR reads
			// READDIRECTORY.
			savePropertyToOMR(omr, mdoFile, "EFI_GENERAL", "READDIRECTORY", "", "", "", Types.VARCHAR, 32);
		}
		else {
			Property mdoProp = findProperty(omr, mdoFile, "EFI_GENERAL", "READDIRECTORY", 32);

			if (mdoProp != null) {
				deletePropertyFromOMR(omr, "EFI_GENERAL", "READDIRECTORY");
			}
		}

		String sTextStoreID;
		TextStore mdoTS;
		// save INFILEENCODING
		sTextStoreID = ((m_sInfileEncodingID.equals("")) || (m_sInfileEncodingID.length() == 0)) ? createIDForNewObject() : m_sInfileEncodingID;
		mdoTS = (TextStore) omr.acquireOMRObject(sTextStoreID, "TextStore");
		mdoTS.setName("INFILEENCODING");
		mdoTS.setStoredText(m_sInfileEncodingOptions);
		// The option is written first so that findProperty below finds the property; its notes are
		// then replaced by the single TextStore holding the text.
		saveStringOptionToOMR(omr, "EFI_GENERAL", "INFILEENCODING", "");
		Property mdoProp = findProperty(omr, mdoFile, "EFI_GENERAL", "INFILEENCODING", 0);
		AssociationList mdoAList = mdoProp.getNotes();
		// Cleared before adding so the property keeps exactly one note, the first note that
		// loadFromOMR reads.
		mdoAList.clear();
		mdoAList.add(mdoTS);

		// save INFILEOPTIONS
		sTextStoreID = ((m_sInfileOptionsID.equalsIgnoreCase("")) || (m_sInfileOptionsID.length() == 0))? createIDForNewObject() : m_sInfileOptionsID;
		mdoTS = (TextStore) omr.acquireOMRObject(sTextStoreID, "TextStore");
		mdoTS.setName("INFILEOPTIONS");
		mdoTS.setStoredText(m_sAdditionalInfileOptions);
		saveStringOptionToOMR(omr, "EFI_GENERAL", "INFILEOPTIONS", "");
		// Same create-then-attach order; calling findProperty before the option exists would leave
		// nothing to call getNotes on.
		mdoAList = findProperty(omr, mdoFile, "EFI_GENERAL", "INFILEOPTIONS", 0).getNotes();
		mdoAList.clear();
		mdoAList.add(mdoTS);

		// save INFILEOVERRIDE
		sTextStoreID = ((m_sInfileOverrideTextID.equalsIgnoreCase("")) || (m_sInfileOverrideTextID.length() == 0)) ? createIDForNewObject(): m_sInfileOverrideTextID;
		mdoTS = (TextStore) omr.acquireOMRObject(sTextStoreID, "TextStore");
		mdoTS.setName("INFILEOVERRIDE");
		mdoTS.setStoredText(m_sInfileOverrideText);
		// The empty string option is written first so the property and its note exist, and the
		// boolean of the same name is written last.
		saveStringOptionToOMR(omr, "EFI_GENERAL", "INFILEOVERRIDE", "");
		mdoAList = findProperty(omr, mdoFile, "EFI_GENERAL", "INFILEOVERRIDE", 0).getNotes();
		mdoAList.clear();
		mdoAList.add(mdoTS);
		// loadFromOMR reads this value back as the flag, treating an empty value or "YES" as true.
		saveBooleanOptionToOMR(omr, "EFI_GENERAL", "INFILEOVERRIDE", m_bOverrideInfile);

		// save NumericMissingValue
		sTextStoreID = ((m_sNumericMissingValueID.equalsIgnoreCase("")) || (m_sNumericMissingValueID.length() == 0))? createIDForNewObject(): m_sNumericMissingValueID;
		mdoTS = (TextStore) omr.acquireOMRObject(sTextStoreID, "TextStore");
		mdoTS.setName("MISSINGVALUES_NUMBERS");
		mdoTS.setStoredText(m_sNumericMissingValue);
		saveStringOptionToOMR(omr, "EFI_GENERAL", "MISSINGVALUES_NUMBERS", "");
		mdoAList = findProperty(omr, mdoFile, "EFI_GENERAL", "MISSINGVALUES_NUMBERS", 0).getNotes();
		mdoAList.clear();
		mdoAList.add(mdoTS);

		// save SpecialMissingValue
		sTextStoreID = ((m_sSpecialMissingValueID.equalsIgnoreCase("")) || (m_sSpecialMissingValueID.length() == 0)) ? createIDForNewObject(): m_sSpecialMissingValueID;
		mdoTS = (TextStore) omr.acquireOMRObject(sTextStoreID, "TextStore");
		mdoTS.setName("MISSINGVALUES_SPECIAL");
		mdoTS.setStoredText(m_sSpecialMissingValue);
		saveStringOptionToOMR(omr, "EFI_GENERAL", "MISSINGVALUES_SPECIAL", "");
		mdoProp = findProperty(omr, mdoFile, "EFI_GENERAL", "MISSINGVALUES_SPECIAL", 0);
		mdoAList = mdoProp.getNotes();
		mdoAList.clear();
		mdoAList.add(mdoTS);

		
		// Marks the model clean so a second save without edits returns at the guard above.
		setChanged(false);
	}
	
    public void deleteFromOMR(OMRAdapter omr) throws com.ralnoro.metadata.remote.MdException, RemoteException{

        // A new object has nothing in OMR yet to delete.
        if (isNew()) {
            return;
        }

        // delete sub objects first
        if (m_sInfileEncodingID !=null && m_sInfileEncodingID.length() > 0) {
            omr.deleteOMRObject(m_sInfileEncodingID, "TextStore");
        }
        if (m_sInfileOptionsID !=null && m_sInfileOptionsID.length() > 0) {
            omr.deleteOMRObject(m_sInfileOptionsID, "TextStore");
        }
        if (m_sInfileOverrideTextID !=null && m_sInfileOverrideTextID.length() > 0) {
            omr.deleteOMRObject(m_sInfileOverrideTextID, "TextStore");
        }
        if (m_sNumericMissingValueID !=null && m_sNumericMissingValueID.length() > 0) {
            omr.deleteOMRObject(m_sNumericMissingValueID, "TextStore");
        }
        if (m_sSpecialMissingValueID !=null && m_sSpecialMissingValueID.length() > 0) {
            omr.deleteOMRObject(m_sSpecialMissingValueID, "TextStore");
        }
        deletePropertiesAndPropertySetsFromOMR(omr);

        
		// Only a FileRef whose ID was captured at load is deleted; its deployed server components
		// are not deleted here.
		if (m_sFileRefID != null && m_sFileRefID.length() > 0){
			omr.deleteOMRObject(m_sFileRefID, "SASFileRef");
		}

        // delete Root object
        super.deleteFromOMR(omr);

    }
		
	public void updateIDs(Map mapIDs) {
		super.updateIDs(mapIDs);
	}

	public Map getOMRLoadTemplateMap(){
		// Adds the three associations to whatever list the base class already holds for this OMR
		// type, creating the list when there is none.
		Map map = super.getOMRLoadTemplateMap();
		List lAssociations = (List)map.get(getOMRType());
		if (lAssociations == null){
			lAssociations = new ArrayList();
			lAssociations.add("TransformationTargets");
			lAssociations.add("TransformationSources");
			lAssociations.add("OwningFile");
			
			map.put(getOMRType(), lAssociations);
		} else {
			lAssociations.add("TransformationTargets");
			lAssociations.add("TransformationSources");
			lAssociations.add("OwningFile");
		}
		return map;	
	}
	

	/**
	 * Returns the default for null or anything Integer.parseInt rejects; e.g. " 80" with a leading
	 * space gives the default, since parseInt does not trim.
	 */
	private int convertStringToInt(String string, int iDefault) throws RemoteException, MdException{
	    if (string!=null) {
	        try {
	            return Integer.parseInt(string);
	        } catch(NumberFormatException ex) {
	        	// not a plain integer, use the default
	        }
        }
        return iDefault;
    }

	// doubles embedded double quotes so the value stays inside a double-quoted literal
	private static String escapeDoubleQuotes(String value) {
		// For example, my"file becomes my""file; null is passed through unchanged.
		return value == null ? null : value.replace("\"", "\"\"");
	}

	/**
	 * A plain assignment with no undo edit and no change event, unlike the other setters.
	 */
	public  void setLogicalFilename(String file) {
    	m_logicalFilename = file;
	}

	public String getLogicalFilename() {
		return m_logicalFilename;
	}

	/**
	 * Resolves the physical name for the file on the given workspace server. With double quoting
	 * it runs a DATA step that assigns the quoted name to a variable and reads it back, so the
	 * server resolves the literal. With no quoting it looks the name up as a fileref in
	 * DICTIONARY.EXTFILES. Otherwise the file name is used as is. Returns false when a server
	 * is needed and appServer is null or the server lookup fails; the logical name has then
	 * already been set to the raw file name.
	 */
	public boolean setLogicalFilename (WsAppServer appServer) {
		// Set first so the raw file name stays in place when the method returns false for a null
		// server or a failed lookup.
		m_logicalFilename = getFileName();
		
        if (isDoubleQuoteFilename()) {
	    	if (appServer == null) return false;
        	String tName  = "";
        	// Builds a one-row DATA step: a value such as a"b.txt becomes the literal "a""b.txt"
        	// in a 200-character variable.
        	String dsString = " data work._ETL_Temp; \n" + " length fname $200.; \n" + " fname = \"" + escapeDoubleQuotes(getFileName()) + "\";" + " \nrun;";
			
        	MVAResultSet myTable = null;

        	try {
            	appServer.submitSASCode(dsString);
	        	dsString = "select fname from work._ETL_Temp";
    	        myTable = appServer.submitSQLStatement(dsString);

        	    // The result of next() is not checked, so getString relies on the DATA step having
        	    // produced its single row.
        	    myTable.next();
            	// trim() removes the padding that the fixed-length variable adds to shorter names.
            	tName = myTable.getString(1).trim();
	        	myTable.close();
    		} catch (SQLException ase) {
    			return false;
	    	} catch (WsAppServerCodeException wse) {
    			return false;
    		} catch (WsAppServerFailException ex) {
    			return false;
	    	}
        	// If any of the caught failures occurs, the raw file name set above is kept and false
        	// is returned.
        	setLogicalFilename(tName);
		}
        else if (isNoQuoteFilename()) {
        	if (appServer == null) return false;
        	String tName  = "";
        	String dsString = "";
			
        	MVAResultSet myTable = null;

        	try {
	        	// The file name is upper-cased before the lookup, e.g. myref becomes MYREF, which
	        	// is compared against the fileref column.
	        	dsString = "select xpath from DICTIONARY.EXTFILES where fileref=\"" + escapeDoubleQuotes(getFileName().toUpperCase()) + "\"";
	        	myTable = appServer.submitSQLStatement(dsString);

        	    myTable.next();
            	tName = myTable.getString(1).trim();
	        	myTable.close();
    		} catch (SQLException ase) {
    			return false;
	    	} catch (WsAppServerFailException ex) {
    			return false;
	    	}
        	// The raw file name is kept and false is returned when the lookup fails or returns no row.
        	setLogicalFilename(tName);
		} 
        else {
        	// Neither quoting flag is set, so the raw file name stands and no server is needed
        	// even when appServer is null.
        	setLogicalFilename(getFileName());
		}
		return true;
	}

	public void setAccessServer(IFileAccessServer accessServer) {
		// Compares by reference, so a different object for the same server still counts as a
		// change.
		if (m_accessServer == accessServer)	return;
		
		if (isUndoSupported()) undoableEditHappened(new SetAccessServerUndoable(m_accessServer, accessServer));
		
		m_accessServer = accessServer;
		fireModelChangedEvent("ExternalTable:AccessServerChanged", null);
	}

	public IFileAccessServer getAccessServer() {		
		return m_accessServer;
	}

	/**
	 * Keeps both old and new servers, so undo and redo restore the exact objects, including null.
	 */
	private class SetAccessServerUndoable extends AbstractUndoableEdit {
		private IFileAccessServer m_oldValue;
		private IFileAccessServer m_newValue;
		public SetAccessServerUndoable(IFileAccessServer oldValue,	IFileAccessServer newValue) {
			m_oldValue = oldValue;
			m_newValue = newValue;
		}
		
		public void undo() {
			super.undo();
			
			setAccessServer(m_oldValue);
		}
		
		public void redo() {
			super.redo();
			
			setAccessServer(m_newValue);
		}
	}

}
