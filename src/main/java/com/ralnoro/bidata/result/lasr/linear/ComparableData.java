/*
 * Supplies null-tolerant comparison helpers that subclasses build their orderings from.
 * compareList walks two lists one element at a time through compareObject. compareObject uses
 * compareTo when both values are Comparable and otherwise falls back to compareDouble or
 * compareString. compareDouble orders from largest to smallest and puts null and NaN last, while
 * compareObject and compareList put null first, so the helpers follow different null conventions.
 */
package com.ralnoro.bidata.result.lasr.linear;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.comparators.NullComparator;

public abstract class ComparableData
{
   protected ComparableData()
   {
   }
   
   /**
    * Sorts larger values first: for d = 3.0 and od = 1.0, Double.compare gives 1 and the negation
    * gives -1, so d comes first. A null or NaN value counts as missing and sorts after any real
    * number, and two missing values tie at 0.
    */
   protected int compareDouble(
      final Double d, final Double od)
   {
      final int retval;
      if (d != null && !Double.isNaN(d.doubleValue())) {
         if (od != null && !Double.isNaN(od.doubleValue())) {
            retval = -Double.compare(d, od);
         } else {
            retval = -1;
         }
      } else {
         if (od != null && !Double.isNaN(od.doubleValue())) {
            retval = 1;
         } else {
            retval = 0;
         }
      }
      return retval;
   }
   
   /**
    * Built with the no-argument Apache Commons Collections NullComparator, so null strings take
    * the library's default place instead of throwing; it holds no state and is shared by every
    * subclass.
    */
   @SuppressWarnings("unchecked")
   protected static final Comparator<String> NULL_SAFE_COMPARATOR_STRING = 
	   new NullComparator();
   
   protected int compareString(
      final String s, final String os)
   {
      return NULL_SAFE_COMPARATOR_STRING.compare(s, os);
   }
   
   /**
    * A null value sorts before a non-null one. When both values are Comparable, their own
    * compareTo decides, and comparing their toString() text is the last resort.
    */
   protected int compareObject(
      final Object o, final Object oo)
   {
      final int retval;
      if (o == null) {
         if (oo == null) {
            retval = 0;
         } else {
            // Null precedes the other object.
            retval = -1;
         }
      } else if (oo == null) {
         // The other object precedes null.
         retval = 1;
      } else {
         // Both objects are non-null.
         if (o instanceof Comparable<?>
          && oo instanceof Comparable<?>) {
            @SuppressWarnings("unchecked")
            final Comparable<Object> comparable = (Comparable<Object>)o;
            retval = comparable.compareTo(oo);
         } else {
            if ((o instanceof Double) && (oo instanceof Double)) {
               retval = compareDouble((Double)o, (Double)oo);
            } else {
               // Do string comparison.
               retval = compareString(o.toString(), oo.toString());
            }
         }
      }
      return retval;
   }
   
   /**
    * Compares the lists lexicographically over their shared prefix and stops at the first unequal
    * element. For [1, 2] against [1, 2, 3] the prefix ties, so the shorter list sorts first with
    * -1.
    */
   protected int compareList(
      final List o, final List oo)
   {
      int retval;
      if (o == null) {
         if (oo == null) {
            retval = 0;
         } else {
            // Null precedes the other list.
            retval = -1;
         }
      } else if (oo == null) {
         // The other list precedes null.
         retval = 1;
      } else {
         // Loop through the objects comparing each one in turn.
         final int osize = o.size();
         final int ooSize = oo.size();
         final int minSize =
            Math.min(osize, ooSize);
         int i = 0;
         retval = 0;
         while (retval == 0 && i < minSize) {
            final Object listo = o.get(i);
            final Object listoo = oo.get(i);
            final int tmpRetval =
               compareObject(listo, listoo);            
            i++;
            retval = tmpRetval;
         }
         if (retval == 0) {
            // All the "minimum" elements are the same, but if one
            // list has more elements than the other highlight that.
            if (osize < ooSize) {
               retval = -1;
            } else if (osize > ooSize) {
               retval = 1;
            }
         }
      }
      return retval;
   }
}
