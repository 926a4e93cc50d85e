package com.ralnoro.ci.services.common.error;

import com.ralnoro.ci.services.common.util.Messages;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.util.Locale;

import org.apache.log4j.Logger;

public class ServicesException extends RuntimeException 
{
  private static final long serialVersionUID = 1L;
  private static Logger logger = Logger.getLogger(ServicesException.class);
    
  ErrorCode errorCode;

  /**
   * The message is formatted eagerly as "<code> <text>" in the current or default locale; ec must
   * not be null.
   */
  public ServicesException(ErrorCode ec, Throwable cause)
  {
    super(format(ec, locale()), cause);
      
    this.errorCode = ec;
  }

  public ServicesException(ErrorCode ec)
  {
    super(format(ec, locale()),null);
      
    this.errorCode = ec;
  }

  /**
   * Unlike getMessage, this has no code prefix and uses the lookup without an explicit locale.
   */
  public String getLocalizedMessage(){
      return Messages.getMessage(errorCode.key,errorCode.params);
  }
      
  public ErrorCode getErrorCode(){
      // Returns a copy so callers cannot change this exception's params array.
      return (this.errorCode == null) ? null : this.errorCode.cloneCode();
  }

  /**
   * Creates a ServicesException using the provided {@link ErrorCode}
   * and throws it after the message has been written to the log file.  
   * @param ec error code to use when generating the ServicesException.
   * @throws ServicesException with the given ErrorCode
   */
  public static void logAndThrow(ErrorCode ec){
      ServicesException pe = new ServicesException(ec);
      logger.error(pe.getMessage(),pe);
      throw pe;
  }
  
  public static CIException logAndTranslate(ErrorCode ec){
      ServicesException pe = new ServicesException(ec);
      logger.error(pe.getMessage(),pe);
      // The CIException keeps only the localized text; the code and the ServicesException itself
      // are dropped.
      return new CIException(pe.getLocalizedMessage());
  }
  /**
   * Creates a ServicesException using the provided {@link ErrorCode} and
   * throws it after logging its message together with the given exception.
   *
   * @param ec {@link ErrorCode} to use when generating the ServicesException.
   * @param e exception written to the log.
   *
   * @throws ServicesException with the given {@link ErrorCode}.
   */
  
  public static void throwNew(ErrorCode ec, Exception e){
      ServicesException pe = new ServicesException(ec);
      // Logs the given exception, but the thrown one does not carry e as its cause.
      logger.error(pe.getMessage(), e);
      throw pe;
  }
  
  public static void throwNew(ErrorCode ec){
      // Thrown without logging.
      throw new ServicesException(ec);
  }

  /**
   * Logs and throws a ServicesException with the error code.
   * 
   * @param ec {@link ErrorCode} to use when generating the ServicesException.
   * @throws ServicesException wrapped around the {@link ErrorCode}
   */
  public static void rethrow(ErrorCode ec){
    rethrow(new ServicesException(ec), true);
  }
  
  /**
   * Rethrow the same exception or Throw a ServicesException with the general
   * error code.
   * 
   * @param e exception to rethrow, or to wrap if it is not a
   *          ServicesException.
   * @throws ServicesException either the same exception or a new one wrapped 
   *                                around e
   */
  public static void rethrow(Exception e){
      rethrow(e, true);
  }

  /**
   * Rethrow the same exception or create and throw a new 
   * ServicesException if the exception is not a ServicesException.
   * @param e Exception to be thrown.
   * @param writeToLog whether to log the exception first.
   * @throws ServicesException either the same exception or a new one wrapped around the e.
   */
  public static void rethrow(Exception e, boolean writeToLog){
      if (writeToLog)
      {
	      logger.error(e.getMessage(), e);
      }
	  // A ServicesException is rethrown as is, keeping its original code.
	  if( e instanceof ServicesException){
	      throw (ServicesException)e;
	  }
	  // Other exceptions are wrapped with the persistence package's general error, not the one in
	  // this package's Errors.
	  throw new ServicesException(com.ralnoro.ci.services.common.persistence.Errors.generalError(), e);
  }

  private static String format(ErrorCode ec, Locale locale){
      if (ec.params == null || ec.params.length == 0)
      {
          return ec.code + ' ' + Messages.getMessage(ec.key, locale);
      }
      else
      {
          return ec.code + ' ' + Messages.getMessage(ec.key, locale, ec.params);
      }
  }
  
  private static Locale locale(){
      Locale  locale = LocaleHolder.get();
      // Falls back to the JVM default when no locale is bound to the current thread.
      return (locale == null) ? Locale.getDefault() : locale;
  }
}
