/*
 * Typed wrapper for a measure's value kind, numeric (0) or character (1). Two shared constants are
 * created through a private constructor. getMeasureType maps a stored code back to one of them and
 * returns null for any other code.
 */
package com.ralnoro.analytics.mo.model.measure;

import java.io.Serializable;

public class MeasureValueType implements Serializable {

    private static final long serialVersionUID = 1L;

	public static final int NUMERIC_CODE = 0;
	public static final int CHARACTER_CODE = 1;
	
	public static final MeasureValueType NUMERIC = new MeasureValueType(NUMERIC_CODE);
	public static final MeasureValueType CHARACTER = new MeasureValueType(CHARACTER_CODE);
	
	private int code;
	
	private MeasureValueType(int code) {
		this.code = code;
	}
	
	public static MeasureValueType getMeasureType(int code) {
		MeasureValueType measureType = null;
        switch (code) {
	        case NUMERIC_CODE:
	        	measureType = NUMERIC; break;
	        case CHARACTER_CODE:
	        	measureType = CHARACTER; break;
        }
        return measureType;
	}

    public int getCode() {
        return code;
    }

    /**
     * Any code other than 1 counts as numeric, so isNumeric and isString are always opposite.
     */
    public boolean isNumeric() {
    	return (code != CHARACTER_CODE);
    }
    
    public boolean isString() {
    	return (code == CHARACTER_CODE);
    }

    @Override
	public String toString() {
        // Starts from CHARACTER and switches to NUMERIC using the same rule as isNumeric.
        String s= "CHARACTER";
        
        if (isNumeric()) {
        	s= "NUMERIC";
        } 

        return s;
   }
}
