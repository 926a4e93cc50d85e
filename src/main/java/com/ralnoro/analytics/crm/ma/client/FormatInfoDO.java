/*
 * Holds the settings for one output format: names, display text, example, width and decimal limits
 * with defaults, and a group code built from the bit constants below. Each field is private and
 * reached only through a plain getter and setter that neither checks nor derives values, so
 * callers keep the values consistent.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class FormatInfoDO extends BaseDO {
	
	private static final long serialVersionUID = 1L;

	// Constants for 'group' (kind of format)
	public static final int NONE = 0x0000;
	public static final int IGNORE = 0x0000;
	/**
	 * Each kind below is a distinct power of two, so kinds combine with OR; for example DATE|TIME
	 * is 0x000C, and (group & DATE) != 0 tests for one kind.
	 */
	public static final int CHARACTER = 0x0001;
	public static final int NUMERIC = 0x0002;
	public static final int DATE = 0x0004;
	public static final int TIME = 0x0008;
	public static final int DATETIME = 0x0010;
	public static final int CURRENCY = 0x0020;
	public static final int USERDEFINED = 0x0040;
	/**
	 * ALL sets all seven kind bits, which gives 0x007F, or 127.
	 */
	public static final int ALL = (CHARACTER|NUMERIC|DATE|TIME|DATETIME|CURRENCY|USERDEFINED);

    /**
     * Format and Character start true, the other flags start false and the numbers start at zero
     * until a setter runs.
     */
    private boolean Format = true;
    /**
     * Per instance, so setCharacter changes isCharacter only for this FormatInfoDO.
     */
    private boolean Character = true;
    private String Name = null;
    private String DisplayName = null;
    private String Example = null;
    private String Description = null;
    private boolean FoundInXFMTDF = false;
    /**
     * No setter checks that the minimum, default and maximum are in order or non-negative, for
     * widths or for decimals.
     */
    private int WidthMin = 0;
    private int WidthMax = 0;
    private int WidthDef = 0;
    private int DecimalMin = 0;
    private int DecimalMax = 0;
    private int DecimalDef = 0;
    private boolean WidthLTDecOK = false;
    
    private int Group = 0;	// See defined constant 'group' values

    public boolean isCharacter() {
        return Character;
    }

    public int getDecimalDef() {
        return DecimalDef;
    }

    public int getDecimalMax() {
        return DecimalMax;
    }

    public int getDecimalMin() {
        return DecimalMin;
    }

    public String getDescription() {
        return Description;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getExample() {
        return Example;
    }

    public boolean isFormat() {
        return Format;
    }

    public boolean isFoundInXFMTDF() {
        return FoundInXFMTDF;
    }

    public String getName() {
        return Name;
    }

    public int getWidthDef() {
        return WidthDef;
    }

    public boolean isWidthLTDecOK() {
        return WidthLTDecOK;
    }

    public int getWidthMax() {
        return WidthMax;
    }

    public int getWidthMin() {
        return WidthMin;
    }

    public void setCharacter(boolean b) {
        Character = b;
    }

    public void setDecimalDef(int i) {
        DecimalDef = i;
    }

    public void setDecimalMax(int i) {
        DecimalMax = i;
    }

    public void setDecimalMin(int i) {
        DecimalMin = i;
    }

    public void setDescription(String string) {
        Description = string;
    }

    public void setDisplayName(String string) {
        DisplayName = string;
    }

    public void setExample(String string) {
        Example = string;
    }

    public void setFormat(boolean b) {
        Format = b;
    }

    public void setFoundInXFMTDF(boolean b) {
        FoundInXFMTDF = b;
    }

    public void setName(String string) {
        Name = string;
    }

    public void setWidthDef(int i) {
        WidthDef = i;
    }

    public void setWidthLTDecOK(boolean b) {
        WidthLTDecOK = b;
    }

    public void setWidthMax(int i) {
        WidthMax = i;
    }

    public void setWidthMin(int i) {
        WidthMin = i;
    }

	/**
	 * @return the group
	 */
	public int getGroup() {
		return Group;
	}

	/**
	 * @param group the group to set
	 */
	public void setGroup(int group) {
		// Any int is stored as given, and bits outside ALL are kept rather than masked.
		Group = group;
	}

}
