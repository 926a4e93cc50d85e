/*
 * Maps the text of a detail calculation to the identifier registered for it, so the same
 * calculation text can be found again and its identifier reused. Each method converts the
 * calculation to a key in the same way before using the map.
 */
package com.ralnoro.bidata.query;

import java.util.HashMap;
import java.util.Map;

public class CalculatedColumnCache {
    private Map<String, String> _detailCalculationStringToTempColumnMap = new HashMap<String, String>();

    boolean doesDetailCalculationAlreadyExist(String calculation) {
        String lookupKey = convertCalculationToKey(calculation);
        return _detailCalculationStringToTempColumnMap.containsKey(lookupKey);
    }

    private String convertCalculationToKey(String calculation) {
        // Only leading and trailing whitespace is removed, so " x+1 " and "x+1" share a key but "x
        // + 1" does not. A null calculation throws NullPointerException.
        String key = calculation.trim();
        return key;
    }

    public String getExistingDetailCalculationName(String calculation) {
        String lookupKey = convertCalculationToKey(calculation);
        return _detailCalculationStringToTempColumnMap.get(lookupKey);
    }

    public void registerCalculation(String identifier, String calculation) {
        String lookupKey = convertCalculationToKey(calculation);
        // Registering the same calculation text again replaces the earlier identifier.
        _detailCalculationStringToTempColumnMap.put(lookupKey, identifier);
    }
}
