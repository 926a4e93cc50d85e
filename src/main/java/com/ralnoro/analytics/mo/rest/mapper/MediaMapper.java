package com.ralnoro.analytics.mo.rest.mapper;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.rest.messages.RestMessageKeys;
import com.ralnoro.analytics.mo.rest.reps.RepBase;
import com.ralnoro.analytics.mo.rest.reps.RepBaseImpl;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.util.ClassUtils;
import org.springframework.util.SystemPropertyUtils;

/**
 * Maps media type strings to rep classes found by scanning repsPackage for classes named *Rep that
 * extend RepBaseImpl; the map is filled once in afterPropertiesSet.
 */
public class MediaMapper implements InitializingBean {
  
  private static final Logger log = Logger.getLogger(MediaMapper.class);
  
  private static final String CHARSET_UTF8 = ";charset=UTF-8";
  
  private String repsPackage;
  
  public void setRepsPackage(String repsPackage) {
    this.repsPackage = repsPackage;
  }

  /**
   * Keys are media type strings, each stored both bare and with ";charset=UTF-8" appended; values
   * are raw rep classes. A later class declaring the same media type replaces an earlier one.
   */
  private final Map<String, Class> mediaMap = new HashMap<>();
  
  private static final String[] CONSTANT_SUFFIXES = { "_MEDIA_TYPE_JSON", "_MEDIA_TYPE_XML" };

  /**
   * Retrieve the mapped media types
   * 
   * @return set of the mapped media types
   */
  public Set<String> getMediaTypes() {
    // The returned set is the live key view of the map, not a copy.
    return mediaMap.keySet();
  }

  /**
   * Retrieve the rep class corresponding to the specified media type
   * 
   * @param mediaType media type string
   * @param defaultMediaType default media type string
   * @return rep class corresponding to the specified media type
   * @throws MORestException if no rep class is mapped for the media type
   */
  public <T extends RepBase> Class<T> getRepClass(@NonNull String mediaType, String defaultMediaType) throws MORestException {
    
    // plain JSON is resolved through the default media type
    if (mediaType.equals(MediaType.APPLICATION_JSON_VALUE)) {
      // A null defaultMediaType here makes the lookup below miss and then throw, since the
      // fallback is skipped.
      mediaType = defaultMediaType;
    }
    
    // get class for media
    Class<T> clazz = mediaMap.get(mediaType);
    // The cast to Class<T> is unchecked; a caller asking for the wrong rep type only fails later,
    // where the class is used.
    if (clazz != null) {
      return clazz;
    }

    // The recursive call passes null as its default, so at most one fallback happens and the
    // recursion always ends.
    if (defaultMediaType == null) {
      // nothing to take a default off of, so we'll throw an exception
      String message = RestMessage.getInstance().getMessage(RestMessageKeys.UNSUPPORTED_MEDIA_TYPE, mediaType);
      log.error(message);
      throw new MORestException(HttpStatus.UNSUPPORTED_MEDIA_TYPE, message);
    } else {
      // try default media type
      return getRepClass(defaultMediaType, null);
    }
  }

  /**
   * Initializes the mediaMap
   */
  @Override
  public void afterPropertiesSet() throws Exception {
    // Any failure in scanning or reflection aborts bean initialization with an MOException.
    initMapping();
    
    for (Map.Entry<String, Class> entry : mediaMap.entrySet()) {
      log.debug(entry.getKey() + "  , " + entry.getValue());
    }
  }

  /**
   * Initializes the mapping of media types to rep classes
   * @throws MOException 
   */
  private void initMapping() throws MOException {
    try {
      // Only public static String constants are expected; a field matching a suffix but holding a
      // non-String value throws ClassCastException here and stops the whole mapping.
      List<Class> classes = findMyTypes(repsPackage);
    
      for (Class clazz : classes) {
      
        for (Field field : clazz.getDeclaredFields()) {
        
          for (String suffix : CONSTANT_SUFFIXES) {
            if (field.getName().endsWith(suffix)) {
              // Needed for constants that are not public; the argument to get is ignored for
              // static fields, but an instance field with a matching name would fail.
              field.setAccessible(true);
              String mediaType = (String) field.get(String.class);
              log.debug("Mapping mediaType " + mediaType + " to class " + clazz.getName());
              // initAnnotatedMappings runs once per matching field, so a class with both JSON and
              // XML constants is initialized twice.
              mediaMap.put(mediaType, clazz);
              // also map plus utf 8
              mediaMap.put(mediaType + CHARSET_UTF8, clazz);
              // initialize mappings
              initAnnotatedMappings(clazz);
            }
          }
        }
      }
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      throw new MOException(e);
    }
  }
  
  /**
   * Failures here are only logged at debug level, so a rep class whose field annotations are
   * faulty still gets its media mapping.
   */
  private <T extends RepBase> void initAnnotatedMappings(Class<T> clazz) throws MOException {
    try {
      // initialize field mappings for beans
      DOMapper.getInstance(clazz);
      // initialize field mappings for sort and filter
      KeyMapper.getSortInstance(clazz);
      KeyMapper.getFilterInstance(clazz);
    } catch (Exception e) {
      // log a debug message and continue
      log.debug(e.getMessage() + " : " + clazz);
    }
  }
  
  /**
   * Find the rep classes whose names end with Rep
   *
   * @param basePackage package to search
   * @return the classes found that extend RepBaseImpl
   * @throws IOException
   */
  private List<Class> findMyTypes(String basePackage) throws IOException, ClassNotFoundException {
    // Searches every classpath root (classpath*:), so reps packaged in several jars are all found;
    // only direct children of the package match, not subpackages.
    ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();
    MetadataReaderFactory metadataReaderFactory = new CachingMetadataReaderFactory(
        resourcePatternResolver);
    List<Class> candidates = new ArrayList<Class>();
    String packageSearchPath = ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX + resolveBasePackage(basePackage)
        + "/" + "*Rep.class";
    Resource[] resources = resourcePatternResolver.getResources(packageSearchPath);
    for (Resource resource : resources) {
      if (resource.isReadable()) {
        MetadataReader metadataReader = metadataReaderFactory.getMetadataReader(resource);
        Class clazz = isCandidate(metadataReader);
        if (clazz != null) {
          candidates.add(clazz);
        }
      }
    }

    return candidates;
  }

  private String resolveBasePackage(String basePackage) {
    // Placeholders such as ${name} in the package are resolved from system properties before dots
    // become slashes.
    return ClassUtils.convertClassNameToResourcePath(SystemPropertyUtils.resolvePlaceholders(basePackage));
  }

  private Class isCandidate(MetadataReader metadataReader) throws ClassNotFoundException {
    try {
      // Loading initializes the class, so its static constants exist before they are read by
      // reflection.
      Class clazz = Class.forName(metadataReader.getClassMetadata()
          .getClassName());
      if (RepBaseImpl.class.isAssignableFrom(clazz)) {
        return clazz;
      }
    } catch (Throwable e) {
      // classes that cannot be loaded are not candidates
    }
    return null;
  }
}
