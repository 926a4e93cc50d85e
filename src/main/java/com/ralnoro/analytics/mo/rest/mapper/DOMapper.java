package com.ralnoro.analytics.mo.rest.mapper;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.converter.RestConverter;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Resolves, from the DOMap annotation on a Rep class or its superclasses, the DO class, converter
 * class and resource class.
 */
public class DOMapper  {

    // map the Rep class name to the mapper object so there
    // will only be one instance of mapper per Rep class
    private static Map<String, DOMapper> instanceMap = new HashMap<String, DOMapper>();
    private static final Logger log = Logger.getLogger(DOMapper.class);

    protected Class<?> repClass;
    private Class<?> converterClass;
    protected Class<?> doClass;
    protected Class<?> resourceClass;

    protected DOMapper() {

    }

    protected DOMapper(Class<?> repClass) throws MOException {
        createMapping(repClass);
    }

    /**
     * The instance of DOMapper using the  Rep Class
     *
     * @param repClass
     * @return
     * @throws MOException
     */
    public static DOMapper getInstance(final Class<?> repClass) throws MOException {
        DOMapper mapper;
        // Lookup and creation share one lock, so each Rep class name gets a single mapper even
        // under concurrent calls.
        synchronized (instanceMap) {
            mapper = instanceMap.get(repClass.getName());
            if (mapper == null) {
                mapper = new DOMapper(repClass);
                instanceMap.put(repClass.getName(), mapper);
            }
        }
        return mapper;
    }

    public Class<?> getRepClass() {
        return repClass;
    }

    public Class<?> getConverterClass() {
        return converterClass;
    }

    public Class<?> getDoClass() {
      return doClass;
    }

    /**
     * Finds the DOMap annotation for the REP class and initializes the mapping.
     *
     * @param repClass
     * @throws MOException
     */
    private void createMapping(final Class<?> repClass) throws MOException {
        if(repClass.equals(Object.class)) {
            throw new MOException("No DO Mapping found. for Rep class: " + repClass.getName());
        }
        // Throws if no class up to Object carries DOMap.
        DOMap doMap = getDOMap(repClass);
        try {
            initMapping(repClass, doMap);
        } catch (ClassNotFoundException cnfe) {
           throw new MOException(cnfe);
        }
    }

    /**
     * Recursively move up the REP class's inheritance hierarchy.
     * until find the DOMap class
     *
     * @param repClass
     * @return
     * @throws MOException
     */
    private DOMap getDOMap(final Class<?> repClass) throws MOException {
        if(repClass.equals(Object.class)) {
            throw new MOException("No DO Mapping found. for Rep class: " + repClass.getName());
        }
        DOMap doMap = repClass.getAnnotation(DOMap.class);
        if (doMap != null) {
            return doMap;
        }
        return getDOMap(repClass.getSuperclass());
    }

    private void initMapping(Class<?> repClass, DOMap doMap) throws ClassNotFoundException {
        // A DO class name that cannot be loaded makes mapping fail with MOException.
        doClass = Class.forName(doMap.className());
        this.repClass = repClass;
        if (null != doMap.converter()) {
            converterClass = Class.forName(doMap.converter());
        } else {
            log.debug("No converter mapping found for class" + repClass);
        }
        try {
          // A missing resource class is only logged and leaves resourceClass null.
          resourceClass = getResourceClass(repClass);
      }
      catch(ClassNotFoundException cnfe) {
          log.debug("No resource mapping found for class" + repClass);
      }
    }

    private static Class<?> getResourceClass(Class<?> repClass) throws ClassNotFoundException {
        final String REP_EXT =  "Rep"; //$NON-NLS-1$
        final String SUMMARY_REP_EXT =  "SummaryRep"; //$NON-NLS-1$
        // "SummaryRep" is tried before "Rep" because it contains "Rep"; the other order would turn
        // FooSummaryRep into FooSummaryResource.
        final String[] extensions = {SUMMARY_REP_EXT, REP_EXT};
        final String RESOURCE_EXT =  "Resource"; //$NON-NLS-1$
        final String RESOURCE_PKG = "com.ralnoro.analytics.mo.rest.resource."; //$NON-NLS-1$

        StringBuilder sb = new StringBuilder(repClass.getSimpleName());
        String ext = null;
        int idx = -1;
        for (String extension : extensions) {
            idx = sb.indexOf(extension);
            if (idx >= 0) {
                ext = extension;
                break;
            }
        }
        if (idx < 0) {
            throw new RuntimeException("BAD resource Class Mapping!!!! " + repClass);
        }
        // Replaces the first match, e.g. ScenarioSummaryRep becomes
        // com.ralnoro.analytics.mo.rest.resource.ScenarioResource.
        sb.replace(idx, idx +  ext.length(), RESOURCE_EXT);
        sb.insert(0, RESOURCE_PKG);
        Class<?> clazz = Class.forName(sb.toString());
        return clazz;
    }

    /**
     * Creates a new instance of the mapped converter class.
     */
    public RestConverter<?, ?> getConverter() throws InstantiationException, IllegalAccessException {
        // Creates a new converter on each call, which requires the converter class to have an
        // accessible no-arg constructor.
        return (RestConverter<?, ?>) converterClass.newInstance();
    }

    public Class<?> getResource() {
        return resourceClass;
    }

}
