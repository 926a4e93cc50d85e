package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.job.transforms.GeneratedTransformModel;
import com.ralnoro.etl.models.prompts.IPromptModel;
import java.util.List;

/**
 * IGeneratedTransformDefinition
 */
public interface IGeneratedTransformDefinition extends com.ralnoro.etl.models.IObject
{
    String getDescription();

    List getDocumentsList();

    List getGenerateMappingMacros();

    String getHelpClass();

    String getHelpId();

    String getHelpProduct();

    int getMaximumDataSourceCount();

    int getMaximumDataTargetCount();

    int getMinimumDataSourceCount();

    int getMinimumDataTargetCount();

    String getName();

    List getNotesList();

    IPromptModel getOptionModel(GeneratedTransformModel p0);

    Object getPrivateNote();

    void getPromptGroup();

    String getSourceCode();

    IGeneratedTransformTemplate getTemplate();

    List getTransformClass();

    String getTransformVersion();

    boolean isDeletingOutputs();

}
