package com.ralnoro.bicommon.shared.transfer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>
 * This helper solves the problem where a user clicking on a VA link does not land on the correct page because
 * they were not previously authenticated. Instead the Authentication challenge wipes out the payload data on the URL.
 * In this case the payload (action, SBIP, entitykey) must be cached, and restored after the user returns from the
 * authentication challenge.</p>
 *
 */
public class SsoHelper {
  /**
   * Session attribute name shared by setPayload and getPayload; changing it orphans payloads
   * already stored in live sessions.
   */
  public static final String PAYLOAD_SESSION_KEY = "VA_Transfer_Payload";

  /**
   * Extracts the payload from an incoming HTTP request and stores it in the session.
   *
   * @param request translates this to an HttpServletRequest
   *
   */
  public static void extractPayloadAndStoreInSession(ServletRequest request) {
    VATransferPayload payload = getPayloadFromRequest(request);

    if ( payload != null ) {
      // The cast is safe here because a non-null payload only comes from an HttpServletRequest.
      HttpSession session = ((HttpServletRequest) request).getSession();
      setPayload(session, payload);
      // Either a payload or splash=transition marks the session "nosplash"; an absent flag leaves
      // any earlier "nosplash" value untouched.
      session.setAttribute("nosplash", "true");
    } else if ( hasTransitionalSplashRequest(request) ) {
      // Same cast reasoning: hasTransitionalSplashRequest only returns true for HTTP requests.
      HttpSession session = ((HttpServletRequest) request).getSession();
      session.setAttribute("nosplash", "true");
    }
  }

  public static void setPayload(HttpSession session, VATransferPayload payload) {
    session.setAttribute(PAYLOAD_SESSION_KEY, payload);
  }

  /**
   * Peeks at the payload in the session.
   */
  public static VATransferPayload getPayload(HttpSession session) {
    return getPayload(session, false);
  }

  /**
   * Gets payload and optionally removes from session obj.
   */
  public static VATransferPayload getPayload(HttpSession session, boolean removeFromSession) {
    VATransferPayload rval = (VATransferPayload) session.getAttribute(PAYLOAD_SESSION_KEY);

    // Removal happens only when something was found, so a remove on an empty session is never
    // issued.
    if ( rval != null && removeFromSession ) {
      session.removeAttribute(PAYLOAD_SESSION_KEY);
    }

    return rval;
  }

  /**
   * Retrieves the payload from a given request.
   *
   * @param request any servlet request; only HTTP requests can carry a payload.
   */
  public static VATransferPayload getPayloadFromRequest(ServletRequest request) {
    VATransferPayload rval = null;

    if ( request instanceof HttpServletRequest ) {
      HttpServletRequest httpRequest = (HttpServletRequest) request;
      // getParameter has already decoded the value once, so it is used as returned.
      String sbip =   httpRequest.getParameter("saspfs_request_path_url");
      String entityKey =  httpRequest.getParameter("saspfs_request_entitykey");
      String action =  httpRequest.getParameter("saspfs_request_action");

      // A payload is built if any one parameter is present; all three absent yields null.
      if (sbip != null || entityKey != null || action != null) {
        rval = new VATransferPayload (sbip, entityKey, action);
      }
    }

    return rval;
  }

  /**
   * Indicates if the given request contains the flag that ensures a direct transition still occurs.
   * @param request any servlet request
   * @return true if so
   */
  private static boolean hasTransitionalSplashRequest(ServletRequest request) {
    boolean answer  =  false;

    if ( request instanceof HttpServletRequest ) {
      HttpServletRequest httpRequest = (HttpServletRequest) request;
      // Only the exact value "transition" counts; absent or differently cased values give false.
      answer = "transition".equals(decode(httpRequest.getParameter("splash")));
    }
    
    return answer;
  }

  /**
   * Prints a payload object as a string that can be concatenated to end of URL.
   * @param payload might be null, in which case this generates an empty list
   * @return never null
   */
  public static String payloadToUrlParams(VATransferPayload payload) {
    StringBuilder rval = new StringBuilder();

    if ( payload != null ) {
      addUrlParam(rval, "saspfs_request_action", payload.getAction());
      addUrlParam(rval, "saspfs_request_path_url", payload.getSbip());
      addUrlParam(rval, "saspfs_request_entitykey", payload.getEntityKey());
  
      // Drops the trailing "&" left by addUrlParam, e.g. "saspfs_request_action=open&" becomes
      // "saspfs_request_action=open"; an all-null payload yields "".
      if (rval.length() > 0) {
        rval.setLength(rval.length() - 1);
      }
    }

    return rval.toString();
  }

  /**
   * Helper method for the payload creator. Appends "key=value&amp;" when the value is not null.
   */
  private static void addUrlParam(StringBuilder buf, String key, String value) {
    // Null values are skipped so no "key=" with an empty value is emitted.
    if ( value == null ) {
      return;
    }

    try {
      String encoded = URLEncoder.encode(value, "UTF-8");
      buf
      .append(key)
      .append('=')
      .append(encoded)
      .append('&');
    }
    catch (UnsupportedEncodingException ex) {
      // Will always be supported
    }
  }

  /**
   * Returns null for null input and leaves a null result if the charset exception were thrown.
   */
  private static String decode(String encoded) {
    if ( encoded == null ) {
      return null;
    }

    String rval = null;

    try {
      rval = URLDecoder.decode(encoded, "UTF-8");
    }
    catch (UnsupportedEncodingException e) {
      // Cannot happen, charset is supported
    }

    return rval;
  }
}
