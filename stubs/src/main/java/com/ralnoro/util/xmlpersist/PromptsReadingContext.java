/* Stand-in for the platform library class PromptsReadingContext: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.util.xmlpersist;

import java.util.HashMap;
import java.util.Map;

import com.ralnoro.util.log.CommonLoggerFactoryInterface;

/** The state of one read of persisted objects: options and the objects read so far by persistence id. */
public class PromptsReadingContext {
    private final CommonLoggerFactoryInterface loggerFactory;
    private Map optionsMap = new HashMap();
    private final Map<String, Object> objects = new HashMap<String, Object>();

    public PromptsReadingContext(CommonLoggerFactoryInterface loggerFactory) {
        this.loggerFactory = loggerFactory;
    }

    public CommonLoggerFactoryInterface getLoggerFactory() {
        return loggerFactory;
    }

    public Map getOptionsMap() {
        return optionsMap;
    }

    public void setOptionsMap(Map optionsMap) {
        this.optionsMap = optionsMap == null ? new HashMap() : optionsMap;
    }

    public void putObject(String persistenceId, Object o) {
        objects.put(persistenceId, o);
    }

    public Object getObject(String persistenceId) {
        return objects.get(persistenceId);
    }
}
