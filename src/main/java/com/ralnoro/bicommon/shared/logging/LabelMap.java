package com.ralnoro.bicommon.shared.logging;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * helper class to determine the log label to display based on an ordered list
 *
 */
class LabelMap {
    /**
     * Kept sorted by key length, longest first.
     */
    private Vector<MapHolder> list = new Vector<MapHolder>();

    public void put(String key, String value) {
        MapHolder h = new MapHolder(key, value);
        list.add(h);
        // longest keys first, so the most specific prefix wins in find
        Collections.sort(list, new Comparator<MapHolder>() {
            @Override
            public int compare(MapHolder o1, MapHolder o2) {
                // Equal lengths keep their insertion order because Collections.sort is stable.
                // With duplicate keys, the earliest put wins in find. Given keys "com.a" and
                // "com.a.b", the name "com.a.b.C" gets the label of "com.a.b".
                return o2.key.length() - o1.key.length();
            }
        });
    }

    public String find(String key) {
        for (MapHolder h : list) {
            if (key.startsWith(h.key)){
                return h.value;
            }
        }
        // An entry with key "" matches every name and so acts as the default. Without one, an
        // unmatched name gets "".
        return "";
    }

    class MapHolder {
        public MapHolder(String key, String value) {
            super();
            this.key = key;
            this.value = value;
        }

        private String key;
        private String value;

        /**
         * @return the key
         */
        public String getKey() {
            return key;
        }
        /**
         * @param key the key to set
         */
        public void setKey(String key) {
            this.key = key;
        }
        /**
         * @return the value
         */
        public String getValue() {
            return value;
        }
        /**
         * @param value the value to set
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
