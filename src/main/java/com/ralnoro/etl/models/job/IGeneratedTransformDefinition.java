/*
 * Declares the read-only description of a generated transform: its name, class, version and help
 * identifiers, and minimum and maximum counts of data sources and targets. It also carries its
 * source code, notes and documents, and its port template. A prompt group and option model edit
 * its options; the option model is built for a given IDataTransform. Both can fail on file reading
 * or XML parsing, and the option model also on metadata, server connection or service errors.
 */
package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * The model of a generated transform definition.
 */
public interface IGeneratedTransformDefinition extends IPersistableObject
{
    String getDescription();

    List getDocumentsList();

    boolean getGenerateMappingMacros();

    String getHelpClass();

    String getHelpId();

    String getHelpProduct();

    int getMaximumDataSourceCount();

    int getMaximumDataTargetCount();

    int getMinimumDataSourceCount();

    int getMinimumDataTargetCount();

    String getName();

    List getNotesList();

    IPromptModel getOptionModel(IDataTransform transform) throws FileNotFoundException, IOException, MdException, ParserConfigurationException, SAXException, ServerConnectionException, ServiceException;

    Object getPrivateNote();

    PromptGroupInterface getPromptGroup() throws FileNotFoundException, IOException, ParserConfigurationException, SAXException;

    String getSourceCode();

    IGeneratedTransformTemplate getTemplate();

    String getTransformClass();

    int getTransformVersion();

    boolean isDeletingOutputs();

}
