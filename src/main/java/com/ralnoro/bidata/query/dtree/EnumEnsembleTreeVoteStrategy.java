/*
 * Picks an ensemble vote strategy from text.
 */
package com.ralnoro.bidata.query.dtree;

public enum EnumEnsembleTreeVoteStrategy {

    MAJORITY,
    PROB;

    public static EnumEnsembleTreeVoteStrategy getEnumEnsembleTreeVoteStrategy (String vote) {
        switch (vote) {
            case "PROB": return EnumEnsembleTreeVoteStrategy.PROB;
            // Only exact "PROB" selects probability voting; every other string gives MAJORITY.
            default: return EnumEnsembleTreeVoteStrategy.MAJORITY;
        }
    }
}
