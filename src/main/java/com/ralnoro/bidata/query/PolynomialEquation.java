package com.ralnoro.bidata.query;

import com.ralnoro.bidata.format.FormatUtil;

import java.util.Locale;

public class PolynomialEquation {
    // Predefined strings to describe different parts of the resultant polynomial
    public static final String F_OF_X = "f(x)";
    public static final String EQUALS = "=";
    public static final String X = "x";
    public static final String PLUS = " + ";
    public static final String MINUS = " - ";
    public static final String X_SQUARED = "x^2";
    public static final String X_CUBED = "x^3";
    public static final String FORMAT = "%.04f";
    
    /**
     * Coefficients of f(x) = x0 + x1*x + x2*x^2 + x3*x^3. The constructor overwrites the NaN
     * defaults, so a null argument stays null and unboxing it later throws.
     */
    private Double _x1 = Double.NaN;
    private Double _x2 = Double.NaN;
    private Double _x3 = Double.NaN;
    
    private Double _x0 = Double.NaN;
    
    public PolynomialEquation(Double x1,
            Double x2,
            Double x3,
            Double x0) {
        this._x1 = x1;
        this._x2 = x2;
        this._x3 = x3;
        this._x0 = x0;
    }
    
    // Method to calculate the Y value of the polynomial equation
    public Double getYValueForX(Double x) {
        Double y = Double.NaN;
        // If we get passed in a null x value, then end up returning NaN
        if (x != null) {
            // Any null coefficient throws on unboxing here. A NaN coefficient makes y NaN, e.g.
            // x=2 with 1, 0, 0, 3 gives 5.
            y = (_x1 * x) + (_x2 * x * x) + (_x3 * x * x * x) + (_x0);
        }
        return y;
    }
    
    // Method to tell whether this polynomial equation describes a straight line
    public boolean isLinear() {
        boolean returnValue = true;
        
        // Only x2 and x3 are checked, so a constant function (x1 = 0) also counts as linear.
        if (_x2.doubleValue() != 0) {
            returnValue = false;
        }
        
        if (_x3.doubleValue() != 0) {
            returnValue = false;
        }
        
        return returnValue;
    }
    
    public Double getX0() {
        return _x0;
    }
    
    public Double getX1() {
        return _x1;
    }
    
    public double getX2() {
        return _x2;
    }
    
    public double getX3() {
        return _x3;
    }
    
    @Override
    // Method to return a string representation of the polynomial equation
    public String toString() {
        // Format the numbers using English conventions
        return getFunctionAsString(Locale.ENGLISH);
        
    }
    
    // Method to return a string representation of the polynomial equation
    public String getFunctionAsString(Locale numericFormatLocale) {
        // Use a stringBuffer to help us construct the polynomial equation
        StringBuffer stringBuffer = new StringBuffer();
        
        // Create the f(x) part of the polynomial equation
        stringBuffer.append(F_OF_X);
        
        // Create the = part of the polynomial equation
        stringBuffer.append(EQUALS);
        
        // Create the x0 part of the polynomial equation
        String formattedX0 = FormatUtil.getFormattedValue(_x0, "COMMA20.4", numericFormatLocale);
        stringBuffer.append(formattedX0);
        
        // Create the x1 value
        // If the value is zero, then we don't need to include the x1x part of the equation
        if (_x1.doubleValue() != 0) {
            Double x1 = _x1;
            // If the value is less than zero, we use a minus between x0 and x1x
            if (_x1 < 0) {
                // Multiply the value by -1 so we get a positive value for x1
                x1 = x1 * -1;
                stringBuffer.append(MINUS);
            } else {
                stringBuffer.append(PLUS);
            }
            // x1 with a trailing x
            String formattedX1 = FormatUtil.getFormattedValue(x1, "COMMA20.4", numericFormatLocale);
            stringBuffer.append(formattedX1);
            stringBuffer.append(X);
        }
        
        // Create the x2 value
        // If the value is zero, then we don't need to include the x2x^2 part of the equation
        if (_x2.doubleValue() != 0) {
            Double x2 = _x2;
            // If the value is less than zero, we use a minus between x1x and x2x^2
            if (_x2 < 0) {
                // Multiply the value by -1 so we get a positive value for x2
                x2 = x2 * -1;
                stringBuffer.append(MINUS);
            } else {
                stringBuffer.append(PLUS);
            }
            // x2 with a trailing x exponent
            String formattedX2 = FormatUtil.getFormattedValue(x2, "COMMA20.4", numericFormatLocale);
            stringBuffer.append(formattedX2);
            stringBuffer.append(X_SQUARED);
        }
        
        // Create the x3 value
        // If the value is zero, then we don't need to include the x3x^3 part of the equation
        if (_x3.doubleValue() != 0) {
            Double x3 = _x3;
            // If the value is less than zero, we use a minus between x2x^2 and x3x^3
            if (_x3 < 0) {
                // Multiply the value by -1 so we get a positive value for x3
                x3 = x3 * -1;
                stringBuffer.append(MINUS);
            } else {
                stringBuffer.append(PLUS);
            }
            // x3 with a trailing x exponent
            String formattedX3 = FormatUtil.getFormattedValue(x3, "COMMA20.4", numericFormatLocale);
            stringBuffer.append(formattedX3);
            stringBuffer.append(X_CUBED);
        }
        
        return stringBuffer.toString();
    }
    
    public String getLineTypeLocalizeToken() {
        String result = "";
        
        // The highest nonzero degree wins, so a cubic term selects the cubic token even when x2 is
        // zero.
        if (_x3.doubleValue() != 0) {
            result = "regression.analysis.cubic.txt";
        } else if (_x2.doubleValue() != 0) {
            result = "regression.analysis.quadratic.txt";
        } else {
            result = "regression.analysis.linear.txt";
        }
                  
        return result;
    }
    
    public String getLineTypeDescriptionLocalizeToken() {
        String result = "";
        
        if (_x3.doubleValue() != 0) {
            result = "regression.analysis.cubic.description.txt";
        } else if (_x2.doubleValue() != 0) {
            result = "regression.analysis.quadratic.description.txt";
        } else {
            result = "regression.analysis.linear.description.txt";
        }
                  
        return result;
    }
    
}
