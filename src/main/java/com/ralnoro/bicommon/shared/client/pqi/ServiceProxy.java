package com.ralnoro.bicommon.shared.client.pqi;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import com.ralnoro.bicommon.shared.client.pqi.dto.ServiceWrapperDto;
import com.ralnoro.bicommon.shared.client.pqi.dto.ServiceWrapperErrorType;

/**
 * The entry of the pluggable query interface: hands each query to the service registered for its directive.
 * A query whose directive has no service gets an answer with the error
 * {@link ServiceWrapperErrorType#UNSUPPORTED}.
 */
public class ServiceProxy implements IServiceProxy {
	private static final Logger log = Logger.getLogger(ServiceProxy.class);

	private Map<String, IServiceProxy> services = new HashMap<String, IServiceProxy>();

	/**
	 * Sets the services, keyed by the directive that they serve.
	 */
	public void setServices(Map<String, IServiceProxy> services) {
		// A null map becomes an empty one, so execute always has a map to look in. A given map is
		// kept itself, not copied.
		this.services = services == null ? new HashMap<String, IServiceProxy>() : services;
	}

	public Map<String, IServiceProxy> getServices() {
		return services;
	}

	@Override
	public ServiceResponse execute(ServiceQuery serviceQuery) {
		// A null query, or one without a directive, gets the same UNSUPPORTED answer as an unknown
		// directive rather than an exception.
		String directive = serviceQuery == null ? null : serviceQuery.getDirectiveName();
		IServiceProxy service = directive == null ? null : services.get(directive);
		if (service == null) {
			log.warn("No pluggable query service for the directive " + directive);
			ServiceWrapperDto dto = new ServiceWrapperDto();
			dto.setServiceWrapperErrorType(ServiceWrapperErrorType.UNSUPPORTED);
			return new ServiceResponse(dto);
		}
		// The registered service's answer, null included, is returned as is.
		return service.execute(serviceQuery);
	}
}
