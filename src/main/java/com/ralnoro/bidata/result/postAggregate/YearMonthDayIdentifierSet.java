/*
 * Holds up to three column identifiers, for year, month and day, each set and read on its own. All
 * three start null, and hasDefinedIdentifier is true once any one of them is non-null.
 */
package com.ralnoro.bidata.result.postAggregate;

/** Class to hold the set of year, month and day column definitions.
 */
public class YearMonthDayIdentifierSet {
   private String _yearReferenceIdentifier;
   private String _monthReferenceIdentifier;
   private String _dayReferenceIdentifier;
   
   public boolean hasDefinedIdentifier() {
      // Only null is tested, so an empty string still counts as a defined identifier.
      if ((_yearReferenceIdentifier == null) &&
          (_monthReferenceIdentifier == null) &&
          (_dayReferenceIdentifier == null)) {
         return false;
      }
      return true;
   }
   
   public void setYearReferenceIdentifier(String identifier) {
      this._yearReferenceIdentifier = identifier;
   }
   
   public void setMonthReferenceIdentifier(String identifier) {
      this._monthReferenceIdentifier = identifier;
   }

   public void setDayReferenceIdentifier(String identifier) {
      this._dayReferenceIdentifier = identifier;
   }

   public String getYearReferenceIdentifier() {
      return _yearReferenceIdentifier;
   }

   public String getMonthReferenceIdentifier() {
      return _monthReferenceIdentifier;
   }
   
   public String getDayReferenceIdentifier() {
      return _dayReferenceIdentifier;
   }
}
