package com.ralnoro.bidata.query;

import com.ralnoro.bicommon.shared.format.StringUtil;
import com.ralnoro.bidata.error.DataErrorHandler;
import com.ralnoro.bidata.error.DataErrorHandlerInterface;

import java.util.ArrayList;
import java.util.List;

public class ExpressionParameter implements ExpressionParameterInterface 
{
	private String _name;
	private EnumTypes _type;

    public enum EnumTypes 
    {
        NOTYPE("notype"), 
        STRING("string"), 
        NUMERIC("double");

        /**
         * The type name used in the string form that findBirdType matches against.
         */
        private String _birdType;

        private EnumTypes(final String birdType) 
        {
            _birdType = birdType;
        }
        
        public String getBirdType() 
        {
            return _birdType;
        }

        /**
         * Matching is exact and case-sensitive; an unknown name or null gives null.
         */
        public static EnumTypes findBirdType(final String birdType) 
        {
            for (final EnumTypes t : values()) 
            {
                if (t.getBirdType().equals(birdType)) 
                {
                    return t;
                }
            }

            return null;
        }
    }
	// this may be an expression
	private String _value;

	// this will be the component sub values of an expression if available
	// otherwise it will be the array version of _value
	
	private List<String> _valueList = new ArrayList<String>();
	
	/***
	 * @param name
	 * @param type
	 * @param value
	 */
	@Deprecated
	public ExpressionParameter(String name, EnumTypes type, String value)
	{
		_name = name;
		_type = type;
        DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();
        setupValue(value, dataErrorHandler);
	}
	
	/***
	 *  Parses the value into tokens.
	 *  Then sets the value for the expression, and stores the tokens (without brackets) in the _valueList member
	 *  when there is more than one token
	 *  @param value
	 *  @param dataErrorHandler
	 */
  public void setupValue(String value, DataErrorHandlerInterface dataErrorHandler) 
  {
          List<String> tokenList = AbstractExpressionParser.parseStringIntoTokens(value, dataErrorHandler);
          _valueList.add(value);
          
          // Replacing the list instead of clearing it keeps the raw value out of the token list.
          if ( tokenList.size() > 1 )
          {
                  _valueList = new ArrayList<String>();
                  
                  for(String token: tokenList )
                  {
                          if ( AbstractExpressionParser.isOpenBracket(token) ||
                                  AbstractExpressionParser.isCloseBracket(token))
                          {
                                  continue;
                          }
                          
                          _valueList.add(token);
                  }
          }

          _value = value;
  }

	public String getValueAsExpression()
	{
		return _value;
	}
	
	/**
	 * 
	 * @param name: the name of the expression
	 * @param value: may be an expression
	 */
	public ExpressionParameter( String name, String birdType, String value ) throws IllegalArgumentException
	{
          _name = name;
          _type = EnumTypes.findBirdType(birdType);
         
          if ( _type == null )
          {
        	  throw new IllegalArgumentException("unsupported type:" + birdType);
          }
          
          DataErrorHandlerInterface localDataErrorHandler = new DataErrorHandler();
          setupValue(value,localDataErrorHandler);
          

          // test if an error occurred during the setup of the value
          if ( localDataErrorHandler.severeErrorExists() == true )
          {
        	  throw new IllegalArgumentException("unsupported value:" + value);
          }
          
	}
	
	public String getName() 
	{
		return _name;
	}

	public ExpressionParameter.EnumTypes getEnumType()
	{
		return _type;
	}

	public String getType() 
	{
		// Can throw NullPointerException only for an instance built through the deprecated
		// constructor with a null type.
		return _type.getBirdType();
	}
	
	public String toString()
	{
		StringBuffer stringBuffer = new StringBuffer();
	    stringBuffer.append(StringUtil.toString(_name));
	    stringBuffer.append(",");
	    stringBuffer.append(StringUtil.toString(_value));
	    stringBuffer.append(",");
	    stringBuffer.append(StringUtil.toString(_type));
		return stringBuffer.toString();
	}

	public List<String> getValueList() 
	{
		return _valueList;
	}

	public String getValue() 
	{
		return _value;
	}
}
