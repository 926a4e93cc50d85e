package com.ralnoro.etl.models.job;

import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * The template of a generated transform: its source and target ports and the limits on their
 * numbers.
 */
public interface IGeneratedTransformTemplate extends IPersistableObject
{
    void addSourcePort(IGeneratedTransformPort p0);

    void addSourcePort(int p0, IGeneratedTransformPort p1);

    void addTargetPort(IGeneratedTransformPort p0);

    void addTargetPort(int p0, IGeneratedTransformPort p1);

    boolean canPortBeAdded(boolean p0);

    boolean canPortBeRemoved(boolean p0);

    IGeneratedTransformTemplate cleanPorts();

    IGeneratedTransformTemplate copy(String p0);

    void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    int findInSourcePorts(IPhysicalTable p0);

    int findInTargetPorts(IPhysicalTable p0);

    String getDefaultName();

    IGeneratedTransformPort getNextAvailablePort(boolean p0);

    int getNumberTimesTableUsedInSources(IPhysicalTable p0);

    int getNumberTimesTableUsedInTargets(IPhysicalTable p0);

    Map getOMRCheckOutTemplateMap();

    Map getOMRCopyTemplateMap();

    Map getOMRExportTemplateMap();

    Map getOMRLoadTemplateMap();

    String getOMRType();

    int getOptionalPortCount(boolean p0);

    int getPortIndex(IGeneratedTransformPort p0);

    IGeneratedTransformPort getPortToBeAdded(IGeneratedTransformTemplate p0, boolean p1);

    IGeneratedTransformPort getPortToRemove(boolean p0);

    IGeneratedTransformPort[] getPorts();

    int getSourceMaximum();

    int getSourceMinimum();

    int getSourcePortCount();

    IGeneratedTransformPort[] getSourcePorts();

    int getTargetMaximum();

    int getTargetMinimum();

    int getTargetPortCount();

    IGeneratedTransformPort[] getTargetPorts();

    boolean isChanged();

    void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException;

    void removeSourcePort(IGeneratedTransformPort p0);

    void removeTargetPort(IGeneratedTransformPort p0);

    void saveToOMR(OMRAdapter p0) throws MdException, RemoteException;

    void setChanged(boolean p0);

    void setSourceMaximum(int p0);

    void setSourceMinimum(int p0);

    void setTargetMaximum(int p0);

    void setTargetMinimum(int p0);

    IGeneratedTransformTemplate updateDisplayedPorts();

    IGeneratedTransformTemplate updateDisplayedPorts(boolean p0);

    IGeneratedTransformTemplate updateTemplate(IGeneratedTransformTemplate p0);

}
