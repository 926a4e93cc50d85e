/*
 * Turns a cacheManager XML element into a bean definition for CacheManagerFactoryBean. Its
 * cacheManager property holds a nested CacheManager definition built through the getInstance
 * factory method. parseInternal collects the depends-on attribute, then parseCacheManager walks
 * each cache child. For each cache it appends the referenced columnsCache and columnsInfoCache
 * definitions to two lists shared with the factory bean and adds their names to the dependency
 * set. Each cache's name, optional converter class and cacheUpdating Properties are kept in
 * parallel lists at the same index.
 */
package com.ralnoro.bidata.spring;

import com.ralnoro.bidata.cache.CacheManager;
import com.ralnoro.bidata.cache.CacheManagerFactoryBean;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.ManagedList;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

public class CacheManagerDefinitionParser extends
		AbstractBeanDefinitionParser {

	/**
	 * The nested CacheManager definition and the two shared lists become property values. The
	 * factory bean therefore receives the same column cache definitions whose names the manager
	 * depends on.
	 */
	protected AbstractBeanDefinition parseInternal(Element element,
			ParserContext parserContext) {
		
		BeanDefinitionBuilder cacheManagerFactoryBuilder = 
			BeanDefinitionBuilder.rootBeanDefinition(CacheManagerFactoryBean.class);
		ManagedList<BeanDefinition> columnsCachesBeanDef = new ManagedList<BeanDefinition>();
		ManagedList<BeanDefinition> columnsInfoCachesBeanDef = new ManagedList<BeanDefinition>();
		
		// add the necessary parent cache beans
		
		Set<String> dependsOn = new HashSet<String>();
		// DOM getAttribute yields an empty string when the attribute is absent, so the length test
		// skips splitting. A value such as "a, b" adds "a" and "b" after trimming.
		String dependsOnAttribute = element.getAttribute( "depends-on" );
		if( dependsOnAttribute != null && dependsOnAttribute.length() > 0 ){
			String[] dependenciesArray = dependsOnAttribute.split(",");
			for( String dependency : dependenciesArray ){
				dependsOn.add( dependency.trim() );
			}
		}
		
		BeanDefinition theCacheManager = parseCacheManager(
				parserContext.getRegistry(), element, dependsOn, columnsCachesBeanDef, columnsInfoCachesBeanDef );

		cacheManagerFactoryBuilder.addPropertyValue("cacheManager", theCacheManager);
		cacheManagerFactoryBuilder.addPropertyValue("columnsCaches", columnsCachesBeanDef);
		cacheManagerFactoryBuilder.addPropertyValue("columnsInfoCaches", columnsInfoCachesBeanDef);

		return cacheManagerFactoryBuilder.getBeanDefinition();
	}

	@SuppressWarnings("unchecked")
	private BeanDefinition parseCacheManager(
			BeanDefinitionRegistry beanDefinitionRegistry, Element element, 
			Set<String> dependsOn, ManagedList<BeanDefinition> columnsCachesBeanDef, ManagedList<BeanDefinition> columnsInfoCachesBeanDef ) {
		
		BeanDefinitionBuilder cacheManagerBuilder = BeanDefinitionBuilder
				.rootBeanDefinition(CacheManager.class);
		
		// get the bean definition before setting attributes
		
		AbstractBeanDefinition beanDefinition= cacheManagerBuilder.getBeanDefinition();
		
		// get(0) throws if there is no cacheMaintenanceSchedule child, so that child is required.
		// Only the first one is read, and its cron-value is passed on as a string.
		Element cacheMaintenance = DomUtils.getChildElementsByTagName(element, 
				"cacheMaintenanceSchedule").get(0);
		String cacheMaintenanceValue = cacheMaintenance.getAttribute("cron-value");
		cacheManagerBuilder.addPropertyValue("cacheMaintenanceScheduleCronValue", cacheMaintenanceValue);
		
		List<Properties> cacheUpdatingPropertiesList = new ArrayList<Properties>();
		List<String> cacheNames = new ArrayList<String>();
		List<String> converters = new ArrayList<String>();

		Element cachesList = DomUtils.getChildElementsByTagName(element, 
				"caches").get(0);
		List<Element> caches = DomUtils.getChildElementsByTagName(cachesList, 
				"cache");
		if( caches != null ){
			// Five lists each grow by exactly one entry per cache, so index i of the names,
			// converters, updating properties and both definition lists refers to the same cache.
			for(Element cache : caches ){

				String cacheName = cache.getAttribute("name");
				cacheNames.add( cacheName );

				Element columnsCache = DomUtils.getChildElementsByTagName(cache, 
						"columnsCache").get(0);
				String columnsCacheId = columnsCache.getAttribute("ref" );
				// Recording the ref in dependsOn makes the container create that bean before the
				// CacheManager. The set keeps a ref shared by several caches only once.
				dependsOn.add( columnsCacheId );
				
				// The referenced bean must already be registered when this element is parsed, or
				// the registry lookup throws NoSuchBeanDefinitionException.
				columnsCachesBeanDef.add( beanDefinitionRegistry.getBeanDefinition( columnsCacheId ) );

				Element columnsInfoCache = DomUtils.getChildElementsByTagName(cache, 
						"columnsInfoCache").get(0);
				String columnsInfoCacheId = columnsInfoCache.getAttribute("ref" );
				dependsOn.add( columnsInfoCacheId );

				columnsInfoCachesBeanDef.add( beanDefinitionRegistry.getBeanDefinition( columnsInfoCacheId ) );
				
				List<Element> converterList = DomUtils.getChildElementsByTagName(cache, 
				"converter");
				if( converterList != null && converterList.size() > 0 ){
					String converter = converterList.get(0).getAttribute("class");
					converters.add( converter );
				}
				else{
					// A null placeholder keeps converters aligned with cacheNames. For example,
					// cache A without a converter and cache B with class X give [null, X].
					converters.add( null );
				}

				// Throws if the cache has no cacheUpdating child or if any of the ten entries read
				// there is missing.
				cacheUpdatingPropertiesList.add( getCacheUpdatingProperties( cache ) );
			}
		}

		cacheManagerBuilder.addPropertyValue("cacheNamesList", cacheNames);
		cacheManagerBuilder.addPropertyValue("cacheUpdatingPropertiesList", cacheUpdatingPropertiesList);
		cacheManagerBuilder.addPropertyValue("converters", converters);

		// CacheManager is obtained through its static getInstance method.
		cacheManagerBuilder.setFactoryMethod( "getInstance" );
		
		// Combines the depends-on attribute values with every column cache ref; the HashSet gives
		// them no fixed order.
		beanDefinition.setDependsOn(dependsOn.toArray( new String[dependsOn.size()] ) );
		
		return beanDefinition;
	}

	/**
	 * Reads the first cacheUpdating child and copies the value attribute of ten named children
	 * into Properties, each under the child's own tag name. For example, a latencyToleranceSeconds
	 * child with value "30" becomes latencyToleranceSeconds=30. Values stay unparsed strings, and
	 * a missing value attribute is stored as an empty string.
	 */
	private Properties getCacheUpdatingProperties(Element element) {
		Properties properties = new Properties();
		
		Element columnInfoCacheUpdating = DomUtils.getChildElementsByTagName(element, 
				"cacheUpdating").get(0);
		
		Element latencyToleranceSeconds = DomUtils.getChildElementsByTagName(columnInfoCacheUpdating, 
				"latencyToleranceSeconds").get(0);
		
		String columnInfoCacheUpdatingValue = latencyToleranceSeconds.getAttribute("value");
		properties.setProperty("latencyToleranceSeconds", columnInfoCacheUpdatingValue );

		
		Element latencyToleranceRangeSeconds = DomUtils.getChildElementsByTagName(columnInfoCacheUpdating, 
				"latencyToleranceRangeSeconds").get(0);
		
		String latencyToleranceRangeSecondsValue = latencyToleranceRangeSeconds.getAttribute("value");
		properties.setProperty("latencyToleranceRangeSeconds", latencyToleranceRangeSecondsValue );
		
		
		Element pauseBetweenUpdatingIntervalSeconds = DomUtils.getChildElementsByTagName(columnInfoCacheUpdating, 
				"pauseBetweenUpdatingIntervalSeconds").get(0);
		
		String pauseBetweenUpdatingIntervalSecondsValue = pauseBetweenUpdatingIntervalSeconds.getAttribute("value");
		properties.setProperty("pauseBetweenUpdatingIntervalSeconds", pauseBetweenUpdatingIntervalSecondsValue );
		
		

		Element cacheKeepAliveSinceLastAccessMinutes = DomUtils.getChildElementsByTagName(columnInfoCacheUpdating, 
				"cacheKeepAliveSinceLastAccessMinutes").get(0);
		
		String cacheKeepAliveSinceLastAccessMinutesValue = cacheKeepAliveSinceLastAccessMinutes.getAttribute("value");
		properties.setProperty("cacheKeepAliveSinceLastAccessMinutes", cacheKeepAliveSinceLastAccessMinutesValue );


		Element maxUpdateTimeInSeconds = DomUtils.getChildElementsByTagName(columnInfoCacheUpdating, 
				"maxUpdateTimeInSeconds").get(0);
		
		String maxUpdateTimeInSecondsValue = maxUpdateTimeInSeconds.getAttribute("value");
		properties.setProperty("maxUpdateTimeInSeconds", maxUpdateTimeInSecondsValue );


		Element maxNumberOfColumnsForCacheBypass = DomUtils.getChildElementsByTagName(columnInfoCacheUpdating, 
				"maxNumberOfColumnsForCacheBypass").get(0);
		
		String maxNumberOfColumnsForCacheBypassValue = maxNumberOfColumnsForCacheBypass.getAttribute("value");
		properties.setProperty("maxNumberOfColumnsForCacheBypass", maxNumberOfColumnsForCacheBypassValue );
		

		Element updatingThreadPoolCoreSize = DomUtils.getChildElementsByTagName(columnInfoCacheUpdating, 
				"updatingThreadPoolCoreSize").get(0);
		
		String updatingThreadPoolCoreSizeValue = updatingThreadPoolCoreSize.getAttribute("value");
		properties.setProperty("updatingThreadPoolCoreSize", updatingThreadPoolCoreSizeValue );
		

		Element updatingThreadPoolMaxSize = DomUtils.getChildElementsByTagName(columnInfoCacheUpdating, 
				"updatingThreadPoolMaxSize").get(0);
		
		String updatingThreadPoolMaxSizeValue = updatingThreadPoolMaxSize.getAttribute("value");
		properties.setProperty("updatingThreadPoolMaxSize", updatingThreadPoolMaxSizeValue );


		Element updatingThreadPoolIdleTimeoutSeconds = DomUtils.getChildElementsByTagName(columnInfoCacheUpdating, 
				"updatingThreadPoolIdleTimeoutSeconds").get(0);
		
		String updatingThreadPoolIdleTimeoutSecondsValue = updatingThreadPoolIdleTimeoutSeconds.getAttribute("value");
		properties.setProperty("updatingThreadPoolIdleTimeoutSeconds", updatingThreadPoolIdleTimeoutSecondsValue );
		
		

		Element updatingThreadPoolQueueSize = DomUtils.getChildElementsByTagName(columnInfoCacheUpdating, 
				"updatingThreadPoolQueueSize").get(0);
		
		String updatingThreadPoolQueueSizeValue = updatingThreadPoolQueueSize.getAttribute("value");
		properties.setProperty("updatingThreadPoolQueueSize", updatingThreadPoolQueueSizeValue );
		

		// The dump is built only at debug level; propertyNames follows the hash table's order, not
		// the XML order.
		Logger log = Logger.getLogger( getClass() );
		
		if( log.isDebugEnabled() ){

			Enumeration ps = properties.propertyNames();
			log.debug( "CacheUpdatingProperties from bidata client config." );

			while( ps.hasMoreElements() ){
				String p = (String)ps.nextElement();
				log.debug( "     " + p + "->" + properties.getProperty( p ) );
			}
		}

		return properties;
	}

}
