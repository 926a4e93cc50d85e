package com.ralnoro.analytics.crm.integration.client;

import com.ralnoro.ci.services.common.util.StringUtil;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;

/**
 * Used to make an outbound REST call.
 * 
 */
public class RestCall {
	/** Class Logger. */
	private static final Logger logger = LoggerFactory.getLogger(RestCall.class);

	/** Request header. */
	public static final String AUDIT_COMPONENT = "AuditComponent";

	/** Request header indication how many seconds to try again. */
	public static final String RETRY_AFTER = "Retry-After";

	/**
	 * Call an outside REST endpoint
	 * 
	 * Do a REST call by passing in:
	 * <ul>
	 * <li>the endpoint uri
	 * <li>the body of the request
	 * <li>the http method
	 * <li>any additional headers
	 * <li>the tenant id
	 * <li>the secret key (for signing the auth token)
	 * </ul>
	 * No retry is done.
	 * 
	 * @throws RuntimeException
	 * 
	 * @param uri
	 * @param method
	 * @param payload
	 * @param headersMap
	 * @param tenantId
	 * @param secretKey
	 * @return ResponseEntity<String> response from endpoint
	 */
	public <T> ResponseEntity<String> callEndpointNoRetry(URI uri, HttpMethod method, T payload, Map<String, String> headersMap, String tenantId, String secretKey) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));
		// The audit header is set before the caller's headers, so an AuditComponent entry in
		// headersMap replaces it.
		headers.set(AUDIT_COMPONENT, "CI6.6-" + tenantId);

		if (headersMap != null) {
			headers.setAll(headersMap);
		}

		String token = getAuthToken(tenantId, secretKey);
		// add rather than set is used, so an Authorization entry in headersMap stays alongside
		// this bearer token and the request carries both values.
		headers.add("Authorization", "Bearer " + token);

		HttpEntity<T> request = new HttpEntity<T>(payload, headers);

		// A limit of zero makes every throttle wait at least the limit, so the request runs
		// exactly once.
		ResponseEntity<String> response = callRest(uri, method, request, 0);

		return response;
	}

	/**
	 * Call an outside REST endpoint
	 * 
	 * Do a REST call by passing in:
	 * <ul>
	 * <li>the endpoint uri
	 * <li>the body of the request
	 * <li>the http method
	 * <li>any additional headers
	 * <li>the tenant id
	 * <li>the secret key (for signing the auth token)
	 * </ul>
	 * The retry is done on status:
	 * <ul>
	 * <li>HTTP_UNAVAILABLE
	 * <li>HTTP_TOO_MANY_REQUESTS
	 * <li>HTTP_GATEWAY_TIMEOUT
	 * </ul>
	 * 
	 * @throws RuntimeException
	 * 
	 * @param uri
	 * @param method
	 * @param payload
	 * @param headersMap
	 * @param tenantId
	 * @param secretKey
	 * @return ResponseEntity<String> response from endpoint
	 */
	public <T> ResponseEntity<String> callEndpointWithRetry(URI uri, HttpMethod method, T payload, Map<String, String> headersMap, String tenantId, String secretKey) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		headers.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));
		headers.set(AUDIT_COMPONENT, "CI6.6-" + tenantId);

		if (headersMap != null) {
			headers.setAll(headersMap);
		}

		String token = getAuthToken(tenantId, secretKey);
		headers.add("Authorization", "Bearer " + token);

		HttpEntity<T> request = new HttpEntity<T>(payload, headers);

		int defaultRetry = 30;
		int maxRetrySec = parseInt(System.getProperty(IntegrationConstants.MAX_RETRY_SEC), defaultRetry);
		// Values above 300 fall back to 30 instead of being capped at 300.
		if (maxRetrySec > 300) {
			logger.debug("Retry interval is more than max value: {} - using default: {}", maxRetrySec, defaultRetry);
			maxRetrySec = defaultRetry;
		}
		// The multiplication is done in int, but at most 300 seconds gives 300000, which fits.
		long maxWait = maxRetrySec * 1000;

		ResponseEntity<String> response = callRest(uri, method, request, maxWait);

		return response;
	}

	/**
	 * Call outside systems.
	 * 
	 * @throws RuntimeException
	 * 
	 * @param uri
	 * @param method
	 * @param request
	 * @param maxWaitMillis
	 * @return ResponseEntity<String> response from the programs.
	 */
	protected <T> ResponseEntity<String> callRest(URI uri, HttpMethod method, HttpEntity<T> request, long maxWaitMillis) {
		// Sends the request, retrying on 429, 503 and 504 with backoff until a wait would reach
		// maxWaitMillis. Any other error status is returned without a retry. Exceptions that carry
		// no HTTP status are rethrown as RuntimeException.
		ResponseEntity<String> response = null;
		boolean done = false;
		int cnt = 0;
		while (!done) {
			try {
				// A new template is built on each attempt, so the UTF-8 converter is added only
				// once per template.
				RestTemplate restTemplate = new RestTemplate();
				// this is needed to support special characters
				restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(StandardCharsets.UTF_8));
				response = restTemplate.exchange(uri, method, request, String.class);
				HttpStatus status = response.getStatusCode();
				if (isSuccessCode(status)) {
					done = true;
				} else {
					if (isThrottleCode(status)) {
						logger.warn("Throttled (HttpStatus returned): {}", status);
						long waitMillis = getNextInterval(cnt, maxWaitMillis);
						int retrySec = -1;
						HttpHeaders headers = response.getHeaders();
						if (headers != null && headers.containsKey(RETRY_AFTER)) {
							String retrySt = headers.getFirst(RETRY_AFTER);
							// A Retry-After value that is not a whole number, such as an HTTP
							// date, is read as 0, and the backoff interval is used.
							retrySec = parseInt(retrySt, 0);
							long retryAfterMillis = retrySec * 1000;
							// If the server asks for a wait longer than the limit, retrying stops
							// and the throttled response is returned.
							if (retryAfterMillis > maxWaitMillis) {
								done = true;
							} else {
								if (retryAfterMillis > waitMillis) {
									waitMillis = retryAfterMillis;
								}
							}

							Object[] params = { retrySt, retrySec, waitMillis, done };
							logger.debug("Retry after header: {} - {} - {} - {}", params);
						} else {
							logger.trace("Retry after header is not set: {}", retrySec);
						}
						// With a 30000 ms limit the waits run 100, 200, 400 and so on up to 16000
						// ms. The next, 32000, is cut to 30000, which equals the limit, so
						// retrying stops after six pauses.
						if (waitMillis >= maxWaitMillis) {
							done = true;
						} else {
							logger.debug("Will retry the request ({}): {}", cnt, waitMillis);
							// wait before retrying
							pauseThread(waitMillis);
						}
					} else { // not a error that requires a retry
						done = true;
					}
					if (done) {
						// did not change the response, so just log it. The
						// calling program will handle the error.
						logger.error("Failed status {}", status);
					}
				}
			} catch (Exception e) {
				if (isThrottleException(e)) {
					long waitMillis = getNextInterval(cnt, maxWaitMillis);
					// This gives -1 when there is no header. -1000 is then never larger than the
					// backoff, so the backoff wait is used.
					int retryAfterSec = getRetryAfterHeader(e);
					long retryAfterMillis = retryAfterSec * 1000;
					if (retryAfterMillis > maxWaitMillis) {
						done = true;
					} else {
						if (retryAfterMillis > waitMillis) {
							waitMillis = retryAfterMillis;
						}
					}
					if (waitMillis >= maxWaitMillis) {
						done = true;
					} else {
						logger.debug("Will retry the request ({}) : {}", cnt, waitMillis);
						// wait before retrying
						pauseThread(waitMillis);
					}
				} else {
					done = true;
				}
				if (done) {
					// did not change the response, so just log it. The calling
					// program will handle the error.
					if (e instanceof HttpStatusCodeException) {
						// An HTTP error status becomes a response instead of an exception, so
						// callers must check the status code.
						if (response == null) {
							// don't need to log the error here, the returned
							// object will be used by the calling program which
							// will handle accordingly which may not be an error
							response = new ResponseEntity<String>(((HttpStatusCodeException) e).getResponseBodyAsString(), ((HttpStatusCodeException) e).getResponseHeaders(),
									((HttpStatusCodeException) e).getStatusCode());
						}
					} else {
						// Only a non-HTTP failure on the very first attempt reaches this throw.
						// After an earlier throttled response, that response is returned instead.
						if (response == null) {
							logger.error("Received failed exception: " + e.getMessage(), e);
							throw new RuntimeException("Rest call exception: " + e.getMessage(), e);
						}
					}
				}
			}
			// The counter raises the backoff exponent, including after a response that was not
			// throttled.
			cnt++;
		}
		return response;
	}

	/**
	 * Return true if the returned code is the code was as expected.
	 * 
	 * @param status
	 * @return boolean true if the status is 200 OK or 201 CREATED or 202
	 *         ACCEPTED
	 */
	public boolean isSuccessCode(HttpStatus status) {
		if (status == null) {
			return false;
		}
		return (status == HttpStatus.ACCEPTED || status == HttpStatus.OK || status == HttpStatus.CREATED);
	}

	/**
	 * Return true if the returned code should be retried.
	 * 
	 * @param status
	 * @return boolean true if the status can be retried.
	 */
	private boolean isThrottleCode(HttpStatus status) {
		if (status == null) {
			return false;
		}
		return (status == HttpStatus.TOO_MANY_REQUESTS || status == HttpStatus.SERVICE_UNAVAILABLE || status == HttpStatus.GATEWAY_TIMEOUT);
	}

	/**
	 * Returns true if the exception is one that should be retried after a wait.
	 * 
	 * Note an exception is for a status that is NOT one of the 200's
	 * 
	 * @param exception
	 * @return boolean true if exception should be retried.
	 */
	private boolean isThrottleException(Throwable exception) {
		boolean isThrottle = false;

		List<Throwable> visited = new ArrayList<Throwable>();
		Throwable currException = exception;
		boolean done = false;
		// Follows the cause chain. The visited list stops cycles, for example an exception that is
		// its own cause.
		while (!done) {
			if (currException == null) {
				done = true;
				continue;
			}
			if (currException instanceof HttpStatusCodeException) {
				HttpStatus status = ((HttpStatusCodeException) currException).getStatusCode();
				if (isThrottleCode(status)) {
					isThrottle = true;
					done = true;
					// don't need to log the error here, the returned object
					// will be used by the calling program which will handle
					// accordingly which may not be an error
					logger.warn("Throttled (HttpStatus thrown): {}", status);
				}
			}
			if (visited.contains(currException)) {
				done = true;
			} else {
				visited.add(currException);
				currException = currException.getCause();
			}
		}
		return isThrottle;
	}

	/**
	 * Returns the value in the retry after header if found.
	 * 
	 * Note an exception is for a status that is NOT one of the 200's
	 * 
	 * @param exception
	 * @return int the number of seconds to wait before retrying the request.
	 */
	private int getRetryAfterHeader(Throwable exception) {
		int retrySec = -1;

		List<Throwable> visited = new ArrayList<Throwable>();
		Throwable currException = exception;
		boolean done = false;
		while (!done) {
			if (currException == null) {
				done = true;
				continue;
			}
			if (currException instanceof HttpStatusCodeException) {
				HttpStatus status = ((HttpStatusCodeException) currException).getStatusCode();
				if (isThrottleCode(status)) {
					HttpHeaders headers = ((HttpStatusCodeException) currException).getResponseHeaders();
					if (headers != null && headers.containsKey(RETRY_AFTER)) {
						String retrySt = headers.getFirst(RETRY_AFTER);
						retrySec = parseInt(retrySt, 0);
						logger.debug("Retry after header : {} - {}", retrySt, retrySec);
					} else {
						logger.trace("Retry after header is not set : {}", retrySec);
					}
					done = true;
				}
			}
			if (visited.contains(currException)) {
				done = true;
			} else {
				visited.add(currException);
				currException = currException.getCause();
			}
		}
		return retrySec;
	}

	/**
	 * Build the auth token.
	 * 
	 * @param tenantExtId
	 * @param secretKey
	 * @return String a JWT carrying the tenant id, signed with the secret key.
	 */
	private String getAuthToken(String tenantExtId, String secretKey) {
		String token = null;
		try {
			// The secret is Base64 encoded, and the bytes of that Base64 text are used as the HMAC
			// key, not the raw secret bytes. The server side must derive its key the same way. A
			// null secret ends in the RuntimeException.
			String encodedSecret = DatatypeConverter.printBase64Binary(secretKey.getBytes("UTF-8"));
			token = Jwts.builder().claim("clientID", tenantExtId).signWith(SignatureAlgorithm.HS256, encodedSecret.getBytes()).compact();
		} catch (Exception e) {
			logger.error("Error encoding token token: tenant id: {}", tenantExtId);
			throw new RuntimeException("Error encoding key", e);
		}
		return token;
	}

	/**
	 * Returns the next wait time.
	 * 
	 * @param cnt
	 * @param maxWait
	 * @return interval the familiar signature of 100*2^cnt
	 */
	private long getNextInterval(int cnt, long maxWait) {
		// cnt 0 gives 100 and cnt 3 gives 800. The check for a result below 100 guards against an
		// overflowing cast, which then falls back to maxWait.
		long interval = (long) Math.pow(2, cnt) * 100;
		interval = (interval >= 100) ? interval : maxWait;
		interval = Math.abs(interval);
		interval = Math.min(interval, maxWait);
		return interval;
	}

	/**
	 * Sleep the wait time.
	 * 
	 * @param interval
	 */
	private void pauseThread(long interval) {
		try {
			// The interrupt is logged and the loop carries on. The interrupt flag is not restored.
			Thread.sleep(interval);
		} catch (InterruptedException e) {
			logger.warn("Waiting thread was interrupted");
		}
	}

	/**
	 * Parses a string and returns the integer value. If message cannot be
	 * parsed, returns a default value.
	 * 
	 * @param num
	 *            the string to be parsed.
	 * @param defValue
	 *            the int value to return if the parse fails
	 * @return the integer value, or default value if parse fails
	 */
	private static final int parseInt(String num, int defValue) {
		// Negative numbers, empty strings and strings that do not parse all give defValue.
		int ret = defValue;

		try {
			if (StringUtil.isEmpty(num)) {
				ret = defValue;
			} else {
				ret = Integer.parseInt(num);
				if (ret < 0) {
					logger.debug("Value is less than 0: {} - using default: {}", num, defValue);
					ret = defValue;
				}
			}
		} catch (Exception e) {
			logger.debug("Value is invalid: {} - using default: {}", num, defValue);
			ret = defValue;
		}

		return ret;
	}
}
