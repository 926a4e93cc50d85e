/*
 * Registers PropertyBasedDefnitionParser as the handler for the not-disabled element in this
 * Spring XML namespace.
 */
package com.ralnoro.bicommon.shared.spring;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class BicCommonSharedNamespaceHandler extends NamespaceHandlerSupport {

	public void init() {
		super.registerBeanDefinitionParser("not-disabled", new PropertyBasedDefnitionParser());
	}
}
