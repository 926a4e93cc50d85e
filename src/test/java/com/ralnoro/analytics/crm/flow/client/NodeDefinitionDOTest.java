/*
 * Checks that List.indexOf, which compares through equals, passes over a definition built without
 * an id and finds the one built with id "7" at index 1.
 */
package com.ralnoro.analytics.crm.flow.client;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NodeDefinitionDOTest {

    @Test
    public void aDefinitionNotYetSavedIsNotFoundForASavedOne() {
        List<NodeDefinitionDO> definitions = new ArrayList<NodeDefinitionDO>();
        definitions.add(new NodeDefinitionDO());
        definitions.add(new NodeDefinitionDO("7"));

        assertEquals(1, definitions.indexOf(new NodeDefinitionDO("7")));
    }
}
