/*
 * Keeps static registries, keyed by name, of persistent classes: field mappings per class, the id
 * field per class, and the class for each persistentType string. register collects a class's own
 * fields, then walks its superclasses up to Object to add inherited ones, and finally picks out
 * the id field. Lookups return nothing useful for a class until register has run for it.
 */
package com.ralnoro.ci.services.common.persistence.mapping;

import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class Mapper {

   /**
    * Keyed by fully qualified class name; each inner map is keyed by field name and includes
    * inherited fields.
    */
   private static Map<String, Map<String, FieldMapping>> fieldInfos =
         new HashMap<String, Map<String, FieldMapping>>();

   private static Map<String, FieldMapping> idFldsByClass = new HashMap<String, FieldMapping>();
   private static Map<String, Class<?>> classesByPersistentType = new HashMap<String, Class<?>>();

   public static Map<String, FieldMapping> getFieldMetadata(Class<?> entityCls) {
      // Returns the stored map itself for a registered class, and an immutable empty map
      // otherwise.
      Map<String, FieldMapping> fldInfo =  fieldInfos.get(entityCls.getName());

      if (fldInfo == null) {
         fldInfo = Collections.emptyMap();
      }

      return fldInfo;
   }

   public static boolean isRegistered(Class<?> persistentClass) {
      Persistent annotation = persistentClass.getAnnotation(Persistent.class);
      // Checks the annotation's persistentType key, so any class registered under the same type
      // string also makes this true.
      return annotation == null ? false : classesByPersistentType.containsKey(annotation.persistentType());
   }


   public static void register(Class<?> persistentClass) {
      Persistent annotation = persistentClass.getAnnotation(Persistent.class);
      if (annotation != null) {
         classesByPersistentType.put(annotation.persistentType(), persistentClass);
      } else {
         PersistenceException.logAndThrow(Errors.nonPersistentType(persistentClass));
      }

      String cls = persistentClass.getName();

      // Re-registering reuses the existing map, so entries are overwritten by field name rather
      // than rebuilt.
      if (!fieldInfos.containsKey(persistentClass.getName())) {
         fieldInfos.put(cls, new HashMap<String,FieldMapping>());
      }

      Map<String, FieldMapping> classInfos = fieldInfos.get(cls);

      for (FieldMapping fi : getFieldMetadatas(persistentClass)) {

         classInfos.put(fi.field().getName(), fi);
      }

      // Merges inherited fields into the same map, starting from the direct superclass.
      register(persistentClass.getSuperclass(), classInfos);

      for (Entry<String, FieldMapping> me : classInfos.entrySet()) {
         // If several fields are marked as id, the one stored is whichever the HashMap iteration
         // reaches last.
         if (me.getValue().isId()) {
            idFldsByClass.put(persistentClass.getName(), me.getValue());
         }
      }
   }

   public static FieldMapping getIdMetadata(Class<?> persistentClass) {
      return idFldsByClass.get(persistentClass.getName());
   }

   public static boolean isGlobal(Class<?> clazz) {
      Persistent annotation = clazz.getAnnotation(Persistent.class);
      return annotation == null ? false : annotation.global();
   }

   public static boolean isPersistent(Class<?> clazz) {
      return clazz.getAnnotation(Persistent.class) != null;
   }


   public static String dumpMappingData() {
      StringBuilder sb = new StringBuilder();
      for (Entry<String, Map<String, FieldMapping>> clsMe: fieldInfos.entrySet()) {
         sb.append(clsMe.getKey()).append('{').append('\n');
         for (Entry<String, FieldMapping> fldMe: clsMe.getValue().entrySet()) {
            sb.append("  ").append(fldMe.getValue()).append('\n');
         }
         sb.append('}').append('\n');
      }
      return sb.toString();
   }

   private static void register(Class<?> clazz, Map<String, FieldMapping> parentInfos) {

      // Ends the walk at Object, whose fields are never mapped.
      if (clazz.equals(Object.class)) {
         return;
      }

      Map<String, FieldMapping> classInfos = fieldInfos.get(clazz.getName());

      // An ancestor that is already registered contributes its full map, inherited entries
      // included, but only names not yet present; an unregistered ancestor contributes its
      // declared fields, put by name.
      if (classInfos != null) {
         for (Entry<String, FieldMapping> me : classInfos.entrySet()) {
            if (!parentInfos.containsKey(me.getKey())) {
               parentInfos.put(me.getKey(), me.getValue());
            }
         }
      } else {
         for (FieldMapping fi : getFieldMetadatas(clazz)) {
            parentInfos.put(fi.field().getName(), fi);
         }
      }

      register(clazz.getSuperclass(), parentInfos);
   }

   private static  FieldMapping[] getFieldMetadatas(Class<?> cls) {
      // A field with an Attr annotation is always mapped with it; other fields are mapped only
      // when ReflectionUtil.canSerialize accepts them. The set does not keep declaration order.
      Set<FieldMapping> infos = new HashSet<FieldMapping>();

      Field[] fields = cls.getDeclaredFields();
      for (Field fld: fields) {
         boolean processed = false;
         Annotation[] annots = fld.getAnnotations();

         for (Annotation annot: annots) {
            if (annot instanceof Attr) {
               infos.add(new FieldMapping((Attr)annot, fld));
               processed = true;
            }
         }

         if (!processed && ReflectionUtil.canSerialize(fld)) {
            infos.add(new FieldMapping(fld));
         }
      }

      return infos.toArray(new FieldMapping[0]);
   }

}
