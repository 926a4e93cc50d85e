/*
 * Declares a template that holds source and target ports, each side bounded by a minimum and a
 * maximum. Callers can add ports at an index or remove them, find where a physical table sits or
 * how often it is used, and copy, clean or refresh the displayed ports against a parent template.
 * Several port queries take a boolean named sourcePorts or isSource to pick the side they work on.
 * The template is persisted through an OMRAdapter and exposes maps for OMR load, copy, export and
 * check-out.
 */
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
    void addSourcePort(IGeneratedTransformPort port);

    void addSourcePort(int index, IGeneratedTransformPort port);

    void addTargetPort(IGeneratedTransformPort port);

    void addTargetPort(int index, IGeneratedTransformPort port);

    boolean canPortBeAdded(boolean sourcePorts);

    boolean canPortBeRemoved(boolean sourcePorts);

    IGeneratedTransformTemplate cleanPorts();

    IGeneratedTransformTemplate copy(String containerId);

    void deleteFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    /**
     * Returns an int position of a physical table among the source ports, the kind of index that
     * addSourcePort(int, port) also takes.
     */
    int findInSourcePorts(IPhysicalTable table);

    int findInTargetPorts(IPhysicalTable table);

    String getDefaultName();

    IGeneratedTransformPort getNextAvailablePort(boolean isSource);

    int getNumberTimesTableUsedInSources(IPhysicalTable table);

    int getNumberTimesTableUsedInTargets(IPhysicalTable table);

    Map getOMRCheckOutTemplateMap();

    Map getOMRCopyTemplateMap();

    Map getOMRExportTemplateMap();

    Map getOMRLoadTemplateMap();

    String getOMRType();

    int getOptionalPortCount(boolean sourcePorts);

    int getPortIndex(IGeneratedTransformPort port);

    IGeneratedTransformPort getPortToBeAdded(IGeneratedTransformTemplate parentTemplate, boolean sourcePorts);

    IGeneratedTransformPort getPortToRemove(boolean sourcePorts);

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

    void loadFromOMR(OMRAdapter omr) throws MdException, RemoteException;

    void removeSourcePort(IGeneratedTransformPort port);

    void removeTargetPort(IGeneratedTransformPort port);

    void saveToOMR(OMRAdapter omr) throws MdException, RemoteException;

    void setChanged(boolean bChanged);

    void setSourceMaximum(int max);

    void setSourceMinimum(int min);

    void setTargetMaximum(int max);

    void setTargetMinimum(int min);

    /**
     * Like cleanPorts, copy and updateTemplate, this returns an IGeneratedTransformTemplate
     * instead of void, so callers should keep the returned reference.
     */
    IGeneratedTransformTemplate updateDisplayedPorts();

    IGeneratedTransformTemplate updateDisplayedPorts(boolean useTableCheck);

    IGeneratedTransformTemplate updateTemplate(IGeneratedTransformTemplate parentTemplate);

}
