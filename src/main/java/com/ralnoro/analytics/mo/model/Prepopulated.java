/*
 * Models a three-state prepopulation flag (not prepopulated, prepopulated, prepopulated then
 * edited) together with an optional constraint id that only the two prepopulated states carry. The
 * shared constants NO, YES and YES_EDITED act as templates: getInstance copies one of them and
 * attaches the id, so callers get a fresh mutable object rather than a shared constant. A state
 * can be set by ordinal, by enum name or by localized display label. Equality and hashing use only
 * the state, never the id.
 */
package com.ralnoro.analytics.mo.model;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class Prepopulated implements ICopyable {
   private static final long serialVersionUID = 1L;
   private static final Logger log = Logger.getLogger(Prepopulated.class.getName());
   
   /**
    * Ordinals 0, 1 and 2 are the integer form exchanged through getIntValue, setValue(Integer) and
    * getInstance(Integer, int), so reordering these constants changes the meaning of stored
    * numbers.
    */
   private static enum Prepop { NO, YES, YES_EDITED };
   /**
    * Declared before the three constants below because static fields initialize in order; their
    * constructors call setValue, whose fallback paths read this map, and the labels are fetched
    * once when the class loads.
    */
   private static final Map<Prepop, String> displayValueMap = Collections.unmodifiableMap(
      new HashMap<Prepopulated.Prepop, String>() {
         private static final long serialVersionUID = 1L;
         {
            put(Prepop.NO, Messages.getInstance().getValue("NO_LABEL_txt"));
            put(Prepop.YES, Messages.getInstance().getValue("YES_LABEL_txt"));
            put(Prepop.YES_EDITED, Messages.getInstance().getValue("YES_EDITED_LABEL_txt"));
         }
      });
   
   public static final Prepopulated NO = new Prepopulated(Prepop.NO.ordinal());
   public static final Prepopulated YES = new Prepopulated(Prepop.YES.ordinal());
   public static final Prepopulated YES_EDITED = new Prepopulated(Prepop.YES_EDITED.ordinal());

   private Prepop value = Prepop.NO;
   private Integer prepopulatedConstraintId;

   /**
    * An invalid value is logged rather than thrown, leaving the state at its NO default.
    */
   private Prepopulated(final Integer value) {
      try {
         setValue(value);
      } catch (MOException e) {
         log.error(e.getMessage());
      }
   }
   
   @Override
   public Prepopulated copy() {
      Prepopulated copy = new Prepopulated(value.ordinal());
      copy.prepopulatedConstraintId = prepopulatedConstraintId;
      return copy;
   }
   
   /**
    * A null id yields NO with no id; otherwise the id is truncated through intValue, e.g.
    * getInstance(7L, true) gives YES_EDITED with id 7.
    */
   public static Prepopulated getInstance(Number prepopulatedId, boolean edited) {
      Prepopulated instance;
      if(prepopulatedId == null) {
         instance = NO.copy();
      } else {
         instance = edited ? YES_EDITED.copy() : YES.copy();
         instance.setPrepoulatedId(prepopulatedId.intValue());
      }
      return instance;
   }
   
   public static Prepopulated getInstance(Integer prepopulatedConstraintId, int value) {
      Prepopulated instance = new Prepopulated(value);
      // Indexes values() directly, so value must be 0, 1 or 2; for NO the supplied id is ignored.
      switch(Prepop.values()[value]) {
         case YES:
         case YES_EDITED:
            instance.setPrepoulatedId(prepopulatedConstraintId);
            break;
         default:
            break;
      }
      return instance;
   }
   
   public Integer getPrepopulatedId() {
      return prepopulatedConstraintId != null ? prepopulatedConstraintId : -1;
   }
   
   public void setPrepoulatedId(int prepopulatedConstraintId) {
      this.prepopulatedConstraintId = prepopulatedConstraintId;
   }
   
   public Integer getIntValue() {
      return value.ordinal();
   }
   
   public String getStringValue() {
      return toString();
   }
   
   @Override
   public String toString() {
      return value.name();
   }
   
   public Boolean isPrepopulated() {
      switch (value) {
      case YES:
      case YES_EDITED:
         return true;
      case NO:
         return false;
      default: 
         return false;
      }
   }
   
   public Boolean isPrepopulatedEdited() {
      return value == Prepop.YES_EDITED;
   }
   
   public String getDisplayLabel() {
      return displayValueMap.get(value);
   }
   
   /**
    * Tries the number as an ordinal first; when that fails, e.g. for 5, its decimal text is
    * compared with each display label before giving up with an MOException.
    */
   public void setValue(Integer value) throws MOException {
      try {
         this.value = Prepop.values()[value.intValue()];
         return;
      } catch(Exception e) {
         //do nothing here... try string value
      }
      String strValue = Integer.toString(value.intValue());
      for(Map.Entry<Prepop, String> entry: displayValueMap.entrySet()) {
         if(entry.getValue().equals(strValue)) {
            this.value = entry.getKey();
            return;
         }
      }
      throw new MOException(Messages.getInstance().getValue("Prepopulated.internal.log.error.fmt.txt",
            Integer.toString(value.intValue())));
   }
   
   /**
    * Accepts the exact enum name such as YES_EDITED first, then a display label, and throws
    * MOException if neither matches.
    */
   public void setValue(String value) throws MOException {
      try {
         this.value = Prepop.valueOf(value);
         return;
      } catch(IllegalArgumentException e) {
         //do nothing here, try display label
      }
      for(Map.Entry<Prepop, String> entry: displayValueMap.entrySet()) {
         if(entry.getValue().equals(value)) {
            this.value = entry.getKey();
            return;
         }
      }
      throw new MOException(Messages.getInstance().getValue("Prepopulated.internal.log.error.fmt.txt", value));
   }
   
   /**
    * Passing true always lands on YES, so an existing YES_EDITED state loses its edited mark; a
    * null argument fails on unboxing.
    */
   public void setPrepopulated(Boolean prePopulated) {
      if(prePopulated) {
         this.value = Prepop.YES;
      } else {
         this.value = Prepop.NO;
      }
   }
   
   /**
    * Only valid once the state is YES or YES_EDITED; from NO it throws and leaves the state
    * unchanged.
    */
   public void setEdited(Boolean edited) throws MOException {
      if(this.value == Prepop.NO) {
         throw new MOException("NOT pre-populated - cannot be set to edited.");
      }
      this.value = edited ? Prepop.YES_EDITED : Prepop.YES;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((value == null) ? 0 : value.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if (getClass() != obj.getClass())
         return false;
      Prepopulated other = (Prepopulated) obj;
      if (value != other.value)
         return false;
      return true;
   }
}
