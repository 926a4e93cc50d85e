package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptModelCollection;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The options of a table as a transform uses it: a copy of the table's option models, owned by
 * the transform's table options, that shows the transform table options. The values set on the
 * table become the defaults of the copy.
 */
public class TransformTablePromptModelCollection extends PhysicalTablePromptModelCollection
{
    /** The transform table options that own this collection. */
    private ITransformTableOptions m_owner;

    public TransformTablePromptModelCollection(ITransformTableOptions owner, PhysicalTablePromptModelCollection tableOptions)
        throws IOException, ParserConfigurationException, SAXException, FileNotFoundException,
        RemoteException, MdException, ServerException
    {
        m_owner = owner;
        // Null table options give an empty collection with the show setting left unset; copyObject
        // builds its copies this way.
        if (tableOptions == null)
            return;

        try
        {
            IPromptModel[] models = tableOptions.getModels();
            // Help topics and titles are indexed like the models, so each array must be at least
            // as long as the models.
            String[] helpTopics = tableOptions.getHelpTopics();
            String[] titles = tableOptions.getTitles();
            for (int i = 0; i < models.length; i++)
            {
                IPromptModel model = models[i].copy(owner);
                // The table's values become defaults of the copy, so the transform starts from
                // them and can override them.
                model.swapValuesToDefaultValues();
                addModel(model, helpTopics[i], titles[i]);
            }
        }
        catch (ServerConnectionException e)
        {
            throw new ServerException(e);
        }
        catch (ServiceException e)
        {
            throw new ServerException(e);
        }
        setShowTransformTableOptions();
    }

    /**
     * A copy shows the transform table options too.
     */
    public IPromptModelCollection copy(IObject newOwner) throws IOException,
        ParserConfigurationException, SAXException, FileNotFoundException,
        ServerConnectionException, ServiceException, MdException
    {
        // Set again on the copy because construction with null table options skips it.
        IPromptModelCollection copy = super.copy(newOwner);
        ((TransformTablePromptModelCollection) copy).setShowTransformTableOptions();
        return copy;
    }

    /**
     * A copy is a collection of the same class, for the same transform table options.
     */
    protected IPromptModelCollection copyObject(IObject newOwner) throws IOException,
        ParserConfigurationException, SAXException, FileNotFoundException,
        ServerConnectionException, ServiceException, MdException
    {
        try
        {
            return new TransformTablePromptModelCollection(
                newOwner instanceof ITransformTableOptions ? (ITransformTableOptions) newOwner : m_owner, null);
        }
        catch (ServerException e)
        {
            // Wrapped as ServerConnectionException, which the signature of copyObject allows.
            throw new ServerConnectionException(e, e.getMessage());
        }
    }

    /**
     * Gets the transform table options that own this collection.
     *
     * @return the owner.
     */
    public ITransformTableOptions getOwner()
    {
        return m_owner;
    }

}
