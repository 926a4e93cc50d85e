package com.ralnoro.etl.models.job.impl;

import com.ralnoro.entities.GUID;
import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.data.impl.AbstractParametersContainer;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.ModelLogger;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IGeneratedTransformDefinition;
import com.ralnoro.etl.models.job.IGeneratedTransformTemplate;
import com.ralnoro.etl.models.job.transforms.GeneratedTransformModel;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.definitions.TextDefinition;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import com.ralnoro.storage.valueprovider.StaticValueProvider;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.util.ValueItem;
import com.ralnoro.workspace.Workspace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.undo.AbstractUndoableEdit;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds data for generated transforms
 */
public class BaseGeneratedTransformDefinition extends AbstractParametersContainer implements
        IGeneratedTransformDefinition {
    private static final String PROPERTY_NAME_VERSION = "VERSION";
    private static String OPTION_NAME_HELPPRODUCT = "DIS_HELP_PRODUCT";
    private static String OPTION_NAME_HELPID = "DIS_HELP_ID";
    private static String OPTION_NAME_HELPCLASS = "DIS_HELP_CLASS";

    private String m_strTransformClass;
    private String m_strTransformationStepXML;
    private String m_strCode;
    private IGeneratedTransformTemplate m_template;
    private boolean m_bDeleteOutputs;
    private int m_intTransformVersion;
    private boolean m_bGenerateColumnMappings;

    public BaseGeneratedTransformDefinition(String sID, IModel model) {
        super(sID, model);

        m_strTransformClass = "";
        m_strTransformationStepXML = "";
        m_strCode = "";
        m_bDeleteOutputs = true;
        m_intTransformVersion = 1;
        m_bGenerateColumnMappings = false;

        // The constructor gives every definition a fresh template for its ID; loading may replace
        // it with one built from the stored prototype.
        this
                .setTemplate(model.getObjectFactory().createNewGeneratedTransformTemplate(
                        sID));
    }

    /**
     * @return null
     */
    public Map getOMRCheckOutTemplateMap() {
        return null;
    }

    /**
     * @return null
     */
    public Map getOMRCopyTemplateMap() {
        return null;
    }

    public Map getOMRExportTemplateMap() {
        return null;
    }

    /**
     * Returns the load template, extended with the properties and their stored configurations.
     */
    public Map getOMRLoadTemplateMap() {

        Map lLoadTemplate = super.getOMRLoadTemplateMap();

        //need this for reading the transformStep xml
        List lAssociations = (List) lLoadTemplate.get(getOMRType());
        // The Properties association is added to the list that the superclass returned for this
        // OMR type. The code assumes an entry for that type already exists there.
        lAssociations.add("Properties");

        //grab the StoredConfiguration from each Property association
        lAssociations = new ArrayList();
        lAssociations.add("StoredConfiguration");

        // StoredConfiguration is loaded with each Property so the GetXML text store can be read
        // without further fetches.
        lLoadTemplate.put("Property", lAssociations);

        return lLoadTemplate;
    }

    /**
     * @return the OMR type
     */
    public String getOMRType() {
        return "Prototype";
    }

    /**
     *
     * @return the public type
     */
    public String getPublicType() {
        return "GeneratedTransform";
    }

    /**
     *
     * @return the architecture version
     */
    public UsageVersion getArchitectureVersionNumber() {
        return new UsageVersion(1, 0);
    }

    /**
     * Gets the class (guid) of this transform.  This GUID is stored as the Class property in the OMR.
     *
     * @return the string representation of the guid for this generated transform.
     */
    public String getTransformClass() {
        return m_strTransformClass;
    }

    /**
     * Sets the class (guid) of this transform.  This GUID is stored as the Class property in the OMR.
     *
     * @param newClass the new guid for the transform.
     */
    public void setTransformClass(String newClass) {
        m_strTransformClass = newClass;

        GeneratedTransformNames names = new GeneratedTransformNames(newClass);
        // Name and description are replaced only when the class has bundle-stored names; other
        // classes keep the names they already have.
        if (names.isNameStoredInBundle()) {
            setName(names.getName());
            setDescription(names.getDescription());
        }
    }

    /**
     * Returns the version of this transform
     *
     * @return the version.  starts out at 1
     */
    public int getTransformVersion() {
        return m_intTransformVersion;
    }

    /**
     * Sets the version of this transform
     *
     * @param version the new version
     */
    public void setTransformVersion(int version) {
        m_intTransformVersion = version;
    }

    /**
     * Creates a new guid for a transform.
     *
     * @return the new guid
     */
    public static String createNewTransformClassId() {
        return GUID.newGUID();
    }

    /**
     * Returns the inner xml of the TransformationStep stored in the OMR as the GetXML property
     *
     * @return the inner xml for the TransformationStep
     */
    public String getTransformationStepXML() {
        return m_strTransformationStepXML;
    }

    /**
     * Sets the inner xml of the TransformationStep stored in the OMR as the GetXML property
     *
     * @param transformationStepXML the inner xml for the TransformationStep
     */
    public void setTransformationStepXML(String transformationStepXML) {
        m_strTransformationStepXML = transformationStepXML;
    }

    /**
     * Returns whether the transform deletes its outputs.
     *
     * @return true if the target files are to be deleted
     */
    public boolean isDeletingOutputs() {
        return m_bDeleteOutputs;
    }

    /**
     * Sets whether the transform deletes its outputs.
     *
     * @param bDeleteOutputs whether the transform will delete its outputs
     */
    public void setDeletingOutputs(boolean bDeleteOutputs) {
        if (m_bDeleteOutputs == bDeleteOutputs) {
            return;
        }

        if (isUndoSupported()) {
            undoableEditHappened(new SetDeletingOutputsUndoable(m_bDeleteOutputs,
                    bDeleteOutputs));
        }
        m_bDeleteOutputs = bDeleteOutputs;

        // Toggling output deletion fires the same CodeChanged event as a code edit, so listeners
        // regenerate code in both cases.
        fireModelChangedEvent("IGeneratedTransformDefinition:CodeChanged", null);
    }

    /**
     * Returns the SASCODE for the generated transformation.
     *
     * @return the source code
     */
    public String getSourceCode() {
        return m_strCode;
    }

    /**
     * Sets the SASCODE for the generated transformation.
     *
     * @param code the source code
     */
    public void setSourceCode(String code) {
        // The comparison ignores case, so code that differs only in letter case is treated as
        // unchanged: no undo entry is recorded and no event is fired.
        if (m_strCode.equalsIgnoreCase(code)) {
            return;
        }
        // The null check comes after the equality test, so a null argument still reaches it and
        // throws, because equalsIgnoreCase returns false for null.
        if (code == null) {
            throw new NullPointerException("code must not be null");
        }
        // The undo record is created before the field changes so it captures the old code. Undo
        // and redo call this setter again, and the equality guard stops a value from being
        // re-applied.
        if (isUndoSupported()) {
            undoableEditHappened(new SetCodeUndoable(m_strCode, code));
        }
        m_strCode = code;

        fireModelChangedEvent("IGeneratedTransformDefinition:CodeChanged", null);
    }

    /**
     * @see com.ralnoro.etl.models.data.impl.AbstractParametersContainer#setPromptGroup(com.ralnoro.prompts.groups.PromptGroupInterface)
     */
    public void setPromptGroup(PromptGroupInterface promptGroup) {
        super.setPromptGroup(promptGroup);

        // Outputs are deleted unless the prompt group defines ADMIN.DONTDELETEOUTPUTS. Only the
        // presence of the definition matters, not its value. A null group restores the default of
        // deleting.
        if (promptGroup != null) {
            setDeletingOutputs(promptGroup.getPromptDefinition(
                    "ADMIN.DONTDELETEOUTPUTS", true) == null);
        } else {
            setDeletingOutputs(true);
        }
    }

    /**
     * Creates the prompt model for the given transform.
     */
    public IPromptModel getOptionModel(IDataTransform transform)
            throws ParserConfigurationException, SAXException,
            FileNotFoundException, ServerConnectionException, ServiceException,
            MdException, IOException {
        return new GeneratedTransformDefinitionPromptModel(transform.getModel(),
                (GeneratedTransformModel) transform);
    }

    /**
     * Returns the help class set in the prompt options, or null.
     */
    public String getHelpClass() {
        String helpClass = null;
        IPromptModel optionModel = getPromptModel();

        if (optionModel != null) {
            IPromptDefinitionValue helpDef = optionModel
                    .getPromptDefinitionValue(OPTION_NAME_HELPCLASS);
            Object val;

            if (helpDef != null) {
                val = helpDef.getValue();
                // Only a non-empty String value is used; any other value, or an empty one, leaves
                // the default in place.
                if (val instanceof String && ((String) val).length() > 0) {
                    helpClass = (String) val;
                }
            }
        }

        return helpClass;
    }

    /**
     * Returns the help product.
     */
    public String getHelpProduct() {
        String helpProd = "wdb";
        IPromptModel optionModel = getPromptModel();

        if (optionModel != null) {
            IPromptDefinitionValue helpDef = optionModel
                    .getPromptDefinitionValue(OPTION_NAME_HELPPRODUCT);
            Object val;

            if (helpDef != null) {
                val = helpDef.getValue();
                if (val instanceof String && ((String) val).length() > 0) {
                    helpProd = (String) val;
                }
            }
        }

        GeneratedTransformNames names = new GeneratedTransformNames(
                this.getTransformClass());
        // A help id taken from the bundle overrides both the product and the id set in the prompt
        // options, and forces the product to "wdb".
        if (names.isNameStoredInBundle() && names.getHelpId() != null
                && names.getHelpId().length() > 0) {
            helpProd = "wdb";
        }

        return helpProd;
    }

    /**
     * Returns the help id.
     */
    public String getHelpId() {
        String helpId = "";
        IPromptModel optionModel = getPromptModel();

        if (optionModel != null) {
            IPromptDefinitionValue helpDef = optionModel
                    .getPromptDefinitionValue(OPTION_NAME_HELPID);
            Object val;

            if (helpDef != null) {
                val = helpDef.getValue();
                if (val instanceof String && ((String) val).length() > 0) {
                    helpId = (String) val;
                }
            }
        }

        GeneratedTransformNames names = new GeneratedTransformNames(
                this.getTransformClass());
        if (names.isNameStoredInBundle() && names.getHelpId() != null
                && names.getHelpId().length() > 0) {
            helpId = names.getHelpId();
        }

        return helpId;
    }

    /**
     * Set the transformation template for this transform
     *
     * @param template the new transformation template
     */
    public void setTemplate(IGeneratedTransformTemplate template) {
        if (m_template == template) {
            return;
        }

        m_template = template;
    }

    /**
     * Returns the transformation template for this transform
     *
     * @return the transformation template
     */
    public IGeneratedTransformTemplate getTemplate() {
        return m_template;
    }

    /**
     * Returns the maximum number of source ports that the transformation supports.
     *
     * @return the maximum source ports
     */
    public int getMaximumDataSourceCount() {
        // These port limits all delegate to the template, which the constructor always sets.
        return m_template.getSourceMaximum();
    }

    /**
     * Returns the maximum number of target ports that the transformation supports.
     *
     * @return the maximum target ports
     */
    public int getMaximumDataTargetCount() {
        return m_template.getTargetMaximum();
    }

    /**
     * Returns the minimum number of source ports that the transformation supports.
     *
     * @return the minimum source ports
     */
    public int getMinimumDataSourceCount() {
        return m_template.getSourceMinimum();
    }

    /**
     * Returns the minimum number of target ports that the transformation supports.
     *
     * @return the minimum target ports
     */
    public int getMinimumDataTargetCount() {
        return m_template.getTargetMinimum();
    }

    /**
     * Sets whether the mapping or column list macros should be generated.
     *
     * @param generateMappings boolean value if the mappings or column list macros should be generated .
     */

    public void setGenerateMappingMacros(boolean generateMappings) {
        m_bGenerateColumnMappings = generateMappings;
    }

    /**
     * Returns whether the mapping or column list macros should be generated.
     *
     * @return the boolean value which indicating to generate the macros
     */

    public boolean getGenerateMappingMacros() {
        return m_bGenerateColumnMappings;
    }

    /**
     * Loads the transform specific properties from the OMR.
     */
    public void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException {
        super.loadFromOMR(omr);

        Prototype mdoPrototype = (Prototype) omr.acquireOMRObject(this);
        this.loadTransformationStepXML(omr.getOMRFactory(), mdoPrototype);
        this.loadGuid(mdoPrototype);
        // Parsing the stored version string throws NumberFormatException if the value is not an
        // integer; "1" is used when the property is missing.
        this.setTransformVersion(Integer.parseInt(loadPropertyFromOMR(omr, "",
                PROPERTY_NAME_VERSION, "1", USE_PROPERTIES_DIRECTLY)));
        // The mapping-macro flag is true whenever the property exists at all; its value is not
        // read.
        this.setGenerateMappingMacros(findProperty( omr, mdoPrototype,
        	"ADMIN.GENERATE_MAPPING_MACROS", "ADMIN.GENERATE_MAPPING_MACROS", USE_PROPERTIES_DIRECTLY)
        	!= null );

        // Loading runs setters that may mark the object changed; clearing the flag last keeps a
        // fresh load from counting as an edit.
        setChanged(false);
    }

    /**
     * Saves the transform specific properties to the OMR.
     *
     * @param omr the adapter to write
     */
    public void saveToOMR(OMRAdapter omr) throws MdException, RemoteException {
        // Unchanged definitions skip the whole save, including the version bump, so saving
        // repeatedly without edits does not raise the version.
        if (!isChanged()) {
            return;
        }

        super.saveToOMR(omr);

        Prototype mdoPrototype = (Prototype) omr.acquireOMRObject(this);
        this.saveTransformationStepXML(omr, mdoPrototype);
        this.saveGuid(omr, mdoPrototype);

        // Each save stores version + 1 and then adopts it, so the in-memory version always equals
        // the last value written. For example, loading version 3 and then saving writes and keeps
        // 4.
        int newVersion = this.getTransformVersion() + 1;
        this.savePropertyToOMR(omr, "", PROPERTY_NAME_VERSION, PROPERTY_NAME_VERSION,
                PROPERTY_NAME_VERSION, Integer.toString(newVersion),
                Types.INTEGER,
                USE_PROPERTIES_DIRECTLY);
        this.setTransformVersion(newVersion);
    }

    private void loadGuid(Prototype proto) throws MdException, RemoteException {
        Property prop = findGUIDProperty(proto);
        if (prop != null) {
            setTransformClass(prop.getDefaultValue());
        } else {
            // its not where we expect it to be, so lets do some guid sniffing
            String sGetXML = this.getTransformationStepXML();
            // GetXML is loaded before loadGuid runs in loadFromOMR, so this fallback depends on
            // that order.
            if (sGetXML == null) {
                throw new MdException("GetXML not found");
            }

            // grab the guid out of the getxml
            Pattern pattern = Pattern
                    .compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");
            Matcher matcher = pattern.matcher(sGetXML);
            String strGUID = null;
            if (matcher.find()) {
                strGUID = matcher.group();
            }

            setTransformClass(strGUID);
        }
    }

    private Property findGUIDProperty(Prototype proto) throws MdException,
            RemoteException {
        List lstProps = proto.getProperties();
        int size = lstProps.size();
        for (int i = 0; i < size; i++) {
            Property p = (Property) lstProps.get(i);
            if (p.getPropertyName().equals("Class")) {
                return p;
            }
        }

        return null;
    }

    private TextStore getGetXMLTextStore(Prototype mdoTransform)
            throws MdException, RemoteException {
        TextStore textStore = null;

        if (mdoTransform != null) {
            // find appropriate property object of transformation class object
            List lProperties = mdoTransform.getProperties();
            for (int iProperty = 0; iProperty < lProperties.size(); iProperty++) {
                Property property = (Property) lProperties.get(iProperty);

                // there can be more than one "GetXML" property, so match on the
                // one that carries the Class property
                if (property.getPropertyName().equalsIgnoreCase("GetXML")) {
                    TextStore storedText = (TextStore) property.getStoredConfiguration();
                    String sGetXML = storedText.getStoredText();
                    if (sGetXML.indexOf("PropertyName=\"Class\"") > -1) {
                        textStore = storedText;
                        break;
                    }
                }
            }
        }

        return textStore;
    }

    private void createGUIDProperty(OMRAdapter omr, Prototype proto)
            throws MdException, RemoteException {
        savePropertyToOMR(omr, "", "Class",
                "Class", "ESMACRO",
                getTransformClass(), Types.VARCHAR,
                USE_PROPERTIES_DIRECTLY);
    }

    private void saveGuid(OMRAdapter omr, Prototype proto) throws MdException,
            RemoteException {
        Property prop = findGUIDProperty(proto);
        if (prop != null) {
            prop.setDefaultValue(getTransformClass());
        } else {
            createGUIDProperty(omr, proto);
        }

    }

    private void saveTransformationStepXML(OMRAdapter omr, Prototype mdoTransform)
            throws MdException, RemoteException {
        // Nothing is written when no GetXML property carries the Class marker; the prototype is
        // left unchanged in that case.
        TextStore storedText = getGetXMLTextStore(mdoTransform);
        if (storedText == null) {
            return;
        }

        String sGetXML = getTransformationStepXML();
        if (sGetXML == null) {
            return;
        }

        // Use up to date transformation class guid
        Pattern pattern = Pattern
                .compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");
        Matcher matcher = pattern.matcher(sGetXML);
        // Every GUID-shaped substring in the XML is rewritten to the current transform class, not
        // only the first one, so the stored XML always carries the class currently held in memory.
        String sNewStoredText = matcher.replaceAll(getTransformClass());

        //Take the transformationStep XML and use index to put the SASCODE inside the property XML
        // Normalize escape characters for output to XML
        String strNormalizedSourceCode = omr.getOMRFactory().getOMIUtil()
                .cleanStringForXML(getSourceCode());
        //use index in string to stick the sourcecode inbetween the <TEXT> tag and <\ TEXT> tag
        int index = sNewStoredText.indexOf("SASCODE");
        // The stored text is spliced by position: find "SASCODE", then the next "StoredText" after
        // it, then the next "/StoredConfiguration" after that. The +12 skips the attribute name
        // plus the two characters that follow it, and the -4 steps back from the closing tag
        // start; both offsets assume that exact markup. If "SASCODE" is absent, indexOf returns -1
        // and the later searches start from the beginning of the string.
        int index2 = sNewStoredText.indexOf("StoredText", index);
        int index3 = sNewStoredText.indexOf("/StoredConfiguration", index2);
        index2 += 12;
        index3 -= 4;
        //the out of date code inside the StoredText tag has to be erased, so the
        //XML is split into three pieces and put back together with the current code:
        //
        //[everything upto the script tag]
        //[new sourcecode]
        //[everything below the script tag]
        //
        String substr1 = sNewStoredText.substring(0, index2);
        // Everything between the two offsets is discarded, so any old code in the StoredText is
        // replaced rather than appended to. For example, with index2 = 100 and index3 = 180,
        // characters 100 to 179 are dropped and the cleaned code goes in their place.
        String substr2 = sNewStoredText.substring(index3);
        sNewStoredText = substr1 + strNormalizedSourceCode + substr2;
        storedText.setStoredText(sNewStoredText);
    }

    private StringBuffer populateAssociationProperties(Prototype prototype) {
        StringBuffer storedText = new StringBuffer();
        int minInputs;
        int maxInputs;
        int minOutputs;
        int maxOutputs;
        boolean fStartOfString = false;

        minInputs = this.getMinimumDataSourceCount();
        maxInputs = this.getMaximumDataSourceCount();
        minOutputs = this.getMinimumDataTargetCount();
        maxOutputs = this.getMaximumDataTargetCount();
        List inputNames = null;
        List inputPrompts = null;
        List outputNames = null;
        List outputPrompts = null;

        //Check if any use of using prototype
        if ((minInputs > 0) || (maxInputs > 0) || (minOutputs > 0) || (maxOutputs > 0)
                || maxInputs == -1 || maxOutputs == -1) {
            fStartOfString = true;
            storedText.append("<UsingPrototype>");
            storedText.append("<Prototype Name=\"PFDTEMPLATE\">");
            storedText.append("<PrototypeProperties>");
        }

        //inputs
        if (minInputs != -1 && (minInputs != 0 || maxInputs != -1)) {

            if (minInputs > 0 || maxInputs > 0) {
                int inputLoopLength;
                if (inputPrompts == null) {
                    inputLoopLength = minInputs;
                } else {
                    inputLoopLength = minInputs < inputPrompts.size() ? inputPrompts
                            .size() : minInputs;
                }

                int i = 0;
                for (; i < inputLoopLength; i++) {
                } //for	

                if ((inputPrompts == null && (maxInputs > 0 || maxInputs == -1))
                        || inputPrompts == null || maxInputs > inputPrompts.size()
                        || maxInputs == -1) {
                } //if
            } //if
        } else {
            // special case of minInputs = -1, or minInputs = 0 and max = -1
            int inputLoopLength;
            if (inputPrompts == null) {
                inputLoopLength = 0;
            } else {
                inputLoopLength = inputPrompts.size();
            }

            int i = 0;
            for (; i < inputLoopLength; i++) {
            } //for	                                
        }

        if (minOutputs != -1 && (minOutputs != 0 || maxOutputs != -1)) {

            if (minOutputs > 0 || maxOutputs > 0) {
                int outputLoopLength;
                if (outputPrompts == null) {
                    outputLoopLength = minOutputs;
                } else {
                    outputLoopLength = minOutputs < outputPrompts.size() ? outputPrompts
                            .size() : minOutputs;
                }

                int i = 0;
                for (; i < outputLoopLength; i++) {
                } //for	

                if ((outputPrompts == null && (maxOutputs > 0 || maxOutputs == -1))
                        || outputPrompts == null || maxOutputs > outputPrompts.size()
                        || maxOutputs == -1) {
                } //if
            } //if
        } else {
            // special case of minOutputs = -1, or minOutputs = 0 and max = -1
            int outputLoopLength;
            if (outputPrompts == null) {
                outputLoopLength = 0;
            } else {
                outputLoopLength = outputPrompts.size();
            }

            int i = 0;
            for (; i < outputLoopLength; i++) {
            } //for	                                
        }
        if (fStartOfString) {
            storedText
                    .append("</PrototypeProperties></Prototype></UsingPrototype>");
        }
        return storedText;
    }

    private void loadTransformationStepXML(MdFactory mdFactory,
            Prototype protoFromRepository) throws MdException, RemoteException {
        TextStore storedText = getGetXMLTextStore(protoFromRepository);
        if (storedText == null) {
            return;
        }

        // The GetXML text is stored first, then parsed into a temporary TransformationStep built
        // under a fresh ID, to recover the port template and the source code.
        setTransformationStepXML(storedText.getStoredText());
        String strGetXML = this.getTransformationStepXML();

        //the StoredText (embedded source code in the getXML,
        //parsed here, but later read out of the Value=
        Document doc = mdFactory.getOMIUtil().parseXML(strGetXML);
        Node firstNode = doc.getFirstChild();

        OMRAdapter omr = new OMRAdapter(getModel(), mdFactory,
                "BaseGeneratedTransformDefinition: LoadPortInformation");
        String objectId = getModel().createIDForNewObject(getID());
        TransformationStep stepFromPrototype = (TransformationStep) omr.acquireOMRObject(
                objectId, "TransformationStep");
        try {
            //array lookups
            ArrayList inputs = new ArrayList();
            ArrayList outputs = new ArrayList();

            //build the step from the xml
            stepFromPrototype = (TransformationStep) populateNewObjects(omr,
                    stepFromPrototype, firstNode.getAttributes(), firstNode
                            .getChildNodes(), inputs, outputs);

            //grab prototype from stepFromRepository
            Prototype stepPrototypeFromPrototype = (Prototype) stepFromPrototype
                    .getUsingPrototype();
            // Without a using prototype on the step, the template built in the constructor is
            // kept.
            if (stepPrototypeFromPrototype != null) {
                // initialise the template from the prototype, populated from the buffer
                m_template = getModel().getObjectFactory()
                        .createGeneratedTransformTemplate(
                                stepPrototypeFromPrototype.getFQID());
                omr.populateFor(m_template);
                m_template.loadFromOMR(omr);
            }

            //now work through the transformations of the step
            ClassifierMap mapFromPrototype = (ClassifierMap) stepFromPrototype
                    .getTransformations().elementAt(0);
            Prototype mapPrototypeFromPrototype = (Prototype) mapFromPrototype
                    .getUsingPrototype();
            //we want the property that has the sourcecode
            Property prop = (Property) mapPrototypeFromPrototype.getProperties().get(0);
            TextStore sourceCodeStoreFromPrototype = (TextStore) prop
                    .getStoredConfiguration();

            // setSourceCode runs the normal setter, so on load it can record an undo entry and
            // fire CodeChanged.
            setSourceCode(sourceCodeStoreFromPrototype.getStoredText());
        } finally {
            //release the temporary adapter
            omr.dispose();
        }
    }

    /**
     * Creates the objects described by the xml.
     *
     * @param metaObject      the object to populate
     * @param simpleNodeMap   the attributes of the current xml node
     * @param complexNodeList the child nodes of the current xml node
     * @return the object with its simple and complex objects set
     */
    private CMetadata populateNewObjects(OMRAdapter omr, CMetadata metaObject,
            NamedNodeMap simpleNodeMap, NodeList complexNodeList, ArrayList inputs,
            ArrayList outputs) throws RemoteException {
        // Do the simple object creation
        metaObject = doSimple(metaObject, simpleNodeMap, inputs, outputs);

        // Do the lists, save in the ArrayLists for use in the complex
        // processing below
        ArrayList outComplexNames = new ArrayList();
        ArrayList[] outComplexObjects = new ArrayList[1];

        // Do the complex processing
        outComplexObjects = doComplex(omr, metaObject, complexNodeList, outComplexNames,
                outComplexObjects, inputs, outputs);

        // Call the method to set the complex objects in the base objects
        setComplex(metaObject, outComplexNames, outComplexObjects);
        return metaObject;
    }

    /**
     * This function will set all the complex objects from the XML model
     *
     * @param metaObject        The cMetadata object.
     * @param outComplexNames   The list of complex object names.
     * @param outComplexObjects The list of complex objects.
     */
    private static void setComplex(CMetadata metaObject, ArrayList outComplexNames,
            ArrayList[] outComplexObjects) {
        // Set the complex objects in the base object
        int length = outComplexNames.size();

        // Set the class path for the method
        Class[] classes = { AssociationList.class };

        // Loop through the associations
        for (int i = 0; i < length; i++) {

            // Get the name of the association
            String AssocName = (String) outComplexNames.get(i);

            // Construct the AssociationList object
            AssociationList complexAssoc = new AssociationList(AssocName,
                    outComplexObjects[i]);

            // Set object state
            complexAssoc.setState(4);

            // Set the reflection method object
            try {
                StringBuffer strTemp = new StringBuffer("set");
                strTemp.append(AssocName);

                // If the association does not end in 's' then add it
                if (!AssocName.endsWith("s")) {
                    strTemp.append("s");
                }

                Method method = metaObject.getClass().getMethod(
                        strTemp
                                .substring(0, strTemp.length()),
                        classes);

                // Create the args object
                Object[] args = { complexAssoc };

                // Invoke the Method
                try {
                    method.invoke(metaObject, args);
                } catch (InvocationTargetException e) {
                    Workspace
                            .getDefaultLogger()
                            .debug(
                                    "PFDMetadataParsing::setComplex -> Can't call method: "
                                            + strTemp
                                                    .substring(0, strTemp.length())
                                            + ", Object not found");
                } catch (IllegalAccessException e) {
                    Workspace
                            .getDefaultLogger()
                            .debug(
                                    "PFDMetadataParsing::setComplex -> Can't call method: "
                                            + strTemp
                                                    .substring(0, strTemp.length())
                                            + ", No Permission");
                }
            } catch (NoSuchMethodException e) {
                try {
                    Workspace
                            .getDefaultLogger()
                            .debug(
                                    "PFDMetadataParsing::setComplex -> Can't set association: "
                                            + AssocName + ", on object:"
                                            + metaObject.getCMetadataType() + ", ID: "
                                            + metaObject.getFQID());
                } catch (RemoteException re) {
                    Workspace.handleRemoteException(re);
                }
            }
        } // End of For

        return;
    }

    /**
     *
     * This method will set all the simple or non collection objects from the
     * XML PFD model.
     *
     * @param thisObject The cMetadata object.
     * @param thisNodeMap The metadata attributes passed in as a NamedNodeMap.
     */
    private CMetadata doSimple(CMetadata thisObject, NamedNodeMap thisNodeMap,
            ArrayList inputs, ArrayList outputs) throws RemoteException {

        // Get the length of the child nodes
        int iLengthinSimpleAttr = thisNodeMap.getLength();

        // Set the argument classes for the method call
        Class[] classes = { String.class, int.class };
        Integer state = new Integer(1);
        boolean AssocProptype = false;
        if (thisObject instanceof AssociationProperty) {
            AssocProptype = true;
        }

        // Loop through the NamedNodeMap
        for (int i = 0; i < iLengthinSimpleAttr; i++) {
            try {
                // Create the method string
                StringBuffer strTemp = new StringBuffer("set");
                Object[] args = null;

                // Construct the method name
                // set- + Name-Value-Pair Name
                if (AssocProptype
                        && (thisNodeMap.item(i).getNodeName()
                                .equals("MetadataType"))) {
                    String value = thisNodeMap.item(i).getNodeValue();
                    if (value.indexOf("INPUT") > -1) {
                        inputs.add(thisObject);
                    } else if (value.indexOf("OUTPUT") > -1) {
                        outputs.add(thisObject);
                    }
                }
                // Each XML attribute maps to a set<Name>(String, int) setter, called with state 1.
                // Attributes with no such setter, or whose setter fails, are ignored.
                strTemp.append(thisNodeMap.item(i).getNodeName());

                // Create the args object
                args = new Object[] { thisNodeMap.item(i).getNodeValue(), state };

                // Set the reflection method object
                Method method = thisObject.getClass().getMethod(
                        strTemp.substring(0, strTemp.length()), classes);

                // Invoke the method
                method.invoke(thisObject, args);
            } catch (InvocationTargetException e) {
                // Go on!
            } catch (IllegalAccessException e) {
                // Go on!
            } catch (NoSuchMethodException e) {
                // Go on!
            }
        } // End of For
        return thisObject;
    }

    /**
     * This method will set all the complex objects. It will pass the base
     * CMetadata model object and the NodeList to iterate.
     *
     * @param thisObject The CMetadata object.
     * @param thisNodeList The child nodes to iterate.
     * @param outComplexNames The ArrayList of complex names that is needed, so
     * it can call a function to set the complex objects.
     * @return ArrayList[] The ArrayList of lists for each of the complex
     * association type of children.
     * @throws RemoteException
     */
    private ArrayList[] doComplex(OMRAdapter omr, CMetadata thisObject,
            NodeList thisNodeList, ArrayList outComplexNames,
            ArrayList[] outComplexObjects, ArrayList inputs, ArrayList outputs)
            throws RemoteException {

        // Get the length of the child nodes
        int numChildLists = thisNodeList.getLength();

        String name = "";
        MdStore thisStore = thisObject.getObjectStore();

        // Loop through the NodeList and order by association names -> list
        outComplexObjects = new ArrayList[numChildLists];

        for (int k = 0; k < numChildLists; k++) {

            NodeList myChildNodeList = thisNodeList.item(k).getChildNodes();

            // Length of the child list
            int length = myChildNodeList.getLength();
            outComplexObjects[k] = new ArrayList(length);
            outComplexNames.add(k, thisNodeList.item(k).getNodeName());

            // Inner loop to create the association objects
            NamedNodeMap childNodeMap2;
            for (int i = 0; i < length; i++) {
                childNodeMap2 = myChildNodeList.item(i).getAttributes();
                String strType = myChildNodeList.item(i).getNodeName();

                // Get the name of the object from non-Value Info
                Node nameNode = childNodeMap2.getNamedItem("Name");
                // An element without a Name reuses the previous element's name, because name is
                // not reset between iterations.
                if (nameNode != null) {
                    name = nameNode.getNodeValue();
                }

                // Create the child object.
                CMetadata complexObject = omr.getOMRFactory()
                        .createComplexMetadataObject((MdObjectStore) thisStore, null,
                                name, strType,
                                getModel().createIDForNewObject(getID()), null);
                // Each new child is registered in the parent's change list before it is populated.
                thisObject.addElementToChangeList(complexObject);

                // Now take the complex object and check for simple object
                // attributes
                complexObject = populateNewObjects(omr, complexObject, childNodeMap2,
                        myChildNodeList.item(i).getChildNodes(), inputs, outputs);

                // Add it to the list
                outComplexObjects[k].add(complexObject);

            } // End of For numChildNodes
        } // End of For the loop for the number of list of association types

        return outComplexObjects;
    }

    /**
     * This is the custom prompt model. It uses the model (transform) value as the prompt model values, instead of
     * loading from the prompt XML in the transform.
     */
    private class GeneratedTransformDefinitionPromptModel extends
            BaseDataTransformPromptModel {
        public GeneratedTransformDefinitionPromptModel(IModel model,
                GeneratedTransformModel transform) throws IOException,
                ParserConfigurationException, SAXException, FileNotFoundException,
                ServerConnectionException, ServiceException, MdException {
            super(model, transform);
        }

        protected PromptGroupInterface getPromptGroupInstance() throws IOException,
                ParserConfigurationException, SAXException, FileNotFoundException,
                ServerConnectionException, ServiceException, MdException {
            return getPromptGroup();
        }

        protected PromptGroupInterface getPromptGroup() throws IOException,
                ParserConfigurationException, SAXException, FileNotFoundException {
            PromptGroupInterface grp = super.getPromptGroup();
            PromptDefinitionInterface system = grp.getPromptDefinition(
                    "SystemOptions", true);
            PromptGroupInterface subGrp = grp.findPromptSubgroup(system);

            // The UPDATEMETADATA option is added only if a SystemOptions definition and its
            // subgroup both exist.
            if (system != null && subGrp != null) {
                addCommonGeneratedOptions(subGrp);
            }

            PromptGroupInterface grp1 = ((GeneratedTransformModel) getOwner())
                    .getTransformDefinition().getPromptGroup();

            PromptDefinitionInterface updateDef = grp1.getPromptDefinition(
                    "ADMIN.DONTDELETEOUTPUTS", true);
            // DONTDELETEOUTPUTS is moved from the definition's group into this model's group, so
            // it lives here rather than in the definition's prompts.
            if (updateDef != null) {
                PromptGroupInterface g = grp1.findPromptSubgroup(updateDef);
                g.removePromptDefinition(updateDef);
                grp.addPromptDefinition(updateDef);
            }

            // Combine(Override) the prompt groups
            return combinePromptGroups(grp1, grp);
        }

        protected void addCommonGeneratedOptions(PromptGroupInterface promptGroup) {
            TextDefinition updateMetadata = new TextDefinition(
                    "ADMIN.UPDATEMETADATA");
            updateMetadata.setPromptLabel(
                    RB
                            .getStringResource("BaseGeneratedTransformDefinition.UpdateMetadata.label.txt"),
                    Locale.getDefault());
            updateMetadata
                    .setPromptDescription(
                            RB
                                    .getStringResource("BaseGeneratedTransformDefinition.UpdateMetadata.desc.txt"),
                            Locale.getDefault());
            updateMetadata.setMinimumValueCount(1);
            updateMetadata.setAllowUserValues(false);
            List valueList1 = new ArrayList();
            ValueItem vItem3 = new ValueItem(RB.getStringResource("Common.Yes.txt"),
                    "YES");
            ValueItem vItem4 = new ValueItem(RB.getStringResource("Common.No.txt"),
                    "NO");
            valueList1.add(vItem3);
            valueList1.add(vItem4);
            StaticValueProvider sp1 = new StaticValueProvider(valueList1, Locale
                    .getDefault());
            updateMetadata.setValueProvider(sp1);
            updateMetadata.setDefaultValue("NO");

            // Index 0 puts the option first in the subgroup. The default is "NO", and a value is
            // required.
            promptGroup.addPromptDefinition(updateMetadata, 0);
        }

        protected void setValuesFromModel() throws RemoteException, MdException,
                ServerConnectionException, ServiceException {
            super.setValuesFromModel();
            setOptionValue("ADMIN.UPDATEMETADATA",
                    ((GeneratedTransformModel) getOwner()).isUpdateTableMetadata() ? "YES"
                            : "NO");

            debugPromptXML();
        }

        /**
         * Returns the prompt definitions used for code generation.
         *
         * @return the prompt definitions
         */
        public IPromptDefinitionValue[] getPromptDefinitionsToCodeGen() {
            return getTransformPromptDefinitions();
        }

        /**
         * We only want to write out some of the prompts
         *
         * @return the prompt definitions;
         */
        public IPromptDefinitionValue[] getPromptDefinitionsToPersist() {
            return getTransformPromptDefinitions();
        }

        private IPromptDefinitionValue[] getTransformPromptDefinitions() {
            List transformDefinitions = Arrays.asList(getTransformDefinitionValues());
            //we don't want to copy all the properties we inherit from our parent,
            //we want only the ones at the GeneratedTransform level
            IPromptDefinitionValue[] values = super.getPromptDefinitionValues();
            List promptValues = new ArrayList();

            for (int i = 0; i < values.length; i++) {
                String name = values[i].getName();
                // Only the definitions at the generated-transform level are persisted or
                // generated: DONTDELETEOUTPUTS and the inherited transform definitions are
                // excluded.
                if ("ADMIN.DONTDELETEOUTPUTS".equals(name)) {
                    continue;
                } else if (transformDefinitions.contains(values[i])) {
                    continue;
                } else {
                    promptValues.add(values[i]);
                }
            }

            return (IPromptDefinitionValue[]) promptValues
                    .toArray(new IPromptDefinitionValue[promptValues.size()]);
        }

        /**
         * @see com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel#createModelListener()
         */
        protected IModelListener createModelListener() {
            return new GeneratedTransformModelChangedListener(
                    (GeneratedTransformModel) getOwner(), this);
        }

        private class GeneratedTransformModelChangedListener extends
                BaseDataTransformModelListener {
            public GeneratedTransformModelChangedListener(
                    GeneratedTransformModel transform, IPromptModel model) {
                super(transform, model);
            }

            public void modelChanged(ModelEvent ev) {
                // Events from other model objects are ignored.
                if (ev.getModelObject() != getModelObject()) {
                    return;
                }

                super.modelChanged(ev);

                // Listening is switched off while the option is pushed from the model, so the
                // change does not come back as a prompt edit. The finally block always switches it
                // back on.
                getPromptModel().setListeningForChanges(false);
                String type = ev.getType();

                try {
                    if (type
                            .equals("GeneratedTransformModel:UpdateTableMetadataChanged")) {
                        m_promptModel.setOptionValue(
                                "ADMIN.UPDATEMETADATA",
                                ((GeneratedTransformModel) ev.getModelObject())
                                        .isUpdateTableMetadata() ? "YES" : "NO");

                    }
                } catch (RemoteException exc) {
                    ModelLogger.getDefaultLogger().debug("RemoteException", exc);
                    return;
                } catch (MdException exc) {
                    ModelLogger.getDefaultLogger().debug("MdException", exc);
                    return;
                } catch (ServerConnectionException exc) {
                    ModelLogger.getDefaultLogger().debug(
                            "ServerConnectionException", exc);
                    return;
                } catch (ServiceException exc) {
                    ModelLogger.getDefaultLogger().debug("ServiceException", exc);
                    return;
                } finally {
                    getPromptModel().setListeningForChanges(true);
                }
            }
        }

        /**
         * @see com.ralnoro.etl.models.prompts.IPromptModel#createChangeListener()
         */
        public IPromptValueChangeListener createChangeListener() {
            return new GeneratedTransformValueChangedListener(
                    (GeneratedTransformModel) getOwner(), this);
        }

        private class GeneratedTransformValueChangedListener extends
                BaseDataTransformValueChangedListener {
            public GeneratedTransformValueChangedListener(
                    GeneratedTransformModel transformModel, IPromptModel promptModel) {
                super(transformModel, promptModel);
            }

            public void promptValueChanged(PromptValueChangeEventInterface event) {
                if (!this.isListeningForChanges()) {
                    return;
                }

                // The base handling and the UPDATEMETADATA update are grouped into one compound
                // undo step. The end call is in finally, so it always balances the start.
                this.getOwner().getModel().startCompoundUndoable();

                try {
                    super.promptValueChanged(event);

                    PromptDefinitionInterface def = event.getPromptDefinition();
                    String optionName = def.getPromptName();
                    Object value = m_model.getOptionValue(def.getPromptName());
                    // A null option value is treated as "", which makes UPDATEMETADATA false.
                    if (value == null) {
                        value = "";
                    }

                    // Only an exact "YES", with case ignored, sets table metadata updating.
                    if (optionName.equals("ADMIN.UPDATEMETADATA")) {
                        ((GeneratedTransformModel) getOwner())
                                .setUpdateTableMetadata("YES".equalsIgnoreCase(value
                                        .toString()));
                    }

                } finally {
                    this.getOwner().getModel().endCompoundUndoable();
                }
            }
        }

    }

    private class SetCodeUndoable extends AbstractUndoableEdit {
        private String m_oldCode;
        private String m_newCode;

        public SetCodeUndoable(String oldCode, String newCode) {
            m_oldCode = oldCode;
            m_newCode = newCode;
        }

        public void undo() {
            super.undo();

            // Undo and redo go through the public setters, so they fire the change events again.
            // Matching values return early, so no duplicate undo entry is made.
            setSourceCode(m_oldCode);
        }

        public void redo() {
            super.redo();

            setSourceCode(m_newCode);
        }
    }

    private class SetDeletingOutputsUndoable extends AbstractUndoableEdit {
        private boolean m_oldDeletingOutputs;
        private boolean m_newDeletingOutputs;

        public SetDeletingOutputsUndoable(boolean oldDeletingOutputs,
                boolean newDeletingOutputs) {
            m_oldDeletingOutputs = oldDeletingOutputs;
            m_newDeletingOutputs = newDeletingOutputs;
        }

        public void undo() {
            super.undo();

            setDeletingOutputs(m_oldDeletingOutputs);
        }

        public void redo() {
            super.redo();

            setDeletingOutputs(m_newDeletingOutputs);
        }
    }
}
