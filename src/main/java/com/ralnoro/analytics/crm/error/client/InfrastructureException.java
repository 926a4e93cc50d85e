package com.ralnoro.analytics.crm.error.client;

/**
 * InfrastructureException is an exception that enables the encapsulation
 * and handling of errors across the infrastructure tiers of the Marketing
 * Automation application.  All Marketing Automation Infrastructure exceptions
 * are considered unrecoverable at all times.  As such, any exceptions thrown
 * will be considered terminal, and the sequence of actions will be terminated.
 * <p>
 * All InfrastructureExceptions can be thrown in one of several different ways.
 * One construction mechanism is that in which the programmer instantiates
 * the exception through a setter method.  The advantages are that new information
 * can be added to the exception, and the programmer can exercise complete
 * control over what information is included in the exception.  The disadvantage
 * is that this mechnism does not universally err on the side of caution.
 * <p>
 * The second construction mechanism differs in that the information is
 * gather prior to calling <code>throw</code>.  This has the advantage of ensuring
 * that the information context is not lost between the construction and
 * the use.  However, the disadvantage is that the information is not dynamic
 * and can not be added to at any later date.  However, this mechanism tends
 * to increase the margin of safety.  Therefore, this will be the preferred construction
 * mechanism, rather than using the setter methods.
 * <p>
 * Notably, the InfrastructureException is entirely free from thread state.
 * This was done in order to enable the InfrastructureExceptions to be handled
 * across
 * Thread tiers, <tt>throw</tt>n by one Thread, and <tt>catch</tt>ed by another.
 * This will be somewhat common behavior considering the complex and parallel
 * nature of the execution instances in SAS applications.
 * <p>
 * The <i>local</i> methods in the API return error String(s) targeted directly
 * at the local user experience of the single User to which those Threads pertain.
 *
 * @see com.ralnoro.analytics.crm.error.client.ApplicationException
 */

public class InfrastructureException extends ApplicationException {

  /**
   * Has its own version id, separate from the parent's, for serialized InfrastructureException
   * instances.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * Default Constructor.  Useful for when an infrastructure error occurs that
   * can be nested within another exception.
   */

  public InfrastructureException() {
    // Has no message, cause or code; getLocalErrorMessage then gives the GENERIC_ERROR text.
    super();
  }

  /**
   * Useful for when an infrastructure error occurs that can be nested within
   * another exception.
   * Note that, since this error is not a system error, it should not
   * be logged.
   *
   * @param cause The contained Throwable
   */
  public InfrastructureException(Throwable cause) {
    // The cause goes through the ApplicationException initCause override, so any installed adapter
    // applies.
    super(cause);
  }// end of general constructor

  
  /**
   * Useful for when an infrastructure error occurs that can be nested within
   * another exception and for which an English-specific message is known.
   * Note that, since this error is not a system error, it should not
   * be logged.
   *
   * @param cause The contained Throwable
   * @param str The English default message
   */
  public InfrastructureException(String str, Throwable cause) {
    // Keeps the message and the cause; no ErrorCode is set, so the localized text falls back to
    // this message.
    super(str, cause);
  }

  /**
  * Useful for when a system error occurs for which an English-specific message is known.
  * Note that, since this error is not a system error, it should not
  * be logged.
  *
  * @param str The English default message
  */
  public InfrastructureException(String str) {
     // With no ErrorCode, getLocalErrorString returns this text unchanged.
     super(str);
   }// end of specific constructor for exceptions

}// end of class InfrastructureException
