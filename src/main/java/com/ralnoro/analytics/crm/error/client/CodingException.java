package com.ralnoro.analytics.crm.error.client;

/**
 * CodingException is an exception that enables the encapsulation
 * and handling of errors across the coding tiers of the Marketing
 * Automation application.  All Marketing Automation Coding exceptions
 * are considered unrecoverable at all times.  As such, any exceptions thrown
 * will be considered terminal, and the sequence of actions will be terminated
 * <p>
 * All CodingExceptions can be thrown in one of several different ways.
 * One constructtion mechanism is that in which the programmer instantiates
 * the exception through a setter method.  The advantages are that new information
 * can be added to the exception, and the programmer can exercise complete
 * control over what information is included in the exception.  The disadvantage
 * isthat this mechnism does not use caution.
 * <p>
 * The second construction mechanism differs in that the information is
 * gather prior to calling <code>throw</code>.  This has the advantage of ensuring
 * that the information context is not lost between the construction and
 * the use.  However, the disadvantage is that the information is not dynamic
 * and can not be added to at any later date.  However, this mechanism tends
 * to increase the margin of safety.  Therefore, this will be the preferred construction
 * mechanism, rather than using the setter methods.
 * <p>
 * Notably, the CodingException is entirely free from thread state.
 * This was done in order to enable the CodingExceptions to be handled
 * across
 * Thread tiers, <tt>throw</tt>n by one Thread, and <tt>catch</tt>ed by another.
 * This will be somewhat common behavior considering the complex and parallel
 * nature of the execution instances in SAS applications.
 * <p>
 * The <i>local</i> methods in the API return error String(s) targeted directly
 * at the local user experience of the single User to which those Threads pertain.
 */

public class CodingException extends ApplicationException {

  /**
   * Has its own version id, separate from the parent's, for serialized CodingException instances.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Useful for when a coding error occurs that can be nested within
   * another exception.
   *
   * @param cause The contained Throwable
   */
  public CodingException(Throwable cause) {
    // Goes through ApplicationException(Throwable), so the cause adapter applies to this cause as
    // well.
    super(cause);
  }// end of general constructor for exceptions

  
  /**
   * Useful for when an codging error occurs that can be nested within
   * another exception and for which an English-specific message is known.
   *
   * @param cause The contained Throwable
   * @param str The English default message
   */
  public CodingException(String str, Throwable cause) {
    // Keeps the message and the cause; no ErrorCode is set, so localized lookups fall back to the
    // message or to GENERIC_ERROR.
    super(str, cause);
  }// end of specific constructor for exceptions


  /**
  * Useful for when a coding error occurs for which an English-specific message is known.
  *
  * @param str The English default message
  */
  public CodingException(String str) {
    // Without an ErrorCode, getLocalErrorString returns this text as given.
    super(str);
  }// end of specific constructor for exceptions

  /**
   * Default Constructor.  Useful for when an coding error occurs that
   * can be nested within another exception.
   */
  public CodingException() {
    // Has no message, cause or code; getLocalErrorMessage then gives the GENERIC_ERROR text.
    super();
  }// end of general constructor for exceptions

}// end of class CodingException
