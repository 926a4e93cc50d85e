package com.ralnoro.analytics.crm.client.cmdline;

import java.util.Stack;

/*******************************************************************************
 * <p>
 * Parse a command line in a Posix-compliant manner.
 * </p>
 * <p>
 * A Posix-compliant command-line consists of single-letter options appearing
 * at the start of the command-line followed by arguments (options and non-
 * options). Options are distinguished by a leading "dash". Non-option
 * arguments can be distinguished if they do not start with a leading "dash" or if
 * they immediately follow a "--" token. For example:
 * <pre>
 * {@code
 *
 * # start the command line with valid options
 * mycommand -a -bc
 *
 * # start the command line with non-option argument (ignoring options in remaining arguments)
 * mycommand noOption otherArgs -d -e --threw -out
 *
 * # flag reading from the input stream, followed by further options
 * mycommand -  -a -bc 
 * }
 * </pre>
 * </p>
 * <p>
 * Note that this differs from <a href="http://gnu.org">GNU</a> 
 * command-line parsing rules which allows for multi-character options and
 * processes the command line in a slightly different manner.
 * </p>
 * <p>
 * If an option takes arguments, those arguments may occur immediately after 
 * the options character (eg. -a<code>value</code>) or on the subsequent 
 * command-line argument (eg. -a <code>value</code>). If an option does 
 * not take any arguments, the characters following it in the same
 * command-line argument are parsed as further options.
 ******************************************************************************/
public class PosixCommandLine
{

   /** To indicate that no more input arguments. **/
   public static final int NO_MORE_OPTIONS = -1;
   /** Returned when an option is not recognized. **/
   public static final int UNKNOWN_OPTION = '?';
   /** Code that represents the input stream option. **/
   public static final int INPUT_STREAM_OPTION = '-';
   /** Recognized to end all possible options (not parsed as options). **/
   public static final String OPTIONS_TERMINATOR = "--";

   /** The input stream character as a String. **/
   private static final String INPUT_STREAM_OPTION_STRING =
      String.valueOf( (char) INPUT_STREAM_OPTION );
   /** The unknown option character as a String. **/
   private static final String UNKNOWN_OPTION_STRING =
      String.valueOf( (char) UNKNOWN_OPTION );

   /** All recognized options. **/
   private final int[] _options;
   /** The list of option that DO take arguments. **/
   private final int[] _optionsWithArgs;
   /**
    * A stack, so extractOption and getOption can push a token back to be read again; the first
    * argument is on top.
    */
   private final Stack _args;

   /** If the current argument is the rest of a group of single-character options. **/
   private boolean _fragment;
   /** The last option found, or {@link #NO_MORE_OPTIONS}. **/
   private int _lastOption;


   /***************************************************************************
    * Initialize the command-line parser with the specified arguments.
    *
    * @param noArgOptions the options that do not take arguments
    * @param argOptions the options that take arguments (not including
    *   optional arguments)
    * @param args the list of arguments to parse which are typically passed to
    *             the main/new application from the command line
    * @throws IllegalArgumentException if the options specified are invalid (Note
    *   that {@link #INPUT_STREAM_OPTION} and {@link #UNKNOWN_OPTION} are
    *   not allowed as they have special meaning with this implementation).
    **************************************************************************/
   public PosixCommandLine(int[] noArgOptions, int[] argOptions, String[] args)
   {
      // copy the arrays containing the options
      _optionsWithArgs = new int[argOptions.length];
      // All options: those without arguments first, then those with arguments.
      _options = new int[noArgOptions.length + argOptions.length];
      int i;
      for (i = 0; i < noArgOptions.length; i++)
         _options[i] = noArgOptions[i];
      for (int j = 0; j < argOptions.length; j++)
      {
         _options[i + j] = argOptions[j];
         _optionsWithArgs[j] = argOptions[j];
      }


      // The input stream char and unknown option char have special meaning
      // and cannot be used as options
      if ( containsElt( _options, INPUT_STREAM_OPTION ) )
      {
         throw new IllegalArgumentException( INPUT_STREAM_OPTION_STRING );
      }
      if ( containsElt( _options, UNKNOWN_OPTION ) )
      {
         throw new IllegalArgumentException( UNKNOWN_OPTION_STRING );
      }

      // Save the array of arguments to parse in a stack. This allows us to
      // push some arguments back onto the list to be re-parsed. Save them
      // backwards on the stack so that the first element of the array is the
      // first element of the stack
      int numArgs = args.length;
      _args = new Stack();
      // Pushed from last to first so that pop returns the arguments in their original order; an
      // empty args array gives an empty stack.
      for (int k = numArgs; k != 0; k--)
      {
         _args.push( args[k - 1] );
      }
   }

   /***************************************************************************
    * Extract the next option from the command line. This extraction is
    * based on the various command-line rules outlined in the javadoc
    * for this class. If an unrecognized option is found, {@link #UNKNOWN_OPTION}
    * will be returned. If the input stream option is found, the
    * appropriate integer code to indicate this as returned.
    *
    * @return if an option is found, the first character of the option; if no
    * more options are found, {@link #NO_MORE_OPTIONS}
    **************************************************************************/
   public int getOption()
   {
      int opt;

      if ( _args.empty() )
      {
         opt = noMoreOptions();
      }
      else
      {
         String token = (String) _args.pop();

         // A fragment is the remainder of a grouped token such as "-bc" after "b"; it has no
         // leading dash and is read as further options.
         if ( _fragment )
            // if we are procecssing options from the same command-line argument
            opt = extractOption( token );
         else if ( token.startsWith( OPTIONS_TERMINATOR ) )
            // if this is a double dash (--) argument
            opt = noMoreOptions();
         else if ( token.equals( INPUT_STREAM_OPTION_STRING ) )
            // if this is the special argument to indicate reading from
            // input stream
            opt = inputStreamOption();
         else if ( token.startsWith( INPUT_STREAM_OPTION_STRING ) )
            // if it starts with a dash (ie. another option), then
            opt = extractOption( token.substring( 1 ) );
         else
         {
            // this is a non-option argument, push the argument back on the
            // stack to be later extracted via getArgument()
            opt = noMoreOptions();
            // Pushed back so that getArgument returns this token first.
            _args.push( token );
         }
      }

      return opt;
   }

   /***************************************************************************
    * Obtain the last option found via {@link #getOption} method.
    *
    * @return if an option is found, the character of the option; if
    * no more options are found, {@link #NO_MORE_OPTIONS}; if
    * {@link #getOption} was not called at all, zero
    **************************************************************************/
   public int getLastOption()
   {
      return _lastOption;
   }

   /***************************************************************************
    * Get the next argument from the command line, if any. Arguments represent
    * non-options or arguments to options. An argument will only be returned
    * if a non-option or if the option has an argument.
    *
    * @return the argument, if any; null if there are no more arguments
    **************************************************************************/
   public String getArgument()
   {
      String arg = null;

      // if there are arguments and the last option was a non-option argument or
      // was an option that requires an argument
      if ( !_args.empty() &&
           (_lastOption == NO_MORE_OPTIONS || containsElt( _optionsWithArgs, _lastOption )) )
      {
         // Clearing the flag means a fragment taken as an argument is not read again as options.
         _fragment = false;
         arg = (String) _args.pop();
      }

      return arg;
   }

   /***************************************************************************
    * Extract the first character from the specified string and use it as
    * an options character. Valid options are checked. If the option string
    * has additional characters (i.e. more than one character), could be either
    * additional options (i.e., if previous option did not have arguments) or
    * arguments for the current option.
    *
    * @param token the command-line string that starts with an option
    *
    * @return the option character, if a valid option; returns {@link
    * #UNKNOWN_OPTION} if invalid option
    **************************************************************************/
   private char extractOption( String token )
   {
      // determine if the lead character is one of those expected
      char c = token.charAt( 0 );
      char opt;
      // The option is checked against all options, but _lastOption below records the actual
      // character, so getLastOption reports the unrecognized character rather than '?'.
      if ( ! containsElt( _options, c ) )
         opt = UNKNOWN_OPTION;
      else
         opt = c;

      if ( token.length() > 1 )
      {
         String fragment = token.substring( 1 );
         // The rest of the token is pushed back; getArgument will take it as an argument,
         // otherwise getOption reads it as more options.
         _args.push( fragment );
         _fragment = true;
      }
      else
      {
         _fragment = false;
      }

      _lastOption = c;
      return opt;
   }

   /***************************************************************************
    * Process the fact that no more options remain and return the right code
    * to indicate this.
    *
    * @return {@link #NO_MORE_OPTIONS}
    **************************************************************************/
   private int noMoreOptions()
   {
      _lastOption = NO_MORE_OPTIONS;
      return NO_MORE_OPTIONS;
   }

   /***************************************************************************
    * Process the fact that an option specifying an input stream has been
    * found and return the right code to indicate this.
    *
    * @return {@link #INPUT_STREAM_OPTION}
    **************************************************************************/
   private int inputStreamOption()
   {
      _lastOption = INPUT_STREAM_OPTION;
      return INPUT_STREAM_OPTION;
   }


   /***************************************************************************
    * Check if the specified value is an element of the array. This is a
    * simple linear search of the array to find the value.
    *
    * @param array the array of integer values to search
    * @param value integer value to check if in the array
    *
    * @return true if the value is an element of the specified array
    **************************************************************************/
   private boolean containsElt( int[] array, int value )
   {
      // A linear search, which is fine for the small option sets used here.
      for (int i = 0; i < array.length; i++)
      {
         if ( array[i] == value )
            return true;
      }
      
      return false;
   }



}
