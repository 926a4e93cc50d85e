package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.AbstractTransformation;
import com.ralnoro.metadata.remote.ClassifierMap;
import java.util.Map;

/**
 * IUserWrittenCodeContainer
 */
public interface IUserWrittenCodeContainer
{
    void createUserWrittenSourceCodeText();

    void deleteFromOMR(OMRAdapter p0);

    String getCode();

    AbstractTransformation getOMRContainer(OMRAdapter p0);

    void getOMRLoadTemplateMap(Map p0);

    Object getReasonsIncomplete();

    boolean isActive();

    boolean isChanged();

    boolean isComplete();

    void loadFromOMR(OMRAdapter p0);

    void saveToOMR(OMRAdapter p0);

    void setActiveEventName(String p0);

    void setActiveFlagLocation(int p0);

    void setChanged(boolean p0);

    void setCodeChangeEventName(String p0);

    void setContainer(ClassifierMap p0);

    void setContainerId(String p0);

    void setContainerOMRType(String p0);

    void setContainerRole(String p0);

    void setIsActive(boolean p0);

    void setName(String p0);

    void setUserWrittenCode(String p0);

    void setUserWrittenSourceCode(ICodeSource p0);

    void updateIds(Map p0);

}
