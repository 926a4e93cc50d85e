/*
 * Maps a distribution name to one of three tree distribution constants.
 */
package com.ralnoro.bidata.query.dtree;

public enum EnumDtreeDistribution {

    gaussian,
    binary,
    multinomial;

    public static EnumDtreeDistribution getEnumDtreeDistribution (String dist) {
        switch (dist) {
	        case "gaussian": return EnumDtreeDistribution.gaussian;
	        case "binary": return EnumDtreeDistribution.binary;
	        // Unmatched text, including other casings, gives multinomial.
	        default: return EnumDtreeDistribution.multinomial;
        }
    }
}
