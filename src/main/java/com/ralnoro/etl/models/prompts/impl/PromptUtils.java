/*
 * Static helpers that connect prompt groups, the metadata repository and generated SAS macro code.
 * Prompt groups are built, copied, merged and converted to and from XML; groups with cascading
 * prompts are copied by an XML round trip through getXMLForObject and getObjectForXML. Groups are
 * stored on a metadata object's first prompt entry and loaded from it, and the save path creates
 * that entry when it is absent. The code-generation helpers emit %let statements, or maps of the
 * same name-value pairs, for a physical table's name, library connection, options, columns and
 * mappings, splitting long column lists across several macro variables. A cached SAX parser and
 * DOM builder are static state reused across calls.
 */
package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IOMRPersistable;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseColumn;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.impl.ObjectFactoryException;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.prompts.groups.shared.SharedPromptGroupInterface;
import com.ralnoro.prompts.util.PromptContentHandler;
import com.ralnoro.prompts.visuals.swing.designtime.PromptUtility;
import com.ralnoro.prompts.visuals.swing.designtime.PropertiesCommunicator;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.prompt.MetadataDescriptorResolver;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroup;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroupInterface;
import com.ralnoro.services.information.metadata.prompt.PersistenceFactoryWithServices;
import com.ralnoro.services.information.metadata.prompt.PromptsPersistUtil;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.storage.valueprovider.ValueProviderInterface;
import com.ralnoro.util.UserInfoInterface;
import com.ralnoro.util.ValueItem;
import com.ralnoro.util.xmlpersist.MetadataDescriptor;
import com.ralnoro.util.xmlpersist.PersistenceInterface;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;
import com.ralnoro.util.xmlpersist.PromptsWritingContext;
import com.ralnoro.util.xmlpersist.XmlUtil;
import com.ralnoro.util.xmlpersist.impl.PersistHelper;
import com.ralnoro.util.xmlpersist.impl.PersistenceFactory;
import com.ralnoro.workspace.Workspace;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PromptUtils {
	
	/**
	 * Caps the length of names produced by getValidOMRObjectName; when a leading underscore is
	 * added, one position goes to it.
	 */
	private static final int MAX_VARIABLE_NAME_LENGTH = 32;
	private static final char UNDERSCORE = '_';
	
	/** Prompt ID for referencing a column in a table */
	public static String COLUMN_PROMPT_ID = "DIS Data Source Column";
    /**
     * createBooleanDefinition stores these markers under the "Boolean Type" user-info key, and
     * getValueProviderForBooleanDefinition reads them back to decide which value pair a text
     * prompt offers.
     */
    public static String BOOLEAN_YES_NO_PROMPT_ID = "Boolean Yes/No";
	public static String BOOLEAN_TRUE_FALSE_PROMPT_ID = "Boolean True/False";
	/**
	 * Raw values placed in the boolean value providers; they are upper-cased there when the caller
	 * asks for it.
	 */
	public static final String YES = "Yes";
	public static final String NO = "No";
	public static final String TRUE = "True";
	public static final String FALSE = "False";

	/**
	 * Builds an empty root group with the shared prompt logger factory, plus a label and
	 * description read from the resource bundle for the default locale.
	 */
	public static PromptGroupInterface createPromptGroup() {
		PromptGroup promptGroup = new PromptGroup();
		promptGroup.setLoggerFactory(DISPromptLogFactory.getInstance());
		promptGroup.setPromptGroupLabel(RB.getStringResource(
				"PromptGroup.RootGroup.Name.txt"), Locale.getDefault());
		promptGroup.setPromptGroupDescription(RB.getStringResource(
				"PromptGroup.RootGroup.Desc.txt"), Locale.getDefault());
		return promptGroup;
	}
	
	/**
	 * With a communicator the definition comes preconfigured from PromptUtility; otherwise a plain
	 * TextDefinition is created. Both get the same single-line, no-user-values settings and a
	 * marker recording which boolean pair applies.
	 */
	public static TextDefinition createBooleanDefinition(PropertiesCommunicator communicator, boolean trueFalse) {
		TextDefinition definition = null;
		if (communicator != null) {
			definition = (TextDefinition) PromptUtility.newConfiguredPrompt(communicator, "TextDefinition");
		} else {
			definition = new TextDefinition();
		}
		definition.setAllowMultipleLines(false);
		definition.setAllowUserValues(false);
		// The marker chosen here is the only thing the single-argument value-provider lookup
		// inspects later.
		if (trueFalse) {
			definition.addUserInfo("Boolean Type", BOOLEAN_TRUE_FALSE_PROMPT_ID);			
		} else {
			definition.addUserInfo("Boolean Type", BOOLEAN_YES_NO_PROMPT_ID);
		}
		return definition;
	}
	
	/**
	 * Only an exact Yes/No marker selects the Yes/No pair; a missing user-info object, a missing
	 * key or any other value falls back to True/False.
	 */
	public static ValueProviderInterface getValueProviderForBooleanDefinition(TextDefinition definition) {
		UserInfoInterface info = definition.getUserInfo();
		if (info != null) {
			Object id = info.get("Boolean Type");
			if (BOOLEAN_YES_NO_PROMPT_ID.equals(id)) {
				return getValueProviderForBooleanDefinition(false);
			}
		}
		return getValueProviderForBooleanDefinition(true);
	}
	
	public static ValueProviderInterface getValueProviderForBooleanDefinition(boolean trueFalse) {
		return getValueProviderForBooleanDefinition(trueFalse, false);
	}
	
	/**
	 * Builds a two-row table of raw value and localized label, positive row first, then wraps each
	 * row as ValueItem(label, value) in that order. For example, trueFalse false with upcaseValues
	 * true gives values "YES" then "NO", labelled by the Common.Yes and Common.No resources.
	 */
	public static ValueProviderInterface getValueProviderForBooleanDefinition(boolean trueFalse, boolean upcaseValues) {
		String[][] tValues = new String[2][2];
		StaticValueProvider sp = new StaticValueProvider();
		if (trueFalse) {
			tValues[0][0] = upcaseValues ? TRUE.toUpperCase() : TRUE;
			tValues[0][1] = RB.getStringResource("Common.True.txt");
			tValues[1][0] = upcaseValues ? FALSE.toUpperCase() : FALSE;
			tValues[1][1] = RB.getStringResource("Common.False.txt");
		} else {
			tValues[0][0] = upcaseValues ? YES.toUpperCase() : YES;
			tValues[0][1] = RB.getStringResource("Common.Yes.txt");
			tValues[1][0] = upcaseValues ? NO.toUpperCase() : NO;
			tValues[1][1] = RB.getStringResource("Common.No.txt");
		}
        if (tValues != null && tValues.length > 0) {
        	List valueList = new ArrayList();
            for (int l=0, tlen=tValues.length; l < tlen; l++) {
                String label = tValues[l][1];
                String value = tValues[l][0];
                ValueItem vItem = new ValueItem(label, value);
                valueList.add(vItem);
            }
            // The item list is registered for the default locale only.
            sp.setValues(valueList, Locale.getDefault());
            sp.setValuesAsLabel(false);
        }
		return sp;
	}
	
	/**
	 * Each call builds a new non-validating, namespace-aware SAX parser with external general and
	 * parameter entities disabled, then stores it in the reading context's options map under the
	 * "_SAS_SAX_Parser" key.
	 */
	public static PromptsReadingContext getPromptReadingContext(UserContextInterface userContext)
		throws SAXException, ParserConfigurationException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(false);
		factory.setNamespaceAware(true);
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		// The reading context is tied to the given user context, so anything resolved while
		// reading uses that user's services.
		PromptsReadingContext rc = PersistenceFactoryWithServices.newReadingContext(userContext);
		Map optionsMap = new HashMap(1);
		optionsMap.put("_SAS_SAX_Parser", parser);
		rc.setOptionsMap(optionsMap);
		return rc;
	}
	
	/**
	 * Obtain prompts contained in the file.
	 * 
	 * <P>The file contains a DOM / XML representation of a prompts tree.</P>
	 * 
	 * @param promptXMLUrl
	 *            the URL of the file containing the representation of the
	 *            prompts
	 * @return the prompt group at the root of the tree
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws FileNotFoundException 
	 */
	public static PromptGroupInterface getPromptGroupFromFile(URL promptXMLUrl) throws IOException,
			ParserConfigurationException, SAXException, FileNotFoundException {
		// Delegates to the two-argument overload using the current workspace's user context.
		return PromptUtils.getPromptGroupFromFile(Workspace.getWorkspace().getUserContext(), promptXMLUrl);
	}
	
	/**
	 * Starts from copyPromptGroup's copy of pg1, then walks pg2's direct subgroups. A subgroup
	 * whose US-English label matches one in the list the copy returns from
	 * getPromptSubgroups(true) has its definitions added to that match; otherwise the pg2 subgroup
	 * object itself is appended after the copy's direct subgroups. Definitions placed directly on
	 * pg2 are not carried over.
	 */
	public static PromptGroupInterface combinePromptGroups(PromptGroupInterface pg1, PromptGroupInterface pg2) {
		PromptGroupInterface newPromptGroup = PromptUtils.copyPromptGroup(Workspace.getWorkspace().getUserContext(),  pg1);
		List subGrps = pg2.getPromptSubgroups(false);
		int size = subGrps.size();
		for (int i = 0; i < size; i++) {
			PromptGroupInterface sub = (PromptGroupInterface)subGrps.get(i);
			PromptGroupInterface foundGroup = PromptUtils.findSubGroup(newPromptGroup.getPromptSubgroups(true),
					sub.getPromptGroupLabel(Locale.US));
			if (foundGroup == null) {
				// Passing the current size as the index appends the subgroup at the end.
				newPromptGroup.addPromptSubgroup(sub, newPromptGroup.getPromptSubgroups(false).size());
			} else {
				foundGroup.addPromptDefinitions(sub.getPromptDefinitions(true));
			}
		}
		return newPromptGroup;
	}
	
	/**
	 * Linear search that returns the first group whose US-English label equals enLabel, or null
	 * when none matches.
	 */
	private static PromptGroupInterface findSubGroup(List subgroups, String enLabel) {
		PromptGroupInterface grp;
		for (int i = 0; i < subgroups.size(); i++) {
			grp = (PromptGroupInterface)subgroups.get(i);
			if (grp.getPromptGroupLabel(Locale.US).equals(enLabel)) {
				return grp;
			}
		}
		return null;
	}
	
	/**
	 * Obtain prompts contained in the file.
	 * 
	 * <P>The file contains a DOM / XML representation of a prompts tree.</P>
	 * 
	 * @param userContext
	 *            usercontext object
	 * @param promptXMLURL
	 *            the URL of the file containing the representation of the
	 *            prompts
	 * @return the prompt group at the root of the tree
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws FileNotFoundException 
	 */
	public static PromptGroupInterface getPromptGroupFromFile(UserContextInterface userContext, URL promptXMLURL)
	throws IOException, ParserConfigurationException, SAXException, FileNotFoundException {
		// Unicode encoding for prompt reading
		String encoding = "UTF-8";
		InputStream stream = null;
		PromptGroup prmptGroup = null;
		// A null URL returns null without opening anything.
		if (promptXMLURL != null) {
			stream = promptXMLURL.openStream();
		}
		
		if (stream != null) {
			try {
				// The stream is decoded as UTF-8 and parsed with a fresh reading context. The root
				// object must be a PromptGroup, or the cast fails.
				Reader bis = new BufferedReader(new InputStreamReader(stream, encoding));
				prmptGroup = (PromptGroup)PromptUtil.newObjectFromXML(bis, DISPromptLogFactory.getInstance(), PromptUtils.getPromptReadingContext(userContext));
				// The logger factory is set again on the parsed group so it logs through the same
				// factory as groups built by createPromptGroup.
				prmptGroup.setLoggerFactory(DISPromptLogFactory.getInstance());
			} finally {
				// Closing the underlying stream in finally also covers parse failures; the reader
				// wrapper is not closed separately.
				if (stream != null) {
					stream.close();
				}
			}
		}
		return prmptGroup;		
	}
	
	/**
	 * Obtain prompts contained in the xml string.
	 * 
	 * <P>The xml contains a DOM / XML representation of a prompts tree.</P>
	 * 
	 * @param userContext
	 *            usercontext object
	 * @param promptXML
	 *            the XML representation of the prompts
	 * @return the prompt group at the root of the tree
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
     * @throws FileNotFoundException 
     * @throws UnsupportedEncodingException 
	 */
	public static PromptGroupInterface getPromptGroupFromString(UserContextInterface userContext, String promptXML)
	throws UnsupportedEncodingException, FileNotFoundException, SAXException, IOException, ParserConfigurationException {
		// Unicode encoding for prompt reading
		String encoding = "UTF-8";
		InputStream stream = null;
		PromptGroup prmptGroup = null;
		// A null or empty string returns null instead of being parsed.
		if (promptXML != null && promptXML.length() > 0) {
			stream = new ByteArrayInputStream(promptXML.getBytes(encoding));
		}
		
		if (stream != null) {
			try {
				// The bytes were encoded as UTF-8 just above, so they are decoded with the same
				// charset.
				Reader bis = new BufferedReader(new InputStreamReader(stream, encoding));
				prmptGroup = (PromptGroup)PromptUtil.newObjectFromXML(bis, DISPromptLogFactory.getInstance(), PromptUtils.getPromptReadingContext(userContext));
				prmptGroup.setLoggerFactory(DISPromptLogFactory.getInstance());
			} finally {
				if (stream != null) {
					stream.close();
				}
			}
		}
		return prmptGroup;		
	}
	
	
	/**
	 * Writes obj into a new DOM document through a writing context that carries the optional
	 * options map. Persistence IDs that nothing references are then stripped from the written
	 * element, and the whole document is serialized into the returned buffer.
	 */
	public static StringBuffer getXMLForObject(PersistenceInterface obj, Map options)
			throws ParserConfigurationException, BackingStoreException {
		Document doc = PromptUtils.newDocument();
		PromptsWritingContext writingContext = PersistenceFactory.newWritingContext(obj, null);
		if(options != null) {
			writingContext.setOptionsMap(options);
		}
		Element element = obj.write(doc, writingContext);
		// The stripping needs the same writing context that recorded the IDs during write.
		PersistHelper.removeUnreferencedPersistenceIDs(element, writingContext);
		StringBuffer outputBuffer = new StringBuffer();
		XmlUtil.serializeNode(doc, outputBuffer, true);
		return outputBuffer;
	}
	
	/**
	 * The DocumentBuilder is created on the first call and kept in the static _builder field, so
	 * later calls only create a new empty document.
	 */
	protected static final Document newDocument() throws ParserConfigurationException{
		 if( _builder == null ) {
	            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();            
	            _builder = factory.newDocumentBuilder();
	        }
	        return _builder.newDocument();
	}
	
	/**
	 * Strings starting with "SBIP" are parsed directly as path URLs. Anything else is treated as
	 * an absolute path and resolved on a child of the user's auth server, which is destroyed in
	 * finally whatever the outcome. A ServiceException from either route is rethrown as
	 * MdException.
	 */
	public static PathUrl getURL(UserContextInterface userContext, final String url) throws MdException, RemoteException  {
		PathUrl pathurl = null;
		try {
			if (url.startsWith("SBIP")) {
				pathurl = new PathUrl(url);
			} else {
				ServerInterface authServer = userContext.getAuthServer();
				ServerInterface childServer = authServer.newChild(true);
				try {
					pathurl = PathUrl.newPathUrlFromAbsolutePath(childServer, url);
				} finally {
					childServer.destroy();
				}
			}
			return pathurl;
		} catch (ServiceException exc) {
			throw new MdException(exc);
		}
	}

	/**
	 * When the path cannot be resolved, returns null without a repository lookup.
	 */
	public static IOMRPersistable getObjectByURL(UserContextInterface userContext, IModel model, final String url) throws MdException, RemoteException {
		PathUrl pathurl = PromptUtils.getURL(userContext, url);
		return pathurl != null ? getObjectByURL(userContext, model, pathurl) : null; 
	}
	
	/**
	 * Looks the path up in a child transaction of the auth server. Returns null when nothing is
	 * found or the entity is not a Root. Otherwise the object already in the model under that
	 * repository ID is reused; only when it is absent is it loaded through a temporary OMRAdapter.
	 * The transaction is destroyed in finally on every path.
	 */
	public static IOMRPersistable getObjectByURL(UserContextInterface userContext, IModel model, PathUrl url) throws MdException, RemoteException {
		IOMRPersistable root = null;
		try {
			ServerInterface server = userContext.getAuthServer();
			ServerInterface transaction = server.newChild(true);
			try {
				MetadataInterface mI = transaction.getObjectByPath(url);
				if (mI == null) {
					return root;
				}
				if (mI.getRepositoryEntity() instanceof Root) {
					Root repositoryObject = mI.getRepositoryEntity();
					String fqid = mI.getReposId();
					root = (IOMRPersistable)model.getObject(fqid);
					if (root == null) {
						boolean undo;
						// Undo is switched off while the adapter builds objects into the model.
						// The previous setting is restored in finally, along with disposing the
						// adapter.
						undo = model.isUndoSupported();
						model.setUndoSupported(false);
						OMRAdapter omr = new OMRAdapter(model, repositoryObject.getObjectStore().getFactory(), "PromptUtils: Adapter");
						try {
							Root mdObject = omr.acquireOMRObject(fqid, repositoryObject.getCMetadataType());
							try {
								// An ObjectFactoryException leaves root null, so the caller gets
								// null rather than an exception.
								root = omr.acquireObjectUsingTemplate(mdObject);
							} catch (ObjectFactoryException e) {}
						} finally {
							omr.dispose();
							model.setUndoSupported(undo);
						}
					}
				}
			} finally {
				transaction.destroy();
			}
			return root;
		} catch (ServiceException exc) {
			throw new MdException(exc);
		}
	}
	
	/**
	 * Prefixes an underscore when the name starts with a digit, replaces '/', '\\' and '%' with
	 * underscores, keeps at most 32 characters in total and trims surrounding whitespace. For
	 * example, "9 sales/east" becomes "_9 sales_east". An empty name throws
	 * StringIndexOutOfBoundsException from charAt(0).
	 */
	public static String getValidOMRObjectName(String name) {
        String current, str;
        StringBuffer buf = new StringBuffer();

        str = name;
        int stopIndex = MAX_VARIABLE_NAME_LENGTH;
        if (Character.isDigit(str.charAt(0))){
            buf.append(UNDERSCORE);
            stopIndex--;
        }
        // stopIndex counts source characters, so after a leading underscore at most 31 source
        // characters are copied and the total stays at 32.
        for (int i=0; i < str.length() && i < stopIndex; i++) {
            char x = str.charAt(i);
            if (x == '/' || x == '\\' || x == '%') {
                buf.append('_');
            }
            else
                buf.append(x);
        }
        // Trimming happens after the cut, so the result can be shorter than the limit even when
        // the input was longer.
        current = buf.toString().trim();
        return current;
    }
	
	/**
	 * Validating parser shared by getObjectForXML; it is created once and reset before each use.
	 */
	private static SAXParser _parser;
	private static DocumentBuilder _builder;
	
	/**
	 * Unlike the parser from getPromptReadingContext, this one validates; external entities are
	 * disabled here as well.
	 */
	private static SAXParser getParser() throws SAXException, ParserConfigurationException {
		if (_parser == null) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(true);
			factory.setNamespaceAware(true);
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			_parser = factory.newSAXParser();
		}
		_parser.reset();
		return _parser;
	}
	
	/**
	 * Parses the same UTF-8 bytes twice. The first pass runs the shared validating parser with a
	 * PromptContentHandler, and its failures surface as SAXException before any object is built.
	 * The second pass builds the object through PromptUtil.newObjectFromXML. Both passes share one
	 * reading context. xml must not be null.
	 */
	public static Object getObjectForXML(UserContextInterface userContext, String xml) throws SAXException, IOException, ParserConfigurationException {
		String encoding = "UTF-8";
		Object obj = null;
		InputStream stream = new ByteArrayInputStream(xml.getBytes(encoding));
		try {
			PromptsReadingContext rc = getPromptReadingContext(userContext);
			SAXParser parser = getParser();
			Reader reader = new InputStreamReader(stream, encoding);
			PromptContentHandler handler = PromptContentHandler.newHandler(DISPromptLogFactory.getInstance(), rc);
			InputSource source = new InputSource(reader);
			parser.parse(source, handler);
			// No mark was set, so ByteArrayInputStream.reset returns to the start of the buffer
			// and the second pass reads the whole document again.
			stream.reset();
			reader = new InputStreamReader(stream, encoding);
			obj = PromptUtil.newObjectFromXML(reader, DISPromptLogFactory.getInstance(), rc);
		} finally {
			stream.close();
		}
		return obj;
	}
	
	/**
	 * Finds the prompt smart object already attached to meta, or creates one, then writes
	 * promptGroup into it and attaches any metadata referenced during writing as value sources.
	 * Finally it stamps the repository PromptGroup with the current usage version and the embedded
	 * public type. ServiceException is rethrown as MdException.
	 */
	public static OMRPromptGroupInterface savePromptGroupToMetadataObject(UserContextInterface userContext, String newPromptGroupId, PromptGroupInterface promptGroup, Root meta)
		throws RemoteException, MdException {

    	OMRPromptGroupInterface promptSmartObject = null;
      try {
        promptSmartObject = PromptUtils.getPromptGroupSmartObject(userContext, meta);
        if (promptSmartObject == null) {
          promptSmartObject = PromptUtils.createPromptGroupSmartObject(userContext, newPromptGroupId, meta, promptGroup);
        }

    	PromptsWritingContext writingContext = PersistenceFactory.newWritingContext(promptGroup, DISPromptLogFactory.getInstance());
    	// The returned smart object replaces the local reference, so every later step works on
    	// what the update produced.
    	promptSmartObject = PromptsPersistUtil.updateGroupSmartObject(promptGroup, userContext, promptSmartObject, writingContext);
    	// The descriptors exist only after updateGroupSmartObject has written the group with this
    	// writing context.
    	List descs = writingContext.getMetadataDescriptors();

    	if (!descs.isEmpty()) {
			// Ensures the value-source transformation exists before any value source is added;
			// descriptors that resolve to null are skipped.
			PromptUtils.updateValueSourcesClassifier((com.ralnoro.metadata.remote.PromptGroup)promptSmartObject.getRepositoryEntity());
			Iterator iter = descs.iterator();
			while (iter.hasNext()) {
				MetadataDescriptor descriptor = (MetadataDescriptor)iter.next();
				MetadataInterface out = MetadataDescriptorResolver.resolve(descriptor, userContext);
			if (null != out) {
					promptSmartObject.addValueSource(out);
				}
			}
		}
    	if (promptSmartObject.getRepositoryEntity() instanceof com.ralnoro.metadata.remote.PromptGroup) {
			com.ralnoro.metadata.remote.PromptGroup jomaPG = (com.ralnoro.metadata.remote.PromptGroup)promptSmartObject.getRepositoryEntity();
			// The same stamping is applied when the smart object is created, so existing objects
			// end up with the same version and type as new ones.
			jomaPG.setUsageVersion(OMRPromptGroup.CURRENT_VERSION.encode());
			jomaPG.setPublicType("Embedded:PromptGroup");
		}
    	return promptSmartObject;
      } catch (ServiceException e) {
        throw new MdException(e);
      }
	}



	/**
	 * Returns null when meta has no prompt group. Otherwise the stored group-info XML is parsed
	 * through getObjectForXML, and the result must be a PromptGroup. Parsing and I/O failures are
	 * rethrown as MdException.
	 */
	public static PromptGroupInterface getPromptGroupFromMetadataObject(UserContextInterface userContext, Root meta)
		throws RemoteException, MdException {

      PromptGroup promptGroup = null;
      try {
      com.ralnoro.metadata.remote.PromptGroup p = PromptUtils.getJOMAPromptGroupObject(meta);

      if (p != null) {
        promptGroup = (PromptGroup)PromptUtils.getObjectForXML(userContext, p.getGroupInfo());
        promptGroup.setLoggerFactory(DISPromptLogFactory.getInstance());
      }
      return promptGroup;
      } catch (SAXException e) {
        throw new MdException(e);
      } catch (ParserConfigurationException e) {
        throw new MdException(e);
      } catch (IOException e) {
        throw new MdException(e);
      }
	}
	
	/**
	 * Only the first entry of meta's prompts list is examined; an empty list, or a first entry
	 * that is not a PromptGroup, yields null.
	 */
	public static com.ralnoro.metadata.remote.PromptGroup getJOMAPromptGroupObject(Root meta)
		throws MdException, RemoteException {
		com.ralnoro.metadata.remote.PromptGroup promptGroup=null;
		List pList = meta.getPrompts();
		if(!pList.isEmpty()){
			CMetadata promptMeta = (CMetadata)meta.getPrompts().get(0);
			if (promptMeta instanceof com.ralnoro.metadata.remote.PromptGroup) {
				promptGroup = (com.ralnoro.metadata.remote.PromptGroup)promptMeta;
			}
		}
		return promptGroup;
	}

	/**
	 * Wraps the repository prompt group from getJOMAPromptGroupObject, or returns null when there
	 * is none. The server comes from the wrapper's repository when it has one, and from the user's
	 * auth server otherwise. The repository to attach is looked up by a name built from a fixed
	 * prefix and meta's repository ID.
	 */
	public static OMRPromptGroupInterface getPromptGroupSmartObject(UserContextInterface userContext, Root meta)
		throws MdException, RemoteException, ServiceException {

        OMRPromptGroupInterface promptGroup = null;
        com.ralnoro.metadata.remote.PromptGroup jomaPromptGroup = getJOMAPromptGroupObject(meta);
        if (jomaPromptGroup != null) {
          promptGroup = new OMRPromptGroup(jomaPromptGroup);
          RepositoryInterface grpRepos = promptGroup.getRepository();
          ServerInterface server = null;
          if (grpRepos == null) {
            server = userContext.getAuthServer();
          } else {
            server = promptGroup.getRepository().getServer();
          }
          RepositoryInterface repos = server.getRepository(server.getRepositoryName("A0000001." + meta.getRepositoryID()));
          promptGroup.setRepository(repos);
        }
        return promptGroup;
	}
	
	/**
	 * Only when no value source is set yet, creates a ClassifierMap object named after the prompt
	 * group in the group's own object store and repository.
	 */
	private static void updateValueSourcesClassifier(com.ralnoro.metadata.remote.PromptGroup jomaPromptGroup) throws RemoteException, MdException {
		// the value sources transformation must exist
		Transformation trans = jomaPromptGroup.getValueSource();
		if (trans == null) {
			trans  = (Transformation)jomaPromptGroup.getObjectStore().getFactory().createComplexMetadataObject(
					jomaPromptGroup.getObjectStore(),
					jomaPromptGroup.getName(),
					"ClassifierMap",
					jomaPromptGroup.getRepositoryID());
			jomaPromptGroup.setValueSource(trans);
		}
	}
	
	/**
	 * Returns the existing smart object when meta already has one. Otherwise it creates a
	 * repository PromptGroup named by the group's default-locale label, with newPromptGroupId,
	 * stamps it the same way as savePromptGroupToMetadataObject, and makes it the only entry of
	 * meta's prompts list. It then wraps the new group through getPromptGroupSmartObject so the
	 * repository is set too.
	 */
	public static OMRPromptGroupInterface createPromptGroupSmartObject(
			UserContextInterface userContext, String newPromptGroupId,
			Root meta, PromptGroupInterface group) throws MdException,
			RemoteException, ServiceException {

		OMRPromptGroupInterface promptGroup = PromptUtils.getPromptGroupSmartObject(userContext, meta);
		if (promptGroup == null) {
			com.ralnoro.metadata.remote.PromptGroup jomaPG = (com.ralnoro.metadata.remote.PromptGroup)meta.getObjectStore().getFactory().createComplexMetadataObject(
					meta.getObjectStore(),
					group.getPromptGroupLabel(Locale.getDefault()),
					"PromptGroup",
					newPromptGroupId);
			jomaPG.setUsageVersion(OMRPromptGroup.CURRENT_VERSION.encode());
			jomaPG.setPublicType("Embedded:PromptGroup");
			// Clearing first puts the new group at index 0, the only position
			// getJOMAPromptGroupObject reads.
			meta.getPrompts().clear();
			meta.getPrompts().add(jomaPG);
			promptGroup = PromptUtils.getPromptGroupSmartObject(userContext, meta);		
		}
		
		return promptGroup;
	}
	
	/**
	 * Same as the full overload with colMacroVars set to true.
	 */
	public static StringBuffer getTablePercentLetStatements(
			ICodeSegment codeSegment, String macroPrefix,
			IPhysicalTable table, boolean genKeepMacro,
			ITransformTableOptions transformTableOptions, IMapping[] targetMappings,
			boolean generateMappingMacros) throws MdException, RemoteException,
			BadLibraryDefinitionException, CodegenException, ServerException, BadServerDefinitionException {
		return PromptUtils.getTablePercentLetStatements(codeSegment, macroPrefix, table,
				genKeepMacro, transformTableOptions,
				targetMappings, generateMappingMacros, true);
	}
	
	/**
	 * Emits statements in a fixed order. First comes the table name. With colMacroVars it then
	 * emits connect and engine, memtype, options and alter, path, type and label. With
	 * genKeepMacro it adds the keep list and, if generateMappingMacros is also set, the per-column
	 * statements. The name statement goes first because it can switch the code segment to quoting,
	 * and later calls read that setting.
	 */
	public static StringBuffer getTablePercentLetStatements(
			ICodeSegment codeSegment, String macroPrefix,
			IPhysicalTable table, boolean genKeepMacro,
			ITransformTableOptions transformTableOptions, IMapping[] targetMappings,
			boolean generateMappingMacros, boolean colMacroVars) throws MdException, RemoteException,
			BadLibraryDefinitionException, CodegenException, ServerException, BadServerDefinitionException {
		StringBuffer code = new StringBuffer();
		
		// append the matching <prefix>, <prefix>_connect, <prefix>_engine, <prefix>_memtype, <prefix>_options,
		// <prefix>_path, <prefix>_type, <prefix>_label and <prefix>_keep statements for the physical table.
		// The statements are also generated when the table is null so that any previous values are cleared.
		
		// %let <prefix> = ...;
		code.append(PromptUtils.getPhysicalTableNameMacroCode(codeSegment, macroPrefix,
			table));
		if (colMacroVars) {
			// calculate <prefix>_engine and <prefix>_connect
			// %let <prefix>_engine = ...;
			// %let <prefix>_connect = ...;
			ILibrary lib = table != null ? table.getClientLibrary(codeSegment) : null;
			code.append(PromptUtils.getExplicitSQLMacroCode(codeSegment,
				macroPrefix, lib));
			
            // %let <prefix>_memtype = ...;
            code.append(PromptUtils.getDataTypeMacroCode(macroPrefix, table));
			
			// %let <prefix>_options = ...;
			code.append(PromptUtils.getTableOptionMacroCode(codeSegment, macroPrefix,
				table, transformTableOptions));

			// %let <prefix>_path =
			// %let <prefix>_type = 1
			code.append(PromptUtils.getPhysicalTableURLandType(codeSegment, macroPrefix, table));
	
		}
		if (genKeepMacro) {
			// %let <prefix>_keep = ...;
			code.append(PromptUtils.getTableKeepLetStatement(codeSegment,
				macroPrefix, table));
			if (colMacroVars && generateMappingMacros) {
				// %let <prefix>_col0_name = ...;
				code.append(PromptUtils.getTableColumnStatement(codeSegment, macroPrefix, table, targetMappings));
			}
		}

		return code;
	}
	
	/**
	 * Both statements are always emitted, with empty values when lib is null, so any earlier
	 * values of the two variables are overwritten. For prefix "src" and no library, the output is
	 * "%let src_connect = ;" followed by "%let src_engine = ;".
	 */
	public static StringBuffer getExplicitSQLMacroCode(ICodeSegment codeSegment,
			String macroPrefix, ILibrary lib) throws RemoteException, MdException, CodegenException {
		StringBuffer code = new StringBuffer();
		code.append("%let ").append(macroPrefix).append("_connect").append(" = "); //$NON-NLS-1$ //$NON-NLS-2$
		if (lib != null) {
			code.append(lib.getDBMSType().getConnect(codeSegment, lib));
		}
		code.append(";\n"); //$NON-NLS-1$
		code.append("%let ").append(macroPrefix).append("_engine").append(" = "); //$NON-NLS-1$ //$NON-NLS-2$
		if (lib != null) {
			code.append(lib.getEngine());
		}
		code.append(";\n"); //$NON-NLS-1$
		return code;
	}

	/**
	 * Map form of getExplicitSQLMacroCode; a missing library or a null connect buffer becomes an
	 * empty string.
	 */
	public static Map<String,String> getExplicitSQLMacroCodeMap(ICodeSegment codeSegment,
			String macroPrefix, ILibrary lib) throws RemoteException, MdException, CodegenException {
		Map<String,String> code = new HashMap<String,String>();
		StringBuffer connectStringBuffer = null;
		if (lib != null) {
			connectStringBuffer = lib.getDBMSType().getConnect(codeSegment, lib);
		}
		code.put(macroPrefix + "_connect", connectStringBuffer != null ? connectStringBuffer.toString() : ""); //$NON-NLS-1$ //$NON-NLS-2$
		code.put(macroPrefix + "_engine", lib != null ? lib.getEngine() : ""); //$NON-NLS-1$ //$NON-NLS-2$
		return code;
	}

	/**
	 * Map counterpart of getTablePercentLetStatements, with the same conditions and names. A later
	 * putAll replaces any earlier value stored under the same name. Unlike the statement form,
	 * building the name values never switches the code segment to quoting.
	 */
	public static Map<String,String> getTablePercentLetStatementsMap(ICodeSegment codeSegment, String macroPrefix,
			IPhysicalTable table, boolean genKeepMacro,
			ITransformTableOptions transformTableOptions, IMapping[] targetMappings,
			boolean generateMappingMacros, boolean colMacroVars) throws MdException, RemoteException,
			BadLibraryDefinitionException, CodegenException, ServerException, BadServerDefinitionException {
		Map<String,String> code = new HashMap<String,String>();
		
		// add the matching <prefix>, <prefix>_connect, <prefix>_engine, <prefix>_memtype, <prefix>_options,
		// <prefix>_path, <prefix>_type, <prefix>_label and <prefix>_keep values for the physical table.
		// The values are also added when the table is null so that any previous values are cleared.
		
		// <prefix> = ...
		code.putAll(PromptUtils.getPhysicalTableNameMacroCodeValues(codeSegment, macroPrefix, table));
		
		if (colMacroVars) {
			// calculate <prefix>_engine and <prefix>_connect
			// <prefix>_engine = ...
			// <prefix>_connect = ...
			ILibrary lib = table != null ? table.getClientLibrary(codeSegment) : null;
			code.putAll(PromptUtils.getExplicitSQLMacroCodeMap(codeSegment,
				macroPrefix, lib));
			
            // <prefix>_memtype = ...
            code.putAll(PromptUtils.getDataTypeMacroCodeMap(macroPrefix, table));
			
			// <prefix>_options = ...
			code.putAll(PromptUtils.getTableOptionMacroCodeMap(codeSegment, macroPrefix,
				table, transformTableOptions));

			// <prefix>_path =
			// <prefix>_type = 1
			code.putAll(PromptUtils.getPhysicalTableURLandTypeMap(codeSegment, macroPrefix, table));
	
		}
		if (genKeepMacro) {
			// <prefix>_keep = ...
			code.putAll(PromptUtils.getTableKeepLetStatementMap(codeSegment,
				macroPrefix, table));
			if (colMacroVars && generateMappingMacros) {
				// <prefix>_col0_name = ...
				code.putAll(PromptUtils.getTableColumnStatementMap(codeSegment, macroPrefix, table, targetMappings));
			}
		}

		return code;
	}

	// macro value has a max length of 32K
	private static String KEEP_COLUMN_NEWLINE_TAB = "        ";
	/**
	 * Column lists longer than this many characters are split across several etls_ macro variables
	 * by getLongColumnLetStatement.
	 */
	private static final int MAXIMUM_MACRO_VALUE_LENGTH = 32000;
	/**
	 * Total milliseconds spent in copyPromptGroup; each copy that completes without an exception
	 * adds to it.
	 */
	private static long muchtime = 0;

	/**
	 * Generates the macro code to output the columns of the specified table
	 * 
	 * @param macroPrefix
	 *            the prefix for the macro. Must not be <code>null</code> or
	 *            empty. This prefix will be prepended to the macro names
	 *            ("name", "length", "type", etc.)
	 * @param target
	 *            the table
	 * @return the code to output the columns of the specified table
	 */	
	public static StringBuffer getTableColumnStatement(ICodeSegment codeSegment,
			String macroPrefix, IPhysicalTable target, IMapping[] targetMappings)
			throws MdException, RemoteException, BadLibraryDefinitionException,
			CodegenException, BadServerDefinitionException, ServerException {
		StringBuffer code = new StringBuffer();
		// A null target gives zero columns, so only a "_col_count = 0" statement is emitted.
		IColumn[] targetColumns = (target != null) ? target.getColumns() : new IColumn[0];
		code.append("%let ").append(macroPrefix).append("_col_count = ") //$NON-NLS-1$ //$NON-NLS-2$
			.append(targetColumns.length).append(";\n");
			
		for (int i = 0; i < targetColumns.length; i++) {
			IColumn targetColumn = targetColumns[i];
			// Columns are numbered from zero in array order; for example, the third column with
			// prefix "t" gets t_col2_name and t_col2_table.
			String columnPrefix = "_col" + i;
			code.append("%let ").append(macroPrefix) //$NON-NLS-1$
				.append(columnPrefix)
				.append("_name = ").append(targetColumn.getColumnName(  //$NON-NLS-1$
					codeSegment)).append(";\n");  //$NON-NLS-1$
			// append macro code <prefix>_col#_table ...
			code.append(getPhysicalTableNameMacroCode(codeSegment, macroPrefix + columnPrefix + "_table", target)); //$NON-NLS-1$
		
			// we only need to generate this when mappings exists as we need to resolve columns
			if (targetMappings != null) {
				// <prefix>_col#_length = ...
				code.append("%let ").append(macroPrefix).append(columnPrefix).append("_length = ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(targetColumn.getLength()).append(";\n");		 //$NON-NLS-1$
				// <prefix>_col#_type = ...
				code.append("%let ").append(macroPrefix).append(columnPrefix).append("_type = ") //$NON-NLS-1$ //$NON-NLS-2$
					.append((targetColumn.getType() == BaseColumn.TYPE_CHARACTER) ? "$" : "").append(";\n");		 //$NON-NLS-1$ //$NON-NLS-2$
				// <prefix>_col#_format = ...
				code.append("%let ").append(macroPrefix).append(columnPrefix).append("_format = ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(targetColumn.getValidFormat()).append(";\n");		 //$NON-NLS-1$
				// <prefix>_col#_informat = ...
				code.append("%let ").append(macroPrefix).append(columnPrefix).append("_informat = ") //$NON-NLS-1$ //$NON-NLS-2$
					.append(targetColumn.getValidInformat()).append(";\n");		 //$NON-NLS-1$
				// <prefix>_col#_label = ...
				code.append("%let ").append(macroPrefix).append(columnPrefix).append("_label = %nrquote(") //$NON-NLS-1$ //$NON-NLS-2$
				.append(codeSegment.getEscapedMacroValue(targetColumn.getDescription())).append(");\n");		 //$NON-NLS-1$
				// ..._col#_exp = ...
				// ..._col#_input# = ...
				IColumn[] sources = null;
				int inputCount = 0;
				String exp = "";
				// Only the first mapping whose targets contain the column is used. If none does,
				// sources stay null, the expression stays empty and input_count is 0.
				for (int j = 0; j < targetMappings.length; j++) {
					if (targetMappings[j].containsInTargets(targetColumn)) {
						// we have found the mapping so get the sources and break out
						sources = targetMappings[j].getSources();
						inputCount = sources.length;
						IExpression expression = targetMappings[j].getExpression();
						// An expression is emitted only for DERIVED mappings that have one; other
						// mappings leave _exp empty.
						if ("DERIVED".equals(targetMappings[j].getType()) && expression != null) {
							// make sure we always unquote the expression
							exp = expression.getText(codeSegment.getCurrentServer(), codeSegment.isQuoting(), false);
						}
						for (int k = 0; k < sources.length; k++) {
							code.append("%let ").append(macroPrefix).append(columnPrefix).append("_input").append(k).append(" = ").append(sources[k].getColumnName(codeSegment)).append(";\n");  //$NON-NLS-1$  //$NON-NLS-2$
							code.append("%let ").append(macroPrefix).append(columnPrefix).append("_input").append(k).append("_table").append(" = ").append(sources[k].getTable().getFullNameQuotedAsNeeded(codeSegment)).append(";\n");  //$NON-NLS-1$  //$NON-NLS-2$
						}
						break;
					}
				}
				code.append("%let ").append(macroPrefix).append(columnPrefix).append("_exp = ").append(exp).append(";\n");						 //$NON-NLS-1$ //$NON-NLS-2$

				// Also emits one <prefix>_col#_input list of all source columns, which
				// getLongColumnLetStatement omits when there are none. For a column mapped from
				// two sources this gives t_col2_input0, t_col2_input0_table, t_col2_input1,
				// t_col2_input1_table, t_col2_exp, t_col2_input and t_col2_input_count = 2.
				code.append(getLongColumnLetStatement(macroPrefix + columnPrefix + "_input", null, codeSegment, sources)); //$NON-NLS-1$
				code.append("%let ").append(macroPrefix).append(columnPrefix).append("_input_count = ").append(inputCount).append(";\n");						 //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return code;
	}

	// Same as the above but uses maps instead of strings.
	public static Map<String,String> getTableColumnStatementMap(ICodeSegment codeSegment,
			String macroPrefix, IPhysicalTable target, IMapping[] targetMappings)
			throws MdException, RemoteException, BadLibraryDefinitionException,
			CodegenException, BadServerDefinitionException, ServerException {
		// Produces the same names and values as getTableColumnStatement, as map entries. The input
		// list goes through getLongColumnLetStatementMap, so it is never split.
		Map<String,String> code = new HashMap<String,String>();
		IColumn[] targetColumns = (target != null) ? target.getColumns() : new IColumn[0];
		code.put(macroPrefix + "_col_count", Integer.toString(targetColumns.length)); //$NON-NLS-1$
			
		for (int i = 0; i < targetColumns.length; i++) {
			IColumn targetColumn = targetColumns[i];
			String columnPrefix = "_col" + i;
			code.put(macroPrefix + columnPrefix + "_name", targetColumn.getColumnName(codeSegment));
			// append macro code <prefix>_col#_table ...
			code.putAll(getPhysicalTableNameMacroCodeValues(codeSegment, macroPrefix + columnPrefix + "_table", target)); //$NON-NLS-1$
		
			// we only need to generate this when mappings exists as we need to resolve columns
			if (targetMappings != null) {
				// <prefix>_col#_length = ...
				code.put(macroPrefix + columnPrefix + "_length", Integer.toString(targetColumn.getLength()));		 //$NON-NLS-1$
				// <prefix>_col#_type = ...
				code.put(macroPrefix + columnPrefix + "_type", (targetColumn.getType() == BaseColumn.TYPE_CHARACTER) ? "$" : "");		 //$NON-NLS-1$ //$NON-NLS-2$
				// <prefix>_col#_format = ...
				code.put(macroPrefix + columnPrefix + "_format", targetColumn.getValidFormat());		 //$NON-NLS-1$
				// <prefix>_col#_informat = ...
				code.put(macroPrefix + columnPrefix + "_informat", targetColumn.getValidInformat());		 //$NON-NLS-1$
				// <prefix>_col#_label = ...
				code.put(macroPrefix + columnPrefix + "_label", "%nrquote(" + codeSegment.getEscapedMacroValue(targetColumn.getDescription()) + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				// ..._col#_exp = ...
				// ..._col#_input# = ...
				IColumn[] sources = null;
				int inputCount = 0;
				String exp = "";
				for (int j = 0; j < targetMappings.length; j++) {
					// As in the statement form, only the first mapping that targets the column
					// contributes sources and an expression.
					if (targetMappings[j].containsInTargets(targetColumn)) {
						// we have found the mapping so get the sources and break out
						sources = targetMappings[j].getSources();
						inputCount = sources.length;
						IExpression expression = targetMappings[j].getExpression();
						if ("DERIVED".equals(targetMappings[j].getType()) && expression != null) {
							// make sure we always unquote the expression
							exp = expression.getText(codeSegment.getCurrentServer(), codeSegment.isQuoting(), false);
						}
						for (int k = 0; k < sources.length; k++) {
							code.put(macroPrefix + columnPrefix + "_input" + Integer.toString(k), sources[k].getColumnName(codeSegment));  //$NON-NLS-1$
							code.put(macroPrefix + columnPrefix + "_input" + Integer.toString(k) + "_table", sources[k].getTable().getFullNameQuotedAsNeeded(codeSegment));  //$NON-NLS-1$  //$NON-NLS-2$
						}
						break;
					}
				}
				code.put(macroPrefix + columnPrefix + "_exp", exp);						 //$NON-NLS-1$

				code.putAll(getLongColumnLetStatementMap(macroPrefix + columnPrefix + "_input", null, codeSegment, sources)); //$NON-NLS-1$
				code.put(macroPrefix + columnPrefix + "_input_count", Integer.toString(inputCount));						 //$NON-NLS-1$
			}
		}
		return code;
	}

	// Return the Let statement value as a map no real else done.
	public static Map<String,String> getTableKeepLetStatementMap(ICodeSegment codeSegment,
			String macroPrefix, IPhysicalTable table)
			throws MdException, RemoteException, BadLibraryDefinitionException,
			CodegenException {
		// A null table yields an empty map, so no _keep entry is added.
		if (table != null) {
			return getLongColumnLetStatementMap(macroPrefix + "_keep", RB.getStringResource("PromptUtils.Keep.comment.txt"), codeSegment, table.getColumns());
		} else {
			return new HashMap<String,String>();
		}
	}
	
	public static StringBuffer getTableKeepLetStatement(
		ICodeSegment codeSegment, String macroPrefix, IPhysicalTable table)
		throws MdException, RemoteException, BadLibraryDefinitionException,
		CodegenException {
		// A null table yields an empty buffer, so no _keep statement is emitted.
		if (table != null) {
			return getTableKeepLetStatement(codeSegment, macroPrefix, table.getColumns());
		}
		return new StringBuffer();
	}
	
	public static StringBuffer getTableKeepLetStatement(
		ICodeSegment codeSegment, String macroPrefix, IColumn[] tableColumns)
		throws MdException, RemoteException, BadLibraryDefinitionException,
		CodegenException {         
		return getTableKeepLetStatement(codeSegment, macroPrefix, "_keep", tableColumns); //$NON-NLS-1$
	}
	
	public static StringBuffer getTableKeepLetStatement(
			ICodeSegment codeSegment, String macroPrefix, String keepSuffix, IColumn[] tableColumns)
			throws MdException, RemoteException, BadLibraryDefinitionException,
			CodegenException {         
			// The keep-list comment from the resource bundle goes before the statement, and the
			// variable is named macroPrefix followed by keepSuffix.
			return getLongColumnLetStatement(macroPrefix + keepSuffix, RB.getStringResource("PromptUtils.Keep.comment.txt"), codeSegment, tableColumns);
	}


	// This methods takes a list of columns, turns them into a string representation and then adds them to the let statement. We must watch out for the
	// maximum macro value length. In order to do that, we check the length of the string. If it's greater than MAXIMUM_MACRO_VALUE_LENGTH we split
	// the string into pieces stored in etls_<macroname># macros and then add a macroname = &etls_macroname0 &etls_macroname1... to the let statement.
	public static StringBuffer getLongColumnLetStatement(String macroName, String comment,
			ICodeSegment codeSegment, IColumn[] tableColumns)
			throws MdException, RemoteException, BadLibraryDefinitionException,
			CodegenException {         
		
		StringBuffer code = new StringBuffer();
		// Null or empty column arrays produce no output at all.
		if (tableColumns != null && tableColumns.length != 0) {
			
			String columns = codeSegment.makeColumnList(tableColumns, KEEP_COLUMN_NEWLINE_TAB, codeSegment.isQuoting(), " ");
			
			// A list within the limit becomes a single trimmed %let. A longer list loses its
			// eight-space separators and is cut by splitString using the same limit, and each
			// piece is stored in its own etls_ variable numbered from zero. With three pieces and
			// macro name "t_keep", the main statement becomes "%let t_keep = &etls_t_keep0
			// &etls_t_keep1 &etls_t_keep2;".
			if (columns != null && columns.length() > MAXIMUM_MACRO_VALUE_LENGTH) {
				
				columns = columns.replaceAll(KEEP_COLUMN_NEWLINE_TAB,"");
				List lines = codeSegment.splitString(columns, MAXIMUM_MACRO_VALUE_LENGTH, false);
				int lineSize = lines.size();

				// The data step deletes any etls_ piece variables with the indexes about to be
				// used and saves the current serror option. Setting noserror then lets the main
				// variable refer to the pieces before they are assigned, and the saved option is
				// restored after the pieces are set.
				code.append("%let etls_svserror=;\n");
				code.append("data _null_;\n");
				for (int i = 0; i < lineSize; i++) {
					code.append("   ").append("if symexist('etls_").append(macroName).append(Integer.toString(i)).append("') then call symdel('etls_").append(macroName).append(Integer.toString(i)).append("');\n");
				}
				code.append("call symput('etls_svserror',getoption('serror'));\n");
				code.append("run;\n\n");
				code.append("options noserror;\n");

				if (comment != null && comment.length() > 0) {
					code.append(codeSegment.makeComment(comment));
				}
				code.append("%let ").append(macroName).append(" = ");
				for(int i = 0; i < lineSize; i++) {
					code.append("&etls_").append(macroName).append(Integer.toString(i));
					if (i < (lineSize - 1)) {
						code.append(" ");
					}
				}
				code.append(";\n\n");

				for (int i = 0; i < lineSize; i++) {
					code.append("%let etls_").append(macroName).append(Integer.toString(i)).append(" = ").append(lines.get(i).toString()).append(";\n");
				}
				code.append("options &etls_svserror;\n\n");

			} else {
				if (comment != null && comment.length() > 0) {
					code.append(codeSegment.makeComment(comment));
				}
				code.append("%let ").append(macroName).append(" = ").append(columns.trim()).append(";\n"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return code;
	}

	// Returns the let statement as a map.
	// Doesn't handle comments, invalid options or anything like that.
	// And no need to worry about the MAXIMUM_MACRO_VALUE_LENGTH
	// as we are no longer stuffing anything into a macro.
	public static Map<String,String> getLongColumnLetStatementMap(String macroName, String comment,
			ICodeSegment codeSegment, IColumn[] tableColumns)
			throws MdException, RemoteException, BadLibraryDefinitionException,
			CodegenException {         
		
		Map<String,String> code = new HashMap<String,String>();
		if (tableColumns != null && tableColumns.length != 0) {
			
			// The value comes from the same column list as the statement form, trimmed; comment is
			// ignored and no splitting is done.
			String columns = codeSegment.makeColumnList(tableColumns, KEEP_COLUMN_NEWLINE_TAB, codeSegment.isQuoting(), " ");
			
			code.put(macroName, columns.trim());
		}
		return code;
	}
	
	/**
	 * The path is the table's SBIP URL, escaped and wrapped in %nrquote, and empty for a null
	 * table. The type is always 1. The label is the escaped description inside %nrquote, so a null
	 * table gives "%nrquote()".
	 */
	public static StringBuffer getPhysicalTableURLandType(ICodeSegment codeSegment,
			String macroPrefix, IPhysicalTable table) throws MdException {
		StringBuffer code = new StringBuffer();
		// %let <prefix>_path = url of table;
		
		code.append("%let ").append(macroPrefix).append("_path") //$NON-NLS-1$
			.append(" = ");
        if (table != null) {
            code.append("%nrquote(").append(codeSegment.getEscapedMacroValue(table.getSBIPUrl())). //$NON-NLS-1$
            append(")"); //$NON-NLS-1$
        }		 //$NON-NLS-1$
        code.append(";\n"); //$NON-NLS-1$
		// %let <prefix>_type = 1;
		code.append("%let ").append(macroPrefix).append("_type") //$NON-NLS-1$
			.append(" = ").append(1L); //$NON-NLS-1$
		// Close the code operation
		code.append(";\n"); //$NON-NLS-1$
		
		code.append("%let ").append(macroPrefix).append("_label") //$NON-NLS-1$
		.append(" = %nrquote(");
		if (table != null) {
			code.append(codeSegment.getEscapedMacroValue(table.getDescription()));
		}
		// Close the code operation
		code.append(");\n"); //$NON-NLS-1$
		return code;
	}
	
	/**
	 * Map form of getPhysicalTableURLandType. Here the label is stored escaped but without
	 * %nrquote, and a null table gives an empty path and label.
	 */
	public static Map<String,String> getPhysicalTableURLandTypeMap(ICodeSegment codeSegment,
			String macroPrefix, IPhysicalTable table) throws MdException {
		Map<String,String> code = new HashMap<String,String>();
		// <prefix>_path = url of table;
		code.put(macroPrefix + "_path",
				(table != null ? "%nrquote(" + codeSegment.getEscapedMacroValue(table.getSBIPUrl()) + ")"
        : "")); //$NON-NLS-1$
        
		// <prefix>_type = 1;
		code.put(macroPrefix + "_type",Long.toString(1L)); //$NON-NLS-1$
	
		code.put(macroPrefix + "_label",
				(table != null ? codeSegment.getEscapedMacroValue(table.getDescription()) : "")
		);
		return code;
	}
	
	/**
	 * Besides building the statement, a quoted table on a segment that is not yet quoting calls
	 * genValidvarnameOptionAny and turns quoting on. That change stays on the segment for all
	 * later code, including column lists. A null table gives "%let <prefix> = ;".
	 */
	public static StringBuffer getPhysicalTableNameMacroCode(ICodeSegment codeSegment,
			String macroPrefix, IPhysicalTable table) throws CodegenException, BadLibraryDefinitionException {
		StringBuffer code = new StringBuffer();
		if (table != null && table.isQuoted() && !codeSegment.isQuoting()) {
			codeSegment.genValidvarnameOptionAny(true);
			codeSegment.setQuoting(true);
		}
		// %let <prefix> = <quoted table name>;
		code.append("%let ").append(macroPrefix).append(" = "); //$NON-NLS-1$ //$NON-NLS-2$
		if (table != null) {
			code.append(table.getFullNameQuotedAsNeeded(codeSegment));
		}
		code.append(";\n"); //$NON-NLS-1$
		return code;
	}
	
	/**
	 * Unlike getPhysicalTableNameMacroCode, this leaves the segment's quoting setting unchanged; a
	 * null table maps to an empty string.
	 */
	public static Map<String,String> getPhysicalTableNameMacroCodeValues(ICodeSegment codeSegment,
			String macroPrefix, IPhysicalTable table) throws CodegenException, BadLibraryDefinitionException {
		Map<String,String> code = new HashMap<String,String>();
		// <prefix> = <quoted-as-needed table name>;
		code.put(macroPrefix, table != null ? table.getFullNameQuotedAsNeeded(codeSegment) : "");
		return code;
	}

	/**
	 * The value is VIEW for views, DATA for other tables and empty for a null table; the statement
	 * is emitted in all three cases.
	 */
	public static StringBuffer getDataTypeMacroCode(String macroPrefix, IPhysicalTable table) {
		StringBuffer code = new StringBuffer();
		// <prefix>_memtype = VIEW|DATA
		code.append("%let ").append(macroPrefix).append("_memtype = "); //$NON-NLS-1$ //$NON-NLS-2$
		if (table != null) {
			code.append(table.isView() ? "VIEW" : "DATA");
		}
		code.append(";\n"); //$NON-NLS-1$
		return code;
	}

	public static Map<String,String> getDataTypeMacroCodeMap(String macroPrefix, IPhysicalTable table) {
		Map<String,String> code = new HashMap<String,String>();
		// <prefix>_memtype = VIEW|DATA
		code.put(macroPrefix + "_memtype",
			table != null ? (table.isView() ? "VIEW" : "DATA") : ""); //$NON-NLS-1$ //$NON-NLS-2$
		return code;
	}

	/**
	 * Transform options take precedence over the table's own options; with neither, the options
	 * string is empty. The _alter value is the ALTER password parsed from that same string, so the
	 * two variables always come from one source, and both are escaped and wrapped in %nrquote.
	 */
	public static StringBuffer getTableOptionMacroCode(ICodeSegment codeSegment,
	String macroPrefix, IPhysicalTable table, ITransformTableOptions transformTableOptions) {
		StringBuffer code = new StringBuffer();
		// %let <prefix>_options = <table options including ALTER password>;
		String tableOptions = ""; //$NON-NLS-1$
        if (transformTableOptions != null) {
        	tableOptions = transformTableOptions.getTableOptions(false, null);
        } else if (table != null) {
            tableOptions = table.getTableOptions(false);
        }
		
		code.append("%let ").append(macroPrefix).append("_options = %nrquote(") //$NON-NLS-1$ //$NON-NLS-2$
			.append(codeSegment.getEscapedMacroValue(tableOptions)).append(");\n");		 //$NON-NLS-1$
		
		// %let <prefix>_alter = <ALTER password>;
		code.append("%let ").append(macroPrefix).append("_alter = %nrquote(") //$NON-NLS-1$ //$NON-NLS-2$
			.append(codeSegment.getEscapedMacroValue(codeSegment.parsePasswordOption(tableOptions,
				ICodeSegment.ALTER_PASSWORD_PATTERN))).append(");\n");		 //$NON-NLS-1$
	
		return code;
	}

	/**
	 * Map form of getTableOptionMacroCode, with the same precedence and the same %nrquote
	 * wrapping.
	 */
	public static Map<String,String> getTableOptionMacroCodeMap(ICodeSegment codeSegment,
		String macroPrefix, IPhysicalTable table, ITransformTableOptions transformTableOptions) {
		Map<String,String> code = new HashMap<String,String>();
		// <prefix>_options = <table options including ALTER password>;
		String tableOptions = ""; //$NON-NLS-1$
        if (transformTableOptions != null) {
        	tableOptions = transformTableOptions.getTableOptions(false, null);
        } else if (table != null) {
            tableOptions = table.getTableOptions(false);
        }
		code.put(macroPrefix + "_options", "%nrquote(" + codeSegment.getEscapedMacroValue(tableOptions) + ")"); //$NON-NLS-1$
		// <prefix>_alter = <ALTER password>;
		code.put(macroPrefix + "_alter", "%nrquote(" + //$NON-NLS-1$
			codeSegment.getEscapedMacroValue(codeSegment.parsePasswordOption(tableOptions,
			ICodeSegment.ALTER_PASSWORD_PATTERN)) + ")"); //$NON-NLS-1$
		return code;
	}

	/**
	 * Groups with any cascading prompt are copied by writing them to XML and reading them back.
	 * Other groups are copied with copy(null) and then filled with cloned definitions and copied
	 * subgroups. Null input returns null, and any exception is logged and also returns null, so
	 * callers must handle null.
	 */
	public static PromptGroupInterface copyPromptGroup(UserContextInterface userContext, PromptGroupInterface pg1) {
		try {
			if(pg1 != null){
				long beginning = System.currentTimeMillis();
				PromptGroupInterface newPromptGroup = null;
				if (PromptUtils.hasCascade(pg1) == false) {
					newPromptGroup = (PromptGroupInterface)pg1.copy(null);
					PromptUtils.copyDefinitionsAndSubgroups(newPromptGroup, pg1);
					} else {
						newPromptGroup =  copyPromptGroupByXML(userContext, pg1);
					}
				long ending = System.currentTimeMillis() - beginning;
				muchtime += ending;
				return newPromptGroup;
			}
			return null;
		}
		catch(Exception e) {
			ModelLogger.getDefaultLogger().error("", e);
			return null;
		}
	}
	
	/**
	 * Round trip through getXMLForObject and getObjectForXML with the given user context; any
	 * failure is logged and gives null.
	 */
	private static PromptGroupInterface copyPromptGroupByXML(
			UserContextInterface userContext, PromptGroupInterface pg1) {
		if(pg1 != null){
			try {
				StringBuffer promptXML = PromptUtils.getXMLForObject(pg1, null);
				
				PromptGroupInterface newPromptGroup = null;
				if (promptXML != null){
					newPromptGroup = (PromptGroupInterface)PromptUtils.getObjectForXML(userContext, promptXML.toString());
				}
				return newPromptGroup;
			}
			catch(Exception e) {
				ModelLogger.getDefaultLogger().error("", e);
				return null;
			}
		}
		return null;
	}
	
	/**
	 * A group cascades when any definition from getPromptDefinitions(true) lists dependent prompts
	 * for Locale.US; the scan stops at the first one found.
	 */
	public static boolean hasCascade(PromptGroupInterface promptGroup) {
		List promptsFromCascadingGroup = promptGroup.getPromptDefinitions(true);
		boolean cascadeFound = false;
		Iterator promptIterator = promptsFromCascadingGroup.iterator();
		while(promptIterator.hasNext()) {
			PromptDefinitionInterface prompt = (PromptDefinitionInterface)promptIterator.next();
				Collection dependencies = prompt.getDependentPrompts(Locale.US, null);
				if (dependencies!=null && dependencies.size() != 0) {
					cascadeFound = true;
					break;
				}
		}
		return cascadeFound;
	}

	/**
	 * Walks startingGroup's definitions and subgroups in their stored order. Each definition is
	 * cloned and each subgroup copied into rolledUpGroup, recursing into a copied subgroup unless
	 * the copy is a shared group. Any other entry type raises IllegalStateException, and so does a
	 * failed clone, which keeps only the clone message.
	 */
	public static void copyDefinitionsAndSubgroups(PromptGroupInterface rolledUpGroup, PromptGroupInterface startingGroup) {
		try {
			List definitionsAndSubgroups = startingGroup.getPromptDefinitionsAndSubgroups();
			Iterator i = definitionsAndSubgroups.iterator();
			while (i.hasNext()) {
				Object definitionOrSubgroup = i.next();
				if (definitionOrSubgroup instanceof PromptDefinitionInterface) {
					PromptDefinitionInterface promptDefinition = (PromptDefinitionInterface) definitionOrSubgroup;
					rolledUpGroup.addPromptDefinition((PromptDefinitionInterface)promptDefinition.clone());
				} else if(definitionOrSubgroup instanceof PromptGroupInterface){
					PromptGroupInterface promptDefinitionGroup = (PromptGroupInterface)definitionOrSubgroup;
					PromptGroupInterface newGroup = (PromptGroupInterface)promptDefinitionGroup.copy(null);
					// Shared groups are added as copied, without copying their contents into them.
					if(!(newGroup instanceof SharedPromptGroupInterface)){ 
						copyDefinitionsAndSubgroups(newGroup, promptDefinitionGroup);
					}
					rolledUpGroup.addPromptSubgroup(newGroup);
				} else {
					throw new IllegalStateException("Groups should only contain definitions or other groups");
				}
			}
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Builds a readable path from the root to the definition. Groups appear by default-locale
	 * label, definitions by label, and any other element, including the prompt name appended last,
	 * by its string form, each quoted and joined by " --> ". If the path holds groups Main and
	 * Filters and the prompt is named region, the result is "Main" --> "Filters" --> "region".
	 */
	public static String getStringPathToPrompt(PromptGroupInterface rootGroup, PromptDefinitionInterface def) {
		List key = PromptUtil.getPathToPromptDefinition(rootGroup, def);
		key.add(def.getPromptName());
		String pathToPrompt = null;
		for(Iterator iterator2 = key.iterator(); iterator2.hasNext(); ) {
			Object o = iterator2.next(); 
			// A null value marks the first element, so no separator comes before it.
			if(pathToPrompt == null) {
				pathToPrompt = "";
			} else {
				pathToPrompt += " --> ";
			}
			if(o instanceof PromptGroupInterface) {			
				pathToPrompt += "\"" + ((PromptGroupInterface)o).getPromptGroupLabel(Locale.getDefault()) + "\"";
			} else if(o instanceof PromptDefinitionInterface){
				pathToPrompt += "\"" + ((PromptDefinitionInterface)o).getPromptLabel(Locale.getDefault()) + "\"";
			} else {
				pathToPrompt += "\"" + o + "\"";
			}
		}
		return pathToPrompt;
	}


	/**
	 * Checks every definition against all definitions in visual order and records each conflict
	 * under a key made of the two prompt paths, joined by the localized "and" text and a newline.
	 * The insertion-ordered map keeps the order in which conflicts are found, and a repeated key
	 * keeps only its last value.
	 */
	private static Map getDuplicateMacrosByName(PromptGroupInterface promptGroup) {
		List definitions = PromptUtil.getVisualOrderOfDefinitions(new PromptValues(promptGroup), false);
		List defs = promptGroup.getPromptDefinitions(true);
		Map map = new LinkedHashMap();
		for(Iterator iterator = defs.iterator(); iterator.hasNext(); ) {
			PromptDefinitionInterface definition = (PromptDefinitionInterface)iterator.next();
			Map conflicts = PromptUtil.getConflictingPromptsBasedOnMacroVariableName(definitions, definition);
			if(!conflicts.isEmpty()) {
				Set c = conflicts.entrySet();
				for(Iterator iterator2 = c.iterator(); iterator2.hasNext(); ) {
					Map.Entry entry = (Map.Entry)iterator2.next();
					map.put(getStringPathToPrompt(promptGroup,
							definition) + " " + RB.getStringResource("Common.And.txt") + "\n " +
							getStringPathToPrompt(promptGroup, (PromptDefinitionInterface)entry.getKey()), entry.getValue());
				}
			}
		}
		return map;
	}

	


	/**
	 * Get the duplicate macro names for all PromptDefinitions under the
	 * given prompt group.
	 * @param promptGroup the prompt group whose properties we wish to examine
	 * @return an empty buffer if there are no duplicates, duplicate macro names otherwise.
	 */
	public static StringBuffer getDuplicateMacroNameList(PromptGroupInterface promptGroup) {
		// Formats one message line per conflict from getDuplicateMacrosByName, passing the
		// conflicting value as the first argument and the indented path pair as the second; with
		// no conflicts the buffer stays empty.
		StringBuffer dups = new StringBuffer();
		Map conflicts = getDuplicateMacrosByName(promptGroup);
		List conflictingNames = new ArrayList();
		Set entries = conflicts.entrySet();
		for(Iterator iter = entries.iterator(); iter.hasNext(); ) {
			Map.Entry entry = (Map.Entry)iter.next();
			if(!conflictingNames.contains(entry.getKey())) {
				dups.append(MessageFormat.format(RB.getStringResource(
						"PromptUtils.MacroNameDups.txt"),
						transformPromptName(entry.getValue()),
						indent(entry.getKey()))).append("\n");
			}
		}
		return dups;
	}

	private static String INDENT = "   ";
	/**
	 * Puts three spaces at the start and after each newline; for example, "a\nb" becomes "   a\n
	 * b".
	 */
	private static String indent(Object value) {
		String val = "";
		val = INDENT + value.toString().replaceAll("\n", "\n" + INDENT);
		return val;
	}

	/**
	 * Definitions give their prompt name, groups their default-locale label, lists their elements'
	 * strings joined by ", ", and anything else its toString; for example, a list of "x" and "y"
	 * gives "x, y".
	 */
	private static String transformPromptName(Object o) {
		String ret;
		if(o instanceof PromptDefinitionInterface) {
			ret = ((PromptDefinitionInterface)o).getPromptName();
		} else if (o instanceof PromptGroupInterface) {
			ret = ((PromptGroupInterface)o).getPromptGroupLabel(Locale.getDefault());
		} else if (o instanceof List) {
			List lst = (List)o;
			ret = "";
			for(int i = 0; i < lst.size(); i++) {
				ret += lst.get(i).toString();
				if(i < (lst.size() - 1)) {
					ret += ", ";
				}
			}
		} else {
			ret = o.toString();
		}
		return ret;
	}
	/**
	 * Get the duplicate macro variables for all PromptDefinitions under the
	 * given prompt group.
	 * @param promptValues the prompt values whose prompt group we wish to examine
	 * @return an empty map if there are no duplicates, duplicate macro variable collections otherwise.
	 */
	public static Map getDuplicateMacrosByName(PromptValuesInterface promptValues) {
		// Public variant that asks PromptUtil for conflicts against the whole root group rather
		// than a visual-order list, and joins the two paths with a newline only. Keys follow the
		// order in which conflicts are found, and a repeated key keeps its last value.
		PromptGroupInterface rootGroup = promptValues.getPromptGroup();
		List defs = rootGroup.getPromptDefinitions(true);
		Map map = new LinkedHashMap();
		for(Iterator iterator = defs.iterator(); iterator.hasNext(); ) {
			PromptDefinitionInterface definition = (PromptDefinitionInterface)iterator.next();
			Map conflicts = PromptUtil.getConflictingPromptsBasedOnMacroVariableName(rootGroup, definition);
			if(!conflicts.isEmpty()) {
				Set c = conflicts.entrySet();
				for(Iterator iterator2 = c.iterator(); iterator2.hasNext(); ) {
					Map.Entry entry = (Map.Entry)iterator2.next();
					map.put(PromptUtils.getStringPathToPrompt(rootGroup, definition) + "\n" +
								PromptUtils.getStringPathToPrompt(rootGroup, (PromptDefinitionInterface)entry.getKey()),
								entry.getValue());
				}
			}
		}
		
		return map;
	}
	
}
