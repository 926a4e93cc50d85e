/*
 * Wraps remote configuration, metadata and license lookups behind methods that turn failures into
 * CIException, log entries or null results. Several lookups keep their answer in static fields
 * shared by every instance: once a non-null value is found it is returned on later calls without
 * contacting the remote service, while a null result leaves the field empty so the next call
 * searches again. When the service context offers no configuration service, a proxy is built over
 * Spring's HTTP invoker from a URL found in a registry bean. License checks take one of two paths,
 * fixed per instance by a system property: the injected validation service, or a stored-process
 * check through the user's metadata server.
 */
package com.ralnoro.ci.services.common.config;

import com.ralnoro.ci.services.common.Constants;
import com.ralnoro.ci.services.common.ServiceContext;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.error.ServicesException;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.search.OmrSearch;
import com.ralnoro.ci.services.common.services.registry.SharedServiceRegistry;
import com.ralnoro.ci.services.common.storedprocess.CILicenseCheck;
import com.ralnoro.ci.services.common.storedprocess.CILicenseStoredProcess;
import com.ralnoro.ci.services.common.storedprocess.LicenseStatus;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.config.client.Application;
import com.ralnoro.svcs.config.client.ApplicationRegistration;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.registry.client.RegisteredService;
import com.ralnoro.svcs.registry.client.ServiceRegistryInterface;
import com.ralnoro.svcs.validation.client.SASProduct;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * This is 'user friendly' version of the Configuration Service.
 * The methods handle exceptions and wrap the low level remote services.
 */
public class ConfigurationService {

    private static Logger logger = Logger.getLogger(ConfigurationService.class);
    
    /**
     * Cached application found by getCIApp; static, so one lookup serves all instances, and it
     * stays null (forcing a new search) until an application is actually found.
     */
    private static Application ciStudioApp = null;
    
    /**
     * Filled by both getCIReportingApp and getReportingURL, so whichever runs first populates it
     * for the other.
     */
    private static String ciReportingAppURL = null;
    
    /**
     * Highest version string found by getDecisionServicesVersion; null means not yet found.
     */
    private static String decisionServicesVersion = null;

    private static String decisionServicesAdminApiURL = null;
    
    private static String decisionServicesDefaultRepositoryName  = null;
    
    /**
     * Shared monitor for the lazy fills; the getters are also synchronized on the instance, so
     * this lock is what serializes fills across different instances.
     */
    private static Object lock = new Object();
    
    /**
     * Static, so a value set through any instance is seen by all; the metadata license path
     * dereferences it directly and needs it set first.
     */
    private static SystemValidationServiceInterface validationService;
    
    /**
     * Read once per instance at construction; an unset property defaults to "true" (metadata
     * path), and any value other than a case-insensitive "true" selects the stored-process path.
     */
    private boolean useMetadataLicense = Boolean.parseBoolean(System.getProperty("sas.ci.split.compute.tier","true"));

    /**
     * Get the List of capability IDs associated with a server. Null if no capabilities or the
     * associated server can not be found in the OMR.
     * 
     * @param softwareComponentName
     *            The name of the server. (Type = SASMeta; Value=User ID)
     * @return A List of capabilities IDs (as Strings) or Null
     * @throws CIException
     *             if something unexpected happened
     * @see #getCapabilities(SoftwareComponentInterface)
     * @see ApplicationAuthorization
     */
    public List<String> getCapabilities(String softwareComponentName) throws CIException {
        // Returns null only when no component has that exact name; any failure, including a
        // CIException from the lookup itself, is wrapped again in a new CIException.
        try {
            SoftwareComponentInterface sci = getSoftwareComponent(softwareComponentName);
            return sci == null ? null : getCapabilities(sci);

        } catch (Exception e) {
            throw new CIException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Get the List of capability IDs associated with a software component.
     * 
     * @param sci
     *            The SCI of the software component.
     * @return A List of capabilities IDs (as Strings)
     * @throws CIException
     *             if something unexpected happened
     * @see #getCapabilities(String)
     * @see ApplicationAuthorization
     */
    public List<String> getCapabilities(SoftwareComponentInterface sci) throws CIException {
        // The list stays empty when nothing is granted and also when the metadata server raises
        // ServiceException, which is only logged at debug level, so callers get an empty list
        // rather than an error.
        List<String> ret = new ArrayList<String>();


        try {
            MetadataServerInterface mdServer = ServiceContext.get().getMetadataServer();
            List<ApplicationAuthorization> actions = mdServer.getApplicationActionsAuthorizations(sci);

            for (ApplicationAuthorization aa : actions) {
                // Only granted actions are kept, in the order the metadata server returns them.
                if (aa.isGranted())
                    ret.add(aa.getActionIdentifier());
            }
        } catch (ServiceException e) {
            logger.debug("Services Failure", e);

        } catch (Exception e) {
            throw new CIException(e.getLocalizedMessage(), e);
        }

        return ret;
    }

    /**
     * Get a SoftwareComponent. Result could be null if not found
     * in OMR.
     * 
     * @param name The name of the server. (Type = Logical; Value Userid)
     * @return The response SCI or null if not found
     * @throws CIException If anything unexpected
     */
    public synchronized SoftwareComponentInterface getSoftwareComponent (String name) throws CIException
    {
        try {
            // Exact-match query on the Name attribute of SoftwareComponent objects.
            OmrSearch search =
                (OmrSearch) new OmrSearch("SoftwareComponent").equals("Name", name);
            List<SoftwareComponentInterface> result = search.execute(true);
    
            if (!CollectionUtil.hasEntries(result))
                return null;
    
            // When several components share the name, the first one in search order is returned
            // and the rest are ignored.
            return result.get(0);
        } catch (Exception e) {
            // Only the message is carried over; the original exception is not attached as the
            // cause.
            throw new CIException(e.getLocalizedMessage());
        }
    }
    
    /**
     * Get a SoftwareComponent. Result could be null if not found
     * in OMR.
     * 
     * @param name The beginning of the name of the server. (Type = Logical; Value Userid)
     * @return The response SCI or null if not found
     * @throws CIException If anything unexpected
     */
    public synchronized SoftwareComponentInterface getSoftwareComponentStartingWith (String name) throws CIException
    {
        try {
            // Prefix query, so "Abc" would match both "Abc 1" and "Abcde"; as in
            // getSoftwareComponent, only the first hit is returned.
            OmrSearch search =
                (OmrSearch) new OmrSearch("SoftwareComponent").startsWith("Name", name);
            List<SoftwareComponentInterface> result = search.execute(true);
    
            if (!CollectionUtil.hasEntries(result))
                return null;
    
            return result.get(0);
        } catch (Exception e) {
            throw new CIException(e.getLocalizedMessage());
        }
    }


    /**
     *  Get Config Service Application object
     * @return the CI Studio application, or <code>null</code> if not found
     * @throws ServicesException if the configuration service is not available
     */
    public synchronized Application getCIApp() 
    {
        try {
            
            // Once an application is cached, later calls skip the lock and all remote work.
            if (ciStudioApp == null) {
                synchronized (lock) {
                    ConfigurationServiceInterface cs = null;
                    // A configuration service from the service context is preferred; the registry
                    // lookup below runs only when the context is unavailable or returns null.
                    if (ServiceContext.isAvailable()) {
                        cs = ServiceContext.get().getConfigurationService();
                    }
                    if (null == cs) {
                        List<ServiceRegistryInterface> serviceRegistries = CollectionUtil.nonNullList(ContextHolder
                            .getBeansForInterface(ServiceRegistryInterface.class));
                        // The first registry bean that has the configuration interface registered
                        // supplies the URL; later registries are not consulted.
                        for (ServiceRegistryInterface sri : serviceRegistries) {
                            RegisteredService rs =
                                sri.getServiceByInterface(ConfigurationServiceInterface.class.getName());
                            if (null == rs)
                                continue;
                            HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
                            factory.setServiceInterface(ConfigurationServiceInterface.class);
                            factory.setServiceUrl(rs.getUrl());
                            // afterPropertiesSet builds the proxy and must run before getObject,
                            // which would otherwise have no proxy to return.
                            factory.afterPropertiesSet();
                            cs = (ConfigurationServiceInterface) factory.getObject();
                            break;
                        }
                    }
                    if (cs != null) {
                        List<Application> apps = cs.getApplications();
                        List<String> ciStudioVersions = new ArrayList<String>();
                        // An exact, case-insensitive product-id match ends the loop at once and
                        // wins; until then, applications whose name starts with the override
                        // prefix are collected as fallbacks.
                        for (Application app : apps) {
                            String pid = app.getConfiguration().getProductId();
                            if (Constants.STUDIO_PROD_ID != null && Constants.STUDIO_PROD_ID.equalsIgnoreCase(pid)) {
                                ciStudioApp = app;
                                break;
                            } else {
                                // The override property is re-read for every application; without
                                // it the fixed default prefix is used.
                                String appNameOverride = System.getProperty("sas.ci.appname.override");
                                if (appNameOverride == null) {
                                    appNameOverride = "Customer Intelligence Studio 6.6";
                                }
                                if (app.getName().startsWith(appNameOverride)) {
                                    ciStudioVersions.add(app.getName());
                                }
                            }
                        }
                        
                        // Fallback when no product id matched: names are sorted as plain strings
                        // and the last is taken, so between "X 1" and "X 2" it picks "X 2", then
                        // fetches that application by name.
                        if (ciStudioApp == null && ciStudioVersions.size() > 0) {
                            Collections.sort(ciStudioVersions);
                            String ciName = ciStudioVersions.get(ciStudioVersions.size()-1);
                            ciStudioApp = cs.getApplication(ciName);
                        }  
                    } else {
                        // With no configuration service reachable, a ServicesException is thrown
                        // and passed through by the first catch; every other exception is only
                        // logged, and the method returns the cached value, possibly null.
                        ServicesException.logAndThrow(Errors.serviceNotAvailable("SAS Configuration Service"));
                    }
                    
                }
            }
        } catch (ServicesException se) {
            throw se;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return ciStudioApp;
    }

    /**
     * Obtain the {@link ConfigurationServiceInterface} for the first {@link ServiceRegistryInterface} in the {@link ContextHolder} 
     * @return {@link ConfigurationServiceInterface} or <code>null</code>
     */
    public ConfigurationServiceInterface getConfigurationService() { 
        // Without an application context there are no beans to search, so null is returned.
        if (null == ContextHolder.getContext())
            return null;
        // SharedServiceRegistry beans are preferred; any ServiceRegistryInterface bean is used
        // only when none exist, and in either case only the first bean is asked.
        List<ServiceRegistryInterface> sri = CollectionUtil.nonNullList(ContextHolder.getBeansForInterface(SharedServiceRegistry.class));
        if (sri.isEmpty())
            sri = CollectionUtil.nonNullList(ContextHolder.getBeansForInterface(ServiceRegistryInterface.class));
        if (sri.isEmpty())
            return null;
        return getConfigurationService(sri.get(0));
    }
    
    
    /**
     * Obtain the {@link ConfigurationServiceInterface} for a specified {@link ServiceRegistryInterface}
     * @param serviceRegistry
     * @return {@link ConfigurationServiceInterface} or <code>null</code>
     */
    public ConfigurationServiceInterface getConfigurationService(ServiceRegistryInterface serviceRegistry) { 
        if (null == serviceRegistry) 
            return null;
        RegisteredService rs = serviceRegistry.getServiceByInterface(ConfigurationServiceInterface.class.getName());
        if (null == rs)
            return null;
        // A new proxy is built on each call; unlike getCIApp, nothing here is cached.
        HttpInvokerProxyFactoryBean factory = new HttpInvokerProxyFactoryBean();
        factory.setServiceInterface(ConfigurationServiceInterface.class);
        factory.setServiceUrl(rs.getUrl());
        factory.afterPropertiesSet();
        return (ConfigurationServiceInterface) factory.getObject();
    }
    
    public SystemValidationServiceInterface getValidationService(){
        return this.validationService;
    }
    
    public void setValidationService(SystemValidationServiceInterface sysValidationSvc ){
        // Assigns only while the static field is still null, so once a service is set, later calls
        // with a different service are ignored; a call passing null leaves it open for the next
        // call.
        if (null == validationService) {
            this.validationService = sysValidationSvc;
            System.out.println("CI ConfigurationService init... " + sysValidationSvc);
        }
    }
    
    /**
     * Check to see if the product is licensed
     * @param uci {@link UserContextInterface}
     * @param sasProduct product string. use strings from OMR rather than literals
     * @return <code>true</code> if licensed,false otherwise
     * @throws Exception
     */
    public boolean checkProductLicense(UserContextInterface uci, String sasProduct) throws Exception {

        boolean result = false;
        // Metadata path: product details come from the validation service, which must already have
        // been set through setValidationService.
        if(useMetadataLicense){
            logger.debug("Checking single license using metadata.");
            String prodNum = sasProduct;
            // A "PRODNUM" prefix is stripped before lookup, so "PRODNUM123" becomes "123"; strings
            // without the prefix are passed unchanged.
            if (sasProduct.startsWith("PRODNUM")) {
                    prodNum = sasProduct.substring("PRODNUM".length());
            }
            SASProduct prod = getValidationService().getProductInformation(prodNum);
            long daysLeft = prod.getDaysTilExpiration();
            Date expireDate = prod.getExpireDate();
            int daysToWarn = prod.getWarning();
            String prodName = prod.getName();
            // The result depends only on isLicensed; expiry date, days left and warning window
            // feed the log messages alone.
            result = prod.isLicensed();
            if(!prod.isLicensed()){
                logger.warn("The Product " + sasProduct + " is not licensed.");
            }
            else{
                // Warns when the days left fall inside the warning window, e.g. 10 days left with
                // a 30-day window logs the expiry warning, while 45 days left does not.
                if(daysLeft <= daysToWarn){
                logger.warn("WARNING: Your product (" + sasProduct + ") is scheduled to expire on "
                            + expireDate + ", which is " + daysLeft
                            + " days from now. The product will no longer function on or after that date. "
                            + "Please contact your SAS Installation Representative.");
                }
            }
            logger.debug("License data for " + sasProduct + " is:"
                    + "\n\t prodName= " + prodName
                    + "\n\t isLicensed= " + result
                    + "\n\t daysTilExpiration= " + daysLeft
                    + "\n\t daysToWarn= " + daysToWarn
                    + "\n\t expireDate= " + expireDate);
        }
        else{
            logger.debug("Checking single license using stored process.");
            // Takes the first metadata server among the user's servers; this is null if none is
            // found or if listing the servers fails.
            MetadataServerInterface mdServer = getMetadataServer(uci);
            CILicenseCheck proc = CILicenseStoredProcess.getInstance(mdServer);
            proc.addProduct(sasProduct);
            LicenseStatus lc = proc.isLicensed(sasProduct);
            // Both GOOD and WARNING count as licensed; a null status or any other status leaves
            // the result false.
            if ((lc != null) && ((LicenseStatus.GOOD == lc) || (LicenseStatus.WARNING == lc))) {
                result = true;
            }
        }
        logger.debug("Result of license check for " + sasProduct + " is " + result);
        return result;
    }

    /**
     * Scans the user's servers in iteration order and returns the first that is a
     * MetadataServerInterface; a RemoteException is logged and yields null.
     */
    private MetadataServerInterface getMetadataServer(UserContextInterface uci) {
        try {
            Iterator<?> iterator = uci.getServers().iterator();
            while (iterator.hasNext()) {
                Object server= iterator.next();
                if (server instanceof MetadataServerInterface) {
                    MetadataServerInterface mdServer = (MetadataServerInterface) server;
                    return mdServer;
                }
            }
        } catch (RemoteException e) {
            logger.error("Unable to find metdata server.",e);
        }
        return null;
    }
    
    /**
     * Check to see if the product is licensed
     * @param uci {@link UserContextInterface}
     * @param sasProducts product strings. use strings from OMR rather than literals
     * @return Map of boolean for licensing the product,wiht keys == sasProduct strings
     * @throws Exception
     */
    public Map<String,Boolean> checkProductLicenses(UserContextInterface uci, String...sasProducts) throws Exception {
        
        // Keyed by the product strings exactly as passed in; a product given twice ends up as one
        // entry.
        Map<String,Boolean> licenses = new HashMap<String,Boolean>();

        CILicenseCheck proc = null;
        // On the stored-process path the check object is created once and every product is
        // registered in bulk before the loop queries each one.
        if(!useMetadataLicense){
        	proc = CILicenseStoredProcess
            .getInstance(getMetadataServer(uci));
        	proc.addProducts(Arrays.asList(sasProducts));
        	logger.debug("Checking " + sasProducts.length + " licenses using stored process.");
        }
        else{
        	 logger.debug("Checking " + sasProducts.length + " licenses using metadata.");
        }

        for (String sasProduct: sasProducts) {
            Boolean licensed = false;
            if(useMetadataLicense){				
				String prodNum = sasProduct;
				if (sasProduct.startsWith("PRODNUM")) {
					prodNum = sasProduct.substring("PRODNUM".length());
				}
				// The first lookup supplies the licensed flag; the second fetches the same product
				// again to get its expiry details for logging.
				licensed = getValidationService().getProductInformation(prodNum)
								.isLicensed();
                SASProduct prod = getValidationService().getProductInformation(prodNum);
                long daysLeft = prod.getDaysTilExpiration();
                Date expireDate = prod.getExpireDate();
                int daysToWarn = prod.getWarning();
                String prodName = prod.getName();
                if(!licensed){
                    logger.warn("The Product " + sasProduct + " is not licensed.");
                }
                else{
                    if(daysLeft <= daysToWarn){
                    logger.warn("WARNING: Your product (" + sasProduct + ") is scheduled to expire on "
                                + expireDate + ", which is " + daysLeft
                                + " days from now. The product will no longer function on or after that date. "
                                + "Please contact your SAS Installation Representative.");
                    }
                }
                logger.debug("License data for " + sasProduct + " is:"
                        + "\n\t prodName= " + prodName
                        + "\n\t isLicensed= " + licensed
                        + "\n\t daysTilExpiration= " + daysLeft
                        + "\n\t daysToWarn= " + daysToWarn
                        + "\n\t expireDate= " + expireDate);
            }else{
                // proc is non-null only on this branch, where it was created before the loop.
                LicenseStatus lc = proc.isLicensed(sasProduct);
                if ((lc != null) && ((LicenseStatus.GOOD == lc) || (LicenseStatus.WARNING == lc))) {
                    licensed = true;
                }
            }
            licenses.put(sasProduct, licensed);
            logger.debug("Result of license check for " + sasProduct + " is " + licensed);
        }
        return licenses;
    }
    
    /**
     * Checks if the software component is licensed.  If the 
     * software component doesn't have a product identifier, we 
     * return true.  
     */
    public boolean checkLicense(SoftwareComponentInterface sci) throws Exception  {
        
        // Starts as true, so a component with no product id, or a call made before any validation
        // service is set, counts as licensed.
        boolean valid = true;
        String appName = null;
        String prodNum = null;
        
        try {
            appName = sci.getName();
            prodNum = sci.getProductIdentifier();
            if (!StringUtil.isEmpty(prodNum)) {
                if (validationService != null) {
                    SASProduct prodObj =
                            validationService.getProductInformation(prodNum);
                    valid = prodObj.isLicensed();
                    if (!valid) {
                        Date expireDate = prodObj.getExpireDate();
                        // For an unlicensed product, a past expiry date gets the "expired"
                        // message; any other date gets the generic "not licensed" message.
                        if (expireDate.before(Calendar.getInstance().getTime())) {
                            logger.warn("The product associated " +
                                    "with " + appName + " expired on " + expireDate);
                        } else {
                            logger.warn("The product associated " +
                                    "with " + appName + " is not licensed!");
                        }
                    }
                }
            } else {
                logger.info("The product associated with " + appName + " has no product id.");
            }
        } catch (Throwable t) {
            // Any Throwable during the check, including a null component or a null expiry date, is
            // logged and turns the result to false.
            logger.warn("We have a problem checking the license for: " +
                    appName + " (" + prodNum + ")", t);
            valid = false;
        }

        return valid;
    }
    
    /**
     *  Get Decision Services version
     * @return the highest Decision Services version, or <code>null</code> if not found
     * @throws ServicesException if the configuration service is not available
     */
    public synchronized String getDecisionServicesVersion() 
    {
        try {
            
            // Once a version is cached, later calls return it without contacting the configuration
            // service.
            if (decisionServicesVersion == null) {
                synchronized (lock) {
                    ConfigurationServiceInterface cs = ServiceContext.get().getConfigurationService();
                    if (cs != null) {
                        List<Application> apps = cs.getApplications();
                        List<String> decisionServicesVersions = new ArrayList<String>();
                        for (Application app : apps) {
                            // An application counts only when its name has the expected prefix and
                            // its configured product name matches exactly; the value collected is
                            // the software version, not the application name.
                            if (app.getName().startsWith("Decision Services") && app.getConfiguration().getProductName().equals("SAS Decision Services")) {
                                decisionServicesVersions.add(app.getConfiguration().getSoftwareVersion());
                            } 
                        }
                        
                        if (decisionServicesVersion == null && decisionServicesVersions.size() > 0) {
                            // Versions are compared as plain strings, so the last after sorting is
                            // the lexicographic maximum; for example, "9.4" sorts after "10.1" and
                            // would be chosen.
                            Collections.sort(decisionServicesVersions);
                            decisionServicesVersion = decisionServicesVersions.get(decisionServicesVersions.size()-1);
                        }  
                   } else {
                        // Unlike getCIApp, there is no registry fallback here; a missing
                        // configuration service always ends in a ServicesException.
                        ServicesException.logAndThrow(Errors.serviceNotAvailable("SAS Configuration Service"));
                   }
                    
                }
            }
        } catch (ServicesException se) {
            throw se;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return decisionServicesVersion;
    }

    
    /**
     * Find the Decision Services Admin API URL
     * @return the Decision Services Admin API URL, or <code>null</code> if not found
     * @throws ServicesException if the configuration service is not available
     */
    public synchronized String getDecisionServicesAdminApiURL() 
    {
        try {
            // A null field means the URL has not been found yet, so every call repeats the search
            // until some application matches.
            if (decisionServicesAdminApiURL == null) {
                synchronized (lock) {
                   ConfigurationServiceInterface cs = ServiceContext.get().getConfigurationService();
                   if (cs != null) {  
                       List<Application> apps = cs.getApplications();
                       for (Application app : apps) {
                           // The first application whose name starts with the prefix supplies the
                           // URL from its registration; later matches are not examined.
                           if (app.getName().startsWith("Decision Services Admin")) {
                                ApplicationRegistration reg = app.getRegistration();
                                decisionServicesAdminApiURL = reg.getUrl();
                                break;
                           } 
                       }
                       
                    } else {
                       ServicesException.logAndThrow(Errors.serviceNotAvailable("SAS Configuration Service"));
                   }
                    
                }
            }
        } catch (ServicesException se) {
            throw se;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return decisionServicesAdminApiURL;
    }

    
    /**
     * Find the CI Reporting app
     * @return the CI Reporting app URL, or <code>null</code> if not found
     * @throws ServicesException if the configuration service is not available
     */
    public synchronized String getCIReportingApp() 
    {
        try {
            // Same search and cache as getReportingURL; a value stored by either method is
            // returned by both.
            if (ciReportingAppURL == null) {
                synchronized (lock) {
                   ConfigurationServiceInterface cs = ServiceContext.get().getConfigurationService();
                   if (cs != null) {  
                       List<Application> apps = cs.getApplications();
                       for (Application app : apps) {
                           // Stops at the first application with this name prefix; if none
                           // matches, the field stays null and the search runs again on the next
                           // call.
                           if (app.getName().startsWith("Cust Intel Report Mid-Tier")) {
                                ApplicationRegistration reg = app.getRegistration();
                                ciReportingAppURL = reg.getUrl();
                                break;
                           } 
                       }
                       
                    } else {
                       ServicesException.logAndThrow(Errors.serviceNotAvailable("SAS Configuration Service"));
                   }
                    
                }
            }
        } catch (ServicesException se) {
            throw se;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return ciReportingAppURL;
    }

    /**
     * Find the reporting application URL
     * @return the CI Reporting app URL, or <code>null</code> if not found
     * @throws ServicesException if the configuration service is not available
     */
    public synchronized String getReportingURL() 
    {
        try {
            // Fills and returns the same cached field as getCIReportingApp, so either
            // method can populate it for the other.
            if (ciReportingAppURL == null) {
                synchronized (lock) {
                   ConfigurationServiceInterface cs = ServiceContext.get().getConfigurationService();
                   if (cs != null) {  
                       List<Application> apps = cs.getApplications();
                       for (Application app : apps) {
                           if (app.getName().startsWith("Cust Intel Report Mid-Tier")) {
                                ApplicationRegistration reg = app.getRegistration();
                                ciReportingAppURL = reg.getUrl();
                                break;
                           } 
                       }
                       
                    } else {
                       ServicesException.logAndThrow(Errors.serviceNotAvailable("SAS Configuration Service"));
                   }
                    
                }
            }
        } catch (ServicesException se) {
            throw se;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return ciReportingAppURL;
    }


    /**
     * Find the Decision Services default repository name
     * @return the default repository name, or <code>null</code> if not found
     * @throws ServicesException
     */
    public synchronized String getDecisionServicesDefaultRepositoryName() 
    {
        try {
            // Unlike the other cached lookups, this one uses the metadata search rather than the
            // configuration service and never takes the shared lock, relying only on the instance
            // synchronization.
            if (decisionServicesDefaultRepositoryName == null) {
                // Uses the first software component whose name starts with this prefix; none found
                // leaves the cache empty.
                SoftwareComponentInterface component = getSoftwareComponentStartingWith("Decision Services Design");
                if (component != null) {
                    Map<String, String> properties = component.getPublicConfigurableProperties();
                    if (properties != null) {
                        // A missing properties map or missing key leaves the field null, so the
                        // lookup is retried on the next call.
                        decisionServicesDefaultRepositoryName = properties.get("webapp.policydesign.repository.name");
                    }
                }
            }
        } catch (ServicesException se) {
            throw se;
        } catch (Exception e) {
            // Failures other than ServicesException, including CIException from the component
            // search, are logged, and null is returned.
            logger.error(e.getMessage(), e);
        }
        return decisionServicesDefaultRepositoryName;
    }
}
