/*
 * Holds a component name; the no-argument form uses the runtime class's fully qualified name, so
 * each subclass gets its own.
 */
package com.ralnoro.ci.services.common.plugins;

public class ComponentImpl
   implements Component {

   private String name;

   public ComponentImpl() {
      this.name = this.getClass().getName();
   }
   public ComponentImpl(String componentName) {
      this.name = componentName;
   }

   @Override
   public String getName() {
      return this.name;
   }

}
