package com.ralnoro.analytics.crm.spring.client;

import com.ralnoro.analytics.crm.util.client.CINameValidator;
import com.ralnoro.analytics.crm.util.client.CINameValidatorImpl;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Named to be clear what it is. Not to get confused with
 * Spring terms context and bean.
 * 
 * Design to keep context of the client.
 * Named services calls.
 * Values from configuration files
 */
public class CICoreClientContext {
	
	/*	Named location within the spring framework	*/
	private static final String CINAME_VALIDATOR_BEAN = "CINameValidatorBean";

	/*	Default location of configuration xml file. */
	private static final String CORE_CLIENT_CONFIG_XML = "classpath:spring-config/ci-client-config.xml";

	/*	Override location of configuration file */
	private String overrideConfigXML = null;

	/*	Named services.	*/
	public static final String DIRECTIVE_SERVICE = "directive";
	public static final String CONFIGURATION_SERVICE = "config";

	/**
	 * Single shared instance, created lazily under the class lock.
	 */
	private static CICoreClientContext _instance = null;
	
	private Map<String, ApplicationContext> applicationContextMap = new HashMap<String, ApplicationContext>();

	/**
	 * Synchronized like the overload so both share one lock on the class.
	 */
	public static synchronized CICoreClientContext getInstance() {
		return CICoreClientContext.getInstance(null);
	}

	public static synchronized CICoreClientContext getInstance(String configXML) {
		if (_instance == null) {
			// Only the first call decides which file the constructor loads.
			if (configXML != null) {
				_instance = new CICoreClientContext(configXML);
			} else {
				_instance = new CICoreClientContext();
			}
		}
		// A later non-null path replaces the override even after creation, so later getBean calls
		// switch to that file; a null path keeps the current one.
		if(configXML!=null){
			_instance.setOverrideClientConfigXML(configXML);
		}
		return _instance;
	}

	private CICoreClientContext() {
		getApplicationContext(getClientConfigXML());
	}

	private CICoreClientContext(String configXML) {
		getApplicationContext(configXML);
	}

	/**
	 * Each time a ci-*.xml is given, the loader needs to
	 * remember it. The "applicationContextMap" remembers
	 * these file locations during the life of the code.
	 * 
	 * @param config - The unique xml location.
	 * @return The xml parsed into a context, or null if it could not be loaded.
	 */
	private ApplicationContext getApplicationContext(final String config) {
		ApplicationContext ciContext = null;
		// Locking on the map keeps two threads from building the same context twice.
		synchronized(applicationContextMap) {
			ciContext = applicationContextMap.get(config);
			if(ciContext==null){
				try {
					// Parsing the XML can be slow, so each location is loaded once and cached.
					ciContext = new ClassPathXmlApplicationContext(config);
					applicationContextMap.put(config, ciContext);
				} catch (Exception e) {
					// Failures are only printed; null is returned and nothing is cached, so the
					// next call retries.
					e.printStackTrace();
				}
			}
		}
		return ciContext;
	}

	/**
	 * Provide the current context with a name of a service to find,
	 * and the arguments for the service.
	 * 
	 * @param name to find the specific SpringBean by to use.
	 * @param args to pass to the bean.
	 * @return The named bean. 
	 */
	public Object getBean(String name, Object[] args) {
		return getBean(getClientConfigXML(), name, args);
	}

	/**
	 * Looks up the named bean with the given arguments
	 * in the specified spring configuration.
	 * 
	 * @param springConfig location of the xml
	 * @param name to find the specific SpringBean by to use.
	 * @param args to pass to the bean.
	 * @return The named bean. 
	 */
	public Object getBean(String springConfig,String name, Object[] args) {
		
		ApplicationContext ciContext = getApplicationContext(springConfig);
		
		// Throws NullPointerException if the context could not be loaded.
		return ciContext.getBean(name, args);
	}

	/**
	 * Looks up the named bean in the specified spring configuration.
	 * 
	 * @param springConfig location of the xml
	 * @param name to find the specific SpringBean by to use.
	 * @return The named bean. 
	 */
	public Object getBean(String springConfig,String name) {
		
		ApplicationContext ciContext = getApplicationContext(springConfig);
		
		// Same null risk as above when the XML failed to load.
		return ciContext.getBean(name);
	}

	/**
	 * Looks up the named bean in the current configuration.
	 * 
	 * @param name to find the specific SpringBean by to use.
	 * @return The named bean. 
	 */
	public Object getBean(String name) {
		return getBean(getClientConfigXML(), name);
	}

	/**
	 * Given the name to validate give the goods.
	 * @param springConfig location of the xml
	 * @return CINameValidator validator to check names
	 */
	public CINameValidator getCINameValidator(String springConfig) {
		
		ApplicationContext ciContext = getApplicationContext(springConfig);
		// A failed load falls back to a validator with built-in limits instead of failing.
		if(ciContext!=null){
			return (CINameValidator) ciContext.getBean(CINAME_VALIDATOR_BEAN);
		}else{
			// context not loaded, return default values
			CINameValidatorImpl nv = new CINameValidatorImpl();
			
			// Defaults: names up to 60 characters, RDM names up to 255.
			nv.setMaxCINameLength(60);
			nv.setMaxRdmNameLength(255);			
			return nv;

		}
	}

	/**
	 * Given the name to validate give the goods.
	 * 
	 * @return CINameValidator validator to check names
	 */
	public CINameValidator getCINameValidator() {
		return getCINameValidator(getClientConfigXML());
	}


	private void setOverrideClientConfigXML(String configXML) {
		this.overrideConfigXML = configXML;
	}

	/**
	 * Used for the location of the configuration files for this server.
	 * 
	 * @return either the default, or the override.
	 */
	private String getClientConfigXML(){
		// The override wins whenever one has been set; otherwise the classpath default is used.
		String config = null;
		if(overrideConfigXML!=null){
			config = overrideConfigXML;
		}else{
			config = CORE_CLIENT_CONFIG_XML;
		}
		return config;
	}
}
