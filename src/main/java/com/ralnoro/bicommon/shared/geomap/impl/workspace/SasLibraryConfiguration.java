package com.ralnoro.bicommon.shared.geomap.impl.workspace;

import com.ralnoro.bicommon.shared.geomap.workspace.GeoMapWorkspaceErrorCode;
import com.ralnoro.bicommon.shared.geomap.workspace.GeoMapWorkspaceException;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;

import java.util.Properties;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ServletContextAware;

/**
 * This class holds the library configuration information of the
 * application.
 * @see ServletContextAware
 */
@Component
public class SasLibraryConfiguration implements ServletContextAware {
    /**
     * Key under which the upload library name is read from the application's configuration
     * settings.
     */
    private static final String VA_UPLOADED_LIBRARY_NAME = "va.Uploaded.library.name";
    private String libraryName;
    /**
     * Static, so it is shared by every instance and set by whichever servlet context was seen
     * last; it stays null until setServletContext or setStaticServletContext runs.
     */
    private static String _softwareComponentName;
    private static final String SOFTWARECOMPONENT_PARAM = "application-name";
    
    @Autowired
    private ConfigurationServiceInterface _configurationService;
    
    @Override
    public void setServletContext(ServletContext servletContext) {
        // Delegates to the static setter so code outside Spring can supply the component name the
        // same way.
        setStaticServletContext(servletContext);
    }

    public static void setStaticServletContext(ServletContext servletContext) {
        // Reads the "application-name" init parameter; if the context does not define it, the name
        // stays null and a later getLibraryName call fails in getApplicationProperties.
        _softwareComponentName = servletContext.getInitParameter(SOFTWARECOMPONENT_PARAM);
    }
    
    /**
     * @return the name of the configured upload library
     */
    public String getLibraryName() {

        // Lazy load: the configuration service is queried only on first use, and the name is
        // cached after that. A failed lookup leaves the field null, so the next call retries.
        if (libraryName == null) {
            initLibraryConfig();
        }
        return libraryName;
    }
    
    private void initLibraryConfig() {
        
        // Needs the servlet context to have been set first, otherwise this throws
        // UnsupportedOperationException for the null name.
        Properties properties = getApplicationProperties(_softwareComponentName); 
        // Null here also covers the case where no configuration service was injected.
        if( properties == null ) {
            throw new GeoMapWorkspaceException("Unable to get application properties for "+_softwareComponentName, GeoMapWorkspaceErrorCode.CONFIGURATION_ERROR);
        }
        
        // Get library name
        libraryName = properties.getProperty(VA_UPLOADED_LIBRARY_NAME);
        // The property was read into the cached field before this check, so a missing key leaves
        // it null and every call throws again.
        if (libraryName == null) {
            throw new GeoMapWorkspaceException("Unable to determine library name: " + VA_UPLOADED_LIBRARY_NAME, GeoMapWorkspaceErrorCode.CONFIGURATION_ERROR);
        }
    }
    
    /**
     * This method gets the application settings from the configuration
     * service. Subclasses may override this to get the properties from other
     * sources.
     * @param softwareComponentName the application object id
     * @return properties associated with the application object
     */
    public Properties getApplicationProperties(String softwareComponentName) {
        
        Properties retval = null;
        
        // A null name is treated as a programming error rather than a missing setting.
        if( softwareComponentName == null) {
            throw new UnsupportedOperationException("NO SOFTWARE NAME PASSED IN");
        }
        // Without an injected service the result is null, and initLibraryConfig turns that into a
        // CONFIGURATION_ERROR.
        if( _configurationService != null) {
            retval = _configurationService.getSettings(softwareComponentName);
        }
        return retval;
    }
}
