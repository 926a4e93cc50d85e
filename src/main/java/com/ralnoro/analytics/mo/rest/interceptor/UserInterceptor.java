package com.ralnoro.analytics.mo.rest.interceptor;

import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.error.MORestStreamException;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.services.impl.AuthorizationHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.HandlerMapping;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Base interceptor that checks the user's capabilities first, then resolves the id in the path
 * variable named by the subclass and checks access to it.
 */
public abstract class UserInterceptor extends HandlerInterceptorAdapter {

    private static final Logger LOG = Logger.getLogger(UserInterceptor.class);

    @Autowired
    protected RestMessage restMessage;

    @Autowired
    protected IdMapper idMapper;

    @Autowired
    protected InterceptorHelper interceptorHelper;

    private String[] capabilities;

    private String messageKey;
    private MOError errorCode;
    /**
     * Every capability passed to the constructor must be in this list, or construction fails.
     */
    private static final List<String> validCapabilities = Arrays.asList("MktoptManageInputData",
                    "MktoptPerformScenarioAnalysis", "MktoptPromoteScenario", "MktoptManageOptimizationGroup", //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$
                    "MktoptAssignPreferredScenario", "MktoptPromotePreferredScenario"); //$NON-NLS-1$ $NON-NLS-2$


    /**
     * Request URIs containing either of these elements skip the per-id authorization check.
     */
    private static final String[] uriPathElements = new String[] {"pdfDocuments", "xlsDocuments"}; //$NON-NLS-1$ $NON-NLS-2$

    /**
     * Fails fast on an unknown capability name, so a misspelled capability breaks construction
     * instead of silently never matching.
     */
    protected UserInterceptor(String messageKey, MOError errorCode, String... capabilities) {
        for (String capability : capabilities) {
            if (!validCapabilities.contains(capability)) {
                throw new RuntimeException("Invalid Object type passed to UserInterceptor constructor!!!! " + capability); //$NON-NLS-1$
            }
        }
        this.messageKey = messageKey;
        this.errorCode = errorCode;
        this.capabilities = capabilities;
    }

    protected abstract String getPathIdVariableName();

    protected abstract MOError getNotFoundError();

    protected abstract void checkAuthorization(AuthorizationHelper.AuthLevel authLevel, Integer datastoreId) throws MORestException;


    /**
     *
     * @param request
     * @throws MORestException
     */
    @SuppressWarnings("unchecked")
    private void checkDatastoreMapping(HttpServletRequest request) throws MORestException {
        // Any MORestException from id mapping or authorization is rethrown, wrapped only for zip
        // downloads.
        try {
            Integer datastoreId = getDatastoreId(request);
            // authorization is checked if datastoreId is not null and the URI path is not excluded
            if (datastoreId != null && !excludeFromDatastoreCheck(request)) {
                AuthorizationHelper.AuthLevel authLevel = InterceptorHelper.getAuthLevel(request);
                checkAuthorization(authLevel, datastoreId);
            }
        }
        catch (MORestException me) {
            String accept = request.getHeader("Accept");
            // The Accept header must equal "application/zip" exactly; a list of types or added
            // parameters takes the plain path.
            if (accept != null && accept.equals("application/zip")) {
                // throw the special exception for file downloads so the flow does not get into the Bad request Json content redirect.
                throw new MORestStreamException(me);
            }
            else {
                throw me;
            }
        }
    }

    /**
     *
     * @param request
     * @return datastore id from the request
     * @throws MORestException
     */
    @SuppressWarnings("unchecked")
    private Integer getDatastoreId(HttpServletRequest request) throws MORestException {
        // The template variables are only present once a handler mapping has matched the URI;
        // without them no id check is made.
        Map<?, ?> pathVariables = (Map<?, ?>) request
                        .getAttribute(HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE);
        Object datastoreUUID = pathVariables != null ? pathVariables.get(getPathIdVariableName())
                        : null;
        if (datastoreUUID != null) {
            // An unknown id is reported through the subclass's not-found error.
            return idMapper.getDatastoreId(datastoreUUID.toString(), getNotFoundError());
         }
        return null;
    }


    /**
     * This method will be called before the request is sent to the controller layer
     */
    @Override
    public boolean preHandle(HttpServletRequest request,
                    HttpServletResponse response, Object handler)
                                    throws Exception {
       check(request);
       return super.preHandle(request, response, handler);
    }


    /**
     * The capability check runs before id mapping, so a user lacking a capability gets the
     * capability error even for an unknown id.
     */
    protected void check(HttpServletRequest request) throws MORestException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Checking user capabilities URL: " + request.getRequestURL() + "  " + Arrays.toString(capabilities)); //$NON-NLS-1$ $NON-NLS-2$
        }
        interceptorHelper.checkCapabilities(messageKey, errorCode, capabilities);
        checkDatastoreMapping(request);
    }


    /**
     * @return true if the datastore check should be skipped for the document download paths
     */
    protected boolean excludeFromDatastoreCheck(HttpServletRequest request) {
      String path = (String) request.getAttribute(HandlerMapping.BEST_MATCHING_PATTERN_ATTRIBUTE);
      if (path == null) {
          return false;
      }
      List<String> segments = Arrays.asList(path.split("/")); //$NON-NLS-1$
      for(String uriPathElement : uriPathElements) {
          // Only a literal segment of the matched handler pattern equal to "pdfDocuments" or
          // "xlsDocuments" is excluded; path variable values are not considered.
          if(segments.contains(uriPathElement)) {
              if (LOG.isDebugEnabled()) {
                  LOG.debug("Processing path: " +  path);
              }
              return true;
          }
      }
       return false;
    }

}
