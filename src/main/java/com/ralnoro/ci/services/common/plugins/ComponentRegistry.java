/*
 * Keeps one static concurrent map of components keyed by name, shared by all callers. Registering
 * a second component under the same name replaces the first, and getComponents gives a read-only
 * live view.
 */
package com.ralnoro.ci.services.common.plugins;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class ComponentRegistry {

   static private Map<String, Component> components = new ConcurrentHashMap<String, Component>();

   public static Collection<Component> getComponents() {
      return Collections.unmodifiableCollection( components.values() );
   }

   public static void register( String pluginName, Component component) {
      components.put( component.getName(), component );
   }

   public static void register( Component component) {
      if (component != null) {
         // Prints each component's name and class loader to standard output before storing it.
         ClassLoader cl = component.getClass().getClassLoader();
         String msg = "Component:"+component.getName()+", classloader=" + cl;
         System.out.println(msg);
      }
      components.put( component.getName(), component );
   }
}
