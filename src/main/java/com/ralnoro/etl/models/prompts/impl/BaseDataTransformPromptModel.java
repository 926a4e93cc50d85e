package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.ITransform;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * The base data transform prompt model of the ETL models.
 */
public abstract class BaseDataTransformPromptModel extends BaseTransformPromptModel
{
    protected IObject m_owner;

    protected PromptGroupInterface m_promptGroup;

    protected IPromptDefinitionValue[] m_transformDefinitionValues;

    public BaseDataTransformPromptModel(IModel p0, ITransform p1) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        super(p0, p1);
    }

    public PromptGroupInterface combinePromptGroups(PromptGroupInterface p0, PromptGroupInterface p1)
    {
        return null;
    }

    public IPromptModel copy(IObject p0) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        return null;
    }

    public PromptGroupInterface createPromptGroup(URL p0)
    {
        return null;
    }

    public <T> IObject getOwner()
    {
        return m_owner;
    }

    public IPromptDefinitionValue getPromptDefinitionValue(String p0)
    {
        return null;
    }

    protected PromptGroupInterface getPromptGroup() throws FileNotFoundException, IOException, ParserConfigurationException, SAXException
    {
        return m_promptGroup;
    }

    public IPromptDefinitionValue[] getTransformDefinitionValues()
    {
        return m_transformDefinitionValues;
    }

    public void removeOption(String p0, PromptGroupInterface p1)
    {
        
    }

    public void replaceTargetTable(ITable p0, ITable p1, Map p2, boolean p3) throws RemoteException, ServiceException, MdException, ServerConnectionException
    {
        
    }

    public void setOptionValue(String p0, Object p1)
    {
        
    }

    protected void setValuesFromModel() throws MdException, RemoteException, ServerConnectionException, ServiceException
    {
        
    }

    public void updateModelValues() throws RemoteException, MdException, ServerConnectionException, ServiceException
    {
        
    }

}
