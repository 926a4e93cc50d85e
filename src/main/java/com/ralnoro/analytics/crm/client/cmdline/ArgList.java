package com.ralnoro.analytics.crm.client.cmdline;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/*******************************************************************************
 * A command-line argument list. This maps the values of command-line options 
 * to their arguments (if any) and stores non-option command line arguments. 
 * <p>The command-line may consist of options, followed by an input stream option, 
 * followed by non-option arguments. For example:
 * <pre>
 *   {@code<command  -o1[arg...] -o2[arg...] ... no1 no2 ...>}
 * </pre>
 * </p>
 ******************************************************************************/
public class ArgList
{
   /** Options mapped to their argument lists. **/
private final Map _options;   
/**
 * Non-option arguments in command-line order, as Strings.
 */
private final List _nonOptions;
/**
 * Holds UNKNOWN_OPTION unless parsing stopped on an unrecognized option, in which case it holds
 * that option's character.
 */
private int _unknownOption = PosixCommandLine.UNKNOWN_OPTION;
private boolean _hasInputStreamOption;
/**
 * Regular expression matching any single character, so replaceAll masks each character with
 * HIDE_CHAR; "abc" becomes "***".
 */
private static final String ANY_CHAR = "." ;
private static final String HIDE_CHAR = "*" ;

   /**
    * Create an empty <code>ArgList</code> object.
    */
   public ArgList()
   {
      _options = new HashMap();
      _nonOptions = new ArrayList();
   }

   /**
    * Parse the specified command-line.
    * @param cmdLine the PosixCommandLine object to parse
    * @return true if the command-line was successfully parsed; false otherwise
    */
   public boolean parse(PosixCommandLine cmdLine)
   {
      // clear the ArgList
      _options.clear();
      // All state is reset so that one ArgList can be reused to parse several command lines.
      _nonOptions.clear();
      _unknownOption = PosixCommandLine.UNKNOWN_OPTION;
      _hasInputStreamOption = false;
      
      int c;

      // parse the command line, looking for options
      while ( (c = cmdLine.getOption()) != PosixCommandLine.NO_MORE_OPTIONS )
      {
         switch ( c )
         {
            case PosixCommandLine.INPUT_STREAM_OPTION:
               // we found the input stream option, flag it.
               _hasInputStreamOption = true;
               break;

            // Parsing stops at the first unknown option; options found before it stay in the map,
            // and the remaining arguments are not read as non-options.
            case PosixCommandLine.UNKNOWN_OPTION:
               // found an unknown option, obtain it for the record
               _unknownOption = cmdLine.getLastOption();
               // stop parsing
               return false;

            default:
               // a valid option was found, get the corresponding value list
               Character opt = optionKey( c );
               List values = (List)_options.get( opt );
               if ( values == null )
               {
                  // this is the first time this option found
                  // create a new list
                  values = new ArrayList();
                  _options.put( opt, values );
               }

               // Try to get the argument for the this option. This may or may
               // not return an argument value. If it does, add it to the list.
               String arg = cmdLine.getArgument();
               // Options without arguments still get a key with an empty list, so hasOption is
               // true for them while getOptionArgument returns null.
               if ( arg != null )
               {
                  values.add( arg );
               }
         }
      }

      // All options processed, process any remaining argument as non-options
      String arg;
      // getOption pushed the first non-option token back onto the stack, so this loop collects it
      // together with everything after it.
      while ( (arg = cmdLine.getArgument()) != null )
      {
         _nonOptions.add( arg );
      }


      return true;
   }

   /**
    * Obtain the list of non-option arguments.
    * @return a List of non-option arguments as String objects
    */
   public List getNonOptions()
   {
      return _nonOptions;
   }

   /**
    * Obtain the non-option argument at the specified index.
    * @param idx the index of the non-option argument sought
    * @return the non-option argument at the specified index, or null if the
    *   index is not below the number of non-options
    */
   public String getNonOption(int idx)
   {
      String nonOption = null;
      // A negative index is not checked here and reaches List.get, which throws.
      if (_nonOptions.size() > idx)
         nonOption = (String)_nonOptions.get(idx);
      return nonOption;
   }

   /**
    * Return the number of non-option command-line arguments.
    * @return the number of non-option command-line arguments
    */
   public int getNumberOfNonOptions()
   {
      return _nonOptions.size();
   }

   /**
    * Obtain the map of options to their arguments. The key is the
    * option as a Character object and the value is a List of
    * Strings.
    * @return the map of options to their arguments
    */
   public Map getOptions()
   {
      // Returns the internal map itself, so changes made by callers affect this object.
      return _options;
   }

   /**
    * Determine if the specified option appears on the command-line
    * @param option the option sought
    * @return true if the option appeared on the command-line; false if not
    */
   public boolean hasOption(int option)
   {
      return _options.containsKey( optionKey(option) );
   }

   /**
    * Obtain the first, and likely only, argument of the specified option.
    * @param option the option sought
    * @return the first argument of the specified option
    */
   public String getOptionArgument(int option)
   {
      String arg = null;
      List values = (List)_options.get( optionKey(option) );

      if ( values != null && values.size() > 0 )
      {
         arg = (String)values.get( 0 );
      }
      return arg;
   }

   /**
    * Determine if the command line included the option to read input from an
    * input stream (ie. '-' keyword).
    * @return true if the input stream option present; false if not
    */
   public boolean hasInputStreamOption()
   {
      return _hasInputStreamOption;
   }

   /**
    * Obtain the unknown option encountered during command-line parsing, if any.
    * @return the unknown option encountered or {@link PosixCommandLine#UNKNOWN_OPTION}
    *         if none was encountered
    */
   public int getUnknownOption()
   {
      return _unknownOption;
   }

   /**
    * Determine if the <code>ArgList</code> is empty.
    * @return true if there are no options, no non-option arguments, no
    *   unknown option and no input stream option; false otherwise
    */
   public boolean isEmpty()
   {
      return _options.isEmpty() &&
             _nonOptions.isEmpty() &&
             _unknownOption == PosixCommandLine.UNKNOWN_OPTION &&
             ! _hasInputStreamOption;
   }

   /**
    * Returns a string suitable for logging to a file without exposing sensitive
    * information.
    * @param hideOptions the array of options whose values should be
    *   hidden or scrubbed before logging
    * @param hideNonOptions the array of indices of non-options whose values should be
    *   hidden or scrubbed before logging
    * @return a string suitable for logging to a file
    */
   public String toString(int[] hideOptions, int[] hideNonOptions)
   {
      // Any options are hidden? If so, create a copy, so that original is not changed
      Map options = _options;
      // The map is copied before values are replaced, so the stored lists stay unmasked. The copy
      // is shallow, which is why hideValues builds new lists instead of editing the existing ones.
      if (hideOptions.length > 0 && _options.size() > 0)
      {
         options = new HashMap(_options);
         for (int i = 0; i < hideOptions.length; i++)
         {
            Character key = optionKey(hideOptions[i]);
            List values = (List) options.get(key);
            if (values != null && values.size() > 0)
            {
               values = hideValues(values, null);
               options.put(key, values);
            }
         }
      }

      // Any non-options are hidden? If so, create a copy, so that original is not changed
      List nonOptions = _nonOptions;
      if (hideNonOptions.length > 0 && _nonOptions.size() > 0)
      {
         nonOptions = hideValues(_nonOptions, hideNonOptions);
      }

      String unknownOption;
      if (_unknownOption != PosixCommandLine.UNKNOWN_OPTION)
      {
         // The unknown option is shown as a single character; with no unknown option an empty
         // string is used instead of '?'.
         unknownOption = Character.toString( (char) _unknownOption);
      }
      else
      {
         unknownOption = "";
      }
      // The format text comes from a resource bundle named after the runtime class, so a subclass
      // needs its own bundle, or getBundle throws MissingResourceException.
      ResourceBundle rb = ResourceBundle.getBundle(getClass().getName());
      String pattern = rb.getString( "toString.fmt.txt" );
      return MessageFormat.format( pattern, options, nonOptions,
                                   Boolean.toString( _hasInputStreamOption ),
                                   unknownOption );
   }

   /**
    * Encode the integer option character as a Character (so it can be used
    * as a Map key).
    * @param option the integer option character to encode
    * @return the Character version of the option integer
    */
   protected final Character optionKey(int option)
   {
      // Narrowing to char keeps the low 16 bits, so option codes have to be character values for
      // keys to match the parsed options.
      return Character.valueOf((char)option);
   }


   /**
    * Create a copy of the specified values, hiding all or some values.
    * @param values the list of Strings to hide
    * @param indices the indices of the list elements to hide; if the array is
    *  <code>null</code>, hide <em>all</em> values in the list
    * @return a copy of the specified values list suitably scrubbed
    */
   protected final List hideValues (List values, int[] indices)
   {
      // Always returns a new list, so the caller's list is never changed.
      List valuesToHide = new ArrayList(values);
      final int numValues = valuesToHide.size();
      if (indices == null)
      {
         for (int i = 0; i < numValues; i++)
         {
            String s = (String) valuesToHide.get(i);
            valuesToHide.set(i, s.replaceAll(ANY_CHAR, HIDE_CHAR));
         }
      }
      else
      {
         for (int i = 0; i < indices.length; i++)
         {
            int index = indices[i];
            // Indices beyond the list are ignored; negative indices are not checked and make get
            // throw.
            if (index < numValues)
            {
               String s = (String) valuesToHide.get(index);
               valuesToHide.set(index, s.replaceAll(ANY_CHAR, HIDE_CHAR));
            }
         }
      }
      return valuesToHide;
   }


}
