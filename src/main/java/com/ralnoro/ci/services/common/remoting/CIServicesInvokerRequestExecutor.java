package com.ralnoro.ci.services.common.remoting;

import com.ralnoro.ci.services.common.util.JarUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;
import org.springframework.remoting.httpinvoker.CommonsHttpInvokerRequestExecutor;
import org.springframework.remoting.httpinvoker.HttpInvokerClientConfiguration;
import org.springframework.remoting.support.RemoteInvocationResult;

/**
 * HTTP invoker request executor backed by a CookieSnipingHttpClient.
 */
public class CIServicesInvokerRequestExecutor extends CommonsHttpInvokerRequestExecutor {
	private static final Logger log = Logger.getLogger(CIServicesInvokerRequestExecutor.class);

	static {
		// Runs once, when the class is first loaded.
		JarUtil.sanityCheckJarDates();
	}

	/**
	 * Replaced by the constructor argument or by setHttpClient; getHttpClient() covers a null
	 * value.
	 */
	private CookieSnipingHttpClient cookieClient = new CookieSnipingHttpClient();

	/**
	 * Create an executor with its own CookieSnipingHttpClient.
	 * 
	 * @see #CIServicesInvokerRequestExecutor(CookieSnipingHttpClient)
	 */
	public CIServicesInvokerRequestExecutor() {
		super();
	}

	/**
	 * Remember this CookieSnipingHttpClient so
	 * we can correlate our cookies.
	 */
	public CIServicesInvokerRequestExecutor(final CookieSnipingHttpClient httpClient) {
		// The superclass keeps its own client; only cookieClient is replaced here.
		this.cookieClient = httpClient;
	}

	/**
	 * If the client is a CookieSnipingHttpClient, then
	 * use that client as the source of the cookies. Any other
	 * client, including null, is ignored.
	 */
	@Override
	public void setHttpClient(final HttpClient httpClient) {
		// Other clients, null included, are dropped silently, so the superclass client stays as it
		// was.
		if (httpClient instanceof CookieSnipingHttpClient) {
			this.cookieClient = (CookieSnipingHttpClient) httpClient;
			super.setHttpClient(cookieClient);
		}
	}

	/**
	 * @return the cookie client, or a new CookieSnipingHttpClient if
	 * none is set
	 */
	public HttpClient getHttpClient() {
		// On null, a new client is returned on each call and is not stored.
		return null == cookieClient ? new CookieSnipingHttpClient() : cookieClient;
	}

	/**
	 * Logs this executor, the configuration and the cookie client when
	 * debugging, then executes the request.
	 */
	@Override
	protected RemoteInvocationResult doExecuteRequest(HttpInvokerClientConfiguration config, ByteArrayOutputStream baos)
	throws IOException, ClassNotFoundException
	{
		if (log.isDebugEnabled()) {
			// Identity hashes show which executor, config and cookie client instances serve each
			// thread.
			final String myHex = Integer.toHexString(System.identityHashCode(this));
			final String configHex = Integer.toHexString(System.identityHashCode(config));
			final String localCC = Integer.toHexString(System.identityHashCode(this.cookieClient));
			log.debug(Thread.currentThread().getName() + ": " + "doExecuteRequest on " + myHex + ' ' + configHex + ' ' + localCC);
		}
		RemoteInvocationResult rv = super.doExecuteRequest(config, baos);
		return rv;
	}

	/**
	 * make sure we have an HTTP response.
	 * @throws HttpException if the post method or its status line is null
	 */
	@Override
	protected void validateResponse(HttpInvokerClientConfiguration config, PostMethod postMethod) throws IOException {
		// A missing response or status line is turned into an HttpException instead of reaching
		// the superclass check.
		if ((null != postMethod) && (null != postMethod.getStatusLine())) {
			super.validateResponse(config, postMethod);
		} else {
			throw new HttpException("Did not receive successful HTTP response: status code = " + (null == postMethod ? "UNKNOWN (null postMethod)" : "UNKNOWN (null postMethod.getStatusLine())"));
		}
	}
}
