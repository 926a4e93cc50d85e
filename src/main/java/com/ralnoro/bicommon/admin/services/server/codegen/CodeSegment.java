package com.ralnoro.bicommon.admin.services.server.codegen;

import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.server.dao.VAAdministratorDAO;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdLibGenInterface;
import com.ralnoro.metadata.remote.MdModelUtil;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Provides a general set of programmatic capabilities to generate SAS code
 *
 */
public class CodeSegment {
	private StringBuffer m_code = new StringBuffer();
	private CodeSegment m_parent;

	private int m_numIndents = 0;
	private String m_indentString = "";

	private Map<String, String> m_libraryIdToLibref = new HashMap<String, String>();
	private Map<String, String> m_tableIdToFullName = new HashMap<String, String>();
	private VAAdministratorDAO m_dao;
	
	private final static int MaxCommentLineLength = 95;
	private final static String Indents = "   ";
	private final static String NEWLINE = System.getProperty("line.separator");

	public CodeSegment(){
	}
	
	public CodeSegment(VAAdministratorDAO dao){
		setDao(dao);
	}
	/**
	 * Sets the Data Access Object instance
	 *
	 * @param dao Data Access Object instance
	 */
	public void setDao(VAAdministratorDAO dao) {
		m_dao = dao;
	}
	
	/**
	 * Gets the Data Access Object instance
	 *
	 * @return Data Access Object instance
	 */
	public VAAdministratorDAO getDao() {
		return m_dao;
	}
	
	/** 
	 * Gets the parent of the current code segment
	 * 
	 * A parent is typically used if the child needs to have the content of
	 * that child appended to a parent's content
	 * 
	 * @return parent of this CodeSegment
	 */
	public CodeSegment getParent() {
		return m_parent;
	}

	/**
	 * Sets the parent of this code segment
	 * 
	 * A parent is typically used if the child needs to have the content of
	 * that child appended to a parent's content
	 * 
	 * @param parent of this CodeSegment
	 */
	public void setParent(CodeSegment parent) {
		m_parent = parent;
		// The child starts at the parent's indent depth, but its indent string is not rebuilt
		// until setIndent() or indent() runs.
		if (m_parent != null) m_numIndents = m_parent.getNumIndents();  // get the number of indents from the parent
	}

	/**
	 * gets the number values of indents based on how many levels indented the current segment of code is.
	 * 
	 * @return the number of indents
	 */
	public int getNumIndents() {
		return m_numIndents;
	}

	/**
	 * gets the code stored in this code segment
	 * 
	 * @return code stored in this code segment. A String value.
	 */
	public String getCode() {
		return m_code.toString();
	}
	
	/**
	 * gets the length of code stored in this code segment
	 * 
	 * @return length of code stored in this code segment. String.length().
	 */
	public int getLength() {
		return m_code.length();
	}

	/** appends code to the end of the existing code stored in this code segment
	 * 
	 * if this code segment has a parent, the append() method is recursively called
	 * for that parent as well.
	 * 
	 * @param code to append. String value 
	 * @return current code segment object for further processing
	 */
	public CodeSegment append(String code) {
		if (code != null && code.length() > 0) {
			if (getIndentString().length() > 0) {
				// Each embedded line separator gets the current indent after it, so multi-line
				// code keeps its indentation. This matches only the platform separator, so "\n"
				// written by newLine() or makeComment() is not re-indented here.
				code = code.replaceAll(NEWLINE, NEWLINE + getIndentString());
			}
			m_code.append(code);
			if (m_parent != null){
				// The already indented text is passed up, so the parent holds a copy of everything
				// written to the child. The parent may add its own indent on top of it.
				m_parent.append(code);
			}
		}
		return this;
	}

	/** appends code to the end of the existing code stored in this code segment object
	 * 
	 * if this code segment has a parent, the append() method is recursively called
	 * for that parent as well.
	 * 
	 * @param codeSvc code to append. CodeSegment value 
	 * @return current code segment object for further processing 
	 */
	public CodeSegment append(CodeSegment codeSvc) {
		return append(codeSvc.getCode());
	}

	/** appends code to the end of the existing code stored in this code segment object
	 * 
	 * if this code segment has a parent, the append() method is recursively called
	 * for that parent as well.
	 * 
	 * @param code to append. StringBuffer value 
	 * @return current code segment object for further processing 
	 */
	public CodeSegment append(StringBuffer code) {
		return append(code.toString());
	}
	
	/**
	 * adds a comment line to the current code segment of code
	 * @param msg String value to add into the current segment of code in a comment style
	 * @return current code segment object for further processing 
	 */
	public CodeSegment addCommentLine(String msg){	
		append(makeComment(msg));
		return this;
	}

	/**
	 * Initializes the current code segment of code
	 * 
	 * Specifically, the following are initialized:
	 *  - m_code StringBuffer
	 *  - m_numIndents Integer
	 *  - m_indentString String
	 *  
	 * @return current code segment object for further processing 
	 */
	public CodeSegment clearCode() {
		m_code = new StringBuffer();
		m_numIndents = 0;
		m_indentString = "";
		return this;
	}
	
	/**
	 * Adds one indent to the current segment of code
	 * 
	 * 1 indent consists of 3 spaces: "   " (3 empty spaces)
	 *  
	 * @return current code segment object for further processing 
	 */
	public CodeSegment indent() {
		return indent(1);
	}
	
	/**
	 * Adds indent(s) to the current segment of code
	 * 
	 * 1 indent consists of 3 spaces: "   " (3 empty spaces)
	 * 
	 * @param number of indents to add. int value. 
	 * @return current code segment object for further processing 
	 */
    public CodeSegment indent(int numIndents) {
        int newNumIndents = m_numIndents + numIndents;
		setIndent(newNumIndents);
		// This writes only the added spaces at the current position. For example, going from 1 to
		// 2 indents appends 3 spaces, while later line breaks in append() use the full 6.
		append(getIndentionString(numIndents));
		return this;
    }
    
    
	/**
	 * Sets how many indents the current code segment of code should have
	 * 
	 * This modifies the local variables m_numIndents and m_indentString to match
	 * 
	 * 1 indent consists of 3 spaces: "   " (3 empty spaces)
	 * 
	 * @param number of indents to set. int value. 
	 * @return current code segment object for further processing 
	 */
    public CodeSegment setIndent(int numIndents) {
		m_numIndents = numIndents;
	    StringBuffer indents = getIndentionString(m_numIndents);
		m_indentString = indents.toString();
		return this;
    }
    
    /**
     * Gets the number of indents set in the current code segment object
     * 
     * 1 indent consists of 3 spaces: "   " (3 empty spaces)
     * 
     * @return current number of indents, an int value
     */
    public int getIndents(){
    	return m_numIndents;
    }
    
    //gets as many 3-space indents as needed
    private StringBuffer getIndentionString(int numIndents) {
    	StringBuffer indents = new StringBuffer();
		for (int i = 0; i < numIndents; i++) indents.append(Indents);
		return indents;
	}

    /**
     * Gets the string of spaces that are used to define the position of the current line of code
     * @return a String value used to indent strings of text, such as "   " for one indent
     */
    public String getIndentString(){
    	return m_indentString;
    }

    /**
     * removes several levels of indents 
     * 
     * 1 indent consists of 3 spaces: "   " (3 empty spaces)
     * 
     * @param number of indents to remove. Integer.
     */
	public void removeIndent(int numIndents) {
		String indents = "";
		for (int i = 0; i < numIndents; i++) indents += Indents;
		int length = m_code.length();
		// This trims trailing indent spaces only when the buffer ends in exactly that many spaces
		// and is strictly longer than them. It cascades to the parent only when this segment
		// trimmed.
		if (length > indents.length()) {
			String temp = m_code.substring(length - indents.length());  
			if (temp.equals(indents)){
				m_code.delete(length - indents.length(), length);
				if (m_parent != null){
					m_parent.removeIndent(numIndents);
				}
			}
		}
	}

	/**
	 * removes 1 level of indent 
	 * 
	 * 1 indent consists of 3 spaces: "   " (3 empty spaces)
	 * 
	 * @return the current code segment object for further processing
	 */
	public CodeSegment unIndent() {
		return unIndent(1);
	}
	
	/**
	 * removes several levels of indents 
	 * 
	 * 1 indent consists of 3 spaces: "   " (3 empty spaces)
	 * 
	 * @param the number of indents to remove from the existing number of indents
	 * @return current code segment object for further processing 
	 */
	public CodeSegment unIndent(int numIndentsToRemove) {
		int numIndents = m_numIndents - numIndentsToRemove;
		// The depth is clamped at 0, but removeIndent still tries to strip the full requested
		// number of trailing spaces.
		if (numIndents < 0) numIndents = 0;
		setIndent(numIndents);
		removeIndent(numIndentsToRemove);
		return this;
	}

	/**
	 * starts a blank, new line
	 * 
	 * @return current code segment object for further processing
	 */
	public CodeSegment newLine() {
		return newLine(1);
	}

	
	/**
	 * starts several new blank lines from current position
	 * 
	 * @param the number of new lines to create
	 * @return current code segment object for further processing 
	 */
	public CodeSegment newLine(int numNewLines) {
		append(getNewLineString(numNewLines));
		return this;
	}

	private StringBuffer getNewLineString(int numNewLines) {
		StringBuffer lines = new StringBuffer();
		// This always writes "\n", not the platform separator, so these breaks do not trigger
		// re-indenting in append() on platforms whose separator differs.
		for (int i = 0; i < numNewLines; i++) lines.append("\n");
		return lines;
	}

	/**
	 * creates a comment from a given string of text
	 * 
	 * Internally, this method uses splitString and padStrings. 
	 * 
	 * @param a String of text to be made into a comment
	 * @return a String containing words prefaced by "/* " and suffixed by " *\/"
	 */
	public String makeComment(String msg) {
		int lineLength = MaxCommentLineLength - 6;  // allowing for "/* " and " */"
		List<String> lineList = splitString(msg, lineLength, true); // splits the string into multiple strings based on lineLength and pads them
		
		StringBuffer code = new StringBuffer();
		int size = lineList.size();
		for(int i=0; i<size; i++){
			String line = lineList.get(i);
			// Trimming removes the padding that splitString added, so the lines are not padded in
			// the output.
			code.append("/* ").append(line.trim()).append(" */\n");
		}
		
		return code.toString();
	}
	
	/**
	 * this method takes a list of strings and adds pad SPACE characters to each string in the list, 
	 * to make every string the same length.
	 * 
	 * The value of padded = maxLength + 1;
	 * 
	 * The value of maxLength is default 89 and increased if one of the strings is longer than 89 characters
	 * 
	 * @param a list of strings
	 * @return a list of strings with the same length
	 */
	public List<String> padStrings(List<String> list){
		// Lines are padded to one past the longest line, and never to less than 90. For example,
		// lines of 10 and 100 characters both become 101.
		int maxLength = MaxCommentLineLength - 6;   
		for(int i=0; i<list.size(); i++){
			String text = list.get(i);
			maxLength = Math.max(maxLength, text.length());
		}
		maxLength += 1;
		for(int i=0; i<list.size(); i++){
			String text = list.get(i);
			text += repeat(" ", maxLength-text.length());
			list.set(i, text);
		}
		return list;
	}

	/**
	 * repeats a given string value a certain number of times
	 * 
	 * @param repeatString is a String to repeat
	 * @param numRepeats is an Integer value for how many times the string should be repeated
	 * @return a String containing currentString repeated numRepeats times
	 */	
	public String repeat(String repeatString, int numRepeats){
		StringBuffer newString = new StringBuffer();
		for(int i=0; i<numRepeats; i++){
			newString.append(repeatString);
		}
		return newString.toString();
	}
	
	/**
	 * gets the Libref stored in the library cache object for the libraryId used
	 * 
	 * @param libraryId is the String id of a library
	 * @return the Libref for this libraryId
	 */	
	public String getLibref(String libraryId){
		return m_libraryIdToLibref.get(libraryId);
	}

	/**
	 * gets the Libref stored in the library cache object for the entire libraryID list, by getting the library reference for each of the list members.
	 * 
	 * This is used for getLibref().
	 * 
	 * @param libraryIds is an ArrayList of library ID values.
	 * @throws MdException
	 * @throws RemoteException
	 */
	public void fillLibrefCache(List<String> libraryIds) throws MdException, RemoteException{
		// The utility instance returned here is not used.
		MdModelUtil.getInstance(m_dao.getUserContext(), null, true);
		for (int i = 0; i < libraryIds.size(); i++) {
			String id = libraryIds.get(i);
			// The WORK library is matched case-insensitively and skipped, so it never enters the
			// cache. Libraries that the lookup cannot find are skipped silently.
			if (id.equalsIgnoreCase("work")) continue; // do not regen 'work' library

			SASLibrary library = m_dao.getSASLibrary(id);
			if (library != null) {
				String libref = library.getLibref();
				m_libraryIdToLibref.put(id, libref);
			}
		}
	}
    
	/**
	 * Generates code to define the list of library IDs passed in
	 *
	 * @param code CodeSegment to append this code to
	 * @param libraryIds list of library IDs to generate code for
	 * @return CodeSegment with the generated code appended
	 */
	public CodeSegment genLibrariesCode(CodeSegment code, List<String> libraryIds) throws MdException, RemoteException {

		MdLibGenInterface libUtil = MdModelUtil.getInstance(m_dao.getUserContext(), null, true);

		for (int i = 0; i < libraryIds.size(); i++) {
			String id = libraryIds.get(i);
			if (id.equalsIgnoreCase("work")) continue; // do not regen 'work' library

			SASLibrary library = m_dao.getSASLibrary(id);
			if (library != null) {
				String libref = library.getLibref();
				code.append(libUtil.genLibname(library));
				m_libraryIdToLibref.put(id, libref);
			}
		}
		code.newLine();
		
		return code;
	}
	
	/**
	 * Collects library/table metadata information needed to generate SAS code 
	 * for each of the source tables.  This information is stored in the
	 * source tables model structure.
	 *  
	 * @param tables the list of tables to populate
	 * @throws RemoteException
	 * @throws MdException
	 * @throws ServiceException
	 */
	public void populateTableFieldsFromMetadata(List<SourceTable> tables) throws RemoteException, MdException, ServiceException {
		for(int i=0; i<tables.size(); i++){
			SourceTable srcTable = tables.get(i);
		    String id = srcTable.getId();
		    // IDs starting with "$" are skipped. The part after the first 9 characters is also
		    // checked for "$". IDs shorter than 9 characters throw.
		    if (id.startsWith("$")) continue;
		    
		    String fqid = id.substring(9);
		    if (fqid.startsWith("$")) continue;
		    
		    String tableId = srcTable.getId();
		    // An ID without a type suffix defaults to the PhysicalTable type.
		    if (tableId.indexOf("/") < 0){
		    	tableId = tableId + "/PhysicalTable";
		    }
			PhysicalTable table = m_dao.getPhysicalTable(tableId);
			if (table != null) {
				String sTableName = table.getSASTableName();
				// An empty SAS name falls back to the display name with spaces turned into
				// underscores, but only for names of 1 to 32 characters. Otherwise the name stays
				// empty.
				if (sTableName.length() == 0) {
					String name = srcTable.getName();
					if (name.length() > 0 && name.length() <= 32) {
						sTableName = name.replaceAll(" ", "_");
					}
				}
				
				AssociationList propSets = table.getPropertySets();
				boolean isQuoted = isQuotingNeeded(propSets);
				
				srcTable.setSasTableName(sTableName);
				srcTable.setIsQuoted(isQuoted);
			}
		}
		
		
	}
	
	/**
	 * Retrieves and generates the fully qualified table name that must be unique in the SAS programs
	 * The generated string should be in the format of: <libref>.<tablefullname> 
	 * 
	 * @param code the segment of code to append the table name to
	 * @param srcTable the source table to name
	 * @return the segment of code with the table name appended
	 */
	public CodeSegment genFullyQualifiedTableName(CodeSegment code, SourceTable srcTable) {
		String id = srcTable.getId();
		String sTableName = null;
		
		sTableName = srcTable.getSasTableName();
		
		if(sTableName == null){
			sTableName = srcTable.getName();
		}
		// Full names are cached per table ID, so later changes to a table's name or library do not
		// show up for an ID already seen.
		String fullName = m_tableIdToFullName.get(id);
		if (fullName == null || fullName.length() == 0) {
			if (sTableName.length() == 0) {
				String name = srcTable.getName();
				if (name.length() > 0 && name.length() <= 32) {
					sTableName = name.replaceAll(" ", "_");
				}
			}
			boolean isQuoted = srcTable.isQuoted();
			if (isQuoted) sTableName = getQuotedString(sTableName);

			String libref = "work";
			// The libref must already be cached by fillLibrefCache or genLibrariesCode. If it is
			// missing, getLibref returns null and trim() throws.
			if(!srcTable.getLibraryID().equalsIgnoreCase("work")){
				libref = getLibref(srcTable.getLibraryID());
			}

			fullName = libref.trim() + "." + sTableName.trim();
			m_tableIdToFullName.put(id, fullName);
		}
		code.append(fullName);

		return code;
	}
	

	
	/**
	 * Quote the passed in string accordingly by scanning the 
	 * passed in string looking for any double or single quotes.  If a double quote 
	 * is found then we look for a single quote.  If we find a single quote then
	 * we append single quotes around the passed in string value otherwise we
	 * escape the double quote with another double quote and then surround the
	 * string with double quotes.
	 * 
	 * @param value the value to quote
	 * @return the resulting quoted string value
	 */
	public String getQuotedString(String value){
		if(value != null && value.length() > 0){  // need to escape any quotes within the names
			String quote = "\"";
			// Single quotes are used when the value contains a double quote or ends in "%",
			// provided it has no single quote. If both kinds of quote are present, inner double
			// quotes are doubled and double quotes wrap the value. The trailing "n" makes the
			// result a SAS name literal.
			if(value.indexOf("\"")> -1 || value.substring(value.length()-1).equals("%")){
				if(value.indexOf("'") == -1){
					quote = "'";
				}else{
					value = value.replaceAll("\"", "\"\"");
				}
			}
			value = quote + value.trim() + quote + "n";
			return value;
		}
		// Null or empty input gives an empty string, not a quoted literal.
		return "";
	}
	
	/**
	 * Calculates whether the current table name (as a property set) needs to be quoted
	 * 
	 * @param propSets the list of property sets associated with the source table
	 * @return true if the current table name should be quoted, false if not
	 * @throws RemoteException
	 * @throws MdException
	 */
	public boolean isQuotingNeeded(AssociationList propSets) throws RemoteException, MdException {
		boolean isCaseSensitive = false;
		boolean isSpecialCharacters = false;
		
		for (int i=0; i<propSets.size(); i++) {
			PropertySet set = (PropertySet) propSets.get(i);
			if (set.getName().equalsIgnoreCase("DBMSNames")) {
				AssociationList props = set.getProperties();
				for (int j=0; j<props.size(); j++) {
					Property property = (Property) props.get(j);
					if (property.getPropertyName().equalsIgnoreCase("Case")) {
						// Only DBMSNames property sets are examined. A "Case" or "SpecChar"
						// default value of Y in any of them makes quoting needed.
						if (property.getDefaultValue().equalsIgnoreCase("Y")) {
							isCaseSensitive = true;
						}
					} 
					if (property.getPropertyName().equalsIgnoreCase("SpecChar")) {
						if (property.getDefaultValue().equalsIgnoreCase("Y")) {
							isSpecialCharacters = true;
						}
					} 
				}
			}
		}
		return isCaseSensitive || isSpecialCharacters;
	}
	
	
	/**
	 * Generates the %setSARC return macro 
	 * 
	 * @param code the segment of code to add the macro code to
	 * @return the segment of code with the macro code added
	 */
	public CodeSegment genReturnCodeMacro(CodeSegment code){

		code.append("%let SARC=0;").newLine();
		code.append("%macro setSARC(CODE);").newLine();
		code.indent().append("%global SARC;").newLine();
		// SARC keeps the highest code passed in. For example, calls with 4, then 8, then 0 leave
		// SARC at 8.
		code.append("%if %eval(&CODE.>&SARC.) %then %let SARC=&CODE.;").newLine();
		code.unIndent().append("%mend;").newLine().newLine();
		
		return code;
	}
	
	/**
	 * Splits a string into a list of strings based on the newline character.  This
	 * is used for appending strings to code segments performed in the code generator.
	 * 
	 * @param string - the string to split into an array
	 * @return a List of Strings
	 */
	public List<String> splitLine(String string){
		List<String> lineList = new ArrayList<String>();
		String lines[] = string.split("\\r?\\n");
		for(int i=0; i<lines.length; i++){
			lineList.add(lines[i]);
		}
		return lineList;
	}
	
	/**
	 * Splits a single long string into a list of lines, based on a given lineLength.
	 * 
	 * Note: this method does not add commentIndent spaces to the beginning of the 
	 * lines, it is up to the calling method to do that. 
	 * 
	 * 
	 * @param string String value that had long lines to accomodate
	 * @param lineLength the maximum number of characters to include per line
	 * @param pad true if the lines should be padded to ensure all lines are same length
	 * @return a List of the split lines
	 */
	public List<String> splitString(String string, int lineLength, boolean pad) {
		List<String> lineList = new ArrayList<String>();
		int index = 0;
		if (string == null)	return lineList;
		//getting rid of any newline characters if present in the string  
		string =  string.replaceAll("\n","");
		string =  string.replaceAll("\r","");
		String line;

		while (string.length() > 0){
			
			if (string.length() <= lineLength){
				lineList.add(string);
				break;  // done, we have fewer than lineLength characters in the last line and can finish
			}else{
				String blank = "X";
				// search backwards from position lineLength for a blank
				for (index = lineLength + 1; !blank.equals(" ") && index > 0; ){
					index--;
					blank = string.substring(index, index + 1);
				}
				// When no space is found, the line is cut hard at lineLength - 1 characters.
				if (index <= 0){
					index = lineLength - 1;
				}
				line = string.substring(0, index).trim();  // get the characters before the split point
				lineList.add(line);
				// The rest still begins with the space that was split on, so the next line may
				// start with a blank. makeComment trims it.
				string = string.substring(index);  // continue with the rest of the string
			}

		}  // end of "while length > 0"

		if(pad){
			lineList = padStrings(lineList);
		}
		
		return lineList;
	}
}
