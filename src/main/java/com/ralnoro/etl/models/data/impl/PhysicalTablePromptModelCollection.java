package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptModelCollection;
import com.ralnoro.etl.models.prompts.impl.BasePromptModelCollection;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The collection of the option models ({@link PhysicalTablePromptModel}) of a physical table:
 * the general table options and the options of the table's DBMS. It builds the read and write
 * table option strings from the options of each model that apply to the access type.
 */
public class PhysicalTablePromptModelCollection extends BasePromptModelCollection
{
    /** The table whose options these are. */
    private IPhysicalTable m_table;

    public PhysicalTablePromptModelCollection()
    {
        super();
    }

    /**
     * A copy is a collection of the same class.
     */
    protected IPromptModelCollection copyObject(IObject newOwner) throws IOException,
        ParserConfigurationException, SAXException, FileNotFoundException,
        ServerConnectionException, ServiceException, MdException
    {
        // The new collection's table is null until setTable is called on it.
        return new PhysicalTablePromptModelCollection();
    }

    /**
     * Sets the table of every table option model of this collection.
     *
     * @param table the table.
     */
    public void setTable(BasePhysicalTable table)
    {
        // The table is kept here even when no model takes it; models of other types are skipped.
        m_table = table;
        IPromptModel[] models = getModels();
        for (int i = 0; i < models.length; i++)
        {
            if (models[i] instanceof PhysicalTablePromptModel)
                ((PhysicalTablePromptModel) models[i]).setTable(table);
        }
    }

    /**
     * Gets the table these options belong to.
     *
     * @return the table, or null.
     */
    public IPhysicalTable getTable()
    {
        return m_table;
    }

    /**
     * Shows the options that apply to the table itself.
     */
    public void setShowTableOptions()
    {
        // Only PhysicalTablePromptModel entries take the display choice; other models keep theirs.
        // The same holds for the methods below.
        IPromptModel[] models = getModels();
        for (int i = 0; i < models.length; i++)
        {
            if (models[i] instanceof PhysicalTablePromptModel)
                ((PhysicalTablePromptModel) models[i]).setShowTableOptions();
        }
    }

    /**
     * Shows the options that apply to the table used in a transform.
     */
    public void setShowTransformTableOptions()
    {
        IPromptModel[] models = getModels();
        for (int i = 0; i < models.length; i++)
        {
            if (models[i] instanceof PhysicalTablePromptModel)
                ((PhysicalTablePromptModel) models[i]).setShowTransformTableOptions();
        }
    }

    /**
     * Shows the options that only a particular transform uses.
     */
    public void setShowTransformSpecificOptions()
    {
        IPromptModel[] models = getModels();
        for (int i = 0; i < models.length; i++)
        {
            if (models[i] instanceof PhysicalTablePromptModel)
                ((PhysicalTablePromptModel) models[i]).setShowTransformSpecificOptions();
        }
    }

    /**
     * Sets if the transform specific options are generated.
     *
     * @param bGenerate true to generate them.
     */
    public void setGenerateTransformSpecificOptions(boolean bGenerate)
    {
        IPromptModel[] models = getModels();
        for (int i = 0; i < models.length; i++)
        {
            if (models[i] instanceof PhysicalTablePromptModel)
                ((PhysicalTablePromptModel) models[i]).setGenerateTransformSpecificOptions(bGenerate);
        }
    }

    /**
     * Sets the default value of the option with the given name, if this collection has it.
     *
     * @param optionName the option name.
     * @param defaultValue the default value.
     */
    public void setDefaultValue(String optionName, Object defaultValue)
        throws RemoteException, ServerConnectionException, ServiceException, MdException
    {
        // An unknown option name is ignored rather than reported.
        IPromptDefinitionValue definition = findDefinition(optionName);
        if (definition != null)
            definition.setDefaultValue(defaultValue);
    }

    /**
     * Gets the value of the option with the given name.
     *
     * @param optionName the option name.
     * @return the value, or null if this collection has no such option.
     */
    public Object getOptionValue(String optionName)
    {
        IPromptDefinitionValue definition = findDefinition(optionName);
        return definition == null ? null : definition.getValue();
    }

    /**
     * Gets the options to use when the table is read.
     *
     * @param parenthesis true to put the options in parentheses.
     * @return the options, empty if none is set.
     */
    public StringBuffer getReadTableOptionsString(boolean parenthesis)
        throws RemoteException, MdException, BadLibraryDefinitionException,
        BadServerDefinitionException, CodegenException, ServerException
    {
        // Read options take no extra options.
        return getAccessOptionsString(true, parenthesis, null);
    }

    /**
     * Gets the options to use when the table is written.
     *
     * @param parenthesis true to put the options in parentheses.
     * @param additionalTableOptions options to add after those of this collection, or null.
     * @return the options, empty if none is set.
     */
    public StringBuffer getWriteTableOptionsString(boolean parenthesis, String additionalTableOptions)
        throws RemoteException, MdException, BadLibraryDefinitionException,
        BadServerDefinitionException, CodegenException, ServerException
    {
        return getAccessOptionsString(false, parenthesis, additionalTableOptions);
    }

    /**
     * Builds the option string of the read or the write options of every model, for the location
     * each model shows.
     */
    private StringBuffer getAccessOptionsString(boolean bRead, boolean parenthesis, String additionalTableOptions)
        throws RemoteException, MdException, BadLibraryDefinitionException,
        BadServerDefinitionException, CodegenException, ServerException
    {
        StringBuffer options = new StringBuffer();
        IPromptModel[] models = getModels();
        try
        {
            for (int i = 0; i < models.length; i++)
            {
                IPromptDefinitionValue[] definitions;
                if (models[i] instanceof PhysicalTablePromptModel)
                {
                    PhysicalTablePromptModel model = (PhysicalTablePromptModel) models[i];
                    // Table option models give only the definitions for this access direction;
                    // other models give all their definitions.
                    definitions = model.getLocationDefinitions(
                        bRead ? model.getAccessReadOptions() : model.getAccessWriteOptions());
                }
                else
                {
                    definitions = models[i].getPromptDefinitionValues();
                }

                // Each model's string is trimmed and empty ones are skipped, so one space
                // separates the parts, e.g. A=1 and B=2 give A=1 B=2.
                String modelOptions = models[i].getOptionsString(
                    null, null, false, false, false, true, definitions).toString().trim();
                if (modelOptions.length() > 0)
                {
                    if (options.length() > 0)
                        options.append(" ");
                    options.append(modelOptions);
                }
            }
        }
        catch (ServerConnectionException e)
        {
            // Connection and service failures are rethrown as ServerException, the type this
            // method declares.
            throw new ServerException(e);
        }
        catch (ServiceException e)
        {
            throw new ServerException(e);
        }

        // Extra options come last, trimmed, and only when not blank, e.g. A=1 plus " C=3 " gives
        // A=1 C=3.
        if (additionalTableOptions != null && additionalTableOptions.trim().length() > 0)
        {
            if (options.length() > 0)
                options.append(" ");
            options.append(additionalTableOptions.trim());
        }

        // Parentheses go only around a non-empty string, e.g. (A=1 C=3); with no options the
        // buffer stays empty instead of giving ().
        if (parenthesis && options.length() > 0)
            options.insert(0, "(").append(")");

        return options;
    }

    /**
     * Gets all the definitions of the given list whose user info has the given value.
     *
     * @param definitions the definitions to search.
     * @param nameToFind the user info name.
     * @param valueToFind the user info value.
     * @return the matching definitions.
     */
    public IPromptDefinitionValue[] getPromptDefinitionsWithUserInfo(IPromptDefinitionValue[] definitions,
        String nameToFind, String valueToFind)
    {
        // Matches keep the input order; no match gives an empty array, not null.
        List matches = new ArrayList();
        for (int i = 0; i < definitions.length; i++)
        {
            if (definitions[i].isUserInfoValueEqual(nameToFind, valueToFind))
                matches.add(definitions[i]);
        }
        return (IPromptDefinitionValue[]) matches.toArray(new IPromptDefinitionValue[matches.size()]);
    }

}
