/*
 * Builds the web addresses that run stored processes or reports through the application named by a
 * directive, and turns prompt or parameter values into query strings. `setServices` must be called
 * first, because the directive lookup, the configuration registration and the repository helper
 * all use the services it stores. Each URL is built from the registered external URL plus the
 * directive URI, then `_action`, `_report` or `_program` with the encoded path, then the prompt
 * pairs, and last an optional proxy ticket. The directive is looked up once and cached in
 * `_directive`. Values from a `PromptValuesInterface` and from a `SASProcessContainer` both pass
 * through `convertPromptValue` for formatting and encoding.
 */
package com.ralnoro.bicommon.shared.repository.storedprocess;

import com.ralnoro.SpecialValues;
import com.ralnoro.bicommon.shared.logging.Log;
import com.ralnoro.bicommon.shared.logging.LogImpl;
import com.ralnoro.bicommon.shared.repository.ReportReposHelper;
import com.ralnoro.bicommon.shared.transfer.CasProxyTicketGenerator;
import com.ralnoro.bireport.models.SASProcessContainer;
import com.ralnoro.bireport.models.prompts.values.AbstractPromptValueInterface;
import com.ralnoro.bireport.models.prompts.values.CollectionMemberInterface;
import com.ralnoro.bireport.models.prompts.values.DateRange;
import com.ralnoro.bireport.models.prompts.values.DateValue;
import com.ralnoro.bireport.models.prompts.values.NumberValue;
import com.ralnoro.bireport.models.prompts.values.NumericRange;
import com.ralnoro.bireport.models.prompts.values.StringRange;
import com.ralnoro.bireport.models.prompts.values.StringValue;
import com.ralnoro.bireport.models.storedprocess.AbstractParameterValue;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.svcs.config.client.ApplicationRegistration;
import com.ralnoro.svcs.config.client.ConfigurationServiceInterface;
import com.ralnoro.svcs.directives.client.Directive;
import com.ralnoro.svcs.directives.client.DirectiveServiceInterface;
import com.ralnoro.util.DatePeriod;
import com.ralnoro.util.DateTypes;

import java.awt.Color;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpSession;
import javax.swing.text.DateFormatter;
import javax.xml.bind.DatatypeConverter;

import org.apache.log4j.Logger;

public class StoredProcessManager {

	private Logger _logger;

	private SessionContextInterface _sessionContext;
	private ConfigurationServiceInterface _configurationService;
	private DirectiveServiceInterface _directiveService;
	private ReportReposHelper reportReposHelper;

	// The report locale.
	private Locale _locale;

	// The 'execute stored process' Directive, and its name.
	private Directive _directive = null;
	/**
	 * Name passed to the directive service; when several directives match, only the first one
	 * returned is used.
	 */
	private static String STP_DIRECTIVE_NAME = "STPRun";

	// The root markers for relative dates.
	private static String RELATIVE_DATE_MARKERS = "YQMWDwHmTt";

	public StoredProcessManager() {

	}

	/**
	 * Must be called before any URL or definition method, since those fields stay null until then;
	 * each of the three services is checked and a null one raises `IllegalArgumentException`.
	 */
	public void setServices(StoredProcessServiceSet storedProcessServiceSet) {
		_configurationService = storedProcessServiceSet.getConfigurationService();
		if (_configurationService == null) {
			throw new IllegalArgumentException("Configuration Service must not be null");
		}

		_directiveService = storedProcessServiceSet.getDirectiveService();
		if (_directiveService == null) {
			throw new IllegalArgumentException("Directive Service must not be null");
		}
		
		_sessionContext = storedProcessServiceSet.getSessionContext();
		if (_sessionContext == null) {
			throw new IllegalArgumentException("Session Context must not be null");
		}
		
		// Both definition lookups below go through this helper, which is built from the session
		// context just checked.
		reportReposHelper = new ReportReposHelper(_sessionContext);
	}

	public MetadataInterface getStoredProcessDefinition(String spid) throws RemoteException, ServiceException {
		return reportReposHelper.getMetadataFromReposKey(spid, true);
	}

	public MetadataInterface getStoredProcessDefinitionByPath(String path) throws RemoteException, ServiceException {
		return reportReposHelper.getMetadataFromUrl(new PathUrl(path));
	}

	/**
	 * Builds a URL for the path alone, without prompt values, debug flag or ticket.
	 */
	public String getStoredProcessUrl(String pathUrl) throws RemoteException {

		StringBuilder urlBuilder = new StringBuilder(getStoredProcessDirectiveUrl());
		urlBuilder.append("?_action=NOBANNER,FORM,PROPERTIES,EXECUTE");
		
		if (isReport(pathUrl)) {
			urlBuilder.append("&_report=");
		}
		else {
			urlBuilder.append("&_program=");
		}
		
		// encode the URL.
		String encodedString = pathUrl;
		try {
			// `URLEncoder` turns spaces into "+", so they are rewritten to "%20"; a literal "+" in
			// the input was already encoded as "%2B" and is unaffected. For example, "/Shared
			// Data/A(Report)" becomes "%2FShared%20Data%2FA%28Report%29". UTF-8 is a charset every
			// JVM must support, so the empty catch is not reached in practice; if it were, the raw
			// path would be appended.
			encodedString = URLEncoder.encode(pathUrl, "UTF-8").replaceAll("\\+", "%20");
		}
		catch (UnsupportedEncodingException e) {
		}
		urlBuilder.append(encodedString); 
				
		return urlBuilder.toString();		
	}
	
	
	/**
	 * Builds a URL that runs the stored process with its prompt values. The optional debug flag is
	 * added next, and a proxy ticket for the finished URL is always appended last.
	 */
	public String getStoredProcessUrlWithPrompts(String pathUrl, PromptValuesInterface promptValues, boolean showLog) throws RemoteException {

		StringBuilder urlBuilder = new StringBuilder(getStoredProcessDirectiveUrl());
		urlBuilder.append("?_action=EXECUTE");
		
		if (isReport(pathUrl)) {
			urlBuilder.append("&_report=");
		}
		else {
			urlBuilder.append("&_program=");
		}
		
		// encode the URL.
		String encodedString = pathUrl;
		try {
			encodedString = URLEncoder.encode(pathUrl, "UTF-8").replaceAll("\\+", "%20");
		}
		catch (UnsupportedEncodingException e) {
		}
		urlBuilder.append(encodedString);
		
		// Append the prompts.
		if (promptValues != null) {
			String promptString = generatePromptString(promptValues);
			urlBuilder.append(promptString);
		}	
		
		// Append log.
		if (showLog) {
			// Added before the ticket so that the ticket is requested for a URL that already
			// carries this flag.
			urlBuilder.append("&_DEBUG=131");
		}
		
		// Append authentication info.
		String sessionAuthenticationInfo = getSessionAuthenticationInfo(urlBuilder.toString());
		// The ticket was requested for the URL exactly as built so far, so nothing may be appended
		// after it.
		urlBuilder.append(sessionAuthenticationInfo);
		
		return urlBuilder.toString();		
	}

	
	/**
	 * Concatenates the application's external URL with the directive's URI; both calls resolve the
	 * same cached directive.
	 */
	private String getStoredProcessDirectiveUrl() throws RemoteException {
		StringBuilder urlBuilder = new StringBuilder(getDirectiveUrl());
		urlBuilder.append(getDirectiveUri());
		return urlBuilder.toString();		
	}
	
	/**
	 * Lazily finds and caches the directive; an empty or null result raises `RemoteException`, and
	 * `_directive` then stays null so the next call retries.
	 */
	private Directive getStoredProcessDirective() throws RemoteException {
		if (_directive == null) {
			List<Directive> directives = _directiveService.find(STP_DIRECTIVE_NAME);
			if (directives == null || directives.size() < 1) {
				throw new RemoteException("Cannot find directive to create stored process URL");
			}

			_directive = directives.get(0);
		}
		return _directive;
	}


	/**
	 * Resolves the application registration named by the directive and returns its external URL,
	 * the base of every URL built here unless an alternate base is given.
	 */
	private String getDirectiveUrl() throws RemoteException {
		if (_directive == null) {
			_directive = getStoredProcessDirective();
		}

		ApplicationRegistration appReg = _configurationService.getRegistration(_directive.getAppName());
		return appReg.getExternalUrl();
	}


	private String getDirectiveUri() throws RemoteException {
		return getStoredProcessDirective().getUri();
	}


	/**
	 * A path ending in "(Report)" is sent as `_report`; anything else is sent as `_program`.
	 */
	private boolean isReport(String pathUrl) {
		return pathUrl.endsWith("(Report)");
	}


	@Deprecated
	public String getSessionAuthenticationInfo(HttpSession session) throws RemoteException {
		StringBuilder authenticationInfo = new StringBuilder("&");
		return authenticationInfo.toString();
	}

	
	/**
	 * Asks the CAS proxy ticket generator for a ticket for the given URL and returns it as an
	 * "&ticket=" query pair ready to append.
	 */
	public String getSessionAuthenticationInfo(String url) throws RemoteException {
		StringBuilder authenticationInfo = new StringBuilder("&ticket=");
		String proxyTicket = CasProxyTicketGenerator.getProxyTicketFor(url);
		authenticationInfo.append(proxyTicket);
		return authenticationInfo.toString();
	}
	
	
	/**
	 * Drops everything from the first "&ticket=" onward and appends a fresh ticket for the
	 * remaining URL. For example, "…&a=1&ticket=old" is trimmed to "…&a=1", and a ticket requested
	 * for that URL is then appended. A URL without a ticket just gets one appended.
	 */
	public String refreshSessionAuthenticationInfo(String url) throws RemoteException {
		
		int ticketIndex = url.indexOf("&ticket=");
		String trimmedUrl = (ticketIndex > -1) ? url.substring(0, ticketIndex) : url;
		
		String authenticatedUrl = getSessionAuthenticationInfo(trimmedUrl);
		return trimmedUrl + authenticatedUrl;
	}
	
	
	/**
	 * Turns the current prompt values into a map of prompt name to value, then into a query
	 * string.
	 */
	private String generatePromptString(PromptValuesInterface promptValues) {
		// Get Map of prompts and values
	   Map promptDefinitionMap = PromptUtil.getCurrentPromptValues(promptValues, true);
	   // Convert to Map of prompt names mapped to values
	   Map nameValueMap = PromptUtil.convertMapToNameValueMap(promptDefinitionMap);
	   String promptString = generatePromptStringFromMap(nameValueMap);
	   return promptString;
	}
	
	
	/**
	 * Emits one "&name=value" pair per value; only the value is encoded, and the key is appended
	 * as it stands. The entry order follows the map's iteration order.
	 */
	private String generatePromptStringFromMap(Map nameValueMap) {

		StringBuilder promptString = new StringBuilder();
	   Iterator it = nameValueMap.entrySet().iterator();
	   while (it.hasNext()) {
	     Map.Entry pairs = (Map.Entry)it.next();
	     Object pairValue = pairs.getValue();
	  	  
	     // Multi-valued prompts repeat the key. For example, "region" mapped to {"East","West"}
	     // gives "&region=East&region=West", and an empty array or list contributes nothing.
	     if (pairValue instanceof Object[]) {
	    	 Object[] objectArray = (Object[])pairValue;
	    	 for (int i=0; i<objectArray.length; i++) {
	    		 promptString.append("&")
	    		 	.append(pairs.getKey())
	    		 	.append("=")
	    		 	.append(convertPromptValue(objectArray[i]));
	    	 }
	     }
	     else if (pairValue instanceof ArrayList) {	    	 
	    	 ArrayList arrayList = (ArrayList)pairValue;	    	
	    	 for (int i=0; i<arrayList.size(); i++) {
	    		 promptString.append("&")
	    		 	.append(pairs.getKey())
	    		 	.append("=")
	    		 	.append(convertPromptValue(arrayList.get(i)));
	    	 }
	     }
	     else {
	    	 promptString.append("&")
	    	 	.append(pairs.getKey())
	    	 	.append("=")
	    	 	.append(convertPromptValue(pairs.getValue()));	  	       
	     }
      // Each entry is removed after use, so the map passed in is empty when this method returns.
      it.remove();
    }	 
	  return promptString.toString();
	}

	
	/**
	 * Formats one value as text, then URL-encodes it. Values of unrecognized types use `toString`,
	 * and null becomes an empty string, so the pair ends up as "&name=".
	 */
	private String convertPromptValue(Object promptValue) {
		String promptValueString = "";
		
		if (promptValue instanceof String) {
			promptValueString = (String)promptValue;			
		}
		else if (promptValue instanceof Integer) {
			promptValueString = Integer.toString((Integer)promptValue);			
		}
		else if (promptValue instanceof Double) {
			promptValueString = Double.toString((Double)promptValue);			
		}
		else if (promptValue instanceof DatePeriod) {
			DatePeriod dateValue = (DatePeriod)promptValue;
			// Relative dates are passed through as their `toString` form; only absolute dates are
			// formatted.
			if (dateValue.isRelativeDate()) {
				promptValueString = dateValue.toString();
			}
		   else {
				DateFormat dateFormat = null;
				DateTypes periodType = dateValue.getPeriodType();
				// The US locale gives a fixed format whatever the report locale: `LONG` date style
				// for days, `MEDIUM` time style for time, hour and minute, and both styles for
				// timestamps.
				if (periodType == DateTypes.DATE) {
					dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.US);	
				}
				else if (periodType == DateTypes.TIME || periodType == DateTypes.HOUR || periodType == DateTypes.MINUTE) {
					dateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.US);
				}
				else if (periodType == DateTypes.TIMESTAMP) {
					dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, Locale.US);
				}
				else if (periodType == DateTypes.WEEK || periodType == DateTypes.WEEKDAY || periodType == DateTypes.MONTH || periodType == DateTypes.QUARTER || periodType == DateTypes.YEAR) {
					// Coarser periods use the `DatePeriod` text form. For any period type not
					// listed here, both the format and the string stay unset, so the value becomes
					// empty.
					promptValueString = dateValue.toString();
				}
				if (dateFormat != null) {
					try {
						// GMT matches the time zone `createDatePeriod` sets on parsed dates, so
						// the formatted text is not shifted by the server's zone.
						dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
						DateFormatter dateFormatter = new DateFormatter(dateFormat);
						promptValueString = dateFormatter.valueToString(promptValue);
					}
					catch (ParseException e) {
						promptValueString = "";
					}
				}
         }
      }
		else if (promptValue instanceof Color) {
			Color color = (Color)promptValue;
  			// The colour is written as "CX" plus two hex digits per channel. For example, red 255,
  			// green 8 and blue 0 give "CXff0800".
  			String r = convertColorPart(color.getRed());
			String g = convertColorPart(color.getGreen());
			String b= convertColorPart(color.getBlue());
			promptValueString = "CX" + r + g + b;			       
		}
		else if (promptValue instanceof SpecialValues) {
			SpecialValues sv = (SpecialValues)promptValue;
			// The two special markers get fixed tokens; any other special value is sent by its
			// `toString`.
			if (sv == SpecialValues.ALL) {
				promptValueString = "_ALL_VALUES_";
			}
			else if (sv == SpecialValues.OTHER) {
				promptValueString = "_OTHER_VALUES_";
			}
			else {
				promptValueString = sv.toString();
			}
		}
		else {
			promptValueString = (promptValue != null) ? promptValue.toString() : ""; 						
		}
		
		// encode the value.	
		try {
			// Uses the same "+" to "%20" rewrite as the path, so spaces inside values become
			// "%20".
			promptValueString = URLEncoder.encode(promptValueString, "UTF-8").replaceAll("\\+", "%20");
		} 
		catch (UnsupportedEncodingException e) {
			promptValueString = "";			
		}	
		return promptValueString;
	}
	

	/**
	 * Pads a single hex digit to two, so 8 becomes "08" while 255 stays "ff"; the input is taken
	 * as a colour channel in the range 0–255.
	 */
	private String convertColorPart(int colorPart) {
		String colorPartString = Integer.toHexString(colorPart);
		if (colorPartString.length() < 2) {
			colorPartString = "0" + colorPartString;
		}
		return colorPartString;
	}

	
	/**
	 * `alternateUrl` replaces only the registered external URL; the directive URI is still
	 * appended after it. A null `alternateUrl` uses the registration, and `appendAuthentication`
	 * controls whether a ticket is added.
	 */
	public String getStoredProcessUrlFromReport(SASProcessContainer sasProcessContainer, boolean appendAuthentication, String alternateUrl) throws RemoteException {

		StringBuilder urlBuilder = new StringBuilder();
		if (alternateUrl == null) {
			urlBuilder.append(getStoredProcessDirectiveUrl());
		}
		else {
			urlBuilder.append(alternateUrl);
			urlBuilder.append(getDirectiveUri());
		}
		urlBuilder.append("?_action=EXECUTE");
		
		String pathUrl = sasProcessContainer.getFile();
		if (isReport(pathUrl)) {
			urlBuilder.append("&_report=");
		}
		else {
			urlBuilder.append("&_program=");
		}
		
		// encode the URL.
		String encodedString = pathUrl;
		try {
			encodedString = URLEncoder.encode(pathUrl, "UTF-8").replaceAll("\\+", "%20");
		}
		catch (UnsupportedEncodingException e) { }
		urlBuilder.append(encodedString); 
		
		// Append the prompts.
		if (sasProcessContainer.getParameterValues() != null) {
			// Prompt pairs are only added when the container has a parameter-values object.
			String promptString = readParameterValues(sasProcessContainer);
			urlBuilder.append(promptString);
		}	
		
		// Append authentication info.
		if (appendAuthentication)
		{
			String sessionAuthenticationInfo = getSessionAuthenticationInfo(urlBuilder.toString());
			urlBuilder.append(sessionAuthenticationInfo);
		}
		return urlBuilder.toString();	
	}
	
	
	public String getStoredProcessUrlFromReport(SASProcessContainer sasProcessContainer, boolean appendAuthentication) throws RemoteException {
		return getStoredProcessUrlFromReport(sasProcessContainer, appendAuthentication, null);
	}
	
	
	/**
	 * Builds "&name=value" pairs from the container's parameter list. The list must be non-null;
	 * the caller above checks only the wrapper object.
	 */
	public String readParameterValues(SASProcessContainer processContainer) {
		StringBuilder promptString = new StringBuilder();
		Iterator parameterValueIterator = processContainer.getParameterValues().getParameterValueList().iterator();											      
		while (parameterValueIterator.hasNext() == true) {											      
			AbstractParameterValue parameter = (AbstractParameterValue)parameterValueIterator.next();									       
			String promptName = parameter.getParameterName();
			if (parameter.getParameterValue() instanceof com.ralnoro.bireport.models.prompts.values.Collection) {															         
				List<CollectionMemberInterface> memberList = ((com.ralnoro.bireport.models.prompts.values.Collection)parameter.getParameterValue()).getMemberList();											         
				Iterator collectionIterator = memberList.iterator();
				while (collectionIterator.hasNext() == true) {
					Object arrayValue = readParameterValue((AbstractPromptValueInterface)collectionIterator.next());
					// Collection members that map to no supported value type are skipped here,
					// whereas a non-collection parameter of that kind still yields "&name=".
					if (arrayValue != null) {									       		 
						promptString.append("&")
						 	.append(promptName)
						 	.append("=")
						 	.append(convertPromptValue(arrayValue));
					}
		      }																  
			}														
			else {												         
				Object promptValue = readParameterValue(parameter.getParameterValue());
				// Ranges come back as a two-element array and produce the name twice, min first.
				// For example, an int range 1 to 10 named "n" gives "&n=1&n=10".
				if (promptValue instanceof Object[]) {
			    	Object[] objectArray = (Object[])promptValue;
			    	for (int i=0; i<objectArray.length; i++) {
						promptString.append("&")
			    		 	.append(promptName)
			    		 	.append("=")
			    		 	.append(convertPromptValue(objectArray[i]));
			    	}	
				}
				else {
			    	 promptString.append("&")
			    	 	.append(promptName)
			    	 	.append("=")
			    	 	.append(convertPromptValue(promptValue));	  	       
				}
			}
		}			
		return promptString.toString();
	}
	
	
	/**
	 * Maps a prompt value model to a plain Java value: a string, a number, a `DatePeriod`, or a
	 * two-element array for ranges. Types that are not handled return null.
	 */
	private Object readParameterValue(AbstractPromptValueInterface promptValue) {
		Object parameterValue = null;
		if (promptValue instanceof StringValue) {
			parameterValue = ((StringValue)promptValue).getValue();
		}
		else if (promptValue instanceof NumberValue) {
			// Only a type string of exactly "int" uses the fixed value; every other type string
			// falls back to the double value.
			if (((NumberValue)promptValue).getType().equals("int")) {
			 	  parameterValue = (Object)((NumberValue)promptValue).getFixedValue();
			}
			else {
				parameterValue = (Object)((NumberValue)promptValue).getDoubleValue();
			}
		}
		else if (promptValue instanceof DateValue) {
			// The bin unit takes precedence over the SAS date type when choosing how the value is
			// parsed.
			String type = ((DateValue)promptValue).getBinUnit() != null ? ((DateValue)promptValue).getBinUnit() :((DateValue)promptValue).getSasDateType();
			DatePeriod datePeriod = createDatePeriod(((DateValue)promptValue).getValue(), type);
			parameterValue = (Object)datePeriod;
		}
		else if (promptValue instanceof StringRange) {
			Object[] objectArray = new Object[2];
			objectArray[0] = ((StringRange)promptValue).getMin();
			objectArray[1] = ((StringRange)promptValue).getMax();
			parameterValue = objectArray;
		}
		else if (promptValue instanceof NumericRange) {
			Object[] objectArray = new Object[2];
			if (((NumericRange)promptValue).getType().equals("int")) {
				objectArray[0] = (Object)((NumericRange)promptValue).getFixedMinValue();
				objectArray[1] = (Object)((NumericRange)promptValue).getFixedMaxValue();
			}
			else {
				objectArray[0] = (Object)((NumericRange)promptValue).getDoubleMinValue();
				objectArray[1] = (Object)((NumericRange)promptValue).getDoubleMaxValue();
			}
			parameterValue = objectArray;
		}
		else if (promptValue instanceof DateRange) {
			Object[] objectArray = new Object[2];
			
			String type = ((DateRange)promptValue).getBinUnit() != null ? ((DateRange)promptValue).getBinUnit() :((DateRange)promptValue).getSasDateType();
			DatePeriod minDateValue = createDatePeriod(((DateRange)promptValue).getMin(), type);
			DatePeriod maxDateValue = createDatePeriod(((DateRange)promptValue).getMax(), type);
			objectArray[0] = (Object)minDateValue;
			objectArray[1] = (Object)maxDateValue;
			parameterValue = objectArray;
		}
		return parameterValue;		
	}
		
	/**
	 * Maps a type name to a `DateTypes` period; names that are not recognized fall back to `DATE`.
	 */
	private DatePeriod createDatePeriod(String promptDateValue, String type) {
		DateTypes periodType = null;
		if (type.equals("day") || type.equals("dayOfYear") || type.equals("dayOfMonth") || type.equals("date") || type.equals("date") || type.equals("sasDate")) {			
			periodType = DateTypes.DATE;
		}
		else if (type.equals("dayOfWeek")) {
			periodType = DateTypes.WEEKDAY;
		}
		else if (type.equals("timeOfDay") || type.equals("time") || type.equals("sasTime")) {
			periodType = DateTypes.TIME;
		}
		else if (type.equals("hour")) {
			periodType = DateTypes.HOUR;
		}
		else if (type.equals("minute")) {
			periodType = DateTypes.MINUTE;
		}
		else if (type.equals("second") || type.equals("timestamp") || type.equals("sasDatetime")) {
			periodType = DateTypes.TIMESTAMP;
		}
		else if (type.equals("week") || type.equals("weekOfYear") || type.equals("weekOfMonth") || type.equals("week")) {
			periodType = DateTypes.WEEK;
		}
		else if (type.equals("month") || type.equals("month")) {
			periodType = DateTypes.MONTH;
		}
		else if (type.equals("quarter") || type.equals("quarter")) {
			periodType = DateTypes.QUARTER;
		}
		else if (type.equals("year") || type.equals("year")) {
			periodType = DateTypes.YEAR;
		}
		else {
			periodType = DateTypes.DATE;
		}
		// Created with the mapped type before the relative-date adjustments below. On a parse
		// failure, this dateless period, with its original type, is what gets returned.
		DatePeriod datePeriod = new DatePeriod(periodType, Locale.US);
		if (!isRelativeDate(promptDateValue)) {
			// Absolute values are read as XML Schema dateTime text and stored with GMT as the
			// period's time zone.
			Calendar calDate = DatatypeConverter.parseDateTime(promptDateValue);
			Date date = calDate.getTime();
			datePeriod.setDateInPeriod(date);		
			datePeriod.setTimeZone(TimeZone.getTimeZone("GMT"));			
		}
		else {
			try {
				// The relative parser receives exactly one allowed type, so hour and minute are
				// parsed as time and weekday as date; the adjusted type is then set on the result.
				if (periodType == DateTypes.HOUR || periodType == DateTypes.MINUTE) {
					periodType = DateTypes.TIME;
				}
				if (periodType == DateTypes.WEEKDAY) {
					periodType = DateTypes.DATE;
				}
				datePeriod = DatePeriod.parseDatePeriod(promptDateValue, new DateTypes[] { periodType }, null,
											                   Locale.US);
				datePeriod.setPeriodType(periodType);
		   }
			catch (ParseException e) {
				getLogger().warn("Illegal date value ", e);
			}
		}
		return datePeriod;
	}
	
	/**
	 * A value is relative when its first character is one of `RELATIVE_DATE_MARKERS`, which is a
	 * case-sensitive check. An empty string, or one starting with a digit as an XML Schema
	 * dateTime does, counts as absolute.
	 */
	private static boolean isRelativeDate(String val) {
		boolean flag = false;
		if (val.length() > 0) {
	      flag = (RELATIVE_DATE_MARKERS.indexOf(val.substring(0, 1)) > -1);
		}
	   return flag;
	}

  /**
   * Falls back to the JVM default locale when none has been set.
   */
  public Locale getLocale() {
     return _locale != null ? _locale : Locale.getDefault();
  }

  public void setLocale(Locale locale) {
     _locale = locale;
  }

  /**
   * Creates the logger on first use and reuses it afterwards.
   */
  private Logger getLogger() {
     if (_logger == null) {
        Log log = new LogImpl(this);
        _logger = log.getLogger();
     }

     return _logger;
  }
	
}
