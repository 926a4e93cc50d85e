/*
 * Tests the ICopyable helpers that add an item to a list, map or set given as null. Each returns a
 * new collection with one element, and the list's element is a copy, not the item passed in.
 */
package com.ralnoro.bidata.query.modelComparison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * Adding copies of items to collections that may not exist yet.
 */
public class ICopyableTest {

    private static class Item implements ICopyable {
        /**
         * copy returns a new Item every time, so assertNotSame can tell the copy apart from the
         * original.
         */
        @Override
        public ICopyable copy() {
            return new Item();
        }
    }

    @Test
    public void anItemAddedToAMissingCollectionComesBackCopiedInANewOne() {
        Item item = new Item();
        List<Item> list = ICopyable.addToListDeep(null, item);
        assertEquals(1, list.size());
        assertNotSame(item, list.get(0));
        Map<String, Item> map = ICopyable.addToMapDeep(null, "a", item);
        assertEquals(1, map.size());
        Set<Item> set = ICopyable.addToSetDeep(null, item);
        assertEquals(1, set.size());
    }
}
