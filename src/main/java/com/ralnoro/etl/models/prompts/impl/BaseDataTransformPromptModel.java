package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * The prompt model of a data transform (a transform that reads and writes tables): the standard
 * transform prompts, with the listeners of a data transform.
 */
public abstract class BaseDataTransformPromptModel extends BaseTransformPromptModel
{
    /**
     * Passes on the I/O, XML parsing and server failures that the base constructor declares.
     */
    public BaseDataTransformPromptModel(IModel model, ITransform transform) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        super(model, transform);
    }

    /**
     * Creates the change listener that passes the prompt values to the data transform.
     */
    protected IPromptValueChangeListener createChangeListener()
    {
        // Overrides the base factory method so that the data transform listener is used.
        // getOwner() is read when this runs, and a null owner is passed on as is.
        return new BaseDataTransformValueChangedListener(getOwner(), this);
    }

    /**
     * Creates the listener that passes the changes of the data transform to the prompt values.
     */
    protected IModelListener createModelListener()
    {
        // Same pattern as createChangeListener, for changes that go the other way.
        return new BaseDataTransformModelListener(getOwner(), this);
    }

}
