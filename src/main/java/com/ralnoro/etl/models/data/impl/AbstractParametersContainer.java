package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDocument;
import com.ralnoro.etl.models.data.IParametersContainer;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeGenerationEnvironment;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IExtendedAttribute;
import com.ralnoro.etl.models.other.INote;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BasePromptModel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.rmi.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The base of the objects that can have parameters (a job, a table, a transform definition): the
 * parameters are the prompts of a prompt group, whose values a prompt model holds. The objects
 * also carry notes, documents and extended attributes.
 */
public abstract class AbstractParametersContainer extends AbstractPersistableObject implements IParametersContainer
{
    protected List m_documentsList = new ArrayList();

    protected List m_extendedAttributesList = new ArrayList();

    protected List m_notesList = new ArrayList();

    protected Object m_privateNote;

    /** The parameters of this object. */
    protected PromptGroupInterface m_promptGroup;

    /** The values of the parameters, made from the prompt group when first asked for. */
    protected IPromptModel m_promptModel;

    /** The objects to refresh when this object is refreshed, such as the tables of a library. */
    protected List m_refreshObjects = new ArrayList();

    protected String m_sBIPUrl;

    protected IServer m_serverContext;

    protected int m_transformVersion;

    protected boolean m_useConnectUsing;

    protected ICodeSource m_userWrittenSourceCode;

    public AbstractParametersContainer(String sID, IModel model)
    {
        super(sID, model);
    }

    public IDocument[] getDocuments()
    {
        // A new array on each call, so changing it leaves the list alone; getDocumentsList returns
        // the list itself.
        return (IDocument[]) m_documentsList.toArray(new IDocument[m_documentsList.size()]);
    }

    public List getDocumentsList()
    {
        return m_documentsList;
    }

    public IExtendedAttribute[] getExtendedAttributes()
    {
        return (IExtendedAttribute[]) m_extendedAttributesList.toArray(new IExtendedAttribute[m_extendedAttributesList.size()]);
    }

    public List getExtendedAttributesList()
    {
        return m_extendedAttributesList;
    }

    public INote[] getNotes()
    {
        return (INote[]) m_notesList.toArray(new INote[m_notesList.size()]);
    }

    public List getNotesList()
    {
        return m_notesList;
    }

    /**
     * Gets the parameters of this object.
     *
     * @return the prompt definition values of the parameters; none if this object has none.
     */
    public IPromptDefinitionValue[] getParameters()
    {
        IPromptModel model = getPromptModel();
        // No prompt group means no model, so callers get an empty array, never null.
        return model == null ? new IPromptDefinitionValue[0] : model.getPromptDefinitionValues();
    }

    public Object getPrivateNote()
    {
        return m_privateNote;
    }

    public void setPrivateNote(Object privateNote)
    {
        m_privateNote = privateNote;
    }

    public PromptGroupInterface getPromptGroup()
    {
        return m_promptGroup;
    }

    /**
     * Sets the parameters of this object.
     *
     * @param promptGroup the prompt group of the parameters, or null for none.
     */
    public void setPromptGroup(PromptGroupInterface promptGroup)
    {
        // Setting the same group object again keeps the prompt model and does not mark this object
        // changed.
        if (promptGroup == m_promptGroup)
            return;
        m_promptGroup = promptGroup;
        // The old model was made from the old group; disposing and dropping it makes
        // getPromptModel build one from the new group.
        if (m_promptModel != null)
        {
            m_promptModel.dispose();
            m_promptModel = null;
        }
        setChanged(true);
        fireModelChangedEvent("ParametersContainer:PromptGroupChanged", promptGroup);
    }

    /**
     * Gets the prompt model of the parameters of this object.
     *
     * @return the prompt model, or null if this object has no parameters.
     */
    public IPromptModel getPromptModel()
    {
        // Built on first use and kept; setPromptGroup and dispose drop it.
        if (m_promptModel == null && m_promptGroup != null)
            m_promptModel = new BasePromptModel(getModel(), this, m_promptGroup);
        return m_promptModel;
    }

    /**
     * Writes the default values of the parameters of this object as %let statements, and records
     * them with the code generation environment.
     *
     * @param codeSegment the segment to write to.
     * @return the segment.
     */
    public ICodeSegment getGeneratedDefaultParameterCode(ICodeSegment codeSegment)
        throws CodegenException, MdException, RemoteException, BadServerDefinitionException,
        BadLibraryDefinitionException, ServerException
    {
        IPromptDefinitionValue[] parameters = getParameters();
        // Without parameters nothing is written and the environment is not told.
        if (parameters.length == 0)
            return codeSegment;
        try
        {
            for (int i = 0; i < parameters.length; i++)
            {
                // Null or empty code adds nothing, but the parameter is still passed to the
                // environment below.
                StringBuffer code = parameters[i].getOptionNameAndValue(codeSegment, true, true, false, true);
                if (code != null && code.length() > 0)
                    codeSegment.addSourceCode(code);
            }
            // The environment is told once, after all statements are added, with every parameter.
            ICodeGenerationEnvironment environment = codeSegment.getCodeGenerationEnvironment();
            if (environment != null)
                environment.addGeneratedParameters(this, codeSegment, Arrays.asList(parameters));
        }
        catch (ServiceException e)
        {
            // Service and connection failures both reach the caller as ServerException, with the
            // cause kept.
            throw new ServerException(e);
        }
        catch (ServerConnectionException e)
        {
            throw new ServerException(e);
        }
        return codeSegment;
    }

    public List getRefreshObjects()
    {
        return m_refreshObjects;
    }

    public String getSBIPUrl()
    {
        return m_sBIPUrl;
    }

    /**
     * Sets the address of the public object for this object.
     *
     * @param sUrl the url (SBIP://...).
     */
    public void setSBIPUrl(String sUrl)
    {
        m_sBIPUrl = sUrl;
    }

    public IServer getServerContext()
    {
        return m_serverContext;
    }

    public void setServerContext(IServer serverContext)
    {
        m_serverContext = serverContext;
    }

    public int getTransformVersion()
    {
        return m_transformVersion;
    }

    public boolean getUseConnectUsing()
    {
        return m_useConnectUsing;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void dispose()
    {
        // Disposed and set to null before the base dispose runs, so a later getPromptModel would
        // build a new one.
        if (m_promptModel != null)
        {
            m_promptModel.dispose();
            m_promptModel = null;
        }
        super.dispose();
    }

}
