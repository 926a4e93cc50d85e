package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The OptimizationResponseMap class uses OptimizationResponseMapEntry objects to support matching campaign and
 * communication codes to the OptimizationResultDO's containing the optimized cell lists for the corresponding
 * campaign+communication.
 * 
 */
public class OptimizationResponseMap extends BaseDO {
    private static final long serialVersionUID = 1L;
    /**
     * Created lazily on the first put, so get() must handle null. Entries are searched in order,
     * which makes lookups linear.
     */
    private List _optMap = null;

    /**
     * Add an OptimizationResultDO to the map as the value for the key of a campaign code + communication code.
     * Null values for any parameter are not allowed.
     */
    public void put(String campCode, String commCode, OptimizationResultDO optDO) throws ApplicationException {
        if ((campCode != null) && (commCode != null) && (optDO != null)) {
            OptimizationResponseMapEntry mapEntry = new OptimizationResponseMapEntry(campCode, commCode, optDO);
            // Duplicate keys are not replaced; get() returns the earliest entry added for a key,
            // so later puts under the same codes are never found.
            this.put(mapEntry);
        } else {
            throw new ApplicationException("null campaign code, communication code or OptimizationResultDO");
        }
    }

    /**
     * Add an OptimizationResponseMapEntry to the map.
     */
    public void put(OptimizationResponseMapEntry mapEntry) {
        if (mapEntry == null) {
            // Null entries are silently ignored, unlike the three-argument put, which throws.
            return;
        }
        if (_optMap == null) {
            _optMap = new ArrayList();
        }
        _optMap.add(mapEntry);
    }

    /**
     * Get an OptimizationResultDO from the map according to the key of a campaign code + communication code.
     */
    public OptimizationResultDO get(String campCode, String commCode) {
        if ((campCode == null) || (commCode == null) || (_optMap == null)) {
            return null;
        }
        Iterator iter = _optMap.iterator();
        while (iter.hasNext()) {
            OptimizationResponseMapEntry mapEntry = (OptimizationResponseMapEntry) iter.next();
            // The first match wins; see put about duplicates.
            if (mapEntry.equals(campCode, commCode)) {
                return mapEntry.getResultDO();
            }
        }
        return null;
    }
}
