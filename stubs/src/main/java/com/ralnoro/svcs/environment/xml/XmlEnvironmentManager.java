/* Stand-in for XmlEnvironmentManager: the platform's environment definitions read from an XML file (outside code that no registry serves). */
package com.ralnoro.svcs.environment.xml;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.ralnoro.svcs.environment.Component;
import com.ralnoro.svcs.environment.Environment;
import com.ralnoro.svcs.environment.EnvironmentManager;

/**
 * Reads the environments from the XML file at the url in the system property
 * env.definition.location. The file reads:
 * <pre>
 * &lt;environments&gt;
 *   &lt;environment name="dev" default="true" serviceRegistry="http://host/registry"&gt;
 *     &lt;component name="jms" initialContext="..." providerUrl="..."/&gt;
 *   &lt;/environment&gt;
 * &lt;/environments&gt;
 * </pre>
 * The default environment is the one marked default, else the first.
 */
public class XmlEnvironmentManager implements EnvironmentManager {

    public static final String LOCATION_PROPERTY = "env.definition.location";

    private Map<String, Environment> environments;
    private Environment defaultEnvironment;

    public synchronized Map<String, Environment> getEnvironments() throws Exception {
        load();
        return environments;
    }

    public synchronized Environment getDefaultEnvironment() {
        try {
            load();
        } catch (Exception e) {
            throw new IllegalStateException("The environment definition could not be read", e);
        }
        return defaultEnvironment;
    }

    private void load() throws Exception {
        if (environments != null) {
            return;
        }
        String location = System.getProperty(LOCATION_PROPERTY);
        if (location == null || location.length() == 0) {
            throw new IllegalStateException("The system property " + LOCATION_PROPERTY + " is not set");
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setExpandEntityReferences(false);
        Document doc;
        InputStream in = new URL(location).openStream();
        try {
            doc = f.newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
        Map<String, Environment> read = new LinkedHashMap<String, Environment>();
        NodeList envs = doc.getElementsByTagName("environment");
        for (int i = 0; i < envs.getLength(); i++) {
            Element e = (Element) envs.item(i);
            XmlEnvironment env = new XmlEnvironment(e.getAttribute("serviceRegistry"));
            NodeList comps = e.getElementsByTagName("component");
            for (int k = 0; k < comps.getLength(); k++) {
                Element c = (Element) comps.item(k);
                env.components.put(c.getAttribute("name"), new XmlComponent(c.getAttribute("initialContext"), c.getAttribute("providerUrl")));
            }
            read.put(e.getAttribute("name"), env);
            if (defaultEnvironment == null || "true".equals(e.getAttribute("default"))) {
                defaultEnvironment = env;
            }
        }
        environments = read;
    }

    private static final class XmlEnvironment implements Environment {
        private final String serviceRegistry;
        private final Map<String, Component> components = new HashMap<String, Component>();

        XmlEnvironment(String serviceRegistry) {
            this.serviceRegistry = serviceRegistry;
        }

        public String getServiceRegistry() {
            return serviceRegistry;
        }

        public Component getComponent(String name) {
            return components.get(name);
        }
    }

    private static final class XmlComponent implements Component {
        private final String initialContext;
        private final String providerUrl;

        XmlComponent(String initialContext, String providerUrl) {
            this.initialContext = initialContext;
            this.providerUrl = providerUrl;
        }

        public String getInitialContext() {
            return initialContext;
        }

        public String getProviderUrl() {
            return providerUrl;
        }
    }
}
