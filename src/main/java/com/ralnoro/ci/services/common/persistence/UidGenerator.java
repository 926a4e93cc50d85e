/*
 * Builds 16-character ids from a random UUID at five bits per character, and checks strings for
 * that length and alphabet.
 */
package com.ralnoro.ci.services.common.persistence;

import java.util.Arrays;
import java.util.UUID;

public class UidGenerator implements IdGenerator {

	/**
	 * Thirty-two symbols, one per 5-bit value.
	 */
	private static final char[] ALPHABET = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
	                                        'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5' };
	/**
	 * Sorted copy needed by binarySearch in isValid.
	 */
	private static char[]		 SORTED_ALPHABET	= ALPHABET.clone();
	static {
		Arrays.sort(SORTED_ALPHABET);
	}

	@Override
	public String createId() {
		UUID uuid = UUID.randomUUID();
		StringBuilder sb = new StringBuilder(16);
		long bits;

		bits = uuid.getMostSignificantBits();
		// the first four characters are limited to the letters A-H
		for (int i = 0; i < 4; i++) {
			// Shifting left i*5 then right 59 takes the i-th 5-bit group from the top; % 8 keeps
			// its low three bits, e.g. group 13 gives index 5, F.
			sb.append(ALPHABET[(int) (((bits << (i * 5)) >>> 59) % 8)]);
		}

		for (int i = 4; i < 12; i++) {
			sb.append(ALPHABET[(int) ((bits << (i * 5)) >>> 59)]);
		}

		bits = uuid.getLeastSignificantBits();

		for (int i = 0; i < 4; i++) {
			sb.append(ALPHABET[(int) ((bits << (i * 5)) >>> 59)]);
		}

		return sb.toString();
	}

	@Override
	public String createId(Class<?> entityType) {
		return createId();
	}
	@Override
    public Boolean isValid(String uuid){    
        boolean valid = true;
        // Checks only length and alphabet, not the A-H limit on the first four characters.
        if (uuid == null || uuid.length() != 16){
            valid = false;
        }else{
            for (char c : uuid.toCharArray()){
               if (Arrays.binarySearch(SORTED_ALPHABET, c) < 0){
                   valid = false;
                   break;
               }
            }
        }
        return Boolean.valueOf(valid);
        
    }
}
