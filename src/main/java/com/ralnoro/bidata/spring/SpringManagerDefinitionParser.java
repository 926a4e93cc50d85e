package com.ralnoro.bidata.spring;

import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

/**
 * Parses the springManager spring.xml configuration element.  The 
 * returned bean is a SpringManagerFactoryBean instance, reported as being a 
 * SpringManager instance.   This is because two phase configuration construction 
 * is used.  
 * Note:  the TrustedUserFactory object cannot be passed as a constructor argument 
 * during the configuration phase, since it's not known until the context 
 * configuration phase.  After the context is configured and when we know the 
 * TrustedUserFactory object the FactoryBean instance will be called [via 
 * the getObject method] to provide the SpringManager instance.  The 
 * getObject method will call SpringManager.setTrustedUserFactory() to assign 
 * the trustedUserFactory.   The spring.xml file must include the 
 * trustedUserFactory, as follows:
 * <code>
 *  <trustedUserFactory ref="factoryBean-bean-name">
 * </code>
 * where factoryBean-bean-name is the bean name of a FactoryBean class [or 
 * the declaration in spring.xml] that returned a previously configured class 
 * that extends the abstract TrustedUserFactory.
 */
public class SpringManagerDefinitionParser extends AbstractBeanDefinitionParser
{
    /**
     * Constructor.
     */
    public SpringManagerDefinitionParser()
    {
    }

    @Override
    /**
     * parse the springManager element.
     * @return the SpringManagerFactoryBean definition.
     */
    protected AbstractBeanDefinition parseInternal(Element element, ParserContext parserContext) 
    {
        // The SpringManager definition is built first but is never registered on its own; it
        // becomes an inner bean of the factory bean returned at the end.
        BeanDefinitionBuilder springManagerBuilder = BeanDefinitionBuilder.rootBeanDefinition(SpringManager.class);
        
        // get(0) requires at least one configurationService child; if it is absent the list is
        // empty and get(0) throws, so the element is mandatory. Only the first match is used when
        // duplicates exist.
        Element configurationService = DomUtils.getChildElementsByTagName(element, "configurationService").get(0);
        // getAttribute returns an empty string, not null, when bean-name is missing, so an empty
        // bean name is passed through to SpringManager.
        String configurationServiceBeanName = configurationService.getAttribute("bean-name");
        springManagerBuilder.addPropertyValue("configurationServiceBeanName", configurationServiceBeanName);        

        // Same rule as configurationService: the child must be present and only the first one is
        // read.
        Element localUserService = DomUtils.getChildElementsByTagName(element, "localUserService").get(0);
        String localUserServiceBeanName = localUserService.getAttribute("bean-name");
        springManagerBuilder.addPropertyValue("localUserServiceBeanName", localUserServiceBeanName);        
        
        Element localSessionService = DomUtils.getChildElementsByTagName(element, "localSessionService").get(0);
        String localSessionServiceBeanName = localSessionService.getAttribute("bean-name");
        springManagerBuilder.addPropertyValue("localSessionServiceBeanName", localSessionServiceBeanName);        

        // Same rule: localJpsProperties must be present and only its first occurrence counts.
        Element localJpsProperties = DomUtils.getChildElementsByTagName(element, "localJpsProperties").get(0);
        String localJpsPropertiesBeanName = localJpsProperties.getAttribute("bean-name");
        springManagerBuilder.addPropertyValue("localJpsPropertiesBeanName", localJpsPropertiesBeanName);        

        // jpsProperties is a container; its own attributes are ignored and the four children below
        // must each appear inside it at least once.
        Element jpsProperties = DomUtils.getChildElementsByTagName(element, "jpsProperties").get(0);
        
        // These values are property names, not the values themselves; SpringManager receives the
        // key to look up.
        Element trustedUserId = DomUtils.getChildElementsByTagName(jpsProperties, "trustedUserId").get(0);
        String trustedUserIdPropertyName = trustedUserId.getAttribute("property-name");
        springManagerBuilder.addPropertyValue("trustedUserIdPropertyName", trustedUserIdPropertyName);        

        // The trusted password is handled like the other entries: only the name of the property
        // holding it is read here, never the value.
        Element trustedUPElement = DomUtils.getChildElementsByTagName(jpsProperties, "trustedUserPwd").get(0);
        String trustedUPElementPropertyName = trustedUPElement.getAttribute("property-name");
        springManagerBuilder.addPropertyValue("trustedUserPwdPropertyName", trustedUPElementPropertyName);        
        trustedUPElement = null;

        Element trustedDomain = DomUtils.getChildElementsByTagName(jpsProperties, "trustedDomain").get(0);
        String trustedDomainPropertyName = trustedDomain.getAttribute("property-name");
        springManagerBuilder.addPropertyValue("trustedDomainPropertyName", trustedDomainPropertyName);        
        
        Element repository = DomUtils.getChildElementsByTagName(jpsProperties, "repository").get(0);
        String repositoryPropertyName = repository.getAttribute("property-name");
        springManagerBuilder.addPropertyValue("repositoryPropertyName", repositoryPropertyName);        
        
        // The ref must name a bean that is already registered, because getBeanDefinition below
        // looks it up in the registry during parsing. A later or unknown declaration makes that
        // lookup fail.
        Element trustedUserFactory = DomUtils.getChildElementsByTagName(element, "trustedUserFactory").get(0);
        String trustedUserFactoryBeanName = trustedUserFactory.getAttribute("ref");
        
        //* A circular reference on the trusted user factory cannot be handled by constructor
        //  injection - but setter injection can be used.
        //* Instead of registering the actual Spring Manager definition directly, this parser registers
        //  a factory bean (SpringManagerFactoryBean) that sets the trusted user factory on the
        //  Spring Manager via setter injection before handing it out.
        springManagerBuilder.setFactoryMethod("getInstance");
        // getInstance is used as a static factory method on SpringManager, so the configured
        // properties are applied to the instance that method returns.
        AbstractBeanDefinition beanDefinition = springManagerBuilder.getBeanDefinition();
        // depends-on makes Spring create the trusted user factory bean before SpringManager, even
        // though the factory is only handed over through a setter.
        beanDefinition.setDependsOn(new String[] {trustedUserFactoryBeanName});
        
        BeanDefinitionBuilder springManagerFactoryBuilder = BeanDefinitionBuilder.rootBeanDefinition(SpringManagerFactoryBean.class);
        springManagerFactoryBuilder.addPropertyValue("springManager", beanDefinition);
        // The factory's definition, not a runtime reference, is passed here, so Spring builds it
        // as an inner bean of this factory bean.
        springManagerFactoryBuilder.addPropertyValue("trustedUserFactory", parserContext.getRegistry().getBeanDefinition(trustedUserFactoryBeanName));
                     
        // The registered bean's class is SpringManagerFactoryBean, but lookups by name or by type
        // return the SpringManager from getObject.
        return springManagerFactoryBuilder.getBeanDefinition();
    }
}
