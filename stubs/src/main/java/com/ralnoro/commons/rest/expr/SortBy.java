/* Stand-in for the REST query helpers of the platform's expression library: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.commons.rest.expr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import com.ralnoro.commons.expr.SortKey;

/**
 * Parses sort orders written as "name[:ascending|:descending][:strength],...". An unknown direction
 * throws IllegalArgumentException; an empty or malformed key throws AssertionError.
 */
public class SortBy {
    public static List<SortKey> parseSortKeys(HttpServletRequest request, String parameterName) {
        String value = request.getParameter(parameterName);
        if (value == null) {
            return Collections.emptyList();
        }
        return parseSortKeys(value);
    }

    public static List<SortKey> parseSortKeys(String sortBy) {
        List<SortKey> keys = new ArrayList<SortKey>();
        if (sortBy == null || sortBy.trim().length() == 0) {
            return keys;
        }
        for (String item : sortBy.split(",")) {
            String[] parts = item.trim().split(":");
            String name = parts[0].trim();
            if (name.length() == 0 || parts.length > 3) {
                throw new AssertionError("Malformed sort key: '" + item + "'");
            }
            boolean ascending = true;
            int strength = SortKey.DEFAULT_STRENGTH;
            if (parts.length > 1) {
                String dir = parts[1].trim().toLowerCase();
                if (dir.equals("ascending") || dir.equals("asc")) {
                    ascending = true;
                } else if (dir.equals("descending") || dir.equals("desc")) {
                    ascending = false;
                } else {
                    throw new IllegalArgumentException("Unknown sort order: '" + parts[1] + "'");
                }
            }
            if (parts.length > 2) {
                try {
                    strength = Integer.parseInt(parts[2].trim());
                } catch (NumberFormatException e) {
                    throw new AssertionError("Malformed sort strength: '" + item + "'");
                }
            }
            keys.add(new SortKey(name, ascending, strength));
        }
        return keys;
    }
}
