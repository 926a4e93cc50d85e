/*
 * Holds the shared state of one code generation run: the growing buffer of generated text, the
 * segment stored for each model object with its offsets into that buffer, and caches that let
 * callers check whether a library, signon, remote connection, statistics setup or parallel macro
 * was already generated. Four of those caches are keyed by the current server ID joined with the
 * IDs on the remote-session stack, so pushing or popping a session changes which entries are seen,
 * and the current server must be non-null before any such call. A stack of loop control names
 * scopes remote macro variables, which are grouped per loop and dropped when that loop ends.
 * Parameter names generated per container are tracked so later steps can skip prompts already
 * emitted. Header labels are loaded and padded to one width at construction, and output is
 * returned as is or rewrapped below 80 columns depending on a workspace setting.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.datatypes.BaseRangeDataType;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IParametersContainer;
import com.ralnoro.etl.models.impl.ObjectComparator;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.ISASClientConnection;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.workspace.Workspace;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Environment used to generate code for an entire etl model. It encapsulates
 * all the available information necessary to properly generate code.  
 * 
 */
public class CodeGenerationEnvironment implements ICodeGenerationEnvironment {

    /**
     * Keys into m_commentLabelMap; each key's label is read back through its own
     * getCommentLabelFor method, and all labels are padded to one common width together.
     */
    private static final String JOB_KEY = "JOB"; //$NON-NLS-1$
    private static final String LOCATION_KEY = "LOCATION"; //$NON-NLS-1$
    private static final String VERSION_KEY = "VERSION"; //$NON-NLS-1$
    private static final String SERVER_KEY = "SERVER"; //$NON-NLS-1$
    private static final String GEN_ON_KEY = "GENON"; //$NON-NLS-1$
    private static final String GEN_BY_KEY = "GENBY"; //$NON-NLS-1$
    private static final String STEP_KEY = "STEP"; //$NON-NLS-1$
    private static final String TRANSFORM_KEY = "TRANSFORM"; //$NON-NLS-1$
    private static final String ERROR_TYPE_KEY = "ERRORTYPE"; //$NON-NLS-1$
    private static final String DESC_KEY = "DESC"; //$NON-NLS-1$
    private static final String USER_KEY = "USER"; //$NON-NLS-1$
    private static final String SOURCE_KEY = "SOURCE"; //$NON-NLS-1$
    private static final String SOURCES_KEY = "SOURCES"; //$NON-NLS-1$
    private static final String TARGET_KEY = "TARGET"; //$NON-NLS-1$
    private static final String TARGETS_KEY = "TARGETS"; //$NON-NLS-1$
    private static final String METADATA_SERVER_KEY = "METADATA_SERVER"; //$NON-NLS-1$
    private static final String PORT_KEY = "PORT"; //$NON-NLS-1$

    // map of sectional comments to generate below the sectional label section of 
    // the header
    private Map m_commentLabelMap;

    // stack of the current loop control names
    private Stack m_currentLoop;

    /**
     * Every loop handle name handed out by getUniqueLoopHandleName, used as a set with each name
     * mapped to itself; nothing in this class removes entries, so names stay unique for the life
     * of the environment.
     */
    private HashMap m_loopMap;

    // Step map is used to record a code segment for later retrieval
    private Map m_codeSegments;

    // The current generated code
    private StringBuffer m_codeGenerated;

    // cache so we don't generate the same signon twice
    private Map m_signonCache;
    /**
     * Maps the key built by getRemoteStackIds to the list of client connections already recorded
     * for remote submit under that key.
     */
    private Map m_remoteSignonCache;
    
    // cache for server runtime status
    private Map m_mapRunTimeStatus;

    // cache for the libref registered.  Note this needs map server to libref list
    private Map m_librariesGenerated;

    // a map to keep track of whether or not a parallel macro has been generated for a server
    private Map m_mapGeneratedParallelMacros;

    // the current server
    private IServer m_currentServer;

    // the default server (used when none specified)
    private IServer m_defaultServer;

    // list of remote macro variables
    private Map<String, RemoteMacroHolder> m_remoteMacroVariables;

    // the work table map, to get unique work table names if needed
    private Map m_workTablesMap;

    // is the current code generation quoting query names 
    private boolean m_bQuoted;

    // does sql need special characters?
    private boolean m_bSpecialCharacters;

    // the current user who is generating the code
    private String m_userName;

    // the application version (context name)
    private String m_applicationVersion;

    // indicates if errors occurred during code generation
    private boolean m_bGeneratedException;

    // indicates if we should generate return code setting code
    private boolean m_bGenerateRCSetStatements;

    // indicates if we generated code to set the return code
    private boolean m_bReturnCodeSetup;

    //indicates if we should generate loop macro call to report status on abort
    private boolean m_bGenerateLoopMacroStatusCallOnAbort;

    // indicates if we are in remote submit
    private boolean m_inRemoteSubmit;

    // indicates if we should generate comment header on parallel macros
    private boolean m_bGenerateCommentsOnParallelMacros = true;
    
    //indicate if we should generate parameter defaults
    private boolean m_bGenerateParameterDefaults;
    
    //stack of remote sessions
	private Stack m_stkRemoteStack;
	
	//indicates if run statics is set or not
	private boolean m_bRunStatisticsEnabled;
	/**
	 * Like m_bRunStatisticsEnabled, only stored here and carried into the environment made by
	 * copy(); both start false.
	 */
	private boolean m_bRunTableStatisticsEnabled;
	
	// stack of parameter containers and their generated parameter names
	private Map<Object, List<String>> m_stkParametersGenerated;


    /**
     * Default constructor
     * @param defaultServer the default server
     */
    public CodeGenerationEnvironment(IServer defaultServer) {
        super();
        m_codeGenerated = new StringBuffer();
        // Insertion-ordered, so getCodeSegments lists segments in the order their models were
        // first stored.
        m_codeSegments = new LinkedHashMap();
        m_librariesGenerated = new HashMap();
        m_remoteMacroVariables = new HashMap();
        m_signonCache = new HashMap();
        m_remoteSignonCache = new HashMap();
        m_workTablesMap = new HashMap();
        // User name and application name are read from the workspace once here; setUserName and
        // setApplicationVersion can override them later.
        m_userName = Workspace.getWorkspace().getUsername();
        m_applicationVersion = Workspace.getWorkspace().getApplicationName();
        m_bQuoted = false;
        m_bSpecialCharacters = false;
        m_bRunStatisticsEnabled = false;
        m_bRunTableStatisticsEnabled = false;
        m_bGenerateLoopMacroStatusCallOnAbort = false;
        m_mapGeneratedParallelMacros = new HashMap();
        m_inRemoteSubmit = false;
        m_mapRunTimeStatus = new HashMap();
        
        m_defaultServer = defaultServer;
        m_bGeneratedException = false;
        // Return code setting statements and parameter default settings are generated unless a
        // caller turns them off.
        m_bGenerateRCSetStatements = true;
        m_loopMap = new HashMap();
        m_currentLoop = new Stack();
        m_bGenerateParameterDefaults = true;
        m_bReturnCodeSetup = false;
        
        // The current server starts out as the default server, so the server-keyed caches have a
        // key before any switch; a null default server makes every cache call fail until
        // setCurrentServer receives a server.
        setCurrentServer(defaultServer);
        // Labels are loaded and padded once here and never rebuilt for the life of the
        // environment.
        createCommentLabelMap();

        m_stkRemoteStack = new Stack();
        // Insertion-ordered, so getGeneratedParameterNames lists names container by container in
        // the order the containers were added.
        m_stkParametersGenerated = new LinkedHashMap<Object, List<String>>();
        
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addGeneratedParameters
     */
	public void addGeneratedParameters(IParametersContainer container, ICodeSegment codeSegment) throws MdException,
	    RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException,
	    ServerConnectionException, ServerException {
		// Uses every parameter the container declares, in array order.
		addGeneratedParameters(container, codeSegment, Arrays.asList(container.getParameters()));
    }
	
	/*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addGeneratedParameters
     */
	public void addGeneratedParameters(Object container, ICodeSegment codeSegment, List<IPromptDefinitionValue> prompts) throws MdException,
	    RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException,
	    ServerConnectionException, ServerException {
    	// A map collapses a macro name produced by more than one prompt into one entry.
    	Map<String, String> macs = new HashMap<String, String>();
    	for(IPromptDefinitionValue def:prompts)
    	{
    		// The same four flags are passed in addRemoteMacroVariables and
    		// getDefinitionsNotGenerated, so all three see the same macro names for a given
    		// prompt.
    		macs.putAll(def.getMacroNamesAndValues(codeSegment, true, true, false, false));
    	}
    	
    	// Registers the names as remote macro variables under the current loop; this asks each
    	// prompt for its macros a second time.
    	addRemoteMacroVariables(prompts.toArray(new IPromptDefinitionValue[prompts.size()]), codeSegment);
    	// Recorded last, so if a prompt throws, the container gets no entry. Putting the same
    	// container again replaces its earlier list rather than merging, and the list follows
    	// HashMap order, not prompt order.
    	m_stkParametersGenerated.put(container, new ArrayList<String>(macs.keySet()));

    }
    
	/*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#removeGeneratedParameters
     */
    public void removeGeneratedParameters(Object container){
    	// Drops only this container's names; names recorded for other containers still count in
    	// hasParameterBeenGenerated.
    	m_stkParametersGenerated.remove(container);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getGeneratedParameterNames
     */
    public List<String> getGeneratedParameterNames(){
    	List<String> names = new ArrayList<String>();
    	// Flattens in container insertion order; a name recorded by two containers appears twice.
    	for(Entry<Object, List<String>> entry:m_stkParametersGenerated.entrySet())
    	{
    		for(String p:entry.getValue())
    		{
    			names.add(p);
    		}
    	}
    	return names;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#clearGeneratedParameters
     */
    public void clearGeneratedParameters(){
    	m_stkParametersGenerated.clear();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#hasParameterBeenGenerated
     */
    public boolean hasParameterBeenGenerated(String name){
    	// Builds a fresh flattened list and searches it linearly, so each call costs the total
    	// number of recorded names.
    	List<String> gend = getGeneratedParameterNames();
    	for(String n:gend)
    	{
    		// Compared through ObjectComparator with its third argument false, not with equals.
    		if (ObjectComparator.isEqual(n, name, false))
    			return true;
    	}
    	return false;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getDefinitionsNotGenerated
     */
    public List<IPromptDefinitionValue> getDefinitionsNotGenerated(List<IPromptDefinitionValue> prompts, ICodeSegment codeSegment) throws ServiceException, ServerConnectionException, CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException{
    	List<IPromptDefinitionValue> lst = new ArrayList<IPromptDefinitionValue>();
    	
    	for(IPromptDefinitionValue def:prompts)
    	{
    		PromptDefinitionInterface pdf = def.getDefinition();
    		DataTypeInterface dti = pdf.getPromptDataType();
    		// A range prompt can produce several macro names, so it is checked by each of its
    		// macro names rather than by its own name.
    		if (dti instanceof BaseRangeDataType) // range prompt
    		{
        		Map<String, String> macs = def.getMacroNamesAndValues(codeSegment, true, true, false, false);
        		
        		for(Entry<String, String> map:macs.entrySet())
        		{
        			// One macro not yet generated is enough to return the whole prompt; break
        			// keeps the prompt from being added more than once. A range prompt that yields
        			// no macros is never returned.
        			if(!hasParameterBeenGenerated(map.getKey()))       		
        			{    			
        				lst.add(def);
        				break;
        			}        		        			
        		}
    		}
    		else
    		{
    			// Other prompts are looked up by prompt name against the recorded macro names, so
    			// they count as generated only when a macro of that name, as ObjectComparator
    			// judges, was recorded.
    			if(!hasParameterBeenGenerated(def.getName()))
				{    			
    				lst.add(def);
				} 
    		}
    	}
    	
    	// Keeps the input order; an empty input gives an empty list.
    	return lst;
    }

    public boolean isAborted() {
        // CodeGenerationEnvironment represents a code generation operation 
    	// and currently there are no code generation operations that can be 
    	// aborted
        return false;
    }

    public void abort() {
        // CodeGenerationEnvironment represents a code generation operation 
    	// and currently there are no code generation operations that can be 
    	// aborted
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#copy()
     */
    public ICodeGenerationEnvironment copy() {
        // The copy starts from the default server, not this environment's current server, with an
        // empty code buffer, no segments, empty caches and fresh flags, apart from what the lines
        // below carry over.
        ICodeGenerationEnvironment newEnvironment = new CodeGenerationEnvironment(getDefaultServer());
        // Forced on in the copy whatever this environment's own setting is.
        newEnvironment.setGenerateLoopMacroStatusCallOnAbort(true);
        newEnvironment.setRunStatisticsEnabled(isRunStatisticsEnabled());
        newEnvironment.setRunTableStatisticsEnabled(isRunTableStatisticsEnabled());
        // Passes the same Stack object, so loops pushed or popped through either environment show
        // up in both.
        newEnvironment.setCurrentLoopStack(this.getCurrentLoopStack());
        // Runs after the stack is shared, so every flattened macro lands in one holder under the
        // copy's current loop name: the top of the shared stack, or default when it is empty.
        // Where two loops held the same macro key, only one value survives.
        newEnvironment.setRemoteMacroVariablesMap(this.getRemoteMacroVariablesMap());
        return newEnvironment;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCurrentLoopStack()
     */
    public Stack getCurrentLoopStack() {
    	// Returns the live stack, not a copy.
    	return m_currentLoop;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setCurrentLoopStack(java.util.Stack)
     */
    public void setCurrentLoopStack(Stack currentLoopStack) {
    	m_currentLoop = currentLoopStack;
    }
    
    private void createCommentLabelMap() {
        m_commentLabelMap = new HashMap();
        m_commentLabelMap.put(JOB_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.Job.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(LOCATION_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.Location.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(VERSION_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.Version.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(SERVER_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.Server.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(GEN_ON_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.GeneratedOn.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(GEN_BY_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.GeneratedBy.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(ERROR_TYPE_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.ErrorType.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(STEP_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.Step.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(TRANSFORM_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.Transform.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(DESC_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.Description.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(USER_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.UserWritten.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(SOURCE_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.SourceTable.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(SOURCES_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.SourceTables.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(TARGET_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.TargetTable.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(TARGETS_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.TargetTables.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(METADATA_SERVER_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.MetadataServer.txt")); //$NON-NLS-1$
        m_commentLabelMap.put(PORT_KEY, RB.getStringResource("CodeGenerationEnvironment.CommentLabel.Port.txt")); //$NON-NLS-1$

        // Values are copied to a list in HashMap iteration order, padded, and written back by
        // walking the key set in its own iteration order. Both orders match because a put on an
        // existing key does not change a HashMap's layout, so each key gets its own label back.
        Collection valueCollection = m_commentLabelMap.values();
        List values = new ArrayList();
        // padStrings widens every label to one more than the longest; for example, with a longest
        // label of 12 characters all labels become 13 wide, so a 5-character label gains 8 spaces
        // and the header columns line up.
        values.addAll(valueCollection);

        // Now pad the strings... need the longest one to work with
        values = padStrings(values);

        Set keySet = m_commentLabelMap.keySet();
        Iterator iterator = keySet.iterator();
        int counter = 0;

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            m_commentLabelMap.put(key, values.get(counter));
            counter++;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isGenerateLoopMacroStatusCallOnAbort()
     */
    public boolean isGenerateLoopMacroStatusCallOnAbort() {
        return m_bGenerateLoopMacroStatusCallOnAbort;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setGenerateLoopMacroStatusCallOnAbort(boolean)
     */
    public void setGenerateLoopMacroStatusCallOnAbort(boolean generateMacroOnAbort) {
        m_bGenerateLoopMacroStatusCallOnAbort = generateMacroOnAbort;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getDefaultServer()
     */
    public IServer getDefaultServer() {
        return m_defaultServer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setDefaultServer(com.ralnoro.etl.models.other.IServer)
     */
    public void setDefaultServer(IServer defaultServer) {
        m_defaultServer = defaultServer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment
     *      #addSourceCode(java.lang.StringBuffer)
     */
    public void addSourceCode(StringBuffer code) {
        // Appends at the end; createNewCodeSegment takes a segment's start from the buffer length,
        // so a segment's offsets point at text appended after it was created.
        m_codeGenerated.append(code);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setGeneratedReturnCodeSetup
     */
    public void setGeneratedReturnCodeSetup(boolean isSetup) {
        m_bReturnCodeSetup = isSetup;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isUseMVSLineLength
     */
    public boolean isUseMVSLineLength() {
        // Read from the application defaults on every call, defaulting to false; getGeneratedCode
        // uses it to decide whether to rewrap the output.
        return Workspace.getWorkspace().getAppDefaultsFile().getPropertyBoolean(
                "Workspace.GenerateLineLengthsLessThanEighty", false); //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getLimitedString
     */
    public StringBuffer getLimitedString(StringBuffer sourceText) {
        // Return a new empty buffer if sourceText is null.
        if(sourceText == null) {
            return new StringBuffer();
        }
            
        List<String> newLines = new ArrayList<String>();
        // Splits on newline only, so a carriage return stays at the end of a line and counts
        // toward its length; split also drops trailing empty lines.
        String[] lines = sourceText.toString().split("\\n"); //$NON-NLS-1$

        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];

            // Lines of up to 79 characters pass through unchanged; longer ones are broken into
            // tokens and refilled.
            if (line.length() > 79)
            {
                StringBuffer newLine = new StringBuffer();
                // Each token is a run of characters that are neither whitespace nor quotes, or a
                // whole double- or single-quoted string, so a quoted literal is never split across
                // lines. Whitespace is not part of any match, so a long line's leading indentation
                // is lost.
                Pattern regex = Pattern.compile("[^\\s\"']+|\"[^\"]*\"|'[^']*'"); //$NON-NLS-1$
                Matcher regexMatcher = regex.matcher(line);

                while (regexMatcher.find()) {
                    String temp = regexMatcher.group();

                    // Flushes before a token that would take the line past 79. Example: with
                    // 20-character tokens separated by single spaces the line grows to 21, 42 and
                    // 63; the fourth would make 83, so the 63-character line, trailing space
                    // included, is flushed. A token longer than 79 flushes an empty piece and then
                    // stays over-long on its own line.
                    if ((newLine.length() + temp.length()) > 79)
                    {
                        newLines.add(newLine.toString());
                        newLine.setLength(0);
                    }

                    if ((temp != null) && (temp.length() > 0)) {
                        int end = regexMatcher.end();

                        if (line.length() > end) {
                            // A single space is put back only when the character right after the
                            // token in the original line is a space, so any run of spaces becomes
                            // one, and a token ending the line gets none.
                            if (' ' == line.charAt(end)) {
                                newLine.append(temp).append(" "); //$NON-NLS-1$
                            } else {
                                newLine.append(temp);
                            }
                        } else {
                            newLine.append(temp);
                        }
                    }
                }

                // Whatever remains after the last token forms the final piece of the line.
                newLines.add(newLine.toString());
            } else {
                newLines.add(line);
            }
        }

        StringBuffer newSourceText = new StringBuffer();

        for (int i = 0; i < newLines.size(); i++) {
            String line = newLines.get(i);

            // Empty lines are dropped here, both blank input lines and any empty piece flushed
            // above.
            if (line.length() > 0) {
                // With the JCL setting on, a line not already starting with a space gets one, so a
                // refilled line can reach 80 characters.
                if (isGenerateJCLIndent() && !line.substring(0, 1).equals(" ")) //$NON-NLS-1$
                    newSourceText.append(" "); //$NON-NLS-1$

                // Every kept line ends with a newline, even when the input's last line had none.
                newSourceText.append(line).append("\n"); //$NON-NLS-1$
            }
        }

        return newSourceText;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isGenerateJCLIndent
     */
    public boolean isGenerateJCLIndent() {
        // Read from the application defaults on every call, defaulting to false.
        return Workspace.getWorkspace().getAppDefaultsFile().getPropertyBoolean("Workspace.GenerateJCL", false); //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isGeneratedReturnCodeSetup
     */
    public boolean isGeneratedReturnCodeSetup() {
        return m_bReturnCodeSetup;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isGenerateRCSetCalls()
     */
    public boolean isGenerateRCSetCalls() {
        return m_bGenerateRCSetStatements;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setGenerateRCSetCalls(boolean)
     */
    public void setGenerateRCSetCalls(boolean generateRcSetStatements) {
        m_bGenerateRCSetStatements = generateRcSetStatements;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForJob()
     */
    public String getCommentLabelForJob() {
        // Each of these label getters returns the padded label for its key, or an empty string
        // when the map has no entry for that key.
        Object val = m_commentLabelMap.get(JOB_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForLocation()
     */
    public String getCommentLabelForLocation() {
        Object val = m_commentLabelMap.get(LOCATION_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForMetadataServer()
     */
    public String getCommentLabelForMetadataServer() {
        Object val = m_commentLabelMap.get(METADATA_SERVER_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForPort()
     */
    public String getCommentLabelForPort() {
        Object val = m_commentLabelMap.get(PORT_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForVersion()
     */
    public String getCommentLabelForVersion() {
        Object val = m_commentLabelMap.get(VERSION_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForServer()
     */
    public String getCommentLabelForServer() {
        Object val = m_commentLabelMap.get(SERVER_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForGeneratedOn()
     */
    public String getCommentLabelForGeneratedOn() {
        Object val = m_commentLabelMap.get(GEN_ON_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForGeneratedBy()
     */
    public String getCommentLabelForGeneratedBy() {
        Object val = m_commentLabelMap.get(GEN_BY_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForErrorType()
     */
    public String getCommentLabelForErrorType() {
        Object val = m_commentLabelMap.get(ERROR_TYPE_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForStep()
     */
    public String getCommentLabelForStep() {
        Object val = m_commentLabelMap.get(STEP_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForTransform()
     */
    public String getCommentLabelForTransform() {
        Object val = m_commentLabelMap.get(TRANSFORM_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForDescription()
     */
    public String getCommentLabelForDescription() {
        Object val = m_commentLabelMap.get(DESC_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForUserWritten()
     */
    public String getCommentLabelForUserWritten() {
        Object val = m_commentLabelMap.get(USER_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForSource()
     */
    public String getCommentLabelForSource() {
        Object val = m_commentLabelMap.get(SOURCE_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForSources()
     */
    public String getCommentLabelForSources() {
        Object val = m_commentLabelMap.get(SOURCES_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForTarget()
     */
    public String getCommentLabelForTarget() {
        Object val = m_commentLabelMap.get(TARGET_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCommentLabelForTargets()
     */
    public String getCommentLabelForTargets() {
        Object val = m_commentLabelMap.get(TARGETS_KEY);

        if (val != null) {
            return val.toString();
        }

        return ""; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setGenerateCommentHeaderOnParallelMacros(boolean)
     */
    public void setGenerateCommentHeaderOnParallelMacros(boolean value) {
        m_bGenerateCommentsOnParallelMacros = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isGeneratingCommentHeaderOnParallelMacros()
     */
    public boolean isGeneratingCommentHeaderOnParallelMacros() {
        return m_bGenerateCommentsOnParallelMacros;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getParallelMacroStatus(com.ralnoro.etl.models.other.IServer)
     */
    public boolean getParallelMacroStatus(IServer server) {
        // True only when the server was recorded and code is not currently inside a remote submit;
        // while in a remote submit this reports false for every server.
        return ((m_mapGeneratedParallelMacros.get(server) != null) && !m_inRemoteSubmit);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addServerToParallelMacroGeneration(com.ralnoro.etl.models.other.IServer)
     */
    public void addServerToParallelMacroGeneration(IServer server) {
        // Used as a set, with each server mapped to itself; a repeat add changes nothing, and
        // servers are matched by their equals and hashCode.
        if (!m_mapGeneratedParallelMacros.containsKey(server)) {
            m_mapGeneratedParallelMacros.put(server, server);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#clearParallelMacroServerGeneration()
     */
    public void clearParallelMacroServerGeneration() {
        m_mapGeneratedParallelMacros.clear();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setInRemoteSubmit
     */
    public void setInRemoteSubmit(boolean value) {
        // In this class the flag only affects getParallelMacroStatus.
        m_inRemoteSubmit = value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#createNewCodeSegment
     */
    public ICodeSegment createNewCodeSegment(IObject model) {
        CodeSegment code = new CodeSegment(this, model, true);
        // The new segment starts at the current end of the generated code, so its text is whatever
        // gets appended after this call.
        code.setStartPosition(m_codeGenerated.length());

        // Only the first segment created for a model is stored; a later one for the same model is
        // returned but not tracked, so replace and remove through the model still reach the first.
        // addCodeSegment overwrites instead.
        if (!m_codeSegments.containsKey(model)) {
            m_codeSegments.put(model, code);
        }

        return code;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addCodeSegment
     */
    public void addCodeSegment(ICodeSegment segment) {
        // Replaces any segment already stored for the model; the LinkedHashMap keeps the position
        // of the model's first insertion.
        m_codeSegments.put(segment.getModelObject(), segment);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCodeSegments()
     */
    public ICodeSegment[] getCodeSegments() {
        // Ordered by when each model first got a segment.
        return (ICodeSegment[]) m_codeSegments.values().toArray(
                new ICodeSegment[m_codeSegments.size()]);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isQuoting()
     */
    public boolean isQuoting() {
        return m_bQuoted;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setQuoting(boolean)
     */
    public void setQuoting(boolean quoted) {
        m_bQuoted = quoted;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isSpecialCharactersNeeded()
     */
    public boolean isSpecialCharactersNeeded() {
        return m_bSpecialCharacters;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setSpecialCharactersNeeded(boolean)
     */
    public void setSpecialCharactersNeeded(boolean specialCharacters) {
        m_bSpecialCharacters = specialCharacters;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getGeneratedCode()
     */
    public StringBuffer getGeneratedCode() {
        // If appDefaults asks for MVS line lengths then the generated
        // lines are wrapped to fewer than 80 characters
        return !isUseMVSLineLength() ? (m_codeGenerated) : getLimitedString(m_codeGenerated);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getRemoteMacroVariables()
     */
    public List<String> getRemoteMacroVariables() {
        // Returns only the macro names, the map's values, flattened over all loops into a new
        // list.
        return new ArrayList(this.getRemoteMacroVariablesMap().values());
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCurrentServer()
     */
    public IServer getCurrentServer() {
        return m_currentServer;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setCurrentServer(com.ralnoro.etl.models.other.IServer)
     */
    public void setCurrentServer(IServer server) {
        m_currentServer = server;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addRemoteSession(com.ralnoro.etl.models.other.IServer)
     */
    public void addRemoteSession(IServer server){
    	// A pushed session lengthens the key built by getRemoteStackIds, so caches consulted
    	// inside a remote session are kept apart from those outside it.
    	m_stkRemoteStack.push(server);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#removeRemoteSession()
     */
    public void removeRemoteSession(){
    	// Must pair with an earlier addRemoteSession; on an empty stack Stack.pop throws
    	// EmptyStackException.
    	m_stkRemoteStack.pop();
    }
    
    /**
     * Builds the cache key from the current server's ID followed by each pushed session's server
     * ID, bottom to top, with no separator. Example: current server ID A with sessions B then C
     * pushed gives ABC. The current server must not be null.
     */
    protected String getRemoteStackIds(){
        String ids = getCurrentServer().getID();
        Iterator iter = m_stkRemoteStack.iterator();
        while(iter.hasNext()){
        	ids = ids + ((IServer)iter.next()).getID();
        }        	   		
    	return ids;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getLibrariesGeneratedList()
     */
    public List getLibrariesGeneratedList() {
        // The key reflects the current server and the sessions open at the moment of the call.
        String currentServer = getRemoteStackIds();
        // Reads through getLibrariesGenerated, which copies the map but not its lists, so the list
        // returned is the live one; null when nothing was recorded under this key.
        List libList = (List) ((this.getLibrariesGenerated()).get(currentServer));
        return libList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addToPerformanceStatisticsCache(com.ralnoro.etl.models.other.IServer)
     */
    public void addToPerformanceStatisticsCache(IServer server) {
        // Null servers are ignored. The list is created on first use, and a server already present
        // is not added again.
        if (server != null) {
        	String currentServer = getRemoteStackIds();
            List serverList = (List) m_mapRunTimeStatus.get(currentServer);        

            if (serverList == null) {
                serverList = new ArrayList();
            }

            if (!serverList.contains(server)) {
                serverList.add(server);
            }
            
            // The put matters only when the list was just created; otherwise it stores the same
            // list again.
            m_mapRunTimeStatus.put(currentServer, serverList);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isOnPerformanceStatisticsCache(com.ralnoro.etl.models.other.IServer)
     */
    public boolean isOnPerformanceStatisticsCache(IServer server) {
        if (server != null) {
        	String currentServer = getRemoteStackIds();
            List serverList = (List) (m_mapRunTimeStatus.get(currentServer));          
            return ((serverList != null) && serverList.contains(server));
        }

        return false;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#removeFromPerformanceStatisticsCache(com.ralnoro.etl.models.other.IServer)
     */
    public void removeFromPerformanceStatisticsCache(IServer server) {
        if (server != null) {
        	String currentServer = getRemoteStackIds();
            List serverList = (List) m_mapRunTimeStatus.get(currentServer);        

            if (serverList != null) {
                // Removes one matching entry; an emptied list stays in the map, which
                // isOnPerformanceStatisticsCache treats like a missing one.
                serverList.remove(server);
            }
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addToSignonCache(com.ralnoro.etl.models.other.IServer)
     */
    public void addToSignonCache(IServer server) {
        if (server != null) {
        	String currentServer = getRemoteStackIds();
            List serverList = (List) m_signonCache.get(currentServer);        

            if (serverList == null) {
                serverList = new ArrayList();
            }

            if (!serverList.contains(server)) {
                serverList.add(server);
            }
            
            // Same pattern as addToPerformanceStatisticsCache, kept in a separate map.
            m_signonCache.put(currentServer, serverList);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isOnSignonCache(com.ralnoro.etl.models.other.IServer)
     */
    public boolean isOnSignonCache(IServer server) {
        if (server != null) {
        	// Looks only under the current key, so a signon recorded outside a remote session is
        	// not found while a session is open, and the reverse.
        	String currentServer = getRemoteStackIds();
            List serverList = (List) (m_signonCache.get(currentServer));          
            return ((serverList != null) && serverList.contains(server));
        }

        return false;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addToRemoteSubmitCache(com.ralnoro.etl.models.other.ISASClientConnection)
     */
    public void addToRemoteSubmitCache(ISASClientConnection connect) {
        if (connect != null) {
        	String server = getRemoteStackIds();
            // Keyed like the other caches; connections are compared with equals.
            List remoteList = (List) m_remoteSignonCache.get(server);

            if (remoteList == null) {
                remoteList = new ArrayList();
            }

            if (!remoteList.contains(connect)) {
                remoteList.add(connect);
            }

            m_remoteSignonCache.put(server, remoteList);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isOnRemoteSubmitCache(com.ralnoro.etl.models.other.ISASClientConnection)
     */
    public boolean isOnRemoteSubmitCache(ISASClientConnection connect) {
        if (connect != null) {
            String server = getRemoteStackIds();
            List remoteList = (List) (m_remoteSignonCache.get(server));
            return ((remoteList != null) && remoteList.contains(connect));
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addLibraryToContextList(com.ralnoro.etl.models.data.ILibrary)
     */
    public void addLibraryToContextList(ILibrary lib) {
        if (lib != null) {
        	String currentServer = getRemoteStackIds();
            List libList = (List) m_librariesGenerated.get(currentServer);        

            if (libList == null) {
                libList = new ArrayList();
            }

            // Libraries are compared with equals, so two library objects equal by that test are
            // recorded once.
            if (!libList.contains(lib)) {
                libList.add(lib);
            }
            
            m_librariesGenerated.put(currentServer, libList);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isOnLibraryContextList(com.ralnoro.etl.models.data.ILibrary)
     */
    public boolean isOnLibraryContextList(ILibrary lib) {
        if (lib != null) {
        	String currentServer = getRemoteStackIds();
            List libList = (List) (m_librariesGenerated.get(currentServer));  
            return ((libList != null) && libList.contains(lib));
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getLibrariesGenerated()
     */
    public Map getLibrariesGenerated() {
        // Copies the map but shares each library list with the live state.
        return new HashMap(m_librariesGenerated);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setLibrariesGenerated(java.util.Map)
     */
    public void setLibrariesGenerated(Map librariesGenerated) {
        // Stores the given map itself, so later additions change the caller's map.
        m_librariesGenerated = librariesGenerated;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#clearLibraryContextList()
     */
    public void clearLibraryContextList() {
        // Clears the records under every key, not only the current one.
        m_librariesGenerated.clear();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#replaceCodeSegment
     */
    public ICodeSegment replaceCodeSegment(ICodeSegment c, IObject model) {
        // Offsets of the segment currently stored for the model; -1 means there is no segment or
        // its code was removed.
        int start = getCodeGenerationStart(model);
        int end = getCodeGenerationEnd(model);

        if ((start > -1) && (end > -1)) {
            // Segments that come after this one move by the change in length, and the new
            // segment takes the old one's place.
            m_codeGenerated.replace(start, end, c.toString());
            // Example: old text spans 100 to 150 and the new text has 80 characters, so delta is
            // 80 - 50 = 30 and a segment that started at 150 now starts at 180; the old segment
            // starts before 150 and stays. Every stored segment must be a CodeSegment, since
            // shiftCodeSegments casts each one.
            shiftCodeSegments(end, c.toString().length() - (end - start));
            ((CodeSegment) c).setStartPosition(start);
        }

        // Stored even when no text was replaced, so a model with no earlier segment just gets c
        // recorded with c's own positions.
        m_codeSegments.put(model, c);
        return c;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#removeCodeSegmentCode
     */
    public void removeCodeSegmentCode(ICodeSegment c) {
        // Acts only on a segment currently stored; an unknown segment is ignored.
        if (m_codeSegments.containsValue(c)) {
            int start = c.getEnvironmentStartPosition();
            int end = c.getEnvironmentEndPosition();

            if ((start > -1) && (end > -1)) {
                // Removes the text but leaves the segment in m_codeSegments, with no position.
                // Later segments move back by the length removed.
                m_codeGenerated.replace(start, end, ""); //$NON-NLS-1$
                // Example: removing 100 to 150 gives delta -50, so a segment that started at 200
                // now starts at 150. After its start is set to -1 the removed segment is never
                // shifted again, because from is never negative here.
                shiftCodeSegments(end, start - end);
                ((CodeSegment) c).setStartPosition(-1);
            }
        }
    }

    // moves the segments that start at or after a position by the change in the code before them
    private void shiftCodeSegments(int from, int delta) {
        for (Iterator it = m_codeSegments.values().iterator(); it.hasNext();) {
            CodeSegment s = (CodeSegment) it.next();
            // Uses >= so a segment starting exactly where the changed span ended also moves.
            if (s.getEnvironmentStartPosition() >= from) {
                s.setStartPosition(s.getEnvironmentStartPosition() + delta);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCodeGenerationStart
     */
    public int getCodeGenerationStart(IObject model) {
        // -1 when the model has no stored segment.
        int start = -1;
        Object seg = m_codeSegments.get(model);

        if (seg != null) {
            ICodeSegment s = (ICodeSegment) seg;
            start = s.getEnvironmentStartPosition();
        }

        return start;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getCodeGenerationEnd
     */
    public int getCodeGenerationEnd(IObject model) {
        int end = -1;
        Object seg = m_codeSegments.get(model);

        if (seg != null) {
            ICodeSegment s = (ICodeSegment) seg;
            end = s.getEnvironmentEndPosition();
        }

        return end;
    }

    /**
     * Pads every string in the list with spaces to one more than the longest length.
     * @param list the strings to pad; changed in place
     * @return the same list
     */
    public List padStrings(List list) {
        // Two passes: the first finds the longest length, the second appends spaces; every element
        // must be a non-null String.
        int maxLength = 0;

        for (int i = 0; i < list.size(); i++) {
            String text = (String) list.get(i);
            maxLength = Math.max(maxLength, text.length());
        }

        // One extra column leaves a space after even the longest string. Example: lengths 4 and 9
        // give a width of 10, so they gain 6 and 1 spaces.
        maxLength = maxLength + 1;

        for (int i = 0; i < list.size(); i++) {
            String text = (String) list.get(i);
            text = text + repeat(" ", maxLength - text.length()); //$NON-NLS-1$
            list.set(i, text);
        }

        return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#repeat
     */
    public String repeat(String repeatString, int numRepeats) {
        // A count of zero or less returns an empty string.
        StringBuffer newString = new StringBuffer();

        for (int i = 0; i < numRepeats; i++) {
            newString.append(repeatString);
        }

        return newString.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getUserName()
     */
    public String getUserName() {
        return m_userName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setUserName
     */
    public void setUserName(String userName) {
        m_userName = userName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getApplicationVersion()
     */
    public String getApplicationVersion() {
        return m_applicationVersion;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setApplicationVersion
     */
    public void setApplicationVersion(String version) {
        m_applicationVersion = version;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getUniqueWorkTableName(int)
     */
    public String getUniqueWorkTableName(int offset) {
        // Names are checked against and recorded in m_workTablesMap, so they are unique only among
        // names this environment has handed out.
        String workTableName = createWorkTableName(offset);

        while (m_workTablesMap.containsKey(workTableName)) {
            // Each retry reads the clock again; the post-increment passes the current offset and
            // then raises it, so from the second retry on each name is shifted 10 more time units
            // than the one before.
            workTableName = createWorkTableName(offset++);
        }

        // Recorded so a later call cannot return this name again.
        m_workTablesMap.put(workTableName, workTableName);

        return workTableName;
    }
    
    /**
     * Creates a work table name from the current time in base 36, prefixed with 'W'.
     * @param offset added to the time to vary the name
     * @return the work table name
     */
    public static String createWorkTableName(int offset) {
        // The 36 digits of base 36: 0 to 9, then A to Z.
        char[] cArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
                'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
        
        // nanoTime divided by 100000 counts in tenths of a millisecond; offset times 10 moves that
        // by whole milliseconds.
        long time = System.nanoTime() / 100000L + offset * 10;
        boolean done = false;
        StringBuffer base36 = new StringBuffer(""); //$NON-NLS-1$

        // Takes the lowest base-36 digit each pass and inserts it at the front, so the result
        // reads most significant first; the do loop runs at least once, so 0 becomes W0. Example:
        // 46656 is 36 cubed, giving remainders 0, 0, 0, 1, the digits 1000 and the name W1000.
        do {
            int remainder = (int) (time % 36);
            time /= 36;
            base36.insert(0, cArray[remainder]);

            if (time == 0) {
                done = true;
            }
        } while (!done);

        // substring(0) turns the buffer into a String.
        return base36.insert(0, 'W').substring(0);
    }

    /**
     * Creates a work table name of at most 8 characters from the current time
     * in base 36, prefixed with 'W'.
     * @param offset added to the time to vary the name
     * @return the work table name
     */
    public static String createWorkTableName8Char(int offset) {
        char[] cArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
                'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
        // Same time value and base-36 conversion as createWorkTableName; unlike
        // getUniqueWorkTableName, nothing here records the name.
        long time = System.nanoTime() / 100000L + offset * 10;
        boolean done = false;
        StringBuffer base36 = new StringBuffer(""); //$NON-NLS-1$

        do {
            int remainder = (int) (time % 36);
            time /= 36;
            base36.insert(0, cArray[remainder]);

            if (time == 0) {
                done = true;
            }
        } while (!done);

        // truncate the length to 8 characters
        while (base36.length() > 7) {
            // Drops the lowest-order digits until 7 remain, so with the W prefix the name is at
            // most 8 characters. Example: the digits 123456789 keep 1234567 and give W1234567.
            base36.deleteCharAt(base36.length() - 1);
        }

        return base36.insert(0, 'W').substring(0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setRunStatisticsEnabled
     */
    public void setRunStatisticsEnabled(boolean runStats) {	
		m_bRunStatisticsEnabled = runStats;
	}	
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isRunStatisticsEnabled
     */
	public boolean isRunStatisticsEnabled() {
		return m_bRunStatisticsEnabled;
	}
	
	/*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setRunTableStatisticsEnabled
     */
    public void setRunTableStatisticsEnabled(boolean runStats) {     
        m_bRunTableStatisticsEnabled = runStats;
    }   
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#isRunTableStatisticsEnabled
     */
    public boolean isRunTableStatisticsEnabled() {
        return m_bRunTableStatisticsEnabled;
    }
    
    /**
     * Groups remote macro variables registered while one loop name, or default, was on top of the
     * loop stack; macros maps macro key to macro name, and a repeated key replaces its name. The
     * enclosing environment reads macros directly when it flattens the holders.
     */
    public class RemoteMacroHolder
    {
		private Map<String, String> macros = new HashMap<String, String>();
		/**
		 * Always replaced by the constructor's argument.
		 */
		private String remoteName = "default";

		public RemoteMacroHolder(String remoteName)
		{
			this.remoteName = remoteName;
		}

		public void addMacro(String key, String value)
		{
			macros.put(key, value);
		}

		public String getRemoteName()
		{
			return remoteName;
		}
    }

	/*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setGeneratedException
     */
    public void setGeneratedException(boolean generatedException) {
		m_bGeneratedException = generatedException;
	}
    
	/*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#hasGeneratedException()
     */
	public boolean hasGeneratedException(){
    	return m_bGeneratedException;
    }
	
	/*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setCurrentLoop
     */
    public void setCurrentLoop(String loopControlName) {
		// Pushes rather than replaces: each call opens a nested loop scope, and endCurrentLoop
		// closes the innermost one.
		m_currentLoop.push(loopControlName);
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#endCurrentLoop()
     */
	public void endCurrentLoop(){
		// Ending a loop when none is open does nothing.
		if(!m_currentLoop.isEmpty())
		{
			Object current = m_currentLoop.pop();
			if(current instanceof String){
				// Discards every remote macro variable registered under this loop's name, so they
				// are no longer reported after the loop.
				m_remoteMacroVariables.remove( current.toString() );			
			}
		}
	}
	
	/*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getLoopCount()
     */
	public int getLoopCount(){
		// Nesting depth, the number of loops currently open.
		return m_currentLoop.size();
	}
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getUniqueLoopHandleName()
     */
    public String getUniqueLoopHandleName() {
        Random generator = new Random();
        // Names are picked at random from L0_ to L99_. Once all of those are used, the next
        // names are numbered in sequence from L100_, because m_loopMap is never cleared.
        String loopname = "L" + Integer.toString(generator.nextInt(100)) + "_"; //$NON-NLS-1$ //$NON-NLS-2$
        
        while (m_loopMap.containsKey(loopname)) {
            // While fewer than 100 names are used this keeps drawing random numbers, which can
            // take several tries as the map fills.
            loopname = "L" + Integer.toString(m_loopMap.size() >= 100 ? m_loopMap.size() : generator.nextInt(100)) + "_"; //$NON-NLS-1$ //$NON-NLS-2$
        }         

        // Recorded so no later call returns the same name.
        m_loopMap.put(loopname, loopname);        
        return loopname;
    }
    
    /**
     * Creates a random loop handle name prefix, not checked for uniqueness.
     * @return the prefix
     */
    public static String getUniqueLoopHandleNamePrefix() {
        // Unlike getUniqueLoopHandleName, the result is neither checked nor recorded, so two calls
        // can return the same prefix.
        Random generator = new Random();
        return "L" + Integer.toString(generator.nextInt(100)) + "_"; //$NON-NLS-1$ //$NON-NLS-2$
    }

	/*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addRemoteMacroVariables
     */
    public void addRemoteMacroVariables(IPromptDefinitionValue[] parameterList, ICodeSegment codeSegment) throws MdException, RemoteException, CodegenException, BadLibraryDefinitionException, BadServerDefinitionException, ServiceException, ServerConnectionException, ServerException {
        // A null array does nothing; an empty one adds nothing either.
        if (parameterList == null) return;
        for(IPromptDefinitionValue def:parameterList)
		{
			// Same flags as addGeneratedParameters uses, so the names match the ones recorded
			// there.
			Map<String, String> macs = def.getMacroNamesAndValues(codeSegment, true, true, false, false);
			
			for(Entry<String, String> map:macs.entrySet())
			{
				 // Each macro is stored with its own name as both key and value.
				 addRemoteMacroVariable(map.getKey());
			}
		}
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addRemoteMacroVariable
     */
    public void addRemoteMacroVariable(String macro) {
    	addRemoteMacroVariable(macro, macro);
    }

	/*
	* (non-Javadoc)
	* 
	* @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#addRemoteMacroVariable
	*/
	public void addRemoteMacroVariable(String macroKey, String macroName) {
		// The holder for the current loop is fetched or created and then put back, so a newly made
		// holder enters the map only at this point.
		String currentName = getCurrentLoopName();
		RemoteMacroHolder holder = getRemoteHolder();
		holder.addMacro(macroKey, macroName);
		m_remoteMacroVariables.put(currentName, holder);
	}

	private String getCurrentLoopName()
	{
		// A Stack's last element is its top, so this names the innermost open loop; an empty stack
		// or a null on top gives default.
		Object last = (! m_currentLoop.isEmpty()) ? m_currentLoop.lastElement() : null;
		return (m_currentLoop.isEmpty()) ? "default" : (null != last) ? last.toString() : "default";
	}
    
    /**
     * Returns a new, unstored holder when none exists; the caller must put it into
     * m_remoteMacroVariables, as addRemoteMacroVariable does.
     */
    private RemoteMacroHolder getRemoteHolder(){
    	String currentName = getCurrentLoopName();
    	RemoteMacroHolder holder = m_remoteMacroVariables.get(currentName);
    	if(null == holder){
    		holder = new RemoteMacroHolder(currentName);
    	}
    	return holder;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#clearRemoteMacroVariables()
     */
    public void clearRemoteMacroVariables() {
    	// Clears every loop's macros, the default holder included.
    	m_remoteMacroVariables.clear();
    }

	/*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#getRemoteMacroVariablesMap
     */
    public Map<String, String> getRemoteMacroVariablesMap() {

    	// Merges all holders into one new map; where two loops hold the same key, which value wins
    	// depends on HashMap iteration order.
    	Map<String, String> macros = new HashMap<String, String>();
    	for(RemoteMacroHolder holder : m_remoteMacroVariables.values())
    	{
    		macros.putAll(holder.macros);
    	}
        return macros;
    }

/*
     * (non-Javadoc)
     * 
     * @see com.ralnoro.etl.models.job.ICodeGenerationEnvironment#setRemoteMacroVariablesMap
     */
    public void setRemoteMacroVariablesMap(Map<String, String> remoteMacroMap) {
        // Each entry is added under the current loop, whatever loop it was registered under
        // before.
        for(Entry<String, String> entry : remoteMacroMap.entrySet())
        {
        	addRemoteMacroVariable(entry.getKey(), entry.getValue());
        }
    }
	
	/**
	 * @return whether parameter default settings are generated
	 */
	public boolean isGenerateParameterDefaultSetting(){
		return m_bGenerateParameterDefaults;
	}
	
	/**
	 * @param genDefaults whether parameter default settings are generated
	 */
	public void setGenerateParameterDefaultSetting(boolean genDefaults){
		m_bGenerateParameterDefaults = genDefaults;
	}
	
	
	
}
