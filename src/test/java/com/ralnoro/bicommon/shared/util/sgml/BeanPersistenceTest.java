package com.ralnoro.bicommon.shared.util.sgml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * A bean written as XML by BeanPersistence reads back with the values it held.
 */
public class BeanPersistenceTest {

    /**
     * FAST has a body, so its runtime class is an anonymous subclass of Mode. Reading back must
     * still resolve it to the constant.
     */
    public enum Mode { FAST { }, SLOW }

    public static class Settings {
        /**
         * The default is "unset", so reading back "" shows the empty string was written rather
         * than skipped.
         */
        public String note = "unset";
        public int[][] grid;
        public Mode mode;
    }

    /** An empty string field, a two-dimensional array, an enum constant with a body. */
    @Test
    public void roundTripKeepsValues() throws Exception {
        Settings settings = new Settings();
        settings.note = "";
        // The rows differ in length, so the array must be written row by row.
        settings.grid = new int[][] { { 1, 2 }, { 3 } };
        settings.mode = Mode.FAST;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BeanPersistence.instance().writeXML(settings, out);

        Settings back = (Settings) BeanPersistence.instance().readXML(new ByteArrayInputStream(out.toByteArray()));
        assertEquals("", back.note);
        assertArrayEquals(new int[] { 3 }, back.grid[1]);
        // Reading back must give the enum constant itself, not another instance.
        assertSame(Mode.FAST, back.mode);
    }
}
