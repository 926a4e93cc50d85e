package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.InfrastructureException;
import com.ralnoro.analytics.crm.error.client.UserException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FlowUIHelper
{
   /**
    * Toggles the Missing Group in or out of a list.
    * 
    * @param groups
    */
   @SuppressWarnings("unchecked")
   public static void toggleIntervalMissingValue(java.util.List groups)
   {
      // Only the first missing group is removed, because the loop breaks after one removal. If the
      // list has no missing group, a new one is inserted at index 0 so that it always leads the
      // list. Every element must be an IntervalLineItemDO or the cast throws ClassCastException.
      boolean delete = false;
      for (Iterator iter = groups.iterator(); iter.hasNext(); )
      {
         IntervalLineItemDO group = (IntervalLineItemDO) iter.next();
         if (group.isMissingGroup())
         {
            iter.remove();
            delete = true;
            break;
         }
      }

      if (delete == false)
      {
         IntervalLineItemDO missingGroup = new IntervalLineItemDO();
         missingGroup.setMissingGroup(true);
         groups.add(0, missingGroup);
      }
   }

   /**
    * Toggles the Control Group in or out of a list.
    * 
    * @param groups
    */
   @SuppressWarnings("unchecked")
   public static void toggleControlGroup(java.util.List groups)
   {
      // This mirrors the missing-group toggle. The first control group found is removed; otherwise
      // a new control group is inserted at index 0. Every element must be a SplitNodeLineItemDO.
      boolean delete = false;
      for (Iterator iter = groups.iterator(); iter.hasNext(); )
      {
         SplitNodeLineItemDO group = (SplitNodeLineItemDO) iter.next();
         if (group.isControlGroup())
         {
            iter.remove();
            delete = true;
            break;
         }
      }

      if (delete == false)
      {
         SplitNodeLineItemDO controlGroup = new SplitNodeLineItemDO();
         controlGroup.setControlGroup(true);
         groups.add(0, controlGroup);
      }
   }
   
   /**
    * Creates a Pattern object.
    * 
    * This is a static helper method for manipulating strings and creating Pattern objects. 
    * The strings have all instances of regex substitute characters replaced to create a valid
    * regex string pattern. The wildcard '*' becomes '.*', '?' becomes '.?', '_' becomes '.?',
    * '[' becomes '\[', and '%' becomes '.*'. The string is also enclosed in '^' and '$'.
    * 
    * @param pattern
    * @return
    * @throws ApplicationException
    */
   public static Pattern createPattern(String pattern) throws ApplicationException
   {
      try
      {
         // Escape regex metacharacters other than the wildcards so that they match literally.
         // This must run before the wildcard rewrites, which insert '.' characters.
         pattern = pattern.replaceAll("([\\\\.\\[\\]{}()+^$|])", "\\\\$1"); // Metacharacters, including [
         // Replace the supported regex substitute characters.
         pattern = pattern.replaceAll("\\?", ".?"); // Wildcard ?
         // The '?' replacement must run before this line, because it inserts '.' and '?'
         // characters. If '*' ran first, the '?' pass would rewrite the quantifiers it had just
         // produced.
         pattern = pattern.replaceAll("\\*", ".*"); // Wildcard *
         // '_' and '?' both become '.?', which matches zero or one character rather than exactly
         // one. For example, "a_c" becomes "^a.?c$" and matches "ac" as well as "abc".
         pattern = pattern.replaceAll("\\_", ".?"); // Single character wildcard (underscore)
         pattern = pattern.replaceAll("\\%", ".*"); // Indefinite length wildcard (percent)

         // Anchor the pattern at both ends.
         pattern = "^" + pattern + "$";
         
         // A pattern that still fails to compile after the rewrites is reported as
         // BAD_MATCH_PATTERN. The underlying syntax detail is not kept.
         Pattern regexPattern = Pattern.compile(pattern);
         return regexPattern;
      }
      catch (PatternSyntaxException e)
      {
         throw new UserException(ErrorCode.BAD_MATCH_PATTERN);
      }
   }

   /**
    * Converts '?' and '*' wildcards to the SQL wildcards '_' and '%'.
    * 
    * @param value
    * @return
    */
   public static String convertWildcards(String value)
   {
      // This is the reverse direction from createPattern: '?' becomes '_' and '*' becomes '%'.
      // Existing '_' and '%' characters are left alone. A null value throws NullPointerException.
      value = value.replaceAll("\\?", "_"); // Single Character (question mark)
      value = value.replaceAll("\\*", "%"); // Indefinite length (asterisk)
      return value;
   }

   
   /**
    * Performs a Match operation for a set of DiscreteLineItemDO objects.
    * 
    * @param lineItems
    * @param pattern
    */
   public static void performFilterMatch(List lineItems, String pattern) throws ApplicationException
   {
      Pattern regexPattern = createPattern(pattern);
      
      // Matching items are numbered 1, 2, 3… in list order, and non-matches get priority 0. Items
      // whose formatted value is null keep their previous selection and priority. Because the
      // pattern is anchored with ^ and $, find() behaves like a whole-string match.
      int priority = 1;
      Iterator iter = lineItems.iterator();
      while ( iter.hasNext() )
      {
         DiscreteLineItemDO item = (DiscreteLineItemDO)iter.next();
         String searchStr = item.getFormattedValue(); // Value used for pattern comparison
         
         if (searchStr != null)
         {
            Matcher match = regexPattern.matcher(searchStr);
            if (match.find())
            {
               item.setSelected(true);
               item.setPriority(priority++);
            }
            else
            {
               item.setSelected(false);
               item.setPriority(0);
            }
         }
      }
   }

   /**
    * Performs a simple check on the pattern string. The pattern must contain one or
    * more wildcards.
    * 
    * @param pattern
    * @throws ApplicationException
    */
   public static void validatePattern(String pattern) throws ApplicationException
   {
      // The pattern must contain one or more wildcards.
      if (pattern.indexOf("*") < 0 && pattern.indexOf("?") < 0 && pattern.indexOf("_") < 0 && pattern.indexOf("[") < 0 && pattern.indexOf("%") < 0)
      {
         throw new UserException(ErrorCode.BAD_MATCH_PATTERN);
      }
   }
   
   ////////////////////////////////////////////////////////////////////////////
   // Methods for manipulating the priorities of DiscreteLineItemDO elements.
   //

   /**
    * Resets the priorities of a list of DiscreteLineItemDO.
    * 
    * @param dataObjectList
    * @throws ApplicationException
    */
   public static void resetPriorities(List dataObjectList) throws ApplicationException
   {
      // The objects are sorted by priority in a copy, so the caller's list order is left
      // unchanged, but the objects themselves are renumbered in place. Items with priority 0 or
      // less stay as they are. For example, the priorities 0, 5, 2, 9 become 0, 2, 1, 3.
      List copyList = new ArrayList( dataObjectList );
      Collections.sort( copyList, new PriorityComparator() );
      
      int nextPriority = 1;
      Iterator iter = copyList.iterator();
      while( iter.hasNext() )
      {
         Object dataObj = iter.next();
         // A null priority causes a NullPointerException here, and also in the comparator during
         // the sort.
         Integer priority = FlowUIHelper.getPriority( dataObj );
         if( priority.intValue() > 0 )
         {
            setPriority( dataObj, nextPriority++ );
         }
      }
   }
   
   /**
    * This comparator sorts by the Integer returned from a reflective getPriority() call. Lookup
    * failures are rethrown as unchecked exceptions because Comparator.compare cannot declare
    * ApplicationException.
    */
   private static class PriorityComparator implements Comparator
   {
      @Override
      public int compare( Object o1, Object o2 )
      {
         try
         {
            Integer p1 = getPriority( o1 );
            Integer p2 = getPriority( o2 );
            return p1.compareTo( p2 );
         }
         catch( ApplicationException e )
         {
            throw new IllegalArgumentException( "Error comparing priorities." );
         }
      }
   }

   /**
    * The object's class must have a public no-argument getPriority() that returns an Integer.
    * Otherwise the cast throws ClassCastException, or one of the mapped exceptions below is
    * thrown.
    */
   private static Integer getPriority(Object dataObj) throws ApplicationException
   {
      try 
      {
         Method method = dataObj.getClass().getMethod( "getPriority", (Class[]) null );
         return (Integer)method.invoke( dataObj, (Object[]) null );
      }
      catch( SecurityException e ) {
        throw new InfrastructureException("Could not get priority.", e);
      }
      catch( IllegalArgumentException e ) {
        throw new CodingException("Could not get priority.", e);
      }
      catch( NoSuchMethodException e ) {
        throw new InfrastructureException("Could not get priority.", e);
      }
      catch( IllegalAccessException e ) {
        throw new InfrastructureException("Could not get priority.", e);
      }
      catch( InvocationTargetException e ) {
        throw new InfrastructureException("Could not get priority.", e);
      }
   }

   private static void setPriority(Object dataObj, int priority) throws ApplicationException
   {
      try 
      {
         // The object's class must have a public setPriority(int). A setPriority(Integer) would
         // not be found by this lookup.
         Method method = dataObj.getClass().getMethod( "setPriority", new Class[]{ int.class } );
         method.invoke( dataObj, new Object[]{ new Integer( priority ) } );
      }
      catch( SecurityException e ) {
        throw new InfrastructureException("Could not set priority.", e);
      }
      catch( IllegalArgumentException e ) {
        throw new CodingException("Could not set priority.", e);
      }
      catch( NoSuchMethodException e ) {
        throw new InfrastructureException("Could not set priority.", e);
      }
      catch( IllegalAccessException e ) {
        throw new InfrastructureException("Could not set priority.", e);
      }
      catch( InvocationTargetException e ) {
        throw new InfrastructureException("Could not set priority.", e);
      }
   }
}
