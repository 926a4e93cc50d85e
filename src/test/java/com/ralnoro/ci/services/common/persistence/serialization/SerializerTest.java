/*
 * Checks that SerialContent.create throws ServicesException for an object whose list holds an
 * element that is not Serializable, instead of storing that element as null.
 */
package com.ralnoro.ci.services.common.persistence.serialization;

import com.ralnoro.ci.services.common.error.ServicesException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SerializerTest {

    public static class Box implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<Object> items = new ArrayList<Object>();
    }

    @Test(expected = ServicesException.class)
    public void aListWithAnElementThatCannotBeSerializedFailsRatherThanBeingStoredAsNull() {
        Box box = new Box();
        box.items.add("kept");
        // java.lang.Object does not implement Serializable, while the String before it does.
        box.items.add(new Object());
        SerialContent.create(box);
    }
}
