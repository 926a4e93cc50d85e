/*
 * Subclasses the data transform prompt model without adding fields or methods, so a subclass of
 * this class gets all its prompt behaviour from BaseDataTransformPromptModel, which receives the
 * model and transform.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * Base of the multiple port transform option model classes.
 */
public class AbstractMultiplePortTransformOptionModel extends BaseDataTransformPromptModel
{
    /**
     * Nothing here catches the declared checked exceptions, so any that the superclass constructor
     * throws reach the caller.
     */
    public AbstractMultiplePortTransformOptionModel(IModel model, ITransform transform) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        // The model and transform are passed on unchanged, with no null check here.
        super(model, transform);
    }


}
