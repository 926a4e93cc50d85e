/*
 * Wraps one reflected field with its optional Attr annotation and answers the questions the
 * persistence layer asks about it. The flags that come from Attr all return false when no
 * annotation was given, so an unannotated field is never persistent, searchable or an id here.
 * Type checks are worked out from the field's declared type on each call, except
 * byteSerialization, which is fixed at construction. Mapper builds these per class and prints them
 * through toString.
 */
package com.ralnoro.ci.services.common.persistence.mapping;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FieldMapping {

   private Attr attrInfo;
   private final Field field;
   private final boolean byteSerialization;

   public FieldMapping(Field f) {
      this(null, f);
   }

   public FieldMapping(Attr attrAnnotation, Field fld) {
      attrInfo = attrAnnotation;
      field = fld;
      // Made accessible once here so later reflective reads and writes can reach private fields.
      field.setAccessible(true);
      Class<?> type = fld.getType();

      boolean isContainer = type.isArray()
                       || Collection.class.isAssignableFrom(type)
                       || Map.class.isAssignableFrom(type);

      // True for plain value fields; a field typed as an array, Collection, Map or a class marked
      // Persistent with global set is excluded. For example, a String field gives true and a List
      // field gives false.
      byteSerialization = !Mapper.isGlobal(field.getType()) && ! isContainer;
   }

   public Field field() {
      return field;
   }

   public boolean isPersistent() {
      // Without Attr this is false, although Attr.persistent defaults to true when the annotation
      // is present.
      return attrInfo == null ? false : attrInfo.persistent();
   }

   public boolean isSearchable() {
      return attrInfo == null ? false : attrInfo.searchable();
   }

   public boolean isByteSerialization() {
      return byteSerialization;
   }

   public boolean isId() {
      return attrInfo == null ? false : attrInfo.isId();
   }

   public boolean isReadOnly() {
      return attrInfo == null ? false : attrInfo.readOnly();
   }

   public boolean isConcise() {
      return attrInfo == null ? false : attrInfo.concise();
   }

   public boolean isCollection() {
      return Collection.class.isAssignableFrom(field.getType());
   }

   public boolean isArray() {
      return field.getType().isArray();
   }

   public boolean isAssociation() {
      return Mapper.isGlobal(field.getType());
   }

   public boolean isMap() {
      return Map.class.isAssignableFrom(field.getType());
   }

   public boolean isList() {
      return List.class.isAssignableFrom(field.getType());
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("FieldMapping : ").append(field.getDeclaringClass().getName());
      sb.append('.').append(field.getName()).append('\n');
      sb.append("{").append('\n');
      sb.append("   persistent=").append(isPersistent()).append('\n');
      sb.append("   searchable=").append(isSearchable()).append('\n');
      sb.append("   isId=").append(isId()).append('\n');
      sb.append("   concise=").append(isConcise()).append('\n');
      sb.append("   isByteSerialization=").append(isByteSerialization()).append('\n');
      sb.append("   isCollection=").append(isCollection()).append('\n');
      sb.append("   isAssociation=").append(isAssociation()).append("   isMap=").append(isMap()).append('\n');
      sb.append("   isArray=").append(isArray()).append('\n');
      sb.append("   isList='").append(isList()).append('\n');
      sb.append("}");
      return sb.toString();
   }
}
