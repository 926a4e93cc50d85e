/*
 * Copies this JVM's system properties into a plain map, then gzip-compresses a sorted, serialized
 * copy and puts it into a shared sub-cache under this node's cluster id. The constructor creates
 * the logger and the sub-cache. savePropertiesToCache does the copy and the put. The nested holder
 * class compresses the map when it is built and reverses this in toString, which renders the
 * entries one per line.
 */
package com.ralnoro.ci.services.common.spring.development;

import com.ralnoro.ci.services.common.cache.CICacheFactory;
import com.ralnoro.ci.services.common.cache.CISharedCache;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

/**
 * Stores the system properties of this node in a shared cache, keyed by cluster id.
 */
public class StorePlaypenSystemConfiguration {
  private final Logger log;
  final CISharedCache sharedCache;

  /**
   * Create an instance of a playpen system property store.
   */
  public StorePlaypenSystemConfiguration() {
    log = Logger.getLogger(StorePlaypenSystemConfiguration.class);
    // The sub-cache is created once per instance, so every save from this instance goes to the
    // same cache.
    sharedCache = CICacheFactory.createCiSubCache("SystemConfiguration_2014_02_24");
  }

  public void savePropertiesToCache() {

    boolean done = false;
    // The map is created once, outside the loop, so a retry after a partial copy writes over the
    // entries already copied instead of starting from an empty map.
    HashMap<String, String> savedProperties = new HashMap<String, String>();
    // retry while another thread changes the properties during the copy
    do {
      try {
        Properties p = System.getProperties();
          @SuppressWarnings("unchecked")
          Set<String> keys = (Set<String>)(Set<?>) p.keySet();
          for (String k : keys) {
            savedProperties.put(k,p.getProperty(k));
          }
          done = true;
      } catch (ConcurrentModificationException e) {
        // A concurrent modification only restarts the copy, since done is still false.
        ;
      } catch (Throwable t) {
        // Any other failure is logged and the method returns without calling put.
        log.error("Unable to copy system properties: ",t);
        return;
      }
    } while (! done);
    try {
        String key = ClusterUtil.getClusterID();
        // The cache holds the compressed wrapper rather than the map itself; failures in getting
        // the id, compressing or putting are logged and not rethrown.
        sharedCache.put(key, new CompressedProperties(savedProperties));
    } catch (Throwable t) {
        log.error("Unable to share system properties: ",t);
    }
  }
  
  private static class CompressedProperties implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Gzip-compressed Java serialization of a TreeMap of the properties, so toString lists keys in
     * sorted order.
     */
    final byte[] compressedProperties;
    
    CompressedProperties(Map<String,String> toSave) throws IOException {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      GZIPOutputStream gzos = new GZIPOutputStream(baos);
      ObjectOutputStream oos = new ObjectOutputStream(gzos);
      // Copying into a TreeMap sorts the entries by key; an empty input still writes an empty map.
      oos.writeObject(new TreeMap<String, String>(toSave));
      // finish completes the gzip data in baos before toByteArray takes the bytes; closing oos
      // afterward also closes the streams beneath it.
      gzos.finish();
      compressedProperties =  baos.toByteArray();

      oos.close();
    }

    /**
     * Reverses the constructor by gunzipping and deserializing, then lists the entry count and
     * each key => value on its own line; any failure is rendered as its message and stack trace
     * instead, so toString does not throw.
     */
    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      StringBuilder b = new StringBuilder();
      
      try {
        ByteArrayInputStream bais = new ByteArrayInputStream(compressedProperties);
        GZIPInputStream gzis = new GZIPInputStream(bais);
        ObjectInputStream ois = new ObjectInputStream(gzis);
        Map<String, String> saved = (Map<String, String>)  ois.readObject();
        ois.close();
        
        b.append("\n { Number of entries: ").append(saved.size());
        for (Map.Entry<String, String> entry : saved.entrySet()) {
          b.append("\n   ").append(entry.getKey()).append(" => ").append(entry.getValue());
        }
        b.append("\n }");
      } catch (Throwable t) {
          b.append("Caught throwable: ").append(t.getLocalizedMessage()).append('\n');
          StringWriter writer = new StringWriter();
          PrintWriter pw = new PrintWriter(writer);
          t.printStackTrace(pw);
          b.append(writer.toString());
      }
      
      return b.toString();
    }
  }
 
  
}
