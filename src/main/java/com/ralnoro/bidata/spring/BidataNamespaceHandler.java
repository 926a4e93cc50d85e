package com.ralnoro.bidata.spring;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

/**
 * Handle bidata client configuration.
 */
public class BidataNamespaceHandler extends NamespaceHandlerSupport {
	/**
	 * Register the parsers for tags:
	 * 	<ul>
	 *  <li><i>springManager</i></li>
	 *  <li>	<i>cacheManager</i></li>
	 *  </ul>
	 */
	public void init() {

		// Maps each XML element name in this namespace to the parser that builds its bean
		// definition.
		registerBeanDefinitionParser("springManager",
				new SpringManagerDefinitionParser());
		registerBeanDefinitionParser("cacheManager",
				new CacheManagerDefinitionParser());
	}
}
