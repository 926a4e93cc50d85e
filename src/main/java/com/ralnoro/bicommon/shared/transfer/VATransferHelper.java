package com.ralnoro.bicommon.shared.transfer;

import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.logging.LogLevel;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.svcs.directives.client.Directive;
import com.ralnoro.svcs.directives.client.DirectiveServiceInterface;

import java.util.List;

/**
 * Helper class for quickly building a url to transfer from one VA portlet to another. This assumes a source page
 * (like the Hub), and a transfer to one of the VA builder apps (Explorer, Designer, Viewer, EV).
 *
 */
public class VATransferHelper {

  /**
   * Prepares a URL that will execute a transfer.
   * <p>
   * <p>The directive service and url generator services are the services the caller is using, and
   * must be set in the details.</p>
   *
   * @param details all the required information for forming a link.
   * @return a string in standard url form.
   * @throws IllegalArgumentException if required details are not set
   * @throws IllegalStateException if the directive cannot be located
   */
  public String generateURL(VATransferDetails details) {
    StringBuilder workingUrl = new StringBuilder();
    // Runs before any service access so missing services fail with the field list instead of a
    // NullPointerException.
    details.verifySanity();
    Directive directive = locateDirective(details);

    String directiveUri = directive.getUri();

    // A leading "/" is stripped before passing the URI to the URL generator.
    if ( directiveUri.startsWith("/")) {
      directiveUri = directiveUri.substring(1);
    }
    String parameters = "";
    String rawForwardUrl = details.getUrlGenerator().generateExternalUrl(directive.getAppName(),  directiveUri, parameters);
    workingUrl.append(rawForwardUrl);

    // A separator is always appended first; the trailing-character check below removes it when
    // nothing follows.
    if (!rawForwardUrl.contains("?")) {
      workingUrl.append("?");
    } else {
      // Append to end of any existing params
      workingUrl.append("&");
    }

    VATransferPayload payload = details.getPayload();

    if (payload != null) {
      workingUrl.append(SsoHelper.payloadToUrlParams(payload));
    }

    String rval = workingUrl.toString();

    // Remove a trailing ? or & (There will be one if either the payload is null, or if the payload's
    // contents are empty.
    if (rval.endsWith("?") || rval.endsWith("&")) {
      workingUrl.setLength(workingUrl.length() - 1);
      rval = workingUrl.toString();
    }

    // Logs the full URL at INFO, including any payload values.
    new LogImpl(this).log(LogLevel.INFO, "Preparing transfer: ", rval);
    return rval;
  }

  /**
   * Creates suitable payload data from the given SBIP and the given action. The action
   * is used by the receiver to decide how the source page has directed the transition.
   *
   * @param metadata which is the subject of the action. May be null.
   * @param action the action name
   * @return an instance, never null.
   */
  public VATransferPayload createPayload(MetadataInterface metadata, String action) {
    VATransferPayload rval = new VATransferPayload();
    rval.setAction(action);

    if (metadata != null) {
      try {
        // getPathUrl() is dereferenced directly, so a null path URL surfaces as the wrapped
        // IllegalStateException.
        rval.setSbip( metadata.getPathUrl().toString());
        rval.setEntityKey(metadata.getEntityKey());

      } catch (Exception ex) {
        String msg = "Unexpected failure: ";
        throw new IllegalStateException(msg, ex);
      }
    }

    return rval;
  }

  private Directive locateDirective(VATransferDetails details) {
    Directive rval = null;
    DirectiveServiceInterface service = details.getDirectiveService();
    String directiveName = details.getDirectiveName();

    // Mistake in config could result in more than 1 hit.
    List<Directive> directives = service.find(details.getDirectiveName());

    // A null list and an empty list are both treated as not found.
    if ( directives != null && !directives.isEmpty() ) {
      rval = directives.get(0);

      if (directives.size() > 1) {
        Log log = new LogImpl(this);
        log.log(LogLevel.WARN, "Configuration error, >1 'directive' with name (" , directiveName ,
          "), using the 1st.  Complete list: ", directives);
      }
    }

    // Throws rather than returning null so generateURL can dereference the directive directly.
    if ( rval == null ) {
      throw new IllegalStateException("Could not locate 'Directive' (" + directiveName + ")");
    }

    return rval;
  }
}
