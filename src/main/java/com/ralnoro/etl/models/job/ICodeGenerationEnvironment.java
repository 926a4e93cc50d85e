package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.data.impl.BaseLibrary;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.job.transforms.loop.impl.LoopTransformModel;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * ICodeGenerationEnvironment
 */
public interface ICodeGenerationEnvironment
{
    void addGeneratedParameters(LoopTransformModel.ParameterHolder p0, ICodeSegment p1, List<IPromptDefinitionValue> p2);

    void addLibraryToContextList(BaseLibrary p0);

    void addToSignonCache(IServer p0);

    void clearLibraryContextList();

    ICodeGenerationEnvironment copy();

    ICodeSegment createNewCodeSegment(BaseJob p0);

    String getApplicationVersion();

    IServer getCurrentServer();

    Object getDefaultServer();

    Map getLibrariesGenerated();

    List getRemoteMacroVariables();

    String getUserName();

    boolean isOnLibraryContextList(BaseLibrary p0);

    boolean isOnSignonCache(IServer p0);

    void removeGeneratedParameters(LoopTransformModel.ParameterHolder p0);

    void setCurrentLoopStack(Stack p0);

    void setCurrentServer(IServer p0);

    void setGenerateLoopMacroStatusCallOnAbort(boolean p0);

    void setLibrariesGenerated(Map p0);

    void setRemoteMacroVariablesMap(Map<String,String> p0);

    void setRunStatisticsEnabled(boolean p0);

    void setRunTableStatisticsEnabled(boolean p0);

}
