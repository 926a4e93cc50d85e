/*
 * Validates the paging and sort query parameters before a request reaches its handler. preHandle
 * checks start, then limit, then sortBy. The request goes through only if none of these checks
 * throws a MORestException carrying HTTP 400. Both paging checks use one helper that takes the
 * parameter name, error code and message key, so start and limit follow the same rule.
 */
package com.ralnoro.analytics.mo.rest.interceptor;

import com.ralnoro.analytics.mo.rest.common.IdMapper;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.commons.expr.SortKey;
import com.ralnoro.commons.rest.expr.SortBy;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class ParameterInterceptor extends HandlerInterceptorAdapter {

    protected final Logger LOG = Logger.getLogger(ParameterInterceptor.class);

    /**
     * Starting value of the sort key in checkSortParameters. It is kept when sortBy is absent or
     * parses to no keys.
     */
    private static final SortKey defaultSortKey = new SortKey("name");

    @Autowired
    private IdMapper idMapper;

    /**
     * This method will be called before the request is sent to the controller layer
     */
    @Override
    public boolean preHandle(HttpServletRequest request,
                             HttpServletResponse response, Object handler)
                                             throws Exception {

        if (LOG.isDebugEnabled()) {
            LOG.debug("Request URL: " + request.getRequestURL());
        }
        // check start parameter
        checkPagingParameter(request, "start", MOError.BAD_REQUEST_START_PARAMETER,
                        "marketing.optimization.rest.common.BAD_REQUEST.invalid.start.parameter.fmt.txt");
        // check limit parameter
        checkPagingParameter(request, "limit", MOError.BAD_REQUEST_LIMIT_PARAMETER,

                        "marketing.optimization.rest.common.BAD_REQUEST.invalid.limit.parameter.fmt.txt");
        // Sort checks run after both paging checks, so a request with a bad start is reported for
        // start even when its sortBy is also bad.
        checkSortParameters(request);
        // HandlerInterceptorAdapter's preHandle returns true, so reaching this line lets the
        // request proceed.
        return super.preHandle(request, response, handler);
    }

    /**
     *
     * @param request
     * @throws MORestException if the sort direction of the sortBy parameter is not ascending or descending.
     */
    @SuppressWarnings("unchecked")
    private void checkSortParameters(
                    HttpServletRequest request) throws MORestException {
        SortKey sortKey = defaultSortKey;
        List<SortKey> sortKeys = Collections.emptyList();
        Object value = request.getParameterMap().get("sortBy"); //$NON-NLS-1$
        // The raw parameter map is read, so only the first value is parsed when sortBy is
        // repeated; sortBy=a&sortBy=b validates only a.
        if (value != null && value instanceof String[]) {
            String sortByArg = ((String[]) value)[0];
            try {
                sortKeys = SortBy.parseSortKeys(sortByArg);
                if (!sortKeys.isEmpty()) {
                    sortKey =  sortKeys.get(0);
                    sortKey.getKeyName();
                }
            }
            catch (AssertionError ae) {
                // A parse AssertionError is only logged, and the request continues without an
                // error.
                LOG.warn("Bad sortKey argument specified URL: " + request.getRequestURL()); //$NON-NLS-1$
            }
            catch (IllegalArgumentException iae) {

                // An IllegalArgumentException from parsing is reported as a bad sort direction.
                // The message gets the raw argument and the allowed words ascending and
                // descending.
                Object[] args = { sortByArg, "ascending, descending" }; //$NON-NLS-1$ $NON-NLS-2$ $NON-NLS-3$ $NON-NLS-4$

                throw new MORestException(HttpStatus.BAD_REQUEST, MOError.BAD_REQUEST_SORT_ORDER_PARAMETER,
                    RestMessage.getInstance().getMessage("marketing.optimization.rest.common.BAD_REQUEST.invalid.sort.order.parameter.fmt.txt", //$NON-NLS-1$
                            args));
            }
        }
    }

    /**
     * check that the paging parameter, if present, is a non-negative integer
     *
     * @param request
     * @param parameter
     * @throws MORestException
     */
    private void checkPagingParameter(HttpServletRequest request, String parameter, MOError error,
                    String messageKey)
                                    throws MORestException {
        // getParameter returns the first value, or null when the parameter is absent, and an
        // absent parameter skips the check.
        String value = request.getParameter(parameter);
        if (value != null) {
            // Starting at -1 makes an unparsable value fail just like a negative one. "abc" and a
            // number beyond the long range both leave -1, "-5" is negative, while "0" and "25"
            // pass.
            Long param = -1L;
            try {
                param = Long.valueOf(value);
            } catch (NumberFormatException nfe) {

            }
            if (param < 0L) {
                // The message shows the raw text the client sent, not a parsed number.
                Object[] values = { value };
                throw new MORestException(HttpStatus.BAD_REQUEST, error,
                        RestMessage.getInstance().getMessage(messageKey, values));
            }
        }
    }
}
