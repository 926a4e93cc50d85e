/*
 * Spring bean definition parser for a not-disabled wrapper element, which registers its inner bean
 * unless a named JVM system property equals a disabling value. Both attribute values and the
 * system property are trimmed before they are compared.
 */
package com.ralnoro.bicommon.shared.spring;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.support.BeanDefinitionReaderUtils;
import org.springframework.beans.factory.xml.BeanDefinitionParser;
import org.springframework.beans.factory.xml.BeanDefinitionParserDelegate;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

public class PropertyBasedDefnitionParser implements BeanDefinitionParser {

	public BeanDefinition parse(Element element, ParserContext parserContext) {
		if (DomUtils.nodeNameEquals(element, "not-disabled")) {
			//
			// If the named system property equals the disabling value, nothing is registered,
			// otherwise we will parse the inner bean and return that as a definition.
			//
			String propertyName = element.getAttribute("property-name");
			// DOM getAttribute returns an empty string for a missing attribute, so the length
			// checks are what send a missing name or value on to registration.
			if (propertyName != null) {
				propertyName = propertyName.trim();
				if (propertyName.length() > 0) {
					String disablePropertyValue = element.getAttribute("property-value");
					if (disablePropertyValue != null) {
						disablePropertyValue = disablePropertyValue.trim();
						if (disablePropertyValue.length() > 0) {
							String propertyValue = System.getProperty(propertyName);
							if (propertyValue != null) {
								propertyValue = propertyValue.trim();
								// Example: property-name="x" and property-value="off" with -Dx="
								// off " match after trimming, so nothing is registered; an unset
								// or different property registers the bean.
								if (disablePropertyValue.equals(propertyValue)) {
									// Match, disabled
									return null;
								}
							}
						}
					}
				}
			}

			Element beanElement = DomUtils.getChildElementByTagName(element, "bean");
            return parseAndRegisterBean(beanElement, parserContext);
		}
		return null;
	}

	/**
	 * The holder is registered under its bean name and aliases before its definition is returned.
	 */
	private BeanDefinition parseAndRegisterBean(Element element, ParserContext parserContext) {
		BeanDefinitionParserDelegate delegate = parserContext.getDelegate();
		BeanDefinitionHolder holder = delegate.parseBeanDefinitionElement(element);
		BeanDefinitionReaderUtils.registerBeanDefinition(holder, parserContext.getRegistry());
		return holder.getBeanDefinition();
	}
}
