package com.ralnoro.bidata.query.license;

import com.ralnoro.bidata.error.DataErrorHandlerInterface;
import com.ralnoro.bidata.util.LogHelper;
import com.ralnoro.bidata.util.MethodTimer;
import com.ralnoro.bidata.util.SystemValidationServiceHolder;
import com.ralnoro.svcs.validation.client.SASProduct;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides methods for loading license information and return the increased product support that comes with a VA Server
 * Extension license.
 */
public class ProductHelper
{

	/**
	 * The class of this class.
	 */
	static final Class<ProductHelper> MY_CLASS = ProductHelper.class;
	/**
	 * The product identifier for Visual Statistics.
	 */
	public static final int VISUAL_STATISTICS_PRODUCT_ID = 952;
	/**
	 * The product identifier for Visual Analytics Explorer.
	 */
	public static final int VISUAL_ANALYTICS_EXPLORER_PRODUCT_ID = 985;

	/**
	 * Return the list of definitions for the products controlled by the BIRD license server in a List object. This
	 * supports 2 products: the Visual Statistics product, and the Visual Analytics Explorer product.
	 * <p>
	 * Note that this method will return only a list of the supported products, and not a list of the licensed products.
	 *
	 * @return the {@link ProductDefinition} list of products
	 */
	public static List<ProductDefinition> getProductDefinitionList()
	{
		MethodTimer mt = new MethodTimer();
		try
		{
			// A fresh list is built on every call, so callers may modify the result without
			// affecting later calls.
			List<ProductDefinition> productDefinitionList = new ArrayList<>();
			ProductDefinition statistics = new ProductDefinition( ProductNameEnum.visualStatistics, VISUAL_STATISTICS_PRODUCT_ID );
			productDefinitionList.add( statistics );
			ProductDefinition explorer = new ProductDefinition( ProductNameEnum.visualAnalyticsExplorer, VISUAL_ANALYTICS_EXPLORER_PRODUCT_ID );
			productDefinitionList.add( explorer );
			// Statistics comes before Explorer, and the cache map built from this list keeps that
			// order.
			LogHelper.debug( MY_CLASS, "getProductDefinitionList() return: " + productDefinitionList + "." );
			return productDefinitionList;
		}
		finally
		{
			mt.stopTimer();
		}
	}

	/**
	 * This routine will return the list of products defns. for which VA is expected to support the report.
	 * <P>
	 * Returns a list of products licensed for use.
	 * </p>
	 *
	 * @param dataErrorHandler {@link DataErrorHandlerInterface} error handler.
	 * @param vaSupportedProductDefinitionList the products definition. list of all known products.
	 * @return the licensed product definition list.
	 */
	public static List<ProductDefinition> getVASupportedLicensedProducts( DataErrorHandlerInterface dataErrorHandler,
			List<ProductDefinition> vaSupportedProductDefinitionList )
	{
		MethodTimer mt = new MethodTimer( vaSupportedProductDefinitionList );
		try
		{
			// Get the cached list of known licensed products.
			Map<Integer, ProductDefinition> licensedProductsMap = getKnownLicensedProducts( dataErrorHandler );

			// Initialize the list of product definitions to include in the result.
			Set<ProductDefinition> licensePrdSet = new LinkedHashSet<>();

			// Only add to the list those products that are licensed.
			for ( ProductDefinition productDefinition : vaSupportedProductDefinitionList )
			{
				// if the entry exists and licensed is true, then add it.
				ProductDefinition licensedProductDefinition = licensedProductsMap.get( productDefinition.getProductIdentifier() );
				// Only the product identifier is matched, so the caller's definition is returned
				// even if its BIRD name differs from the cached one.
				if ( licensedProductDefinition != null )
				{
					licensePrdSet.add( productDefinition );
				}
			}

			List<ProductDefinition> returnList = new ArrayList<>();
			returnList.addAll( licensePrdSet );
			LogHelper.debug( MY_CLASS, "getVASupportedLicensedProducts() return: " + returnList + "." );
			return returnList;
		}
		finally
		{
			mt.stopTimer();
		}
	}

	/**
	 * A map keyed by product id from {@link ProductDefinition}.
	 */
	private static volatile Map<Integer, ProductDefinition> licensedProductsMap = null;
	/**
	 * The licensed products lock object.
	 */
	private static Object licensedProductsLock = new Object(); // lock object
	/**
	 * Time to check license expiration flag.
	 */
	private static volatile Instant timeToExpire = Instant.now();
	/**
	 * 12 hours in seconds.
	 */
	private static long twelveHoursInSeconds = 43200l; // 12 * 60 * 60
	/**
	 * Force license check flag.
	 */
	private static boolean forceLicenseCheck = false;

	/**
	 * Returns the cached list of products licensed for use, if the cache has expired, this will have the side effect of
	 * re-caching the list of products
	 *
	 * @param dataErrorHandler {@link DataErrorHandlerInterface} error handler.
	 * @return the Map&lt;Integer, ProductDefinition&gt; map. of known license products indexed by product id
	 */
	public static Map<Integer, ProductDefinition> getKnownLicensedProducts( DataErrorHandlerInterface dataErrorHandler )
	{

		MethodTimer mt = new MethodTimer();
		try {
			if ( isTimeToCheckLicense() ) {
				LogHelper.debug( MY_CLASS, "It is time to check license..." );

				// The new map is built outside the lock, so several threads may query the
				// validation service at the same time, but only one result is published.
				Map<Integer, ProductDefinition> newLicensedProductsMap = new LinkedHashMap<>();
				SystemValidationServiceInterface _systemValidation = SystemValidationServiceHolder.getInstance().getSystemValidationService();
				// With no validation service the map stays empty and is still cached for twelve
				// hours, so every product reads as unlicensed until it expires.
				if ( _systemValidation != null ) {
					for ( ProductDefinition productDefinition : ProductHelper.getProductDefinitionList() ) {
						try {
							// SASProduct instance contains full product related
							// information.
							SASProduct product = _systemValidation.getProductInformation( productDefinition.getProductIdentifier() + "" );
							LogHelper.debug( MY_CLASS, "Checking license for product: " + productDefinition.getProductIdentifier() );
							if ( product.isLicensed() ) {
								newLicensedProductsMap.put( productDefinition.getProductIdentifier(), productDefinition );
								LogHelper.debug( ProductHelper.class, "license granted for " + productDefinition.getBIRDIdentifier() );
							} else {
								LogHelper.debug( ProductHelper.class, "license NOT granted for " + productDefinition.getBIRDIdentifier() );
							}
						} catch ( Exception e ) {
							// If there is a failure to be able to validate the product license, do nothing but assume
							// that there is no access.
							LogHelper.debug( MY_CLASS, "Exception thrown and ignored in getKnownLicensedProducts()." );
							LogHelper.debug( MY_CLASS, e.getMessage(), e );
						}
					}
				} else {
					LogHelper.debug( MY_CLASS, "_systemValidation == null" );
				}

				// Synchronize before setting the licensed products map values.
				// This needs to be done to ensure only one thread can call it here at a time.
				synchronized ( licensedProductsLock ) {
					// The condition is checked again under the lock so a thread that finished
					// second does not replace a map another thread just published. While
					// forceLicenseCheck is set, however, every caller rebuilds and replaces the
					// map.
					if ( isTimeToCheckLicense() ) {
						licensedProductsMap = newLicensedProductsMap;
						// The next check is due twelve hours later, for example 08:00 becomes
						// 20:00, or earlier after a forced check or a reset.
						timeToExpire = Instant.now().plusSeconds( twelveHoursInSeconds );
						LogHelper.debug( MY_CLASS, "Updating license information..." );
						LogHelper.debug( MY_CLASS, "    licensedProductsMap=" + licensedProductsMap + "." );
						LogHelper.debug( MY_CLASS, "    timeToExpire=" + timeToExpire + "." );
					}
				}
			} else {
				LogHelper.debug( MY_CLASS, "It is NOT time to check license..." );
			}

			LogHelper.debug( MY_CLASS, "getKnownLicensedProducts() return: " + licensedProductsMap + "." );
			// The volatile field is read again here, so a concurrent reset can make this return
			// null even after a refresh.
			return licensedProductsMap;
		} finally {
			mt.stopTimer();
		}
	}

	/**
	 * This routine will cause the Product Helper to refresh is list of products that we believe the user can make use
	 * of from this instance of VA.
	 */
	public static void forceLicenseCheck()
	{
		forceLicenseCheck = true;
		// Clearing the map makes the next call check again. The flag then keeps every call
		// checking until removeForceLicenseCheck is called.
		licensedProductsMap = null;
	}

	/**
	 * This method removes the forced licensed check bit.
	 */
	public static void removeForceLicenseCheck()
	{
		forceLicenseCheck = false;
		// The map is cleared here too, so one more full check runs after forcing is turned off.
		licensedProductsMap = null;
	}

	/**
	 * Checks to see if the time has come to validate whether or not the attached server supports the products that are
	 * listed by {@link #getProductDefinitionList()}.
	 *
	 * @return true if it time to check the license, false if not.
	 */
	private static boolean isTimeToCheckLicense()
	{
		MethodTimer mt = new MethodTimer( forceLicenseCheck, licensedProductsMap, timeToExpire );
		try
		{
			boolean retval = false;

			// If the cache of products has been set, and it has not yet expired,
			// and we are not trying to force an update of the cached values,
			// then we can return false because we (should) have the required
			// information needed to know what products VA can support.
			if ( ( forceLicenseCheck ) || ( licensedProductsMap == null ) || ( Instant.now().isAfter( timeToExpire ) ) )
			{
				retval = true;
			}

			return retval;
		}
		finally
		{
			mt.stopTimer();
		}
	}

	/**
	 * This method checks to see if the specified product is licensed with VA Server.
	 *
	 * @param productId is the product ID.
	 * @param licensedProductsMap is the licensed products Map.
	 * @return true if product is licensed, false otherwise.
	 */
	public static boolean hasAccessToProduct( int productId, Map<Integer, SASProduct> licensedProductsMap )
	{
		// The map is keyed by product id and holds SASProduct values, not the ProductDefinition
		// cache. A null map throws a NullPointerException.
		SASProduct licensedProduct = licensedProductsMap.get( productId );
		if ( licensedProduct != null )
		{
			return licensedProduct.isLicensed();
		}
		return false;
	}

	/** Mapping of product code (id) to langauge information.  Initialized with supported languages */
	private static final Map<Integer,LicensedLanguage> languageInfoMap = new LinkedHashMap<>();
	static {
		// Insertion order is kept, so German comes before English when iterating. Product code 0
		// stands for English.
		languageInfoMap.put(new Integer(307), new LicensedLanguage(307, "German", "DE"));
		languageInfoMap.put(new Integer(0), new LicensedLanguage(0, "English", "EN"));
	}
	
	/** Return the map that has the product code to language mapping */
	public static Map<Integer,LicensedLanguage> getLanguageInfoMap() {
		// This returns the shared mutable map itself, so changes a caller makes are visible to
		// every user.
		return languageInfoMap;
	}
	
	/**
	 * Immutable class to encapsulate the values for a product language.
	 */
	public static class LicensedLanguage {
		private Integer productCode;
		private String nameKey;
		private String languageCode;
		
		/**
		 * Constructor
		 * @param productCode the product code identified by the SASValidation service.
		 * @param nameKey the name of the language (i.e. English) that can be displayed
		 * @param languageCode the two letter language code, such as EN or DE.
		 */
		public LicensedLanguage(int productCode, String nameKey, String languageCode)
		{
			// The value is boxed once here so getProductCode returns the same Integer object each
			// time.
			this.productCode = new Integer(productCode);
			this.nameKey = nameKey;
			this.languageCode = languageCode;
		}
		
		/** @return the product code. */
		public Integer getProductCode() { return productCode; }

		/** @return the name of the language */
		public String getNameKey() { return nameKey; }

		/** @return the language code */
		public String getLanguageCode() { return languageCode; }

	}
}
