/*
 * Holds bare SAS format names in three runs: numeric NLS names, temporal names, and 74 NL-prefixed
 * locale numeric names. Every constant's value equals its identifier, and the private constructor
 * leaves the class as a static namespace. Compared with FlexFormats, the numeric run lacks
 * CURRENCY, while the temporal run adds QTR and WEEKV; all shared names have identical values. The
 * NLMNI and NLMNL runs each list the same 37 three-letter suffixes in the same alphabetical order.
 */
package com.ralnoro.bidata.format;

public class PortableFormats {

 
  // For NLS
  public static final String BEST="BEST";
  /**
   * These names carry no width or period; FormatUtil.addWidthIfUnspecified("COMMA.", 20) shows a
   * width being added, giving "COMMA20.".
   */
  public static final String COMMA="COMMA";
  public static final String DOLLAR="DOLLAR";
  public static final String EURO="EURO";
  public static final String F="F";
  public static final String PERCENT="PERCENT";
  public static final String POUND="POUND";
  public static final String WON="WON";
  public static final String YEN="YEN";
  
  // For Temporal
  public static final String DATE="DATE";
  /**
   * FormatUtil.getFormatWithoutWidthOrPrecision reduces a sized form such as "MMDDYY10." back to
   * the bare name MMDDYY.
   */
  public static final String DATEN="DATEN";
  public static final String DAY="DAY";  
  public static final String DDMMYY="DDMMYY";
  public static final String DOWNAME="DOWNAME";
  public static final String JULDAY="JULDAY";
  public static final String JULIAN="JULIAN";
  public static final String MMDDYY="MMDDYY";
  public static final String MMYY="MMYY";
  public static final String MONTH="MONTH";  
  public static final String MONYY="MONYY";
  /**
   * QTR, like WEEKV below, has no counterpart in FlexFormats.
   */
  public static final String QTR="QTR";  
  public static final String WEEKDATE="WEEKDATE";
  public static final String WORDDATE="WORDDATE";
  public static final String YEAR="YEAR";
  public static final String YYMM="YYMM";
  public static final String YYMMDD="YYMMDD";
  public static final String YYMON="YYMON";
  public static final String YYQC="YYQC";  
  public static final String MONNAME="MONNAME";
  public static final String WEEKV="WEEKV";
  public static final String HOUR="HOUR";
  public static final String MMSS="MMSS";
  public static final String DATETIME="DATETIME";
  public static final String DTDATE="DTDATE";
  public static final String DTMONYY="DTMONYY";
  public static final String DTWKDATX="DTWKDATX";
  public static final String DTYEAR="DTYEAR";
  public static final String DTYYQC="DTYYQC";
  public static final String TIMEAMPM="TIMEAMPM";
  public static final String HHMM="HHMM";  
  public static final String TIME="TIME";
  
  // For NLS numerics in locale formats.
  public static final String NLMNIAED="NLMNIAED";
  /**
   * Each of these names is eight characters long, so stripping width and precision from e.g.
   * "NLMNIUSD12.2" returns "NLMNIUSD" intact.
   */
  public static final String NLMNIAUD="NLMNIAUD";
  public static final String NLMNIBGN="NLMNIBGN";
  public static final String NLMNIBRL="NLMNIBRL";
  public static final String NLMNICAD="NLMNICAD";
  public static final String NLMNICHF="NLMNICHF";
  public static final String NLMNICNY="NLMNICNY";
  public static final String NLMNICZK="NLMNICZK";
  public static final String NLMNIDKK="NLMNIDKK";
  public static final String NLMNIEEK="NLMNIEEK";
  public static final String NLMNIEGP="NLMNIEGP";
  public static final String NLMNIEUR="NLMNIEUR";
  public static final String NLMNIGBP="NLMNIGBP";
  public static final String NLMNIHKD="NLMNIHKD";
  public static final String NLMNIHRK="NLMNIHRK";
  public static final String NLMNIHUF="NLMNIHUF";
  public static final String NLMNIIDR="NLMNIIDR";
  public static final String NLMNIILS="NLMNIILS";
  public static final String NLMNIINR="NLMNIINR";
  public static final String NLMNIJPY="NLMNIJPY";
  public static final String NLMNIKRW="NLMNIKRW";
  public static final String NLMNILTL="NLMNILTL";
  public static final String NLMNILVL="NLMNILVL";
  public static final String NLMNIMOP="NLMNIMOP";
  public static final String NLMNIMXN="NLMNIMXN";
  public static final String NLMNIMYR="NLMNIMYR";
  public static final String NLMNINOK="NLMNINOK";
  public static final String NLMNINZD="NLMNINZD";
  public static final String NLMNIPLN="NLMNIPLN";
  public static final String NLMNIRUB="NLMNIRUB";
  public static final String NLMNISEK="NLMNISEK";
  public static final String NLMNISGD="NLMNISGD";
  public static final String NLMNITHB="NLMNITHB";
  public static final String NLMNITRY="NLMNITRY";
  public static final String NLMNITWD="NLMNITWD";
  public static final String NLMNIUSD="NLMNIUSD";
  public static final String NLMNIZAR="NLMNIZAR";
  
  /**
   * This run repeats the previous run's 37 suffixes in the same order under the NLMNL prefix, so a
   * name moves between the runs by changing only its fifth character.
   */
  public static final String NLMNLAED="NLMNLAED";
  public static final String NLMNLAUD="NLMNLAUD";
  public static final String NLMNLBGN="NLMNLBGN";
  public static final String NLMNLBRL="NLMNLBRL";
  public static final String NLMNLCAD="NLMNLCAD";
  public static final String NLMNLCHF="NLMNLCHF";
  public static final String NLMNLCNY="NLMNLCNY";
  public static final String NLMNLCZK="NLMNLCZK";
  public static final String NLMNLDKK="NLMNLDKK";
  public static final String NLMNLEEK="NLMNLEEK";
  public static final String NLMNLEGP="NLMNLEGP";
  public static final String NLMNLEUR="NLMNLEUR";
  public static final String NLMNLGBP="NLMNLGBP";
  public static final String NLMNLHKD="NLMNLHKD";
  public static final String NLMNLHRK="NLMNLHRK";
  public static final String NLMNLHUF="NLMNLHUF";
  public static final String NLMNLIDR="NLMNLIDR";
  public static final String NLMNLILS="NLMNLILS";
  public static final String NLMNLINR="NLMNLINR";
  public static final String NLMNLJPY="NLMNLJPY";
  public static final String NLMNLKRW="NLMNLKRW";
  public static final String NLMNLLTL="NLMNLLTL";
  public static final String NLMNLLVL="NLMNLLVL";
  public static final String NLMNLMOP="NLMNLMOP";
  public static final String NLMNLMXN="NLMNLMXN";
  public static final String NLMNLMYR="NLMNLMYR";
  public static final String NLMNLNOK="NLMNLNOK";
  public static final String NLMNLNZD="NLMNLNZD";
  public static final String NLMNLPLN="NLMNLPLN";
  public static final String NLMNLRUB="NLMNLRUB";
  public static final String NLMNLSEK="NLMNLSEK";
  public static final String NLMNLSGD="NLMNLSGD";
  public static final String NLMNLTHB="NLMNLTHB";
  public static final String NLMNLTRY="NLMNLTRY";
  public static final String NLMNLTWD="NLMNLTWD";
  public static final String NLMNLUSD="NLMNLUSD";
  public static final String NLMNLZAR="NLMNLZAR";

  /**
   * Private so the class is never instantiated; callers read the constants statically.
   */
  private PortableFormats(){
  	// Should never be invoked.
  }

}
