package com.ralnoro.etl.models.job.transforms.comparetables;

import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.NotifyEvent;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * The model of a compare tables transform model.
 */
public interface ICompareTablesTransformModel
{
    void addColumnsToMissingTable();

    void addDataSource(int p0, IDataObject p1);

    void addDataTarget(IDataObject p0);

    void addDataTarget(int p0, IDataObject p1);

    IWorkTable addNewWorkTable();

    boolean containsInDataSources(IDataObject p0);

    boolean containsInDataTargets(IDataObject p0);

    IPromptValueChangeListener createChangeListener();

    IModelListener createModelListener();

    IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException;

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    ICompareTables getCompareTablesObject();

    List getDataSourceList();

    IDataObject[] getDataSources();

    int getDataSourcesCount();

    List getDataTargetList();

    IDataObject[] getDataTargets();

    int getDataTargetsCount();

    ICodeSegment getGeneratedCode(ICodeSegment p0) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException;

    int getMaximumDataSourceCount();

    int getMaximumDataTargetCount();

    PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException;

    List getReasonsIncomplete();

    ITable[] getSourceTables();

    ITable[] getTargetTables();

    List getWarnings();

    boolean hasWarnings();

    boolean isAddWorkTableAvailable();

    boolean isChanged();

    boolean isComplete();

    boolean isDataSourcesAllowed();

    boolean isDataTargetsAllowed();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void modelChanged(ModelEvent p0);

    void notify(NotifyEvent p0);

    void promptValueChanged(PromptValueChangeEventInterface p0);

    void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1, int p2);

    void removeDataSource(IDataObject p0);

    void removeDataTarget(IDataObject p0);

    void replaceSourceTable(ITable p0, ITable p1, Map p2, Integer[] p3);

    void replaceTargetTable(ITable p0, ITable p1, Map p2, Integer[] p3);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setValuesFromModel() throws RemoteException, MdException, ServiceException, ServerConnectionException;

}
