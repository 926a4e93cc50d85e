/*
 * Pairs an interval type with a position counted in intervals from the start of a period, and
 * gives the pair value equality so instances can act as keys. setInterval and
 * setUniqueIndexIntoTime fill it in after construction, and isValid stays false until an interval
 * other than unknown is set. toString prints the interval, the raw index, then a year:position
 * breakdown for quarter and month.
 */
package com.ralnoro.bidata.result.postAggregate;

import com.ralnoro.bidata.util.EqualsUtil;
import com.ralnoro.bidata.util.StringUtil;

/** Class defines an object that has been defined with an interval type, and has
 * an index into the time interval.  This index will relate to the nth element.
 * so for example monthly index 0 would be January and index 23 would be December of
 * year 2 for the period.
 */
public class UniqueIndexIntoTime {
   /**
    * Starts as unknown, so a new instance reports invalid until setInterval is called.
    */
   private IntervalType _intervalType = IntervalType.unknown;
   int _uniqueIndex = 0;
   
   public String toString() {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(StringUtil.toString(_intervalType));
      stringBuilder.append(" ");
      stringBuilder.append(StringUtil.toString(_uniqueIndex));
      // No default branch, so interval types other than year, quarter and month get no
      // parenthesised part.
      switch (this._intervalType) {
         case year: {
            stringBuilder.append("(");
            stringBuilder.append(StringUtil.toString(_uniqueIndex));
            stringBuilder.append(")");
            break;
         }
         case quarter: {
            stringBuilder.append("(");
            // The quarter index splits into a year offset and a 1-based quarter: index 6 gives 6/4
            // = 1 and 6%4+1 = 3, printed as "(1:3)".
            stringBuilder.append(StringUtil.toString(_uniqueIndex/4));
            stringBuilder.append(":");
            stringBuilder.append(StringUtil.toString((_uniqueIndex%4)+1));
            stringBuilder.append(")");
            break;
         }
         case month: {
            stringBuilder.append("(");
            stringBuilder.append(StringUtil.toString(_uniqueIndex/12));
            stringBuilder.append(":");
            // Month index 23 gives 23/12 = 1 and 23%12+1 = 12, printed as "(1:12)".
            stringBuilder.append(StringUtil.toString((_uniqueIndex%12)+1));
            stringBuilder.append(")");
            break;
         }
      }
      return stringBuilder.toString();
   }
   
   public void setInterval(IntervalType interval) {
      _intervalType = interval;
   }
   
   public void setUniqueIndexIntoTime(int uniqueIndex) {
      _uniqueIndex = uniqueIndex;
   }
   
   public boolean isValid() {
      boolean result = false;
      if (this._intervalType != IntervalType.unknown) {
         result = true;
      }
      return result;
   }
   
   public int getUniqueIndex() {
      return _uniqueIndex;
   }

   public IntervalType getInterval() {
      return _intervalType;
   }
   
   public boolean equals(Object aThat) {
      if ( this == aThat ) 
          return true;
      if ( !(aThat instanceof UniqueIndexIntoTime) )
          return false;
      UniqueIndexIntoTime other = (UniqueIndexIntoTime) aThat;   
      if (!EqualsUtil.areEquals(this._intervalType, other._intervalType)) {
         return false;
      }
      if (!EqualsUtil.areEquals(this._uniqueIndex, other._uniqueIndex)) {
         return false;
      }
      return true;
   }

   public int hashCode() {
      int result = 0;
      if (_intervalType != null) {
         result += this._intervalType.hashCode();
      }
      // The hash sums the interval hash and the index, the same two fields equals compares.
      result += this._uniqueIndex;
      return result;
   }

}
