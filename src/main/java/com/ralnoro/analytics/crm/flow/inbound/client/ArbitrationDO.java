/*
 * Describes how arbitration is done: either by sorting on a list of criteria or by running a
 * process, as chosen by the Method value.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.FlowResources;
import com.ralnoro.analytics.crm.flow.client.SortByDO;

import java.util.List;

public class ArbitrationDO extends BaseDO
{
    
    private static final long serialVersionUID = 1L;

    public static enum Arbitrate { GROUP, ALL, STAGED }
    
    public static enum Method { SORT, PROCESS }
    
    private Method _method;
    
    private List<SortByDO> _sortCriteria;
    
    /**
     * Read by toString only when the method is PROCESS.
     */
    private ProcessDO _arbitrationProcess;
    
    public Method getMethod() {
        return _method;
    }

    public void setMethod(Method arbitrationMethod) {
        this._method = arbitrationMethod;
    }

    public List<SortByDO> getSortCriteria() {
        return _sortCriteria;
    }

    public void setSortCriteria(List<SortByDO> sortCriteria) {
        this._sortCriteria = sortCriteria;
    }

    public ProcessDO getArbitrationProcess() {
        return _arbitrationProcess;
    }

    public void setArbitrationProcess(ProcessDO arbitrationProcess) {
        this._arbitrationProcess = arbitrationProcess;
    }
    
    /**
     * Gives a display label: the localized sort text for SORT, the process name for PROCESS with a
     * process set, and an empty string otherwise, including when no method is set or PROCESS has
     * no process.
     */
    @Override
    public String toString() {
        if (getMethod() == Method.SORT) {
            return FlowResources.getResource("OfferArbitration.sort.txt");
        }
        else if (getMethod() == Method.PROCESS && getArbitrationProcess() != null) {
            return getArbitrationProcess().getName();
        }
        return "";
    }

}
