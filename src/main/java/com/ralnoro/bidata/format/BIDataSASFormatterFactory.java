package com.ralnoro.bidata.format;

import com.ralnoro.bicommon.shared.format.SASandFlexFormatMapping;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.portable.commons.formatters.Formatter;
import com.ralnoro.portable.commons.formatters.FormatterFactory;
import com.ralnoro.portable.commons.runtime.RuntimeConfiguration;
import com.ralnoro.portable.commons.util.LibraryLoader;
import com.ralnoro.text.SASFormat;

import java.util.Locale;

import org.apache.log4j.Level;

/**
 * Chooses between the SAS Java formatters (CORE) and the native portable formatters (PORTABLE)
 * once per JVM and routes every lookup through that choice.
 */
public class BIDataSASFormatterFactory {

    final static Class<BIDataSASFormatterFactory> MY_CLASS = BIDataSASFormatterFactory.class;

    enum FormatterEnum {
        CORE, PORTABLE
    }
    
    /**
     * Null until the first set or lookup; the first call fixes the choice for the rest of the
     * process.
     */
    private static volatile FormatterEnum _formatterEnum = null;
    
    public static void setFormatter(String formatterName){
        initializeFormatterEnum(formatterName);
    }
    
    /**
     * Used when no one has called setFormatter before the first lookup; an unset property means
     * CORE.
     */
    static synchronized void initializeFormatterEnumFromSystemProperty(){
        String formatter = System.getProperty("com.ralnoro.bidata.formatter");
        if (_formatterEnum != null) {
            return;
        }
        initializeFormatterEnum(formatter);        
    }
    
    static synchronized void initializeFormatterEnum(String formatterName){

        if (formatterName == null) {
            formatterName = FormatterEnum.CORE.name();
        }

        // After initialization a request is accepted only if it names the current provider,
        // ignoring case; anything else throws. If PORTABLE fell back to CORE, a later "PORTABLE"
        // request therefore also throws.
        if (_formatterEnum != null) {
            if (!_formatterEnum.name().equalsIgnoreCase(formatterName)) {
                throw new IllegalStateException("The formatter has already been initialized.");
            }
        } else {
            // An unrecognized name leaves the choice null, so the switch below throws
            // NullPointerException.
            FormatterEnum choice = null;
            if (FormatterEnum.CORE.name().equalsIgnoreCase(formatterName)) {
                choice = FormatterEnum.CORE;
            } else if (FormatterEnum.PORTABLE.name().equalsIgnoreCase(formatterName)) {
                choice = FormatterEnum.PORTABLE;
            }

            switch (choice) {
                case PORTABLE:
                    initializePortable();
                    break;
                default:
                    break;
            }
            if (_formatterEnum == null) {
                _formatterEnum = choice;
            }
            LogHelper.debug(MY_CLASS, "The format provider that will be in use is this provider. " + _formatterEnum);                
        }
    }
   
    /**
     * Loads the native library and starts its runtime. Any failure, including a missing library
     * (LinkageError), logs and downgrades the choice to CORE instead of propagating.
     */
    static void initializePortable(){
        try {
            LibraryLoader.loadProject("commons");
            
            RuntimeConfiguration config = LibraryLoader.getDefaultRuntimeConfiguration();
            
            LogHelper.debug(MY_CLASS, "Install Path: " + config.getPathToInstallDirectory());
            LogHelper.debug(MY_CLASS, "Resource Install Path: " + config.getPathToResourceDirectory());
            LogHelper.debug(MY_CLASS, "Font Install Path: " + config.getPathToFontDirectory());         
            com.ralnoro.portable.commons.runtime.Runtime.initialize(config);                        
            
        } catch (LinkageError e){
            //if the library doesn't load  - fall back to the core formatters
            LogHelper.error(MY_CLASS, "----------------------------------------------------------------------------------");
            LogHelper.error(MY_CLASS, "The native format provider is not installed.  The sas java formatter will be used.", e);
            LogHelper.error(MY_CLASS, "----------------------------------------------------------------------------------");
            _formatterEnum = FormatterEnum.CORE;
        } catch (Throwable e){
            LogHelper.error(MY_CLASS, "Failed to initialize the native format provider.  The sas java formatter will be used.", e);
            _formatterEnum = FormatterEnum.CORE;            
        }
        
    }
    
    /**
	 * Returns a formatter for the supplied format name and locale.
	 * 
	 * @param portableFormatName String to use in identifying the formatter.
	 * @param numericFormatLocale Locale to use when creating the formatter.

	 * @return a BIDataSASFormatterInterface that will wrap the corresponding formatter identified by the parameters passed in.
	 */
	public static BIDataSASFormatterInterface getFormatterForPortableFormatName(String portableFormatName, Locale numericFormatLocale) {
		// Defaults to limiting the mapped SAS format name to the maximum format length.
		return getFormatterForPortableFormatName(portableFormatName, numericFormatLocale, true);
	}
	
    /**
	 * Returns a formatter for the supplied format name and locale
	 * 
	 * @param portableFormatName String to use in identifying the formatter.
	 * @param numericFormatLocale Locale to use when creating the formatter.
	 * @param needToMapToMaxLength whether the mapped SAS format name is to be limited to the maximum format length.
	 * 
	 * @return a BIDataSASFormatterInterface that will wrap the corresponding formatter identified by the parameters passed in.
	 */
	public static BIDataSASFormatterInterface getFormatterForPortableFormatName(	String portableFormatName,
																					Locale numericFormatLocale, 
																					boolean needToMapToMaxLength) {
	        
	    final String METHOD_NAME = "getFormatterForPortableFormatName";	    

        if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS)) {
            Object[] traceParms = { portableFormatName, numericFormatLocale };
            LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME, traceParms);
        }
    
        BIDataSASFormatterInterface bidataSASFormatter = null;
				
        // Lazy initialization on first use; the field is written only under the class lock.
        if (_formatterEnum == null){
            initializeFormatterEnumFromSystemProperty();
        }   
        
        switch (_formatterEnum){
            case CORE:
                      
                // The portable name is first mapped to a SAS format name, and a null instance
                // yields a null result.
                String SASFormatNameEO = SASandPortableFormatMapping.getSASFormatNameForPortableFormatName(portableFormatName, numericFormatLocale, needToMapToMaxLength);
                SASFormat formatterEO = SASFormat.getInstance(SASFormatNameEO, numericFormatLocale);
                
                if (formatterEO != null){
                    bidataSASFormatter = new ExportOfficeSASFormatter(formatterEO);
                }
                                
                break;
                
            case PORTABLE:
            
                Formatter portformatter = null;
                
                // A null or empty name returns null; a null locale here throws
                // NullPointerException.
                if (portableFormatName != null && portableFormatName.length() > 0){
                                           
                    String localeString = numericFormatLocale.toString();
                                        
                    // The native factory takes the locale as its toString form, for example
                    // "en_US".
                    portformatter = FormatterFactory.instance().getFormatter(localeString, portableFormatName);
                    bidataSASFormatter = new PortableSASFormatter(portformatter);
                }
                               
                break;
            
            default:
                break;
        } 
        
        LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME, bidataSASFormatter);

        return bidataSASFormatter;
    }

	/**
	 * Returns a SAS formatter object for the supplied SAS format name and locale.
	 * 
	 * Note: The formatter will always use the SASFormat class for the actual formatting.
	 * 
	 * @param SASFormatName String to use in identifying the formatter.
	 * @param numericFormatLocale Locale to use when creating the formatter.
	 * 
	 * @return a BIDataSASFormatterInterface that will wrap the corresponding formatter identified by the parameters passed in.
	 */
	public static BIDataSASFormatterInterface getSASFormatterForSASFormatName(String SASFormatName, Locale numericFormatLocale) {
	        
	    final String METHOD_NAME = "getSASFormatterForSASFormatName(String SASFormatName, Locale locale)";	    

        if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS)) {
            Object[] traceParms = { SASFormatName, numericFormatLocale };
            LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME, traceParms);
        }
    
        BIDataSASFormatterInterface bidataSASFormatter = null;
        
        SASFormat formatterEO = SASFormat.getInstance(SASFormatName, numericFormatLocale);
        
        if (formatterEO != null){
            bidataSASFormatter = new ExportOfficeSASFormatter(formatterEO);
        }
                                
        LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME, bidataSASFormatter);

        return bidataSASFormatter;
    }
	
    /**
	 * Returns a formatter object for the supplied SAS format name and locale
	 * 
	 * @param SASFormatName String to use in identifying the formatter.
	 * @param numericFormatLocale Locale to use when creating the formatter.
	 * 
	 * @return a BIDataSASFormatterInterface that will wrap the corresponding formatter identified by the parameters passed in.
	 */
	public static BIDataSASFormatterInterface getFormatterForSASFormatName(String SASFormatName, Locale numericFormatLocale) {
	        
	    final String METHOD_NAME = "getFormatterForSASFormatName";	    

        if (LogHelper.isLoggingEnabled(Level.TRACE, MY_CLASS)) {
            Object[] traceParms = { SASFormatName, numericFormatLocale };
            LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME, traceParms);
        }
    
        BIDataSASFormatterInterface bidataSASFormatter = null;
				
        if (_formatterEnum == null){
            initializeFormatterEnumFromSystemProperty();
        }   
        
        switch (_formatterEnum){
            case CORE:
                                      
                SASFormat formatterEO = SASFormat.getInstance(SASFormatName, numericFormatLocale);
                
                if (formatterEO != null){
                    bidataSASFormatter = new ExportOfficeSASFormatter(formatterEO);
                }
                                
                break;
                
            case PORTABLE:
            
                Formatter portformatter = null;
                
                // The SAS name is mapped to a portable name first; a null or empty SAS name
                // returns null.
                if (SASFormatName != null && SASFormatName.length() > 0){                                          
                    String localeString = numericFormatLocale.toString();
                    String portableFormatName = SASandPortableFormatMapping.getMappedClientFormat(	SASFormatName);
                    
                    portformatter = FormatterFactory.instance().getFormatter(localeString, portableFormatName);
                    bidataSASFormatter = new PortableSASFormatter(portformatter);
                }
                               
                break;
            
            default:
                break;
        } 
        
        LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME, bidataSASFormatter);

        return bidataSASFormatter;
    }
	
	/**
	 * Get the mapped SAS format name or portable format name based on whether the formatter is core Java or 
	 * Portable (native).
	 * 
	 * @param sasFormatString    the SAS format name.
	 * @param isNumeric         true if sasFormatString is numeric.
	 * 
	 * @return a String representing the SAS format name or the portable format name defined for the formatter.
	 */	
	public static String getMappedClientFormat(String sasFormatString, boolean isNumeric){
	    
	    final String METHOD_NAME = "getMappedClientFormat(sasFormatString, isNumeric)";
	    
	    LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME, new Object[] {sasFormatString, Boolean.valueOf(isNumeric)});	    	    
    	    	    
	    String formatString = null;
	    
	    if (_formatterEnum == null){
	        initializeFormatterEnumFromSystemProperty();
	    }   
	    
	    // The CORE branch uses the SAS-to-Flex mapping, while PORTABLE uses the SAS-to-portable
	    // mapping, so the same input can give different strings.
	    switch (_formatterEnum){
	    
    	    case CORE:
    	        formatString = SASandFlexFormatMapping.getMappedClientFormat(sasFormatString, isNumeric);
    	            	        
    	        break;
    	        
    	    case PORTABLE:
    	        
    	        formatString = SASandPortableFormatMapping.getMappedClientFormat(sasFormatString, isNumeric);
                break;
                
            default:
                break;
    	}
	    
	    LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME, (Object) formatString);

	    return formatString;
	}
	

    /**
     * Get the SAS format name that maps to the clientFormatName.
     * 
     * @param clientFormatName the client format name to map.
     * @param numericFormatLocale the locale used for the mapping.
     * @return the mapped SAS format name.
     */
    public static String getSASFormatNameForClientFormatName(String clientFormatName, Locale numericFormatLocale) {
        
        final String METHOD_NAME = "getSASFormatNameForClientFormatName(String, Locale)";
        
        LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME, new Object[] {clientFormatName, numericFormatLocale});  
        
        String sasFormatName = null;
        
        if (_formatterEnum == null){
            initializeFormatterEnumFromSystemProperty();
        }   
        
        switch (_formatterEnum){
        
            case CORE:
                                  
                sasFormatName = SASandFlexFormatMapping.getSASFormatForFlexFormat(clientFormatName, numericFormatLocale);
                                                
                break;
                
            case PORTABLE:
            
               sasFormatName= SASandPortableFormatMapping.getSASFormatNameForPortableFormatName(clientFormatName, numericFormatLocale);
               break;
               
            default:
                break;
        }   
       
        LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME, (Object) sasFormatName);
        return sasFormatName;
    }
    
    /**
     * SASFormat.isValidFormat signals an invalid name by throwing; its return value is ignored,
     * and any Exception is logged at debug level and reported as false.
     */
    public static boolean isValidSASFormat(String fmtname, Locale numericFormatLocale){
        
        final String METHOD_NAME = "isValidFormat";
        boolean returnValue = false;
        
        LogHelper.enter(Level.TRACE, MY_CLASS, METHOD_NAME, numericFormatLocale);
        
        try {
            SASFormat.isValidFormat(fmtname, numericFormatLocale);  
            
            returnValue = true;
        } catch (Exception e){
            LogHelper.debug(MY_CLASS, e);
            returnValue = false;
        }
        
        LogHelper.exit(Level.TRACE, MY_CLASS, METHOD_NAME, Boolean.valueOf(returnValue));
        
        return returnValue;
    }

}
