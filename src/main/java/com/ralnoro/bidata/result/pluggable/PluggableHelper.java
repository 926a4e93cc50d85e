package com.ralnoro.bidata.result.pluggable;

import com.ralnoro.bidata.util.EqualsUtil;

/**
 * This class contains some helper functions that need to be run on pluggables in any dataResult object.
 *
 */
public class PluggableHelper
{

   /**
    * These are the raw pluggable type names; NUMERIC is also checked directly by
    * PluggableColumnInfo.getIsUsageCategorical.
    */
   public final static String STRING = "string";
   public final static String NUMERIC = "numeric";
   
   /**
    * Simply translates pluggable data types to BIDATA data types. 
    * @param dataType the pluggable data type
    * @return A valid BIDATA data type, or null if the type is unknown
    */
   public static String convertPluggableDataTypeToBIDATAType( String dataType )
   {
      // Only "string" and "numeric" are renamed, to "character" and "double"; "date", "double",
      // "int", "time" and "datetime" pass through as they are. Matching is exact, and null or any
      // other value gives null.
      String result = null;
      if( dataType != null )
      {
         if( EqualsUtil.areEquals(dataType,STRING) )
         {
            result = "character";
         }
         else if( EqualsUtil.areEquals(dataType,NUMERIC) )
         {
            result = "double";
         }
         else if( EqualsUtil.areEquals(dataType,"date") )
         {
            result = "date";
         }
         else if( EqualsUtil.areEquals(dataType,"double") )
         {
            result = "double";
         }
         else if( EqualsUtil.areEquals(dataType,"int") )
         {
            result = "int";
         }
         else if( EqualsUtil.areEquals(dataType,"time") )
         {
            result = "time";
         }
         else if( EqualsUtil.areEquals(dataType,"datetime") )
         {
            result = "datetime";
         }
      }
      return result;
   }
}
