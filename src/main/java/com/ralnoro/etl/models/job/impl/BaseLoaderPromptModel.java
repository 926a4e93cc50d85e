/*
 * A loader prompt model that adds no behaviour of its own: it passes the model and the transform
 * straight to the data-transform prompt model it extends.
 */
package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * The base loader prompt model of the ETL models.
 */
public class BaseLoaderPromptModel extends BaseDataTransformPromptModel
{
    /**
     * The constructor declares every checked exception that base construction may throw, including
     * I/O, XML parser and SAX errors, server connection, service and metadata failures; callers
     * must handle all of them.
     */
    public BaseLoaderPromptModel(IModel model, ITransform transform) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        super(model, transform);
    }






}
