package com.ralnoro.bidata.error;

import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/*
 * Class that should be used to report User Errors.
 */

public class DataError implements ICopyable 
{
  private ErrorLevel                       _errorLevel;
  private ErrorType              _errorType;
  private Exception                        _exception                           = null;

  /**
   * Insertion order is kept so toString lists parameters in the order they were added.
   */
  private Map<ErrorParameter, Object> _parameters                          = new LinkedHashMap<ErrorParameter, Object>();

  private boolean                          _useExceptionMessage                 = false;

 
  /**
   * Copy constructor: the parameter map is copied entry by entry, so the maps are separate but
   * keys and values are shared. The exception is shared too. The _useExceptionMessage flag is
   * carried over to the copy.
   */
  protected DataError(DataError other) 
  {
    this._errorLevel = other._errorLevel;
    this._errorType = other._errorType;
    this._exception = other._exception;
    this._useExceptionMessage = other._useExceptionMessage;
    
    if (other._parameters == null) 
    {
        _parameters = null;
    }
    else
    {
      this._parameters = new LinkedHashMap<ErrorParameter, Object>();
      
      for (Map.Entry<ErrorParameter, Object> entry : other._parameters.entrySet()) 
      {
        this._parameters.put(entry.getKey(), entry.getValue());
      }
      
    }
  }
  
  @Override
  public DataError copy() 
  {
    return new DataError(this);
  }

  /**
   * @param errorLevel
   * @param errorType
   * @param e the exception associated with this error, may be null
   */
  public DataError(ErrorLevel errorLevel, ErrorType errorType, Exception e) 
  {
    _errorLevel = errorLevel;
    _errorType = errorType;
    _exception = e;
  }

  /**
   * @return The Level of the Error
   */
  public ErrorLevel getErrorLevel() 
  {
    return _errorLevel;
  }

  /**
   * @return The "type" of the Error
   */
  public ErrorType getErrorType() 
  {
    return _errorType;
  }

  /**
   * Set the Error Type - this logic be used when we might originally think we have 
   * one type of error but later on we discover we have another.  e.g. syntax error 
   * versus generic error to let the user know this.
   *
   * @param errorType - The "type" of the Error to set
   */
  public void setErrorType(final ErrorType errorType)
  {
      _errorType = errorType;
  }
  /**
   * @return Any Exception associated with this Error
   */
  public Exception getException() 
  {
    return _exception;
  }

  /**
   * @return Parameters of the Error as a Map where the keys are the Error
   *         Parameters and values are objects, usually strings.
   */
  public Map<ErrorParameter, Object> getParameters() 
  {
    return _parameters;
  }

  public void addParametersMap(Map<ErrorParameter, Object> parametersMap) 
  {
      // The map argument must not be null.
      _parameters.putAll(parametersMap);
  }

  public Object getParameter(ErrorParameter name) 
  {
    return _parameters.get(name);
  }

  
  
  public void addParameter(ErrorParameter name, Object value) 
  {
    _parameters.put(name, value);
  }

  /**
   * Determine whether this exception message should just be used as the
   * localized message (no i18n)
   * 
   * @return true if the exception message should be used rather than the localized resources
   */
  public boolean useExceptionMessage() 
  {
    return _useExceptionMessage;
  }

  /**
   * Set whether this exception message should be used or not 
   * 
   * @param useExceptionMessage whether to use the exception message or not
   */
  public void setUseExceptionMessage(boolean useExceptionMessage) 
  {
    _useExceptionMessage = useExceptionMessage;
  }
  
  @Override
  public String toString()
  {
    final StringBuffer stringBuffer = new StringBuffer();

    stringBuffer.append(" Error:"); //$NON-NLS-1$
    
    if(_errorLevel != null)
    {
      stringBuffer.append("Level("); //$NON-NLS-1$
      stringBuffer.append(_errorLevel.toString());
      stringBuffer.append(")"); //$NON-NLS-1$
    }
    
    if(_errorType!= null)
    {
      stringBuffer.append("Type("); //$NON-NLS-1$
      stringBuffer.append(_errorType.toString());
      stringBuffer.append(")"); //$NON-NLS-1$
    }
    
    if (_parameters != null) 
    {
      stringBuffer.append("Parameters("); //$NON-NLS-1$
      for (final Iterator<Map.Entry<ErrorParameter, Object>> iterator = _parameters.entrySet().iterator(); iterator.hasNext(); ) 
      {
        final Map.Entry<ErrorParameter, Object> entry = iterator.next();
        stringBuffer.append("Name: ").append(entry.getKey()); //$NON-NLS-1$
        stringBuffer.append(", Value: ").append(entry.getValue()); //$NON-NLS-1$

        if (iterator.hasNext()) 
        {
            stringBuffer.append(", "); //$NON-NLS-1$            
        }
      }
      stringBuffer.append(")"); //$NON-NLS-1$
    }
    
    if(_exception != null)
    {
        stringBuffer.append(_exception.toString());
    }    
    
    return stringBuffer.toString();
  }
  
    /**
     * Return a localized string version of this error given the locale..
     * 
     * @param languageLocale the language locale.
     *  @param numericFormatLocale the locale of formatting numbers that will be inserted into the error message (if any).
     * */
    public String getLocalizedMessage(final Locale languageLocale, final Locale numericFormatLocale)
    {
        // The raw exception message is used only when the flag is set and an exception exists;
        // otherwise the error type builds the localized text from the parameters.
        if (_useExceptionMessage && null != _exception)
        {
            return _exception.getMessage();
        }

        // A new handler is used for any problems during localization, so they are not recorded on
        // any caller's handler.
        final DataErrorHandlerInterface dataErrorHandler = new DataErrorHandler();

        if (null != _errorType)
        {
            return _errorType.getLocalizedForm(_parameters, languageLocale, numericFormatLocale, dataErrorHandler);
        }
        else
        {
            // An error with no type has no localized form and produces an empty string.
            return ""; //$NON-NLS-1$
        }
  }
}
