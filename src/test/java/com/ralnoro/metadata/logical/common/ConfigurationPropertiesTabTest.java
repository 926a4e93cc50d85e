/*
 * Builds an unsaved SoftwareComponent whose only property is the private attribute Private.Port.
 * The test checks that the Configuration tab's options model still lists one row for it, after the
 * console fixture has been started for the tab.
 */
package com.ralnoro.metadata.logical.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ralnoro.metadata.logical.ConsoleMetadataFixture;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdFactoryImpl;
import com.ralnoro.metadata.remote.Root;

/**
 * An application's Configuration tab, which lists the component's configurable properties, public
 * and private, with their scope.
 */
public class ConfigurationPropertiesTabTest {

    @Test
    public void listsAComponentWhosePropertiesAreAllPrivate() throws Exception {
        ConsoleMetadataFixture.console();
        MdFactory md = new MdFactoryImpl();
        Root component = md.createComplexMetadataObject(md.createObjectStore(), "Reports", "SoftwareComponent", null);
        component.mdSetAttr("Private.Port", "8591");
        assertEquals(1, new ConfigurationPropertiesTab(component).m_optionsModel.getRowCount());
    }
}
