/* Stand-in for the platform's JavaHelp wrapper: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.swing.util;

import java.awt.Point;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;

import org.apache.log4j.Logger;

/** Opens the JavaHelp help set of a product at a topic. */
public class SASJavaHelp {
    private static final Logger LOG = Logger.getLogger(SASJavaHelp.class);
    private HelpSet m_helpSet;
    private HelpBroker m_broker;
    private Point m_location;
    private ClassLoader m_loader = SASJavaHelp.class.getClassLoader();

    /** The class loader the help sets are looked up with. */
    public void setDefaultClassLoader(ClassLoader loader) {
        m_loader = loader;
    }

    /**
     * Loads the help set of the product ("help/(product)/(product).hs" on the class path).
     * Returns null when it is not there.
     */
    public HelpSet getHelpSet(String product) {
        String path = "help/" + product + "/" + product + ".hs";
        URL url = HelpSet.findHelpSet(m_loader, path);
        if (url == null) {
            LOG.warn("No help set " + path);
            return null;
        }
        try {
            m_helpSet = new HelpSet(m_loader, url);
            m_broker = m_helpSet.createHelpBroker();
            return m_helpSet;
        } catch (HelpSetException e) {
            LOG.warn("Cannot load help set " + path, e);
            return null;
        }
    }

    public void setLocation(Point location) {
        m_location = location;
    }

    /** Shows the help window at the topic (the home page when null). */
    public void showContext(String topic) {
        if (m_broker == null) {
            LOG.warn("No help set loaded for topic " + topic);
            return;
        }
        if (m_location != null) {
            m_broker.setLocation(m_location);
        }
        if (topic != null) {
            m_broker.setCurrentID(topic);
        }
        m_broker.setDisplayed(true);
    }
}
