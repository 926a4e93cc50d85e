/*
 * Maps the integer forecast return codes from LASR to named constants, each with a description.
 * The constants fill a static lookup map once, at class initialisation, and forecastReturnCode
 * reads from that map.
 */
package com.ralnoro.bidata.result.lasr;

import java.util.HashMap;
import java.util.Map;

/**
 * The forecast return codes declared by LASR
 */
public enum LasrForecastReturnCode {
    uninitialized(-1, "default value"),
    ok(0, "Run completed successfully"),
    aborted(1, "Aborted due to unexpected error"),
    insufficientData(2, "Insufficient/no data"),
    missingTimes(3, "Missing time stamps"),
    noInterval(4, "No time interval resolved"),
    missingTimeIndex(5, "Missing time index generated"),
    missingTimeId(6, "Missing time ID generated"),
    rejected(7, "Model rejected data"),
    fitfailed(8, "Model fit failed"),
    forecastFailed(9, "Model forecast failed"),
    faulted(10, "Computational fault during run"),
    noResult(11, "Unable to produce result"),
    noScore(12, "No score produced during GS run"),
    badScore(13, "Invalid score during GS run"),
    noGoalSeekResult(14, "No goal-seeking result"),
    noGoalSeekSolution(15, "No goal-seeking NLP solution"),
    duplicateTimeIdGsHorizon(16, "Duplicate time ID in GS horizon"),
    goalsMissing(17, "Too many goals missing"),
    goalHorizonZero(18, "No horizon for goal seeking");

    private final int code;
    private final String description;
    /**
     * Keyed by code; the static block fills it only after every constant exists.
     */
    private static final Map<Integer, LasrForecastReturnCode> intToForecastReturnCodeMap = new HashMap<Integer, LasrForecastReturnCode>();

    private LasrForecastReturnCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * For example, code 8 yields fitfailed; an unknown code such as 99 yields uninitialized, the
     * same constant that -1 maps to.
     */
    public static LasrForecastReturnCode forecastReturnCode(int code) {
        LasrForecastReturnCode retCode = intToForecastReturnCodeMap.get(code);
        if (retCode == null) {
            retCode = LasrForecastReturnCode.uninitialized;
        }
        return retCode;
    }

    static {
        // Each constant has a distinct code, so no put replaces an earlier entry.
        for (final LasrForecastReturnCode retCode : LasrForecastReturnCode.values()) {
            intToForecastReturnCodeMap.put(retCode.getCode(), retCode);
        }
    }

}
