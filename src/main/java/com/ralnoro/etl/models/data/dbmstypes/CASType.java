package com.ralnoro.etl.models.data.dbmstypes;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModel;
import com.ralnoro.etl.models.data.impl.PhysicalTablePromptModelCollection;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IProperty;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.impl.PromptUtils;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Implementation of BaseDBMSType that defines metadata and services specific
 * capabilities for SAS Cloud Analytic Services
 */
public class CASType extends BaseDBMSType {
    /** Pattern for parsing out TAG values from libname or table options */
    private static final Pattern TAG_PATTERN = Pattern.compile("(?i)\\b(tag)\\s*=\\s*(\\\"[^\\\"]*\\\"|[^\\s*]*)");

    /** String used in identifying the Tag value in a libname */
    private static final String LIBRARY_TAG = "TAG";

    /**
     * Constructs the CASType, setting support for various features
     */
    public CASType() {
        super();

        // CAS tables are flagged as not supporting constraints, indexes, delete-all-rows or
        // truncate, which matches the index and constraint methods below returning the code
        // segment untouched.
        setConstraintSupport(false);
        setIndexSupport(false);
        setDeleteAllRowsSupport(false);
        setTruncateSupport(false);
    }

    /**
     * {@inheritDoc}
     * 
     * Sets Compress and Duplicate to NO and Promote to YES; failures are ignored.
     * 
     * @see BaseDBMSType#updateTransformTableOptions(ITransformTableOptions, boolean)
     */
    public void updateTransformTableOptions(ITransformTableOptions options, boolean isSource)
    {
        // Each option is set in turn; any listed exception silently stops the remaining settings,
        // so a failure on Compress leaves Duplicate and Promote unchanged.
        try {
            options.getOptionModel().setOptionValue("Compress", "NO");
            options.getOptionModel().setOptionValue("Duplicate", "NO");
            options.getOptionModel().setOptionValue("Promote", "YES");
        } catch (RemoteException e) {
        } catch (IllegalStateException e) {
        } catch (ServiceException e) {
        } catch (ServerConnectionException e) {
        } catch (MdException e) {
        }
    }

    /**
     * Given a table, find out any tag name
     * 
     * @param table
     *            (required) the table object to parse
     * @return the tag name
     */
    public String getTag(IPhysicalTable table) throws RemoteException, MdException, BadLibraryDefinitionException,
            BadServerDefinitionException, CodegenException, ServerException {

        // First check the table options
        String tag = parseOptions(table.getReadTableOptions(false), TAG_PATTERN);
        // parseOptions returns the whole matched text such as tag="abc", or an empty string when
        // nothing matches, so an empty result means the table options had no tag.
        if (tag == null || tag.trim().length() == 0) {
            // Next check library options
            IProperty libraryPath = table.getLibraryForUseInJob().findOption(LIBRARY_TAG);
            // The library TAG option is preferred over the libref when present.
            if (libraryPath != null) {
                tag = libraryPath.getDefaultValue();
            } else {
                // else default to the libref
                tag = table.getLibref(null);
            }
        } else {
            // A value containing its own "=" splits into more than two parts and is then returned
            // unsplit as the full tag=... text.
            String[] opt = tag.split("=");
            if (opt.length == 2) {
                // Quotes are stripped, so tag="My Lib" yields My Lib.
                tag = opt[1].replaceAll("\"", "").trim();
            }
        }
        return tag;
    }


    /**
     * Given a library, find out any tag name
     * 
     * @param library
     *            (required) the library object to parse
     * @return the tag name
     */
    public String getTag(ILibrary library)

    {
        // Returns an empty string, not null, when no OPTIONSTRING option holds a tag.
        String tag = "";
        IProperty[] libraryOptions = library.getOptions();
        for (int i = 0; i < libraryOptions.length; i++) {
            if ("OPTIONSTRING".equalsIgnoreCase(libraryOptions[i].getPropertyName())) {
                Matcher oMatcher = TAG_PATTERN.matcher(libraryOptions[i].getDefaultValue());
                // Only the first tag match in the first OPTIONSTRING that has one is used.
                if (oMatcher.find()) {
                    String option = oMatcher.group(0);
                    String[] nameValue = option.split("\\=");
                    // The pattern guarantees an "=" in the match, so index 1 exists; an unquoted
                    // value containing "=" is cut at that "=".
                    tag = nameValue[1].replaceAll("\"", "").trim();
                    return tag;
                }
            }
        }
        return tag;
    }

    /**
     * Given a string of options, figure out the tag
     * 
     * @param sTableOptions
     *            The string of options to parse
     * @return tag The tag name
     */
    private String parseOptions(String sTableOptions, Pattern pattern)
    {
        Matcher oMatcher = pattern.matcher(sTableOptions);
        // group(0) is the whole match including "tag=", which callers split off themselves.
        return oMatcher.find() ? oMatcher.group(0) : "";
    }

    public String getDBNULL(ICodeSegment codeSegment, IPhysicalTable table)
    {
        return "";
    }

    public int getDBMSTypeID() {
        return CAS_TYPE;
    }

    public String getDBMSTypeName() {
        return "SAS Cloud Analytic Services Server"; //$NON-NLS-1$
    }

    /**
     * Gets the prompt group for this transform type
     * 
     * @return the PromptGroup
     */
    protected PromptGroupInterface getPromptGroup() throws IOException,
            ParserConfigurationException, SAXException, FileNotFoundException
    {

        // General prompts are combined with the CAS table template, loaded from a resource next to
        // this class.
        return PromptUtils.combinePromptGroups( getPromptGroupGeneral(), PromptUtils
                .getPromptGroupFromFile( getClass().getResource(
                        "res/Options_CASTable_Template.xml" )//$NON-NLS-1$
                        ) );
    }

    @Override
    public PhysicalTablePromptModelCollection getTableOptionCollection(IModel model, IObject table)
            throws IOException, ParserConfigurationException, SAXException, FileNotFoundException,
            RemoteException, MdException, ServerConnectionException, ServiceException {

        // create model and collection
        PhysicalTablePromptModel optionModel = new PhysicalTablePromptModel(model, table);
        optionModel.setPromptGroup(getPromptGroup());
        optionModel.setUsePropertySet(false);
        optionModel.setSetRole("");

        PhysicalTablePromptModelCollection collection = new PhysicalTablePromptModelCollection();
        collection.addModel(optionModel, "table_options_cas",
                RB.getStringResource("CASType.Options.title.txt")); //$NON-NLS-1$
        // Prompt values are saved as strings rather than typed values.
        collection.setSaveValuesAsStrings(true);
        
        // Promote defaults to YES
        IPromptDefinitionValue definition = collection.findDefinition("Promote");
        // The Promote default is set only if the template defines that prompt; otherwise the
        // collection is returned unchanged.
        if (null != definition)
        {
        	definition.setValue("YES");
        }
        

        return collection;
    }

    public ICodeSegment createIndexes(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException, BadLibraryDefinitionException {
        // Indexes are not supported for CAS, so the segment is passed through with no code added.
        return codeSegment;
    }

    public ICodeSegment createIndexes2(ICodeSegment codeSegment, IPhysicalTable table, List altIndexList, String altTableName)
            throws CodegenException, BadLibraryDefinitionException {
        return codeSegment;
    }

    public ICodeSegment dropIndexes(ICodeSegment codeSegment, IPhysicalTable table, IIndex keepIndex) throws CodegenException, BadLibraryDefinitionException {
        return codeSegment;
    }

    public ICodeSegment queryIndexes(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException, BadLibraryDefinitionException {
        return codeSegment;
    }

    public ICodeSegment createConstraints(ICodeSegment codeSegment, IPhysicalTable table) throws CodegenException {
        return codeSegment;
    }
}
