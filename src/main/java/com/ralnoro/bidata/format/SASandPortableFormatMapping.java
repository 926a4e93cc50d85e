/*
 * Translates format names in both directions between SAS formats and portable client formats,
 * using lookup tables that a static initializer fills once. A SAS name goes through
 * getMappedClientFormat: first an exact lookup of its upper-cased base name, then a substring
 * search over all known SAS names, then an optional default chosen by data type, with the original
 * width and precision appended again. A portable name goes through
 * getSASFormatNameForPortableFormatName. For non-English locales it prefers localized NL-style
 * formats. Otherwise it applies portable-to-SAS renames and localized currency handling, widens
 * the width to a per-format maximum, and checks the result with BIDataSASFormatterFactory. The two
 * isUserDefined checks report names found in none of these tables, and every public method only
 * reads the static state.
 */
package com.ralnoro.bidata.format;

import com.ralnoro.bidata.util.EqualsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members. The static initializer below fills every table before any method can
 * run, and no method writes to the tables afterwards, so callers need no setup step or call order.
 */
public class SASandPortableFormatMapping {

    /**
     * Maps a SAS format base name (upper case, no width or precision) to a portable base name, and
     * each character format starting with '$' maps to an empty name. Its key set also feeds the
     * recognized-name check, the character set and the ordered close-match list, so adding a key
     * here changes all three.
     */
    private static Map<String, String> _SAStoPortableFormatMap = new HashMap<String, String>();
    /**
     * Holds all keys of the SAS map, sorted once with StringLengthComparator.
     * getCloseMatchClientFormat returns on the first key it finds inside a name, so this order
     * alone decides which of several contained keys wins.
     */
    private static List<String> _orderedPortableFormatsLargeToSmall = new ArrayList<String>();
    /**
     * Holds base names of SAS character formats: the three added explicitly plus every '$' key of
     * the SAS map. LinkedHashSet keeps insertion order and drops duplicates; only contains is ever
     * called on it.
     */
    private static Set<String> _SASCharacterFormatSet = new LinkedHashSet<String>();
    /**
     * Maps a base name to the width that replaces any given width when
     * getSASFormatNameForPortableFormatName widens to maximum length. Bases missing from this map
     * keep the width they arrived with.
     */
    private static Map<String, Integer> _formatToMaxSASFormatWidthMap;
    /**
     * Maps portable names to SAS names for every locale. The full input, width included, is
     * matched first; the base name without width or precision is matched only afterwards.
     */
    private static Map<String, String> _portableFormatNameToSASFormatNameMap;
    /**
     * Maps portable names to localized NL-prefixed SAS names. It is consulted before the general
     * map, and only when isEnglishLocale returns false.
     */
    private static Map<String, String> _internationalPortableFormatNameToSASFormatNameMap;

    // a default format for numeric data if one is not provided
    public static final String DEFAULT_NUMERIC_FORMAT = "BEST";

    static {
        // SAS date:
        _SAStoPortableFormatMap.put("AFRDFDD7", "DDMMYY"); // Afrikaner regular date
        // Each language group uses the same set of suffixes and maps every one to a generic
        // portable date or time name, so the language is not carried into the portable name. Only
        // base names are mapped here, and width and precision come back from the original name.
        _SAStoPortableFormatMap.put("AFRDFDE", "DATE"); // Afrikaner regular date
        _SAStoPortableFormatMap.put("AFRDFDN", "DTYYQC"); // Afrikaner regular date
        _SAStoPortableFormatMap.put("AFRDFDT", "DATETIME"); // Afrikaner regular date
        _SAStoPortableFormatMap.put("AFRDFDWN", "DOWNAME"); // Afrikaner regular date
        _SAStoPortableFormatMap.put("AFRDFMN", "MONTH"); // Afrikaner regular date
        _SAStoPortableFormatMap.put("AFRDFMY", "MONYY"); // Afrikaner regular date
        _SAStoPortableFormatMap.put("AFRDFWDX", "WORDDATE"); // Afrikaner regular date
        _SAStoPortableFormatMap.put("AFRDFWKX", "WEEKDATE"); // Afrikaner regular date
        // ISO 8601
        _SAStoPortableFormatMap.put("B8601DA", "DATE"); // ISO 8601 date
        // ISO 8601 formats split three ways: the DA date form becomes DATE, the date-time forms
        // become DATETIME and the time forms become TIMEAMPM. The E8601 and IS8601 groups further
        // down follow the same split.
        _SAStoPortableFormatMap.put("B8601DN", "DATETIME"); // ISO 8601 date
        _SAStoPortableFormatMap.put("B8601DT", "DATETIME"); // ISO 8601 date
        _SAStoPortableFormatMap.put("B8601DX", "DATETIME"); // ISO 8601 date
        _SAStoPortableFormatMap.put("B8601DZ", "DATETIME"); // ISO 8601 date
        _SAStoPortableFormatMap.put("B8601LX", "DATETIME"); // ISO 8601 date
        _SAStoPortableFormatMap.put("B8601LZ", "TIMEAMPM"); // ISO 8601 time
        _SAStoPortableFormatMap.put("B8601TM", "TIMEAMPM"); // ISO 8601 time
        _SAStoPortableFormatMap.put("B8601TZ", "TIMEAMPM"); // ISO 8601 time
        // MISC:
        _SAStoPortableFormatMap.put("BEST", "BEST"); // Numeric
        // Numeric display variants collapse onto BEST, while BINARY and the other bit-level
        // formats further down collapse onto F. One-letter keys such as D and E here can also be
        // reached by getCloseMatchClientFormat when an unknown name merely contains them.
        _SAStoPortableFormatMap.put("BESTD", "BEST"); // Numeric
        _SAStoPortableFormatMap.put("BESTDOTX", "BEST"); // Numeric
        _SAStoPortableFormatMap.put("BESTX", "BEST"); // Numeric
        _SAStoPortableFormatMap.put("BINARY", "F"); // Numeric
        // SAS date:
        _SAStoPortableFormatMap.put("CATDFDD", "DDMMYY"); // Catalan regular date
        _SAStoPortableFormatMap.put("CATDFDE", "DATE"); // Catalan regular date
        _SAStoPortableFormatMap.put("CATDFDN", "YYQC"); // Catalan regular date
        _SAStoPortableFormatMap.put("CATDFDT", "DATETIME"); // Catalan regular date
        _SAStoPortableFormatMap.put("CATDFDWN", "DOWNAME"); // Catalan regular date
        _SAStoPortableFormatMap.put("CATDFMN", "MONTH"); // Catalan regular date
        _SAStoPortableFormatMap.put("CATDFMY", "MONYY"); // Catalan regular date
        _SAStoPortableFormatMap.put("CATDFWDX", "WORDDATE"); // Catalan regular date
        _SAStoPortableFormatMap.put("CATDFWKX", "WEEKDATE"); // Catalan regular date
        // SAS curency
        _SAStoPortableFormatMap.put("COMMA", "COMMA");
        // Both comma styles share the portable COMMA name, and CURRENCY below maps there as well.
        _SAStoPortableFormatMap.put("COMMAX", "COMMA");
        // SAS date:
        _SAStoPortableFormatMap.put("CRODFDD", "DDMMYY"); // Croatian regular date
        _SAStoPortableFormatMap.put("CRODFDE", "DATE"); // Croatian regular date
        _SAStoPortableFormatMap.put("CRODFDN", "YYQC"); // Croatian regular date
        _SAStoPortableFormatMap.put("CRODFDT", "DATETIME"); // Croatian regular date
        _SAStoPortableFormatMap.put("CRODFDWN", "DOWNAME"); // Croatian regular date
        // HashMap.put replaces the value of an existing key, so for any key put more than once
        // only its last put decides what lookups see.
        _SAStoPortableFormatMap.put("CRODFDWN", "DOWNAME"); // Croatian regular date
        _SAStoPortableFormatMap.put("CRODFWDX", "DATE"); // Croatian regular date
        _SAStoPortableFormatMap.put("CRODFMN", "DDMMYY"); // Croatian regular date
        _SAStoPortableFormatMap.put("CRODFMY", "MONYY"); // Croatian regular date
        _SAStoPortableFormatMap.put("CRODFWDX", "WORDDATE"); // Croatian regular date
        _SAStoPortableFormatMap.put("CRODFWKX", "WEEKDATE"); // Croatian regular date
        // SAS date:
        _SAStoPortableFormatMap.put("CSYDFDD", "DDMMYY"); // Czech regular date
        _SAStoPortableFormatMap.put("CSYDFDE", "DATE"); // Czech regular date
        _SAStoPortableFormatMap.put("CSYDFDN", "YYQC"); // Czech regular date
        _SAStoPortableFormatMap.put("CSYDFDT", "DATETIME"); // Czech regular date
        _SAStoPortableFormatMap.put("CSYDFDWN", "DOWNAME"); // Czech regular date
        _SAStoPortableFormatMap.put("CSYDFMN", "MONTH"); // Czech regular date
        _SAStoPortableFormatMap.put("CSYDFMY", "MONYY"); // Czech regular date
        _SAStoPortableFormatMap.put("CSYDFWDX", "WORDDATE"); // Czech regular date
        _SAStoPortableFormatMap.put("CSYDFWKX", "WEEKDATE"); // Czech regular date
        // Curency
        _SAStoPortableFormatMap.put("CURRENCY", "COMMA");
        // MISC:
        _SAStoPortableFormatMap.put("D", "BEST"); // Numeric
        // SAS date:
        _SAStoPortableFormatMap.put("DANDFDD", "DDMMYY"); // Danish regular date
        _SAStoPortableFormatMap.put("DANDFDE", "DATE"); // Danish regular date
        _SAStoPortableFormatMap.put("DANDFDN", "YYQC"); // Danish regular date
        _SAStoPortableFormatMap.put("DANDFDT", "DATETIME"); // Danish regular date
        _SAStoPortableFormatMap.put("DANDFDWN", "DOWNAME"); // Danish regular date
        _SAStoPortableFormatMap.put("DANDFMN", "MONTH"); // Danish regular date
        _SAStoPortableFormatMap.put("DANDFMY", "MONYY"); // Danish regular date
        _SAStoPortableFormatMap.put("DANDFWDX", "WORDDATE"); // Danish regular date
        _SAStoPortableFormatMap.put("DANDFWKX", "WEEKDATE"); // Danish regular date
        // SAS date
        _SAStoPortableFormatMap.put("DATE", "DATE"); // SAS date format
        // DATEAMPM has no portable counterpart of its own and is treated as a plain date-time.
        _SAStoPortableFormatMap.put("DATEAMPM", "DATETIME");
        // 'English date'
        _SAStoPortableFormatMap.put("DATEN", "DATEN"); // English date 31DEC85
        _SAStoPortableFormatMap.put("DATETIME", "DATETIME"); // SAS date/time format
        _SAStoPortableFormatMap.put("DATEYW", "DATE");
        // day of month
        _SAStoPortableFormatMap.put("DAY", "DAY");
        // DDMMYY date
        _SAStoPortableFormatMap.put("DDMMYY", "DDMMYY");
        // All suffixed variants share the unsuffixed portable base. Only the base name is mapped,
        // so the suffix is lost in the portable name, while width and precision are restored from
        // the original.
        _SAStoPortableFormatMap.put("DDMMYYB", "DDMMYY");
        _SAStoPortableFormatMap.put("DDMMYYC", "DDMMYY");
        _SAStoPortableFormatMap.put("DDMMYYD", "DDMMYY");
        _SAStoPortableFormatMap.put("DDMMYYN", "DDMMYY");
        _SAStoPortableFormatMap.put("DDMMYYP", "DDMMYY");
        _SAStoPortableFormatMap.put("DDMMYYS", "DDMMYY");
        // SAS date:
        _SAStoPortableFormatMap.put("DESDFDD", "DDMMYY");
        _SAStoPortableFormatMap.put("DESDFDE", "DATE");
        _SAStoPortableFormatMap.put("DESDFDN", "YYQC");
        _SAStoPortableFormatMap.put("DESDFDT", "DATETIME");
        _SAStoPortableFormatMap.put("DESDFDWN", "DOWNAME");
        _SAStoPortableFormatMap.put("DESDFMN", "MONTH");
        _SAStoPortableFormatMap.put("DESDFMY", "MONYY");
        _SAStoPortableFormatMap.put("DESDFWDX", "WORDDATE");
        _SAStoPortableFormatMap.put("DESDFWKX", "WEEKDATE");
        // German date.
        _SAStoPortableFormatMap.put("DEUDFDD", "DDMMYY"); // 31-12-85
        _SAStoPortableFormatMap.put("DEUDFDE", "DATE"); // German date
        _SAStoPortableFormatMap.put("DEUDFDN", "YYQC"); // German date
        _SAStoPortableFormatMap.put("DEUDFDT", "DATETIME"); // German date
        _SAStoPortableFormatMap.put("DEUDFDWN", "DOWNAME"); // German date
        _SAStoPortableFormatMap.put("DEUDFMN", "MONTH"); // German date
        _SAStoPortableFormatMap.put("DEUDFMY", "MONYY"); // German date
        _SAStoPortableFormatMap.put("DEUDFWDX", "WORDDATE"); // German date
        _SAStoPortableFormatMap.put("DEUDFWKX", "WEEKDATE"); // German date
        // SAS currency
        _SAStoPortableFormatMap.put("DOLLAR", "DOLLAR");
        _SAStoPortableFormatMap.put("DOLLARX", "DOLLAR");
        _SAStoPortableFormatMap.put("DOWNAME", "DOWNAME");
        // date time date
        _SAStoPortableFormatMap.put("DTDATE", "DTDATE");
        // date time month and year
        _SAStoPortableFormatMap.put("DTMONYY", "DTMONYY");
        // date time week and date
        _SAStoPortableFormatMap.put("DTWKDATX", "DTWKDATX");
        // date time year
        _SAStoPortableFormatMap.put("DTYEAR", "DTYEAR");
        // DTYYQC
        _SAStoPortableFormatMap.put("DTYYQC", "DTYYQC");
        // Numeric
        _SAStoPortableFormatMap.put("E", "BEST");
        // dates and times
        _SAStoPortableFormatMap.put("E8601DA", "DATE");
        // Follows the same split as the B8601 group, with TX added to the time forms.
        _SAStoPortableFormatMap.put("E8601DN", "DATETIME");
        _SAStoPortableFormatMap.put("E8601DT", "DATETIME");
        _SAStoPortableFormatMap.put("E8601DX", "DATETIME");
        _SAStoPortableFormatMap.put("E8601DZ", "DATETIME");
        _SAStoPortableFormatMap.put("E8601LX", "DATETIME");
        _SAStoPortableFormatMap.put("E8601LZ", "TIMEAMPM");
        _SAStoPortableFormatMap.put("E8601TM", "TIMEAMPM");
        _SAStoPortableFormatMap.put("E8601TX", "TIMEAMPM");
        _SAStoPortableFormatMap.put("E8601TZ", "TIMEAMPM");
        // SAS date
        _SAStoPortableFormatMap.put("ENGDFDD", "DDMMYY"); // English regular date
        _SAStoPortableFormatMap.put("ENGDFDE", "DATE"); // English regular date
        _SAStoPortableFormatMap.put("ENGDFDN", "YYQC"); // English regular date
        _SAStoPortableFormatMap.put("ENGDFDT", "DATETIME"); // English regular date
        _SAStoPortableFormatMap.put("ENGDFDWN", "DOWNAME"); // English regular date
        _SAStoPortableFormatMap.put("ENGDFMN", "MONTH"); // English regular date
        _SAStoPortableFormatMap.put("ENGDFMY", "MONYY"); // English regular date
        _SAStoPortableFormatMap.put("ENGDFWDX", "WORDDATE"); // English regular date
        _SAStoPortableFormatMap.put("ENGDFWKX", "WEEKDATE"); // English regular date
        // SAS date:
        _SAStoPortableFormatMap.put("ESPDFDD", "DDMMYY"); // Spanish regular date
        _SAStoPortableFormatMap.put("ESPDFDE", "DATE"); // Spanish regular date
        _SAStoPortableFormatMap.put("ESPDFDN", "YYQC"); // Spanish regular date
        _SAStoPortableFormatMap.put("ESPDFDT", "DATETIME"); // Spanish regular date
        _SAStoPortableFormatMap.put("ESPDFDWN", "DOWNAME"); // Spanish regular date
        _SAStoPortableFormatMap.put("ESPDFMN", "MONTH"); // Spanish regular date
        _SAStoPortableFormatMap.put("ESPDFMY", "MONYY"); // Spanish regular date
        _SAStoPortableFormatMap.put("ESPDFWDX", "WORDDATE"); // Spanish regular date
        _SAStoPortableFormatMap.put("ESPDFWKX", "WEEKDATE"); // Spanish regular date
        // SAS date:
        _SAStoPortableFormatMap.put("EURDFDD", "DDMMYY"); // Euro
        _SAStoPortableFormatMap.put("EURDFDE", "DATE"); // Euro
        _SAStoPortableFormatMap.put("EURDFDN", "YYQC"); // Euro
        _SAStoPortableFormatMap.put("EURDFDT", "DATETIME"); // Euro
        _SAStoPortableFormatMap.put("EURDFDWN", "DOWNAME"); // Euro
        _SAStoPortableFormatMap.put("EURDFMN", "MONTH"); // Euro
        _SAStoPortableFormatMap.put("EURDFMY", "MONYY"); // Euro
        _SAStoPortableFormatMap.put("EURDFWDX", "WORDDATE"); // Euro
        _SAStoPortableFormatMap.put("EURDFWKX", "WORDDATE"); // Euro
        // The EURFR and EURTO conversion formats all map to BEST, so a converted amount reaches
        // the client as a plain number with no currency styling.
        _SAStoPortableFormatMap.put("EURFRATS", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRBEF", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRCHF", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRCZK", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRDEM", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRDKK", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRESP", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRFIM", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRFRF", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRGBP", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRGRD", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRHUF", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRIEP", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRITL", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRLUF", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRNLG", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRNOK", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRPLZ", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRPTE", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRROL", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRRUR", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRSEK", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRSIT", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRTRL", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURFRYUD", "BEST"); // Euro
        // SAS currency
        _SAStoPortableFormatMap.put("EURO", "EURO");
        // EUROX shares the portable EURO name with EURO.
        _SAStoPortableFormatMap.put("EUROX", "EURO");
        _SAStoPortableFormatMap.put("EURTOATS", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOBEF", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOCHF", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOCZK", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTODEM", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTODKK", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOESP", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOFIM", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOFRF", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOGBP", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOGRD", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOHUF", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOIEP", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOITL", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOLUF", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTONLG", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTONOK", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOPLZ", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOPTE", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOROL", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTORUR", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOSEK", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOSIT", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOTRL", "BEST"); // Euro
        _SAStoPortableFormatMap.put("EURTOYUD", "BEST"); // Euro
        // Numeric
        _SAStoPortableFormatMap.put("F", "F");
        // SAS date:
        _SAStoPortableFormatMap.put("FINDFDD", "DDMMYY");
        _SAStoPortableFormatMap.put("FINDFDE", "DATE");
        _SAStoPortableFormatMap.put("FINDFDN", "YYQC");
        _SAStoPortableFormatMap.put("FINDFDT", "DATETIME");
        _SAStoPortableFormatMap.put("FINDFDWN", "DOWNAME");
        _SAStoPortableFormatMap.put("FINDFMN", "MONTH");
        _SAStoPortableFormatMap.put("FINDFMY", "MONYY");
        _SAStoPortableFormatMap.put("FINDFWDX", "WORDDATE");
        _SAStoPortableFormatMap.put("FINDFWKX", "WEEKDATE");
        // just a float
        _SAStoPortableFormatMap.put("FLOAT", "BEST");
        // FLOAT and FRACT both fall back to BEST.
        _SAStoPortableFormatMap.put("FRACT", "BEST"); // Numeric
        // SAS date:
        _SAStoPortableFormatMap.put("FRADFDD", "DDMMYY"); // French
        _SAStoPortableFormatMap.put("FRADFDE", "DATE"); // French
        _SAStoPortableFormatMap.put("FRADFDN", "YYQC"); // French
        _SAStoPortableFormatMap.put("FRADFDT", "DATETIME"); // French
        _SAStoPortableFormatMap.put("FRADFDWN", "DOWNAME"); // French
        _SAStoPortableFormatMap.put("FRADFMN", "MONTH"); // French
        _SAStoPortableFormatMap.put("FRADFMY", "MONYY"); // French
        _SAStoPortableFormatMap.put("FRADFWDX", "WORDDATE"); // French
        _SAStoPortableFormatMap.put("FRADFWKX", "WEEKDATE"); // French
        // SAS date:
        _SAStoPortableFormatMap.put("FRSDFDD", "DDMMYY"); // French standard
        _SAStoPortableFormatMap.put("FRSDFDE", "DATE"); // French standard
        _SAStoPortableFormatMap.put("FRSDFDN", "YYQC"); // French standard
        _SAStoPortableFormatMap.put("FRSDFDT", "DATETIME"); // French standard
        _SAStoPortableFormatMap.put("FRSDFDWN", "DOWNAME"); // French standard
        _SAStoPortableFormatMap.put("FRSDFMN", "MONTH"); // French standard
        _SAStoPortableFormatMap.put("FRSDFMY", "MONYY"); // French standard
        _SAStoPortableFormatMap.put("FRSDFWDX", "WORDDATE"); // French standard
        _SAStoPortableFormatMap.put("FRSDFWKX", "WEEKDATE"); // French standard
        // These calendar-specific dates fall back to the generic DATE, and HEX below falls back to
        // F.
        _SAStoPortableFormatMap.put("HDATE", "DATE");
        _SAStoPortableFormatMap.put("HEBDATE", "DATE");
        _SAStoPortableFormatMap.put("HEX", "F");
        _SAStoPortableFormatMap.put("HHMM", "HHMM"); // hours and minutes
        // just an hour
        _SAStoPortableFormatMap.put("HOUR", "HOUR");
        // SAS date:
        _SAStoPortableFormatMap.put("HUNDFDD", "DDMMYY"); // Hungarian regular date
        _SAStoPortableFormatMap.put("HUNDFDE", "DATE"); // Hungarian regular date
        _SAStoPortableFormatMap.put("HUNDFDN", "YYQC"); // Hungarian regular date
        _SAStoPortableFormatMap.put("HUNDFDT", "DATETIME"); // Hungarian regular date
        _SAStoPortableFormatMap.put("HUNDFDWN", "DOWNAME"); // Hungarian regular date
        _SAStoPortableFormatMap.put("HUNDFMN", "MONTH"); // Hungarian regular date
        _SAStoPortableFormatMap.put("HUNDFMY", "MONYY"); // Hungarian regular date
        _SAStoPortableFormatMap.put("HUNDFWDX", "WORDDATE"); // Hungarian regular date
        _SAStoPortableFormatMap.put("HUNDFWKX", "WEEKDATE"); // Hungarian regular date
        // binary numerics
        _SAStoPortableFormatMap.put("IB", "F");
        // Integer binary formats map to F, while the IEEE forms map to BEST.
        _SAStoPortableFormatMap.put("IBR", "F");
        _SAStoPortableFormatMap.put("IEEE", "BEST");
        _SAStoPortableFormatMap.put("IEEER", "BEST");
        // SAS iso 8601 data format
        _SAStoPortableFormatMap.put("IS8601DA", "DATE");
        _SAStoPortableFormatMap.put("IS8601DN", "DATETIME");
        _SAStoPortableFormatMap.put("IS8601DT", "DATETIME");
        _SAStoPortableFormatMap.put("IS8601DZ", "DATETIME");
        _SAStoPortableFormatMap.put("IS8601LZ", "TIMEAMPM");
        _SAStoPortableFormatMap.put("IS8601TM", "TIMEAMPM");
        _SAStoPortableFormatMap.put("IS8601TZ", "TIMEAMPM");
        // SAS date:
        _SAStoPortableFormatMap.put("ITADFDD", "DDMMYY"); // Italian
        _SAStoPortableFormatMap.put("ITADFDE", "DATE"); // Italian
        _SAStoPortableFormatMap.put("ITADFDN", "YYQC"); // Italian
        _SAStoPortableFormatMap.put("ITADFDT", "DATETIME"); // Italian
        _SAStoPortableFormatMap.put("ITADFDWN", "DOWNAME"); // Italian
        _SAStoPortableFormatMap.put("ITADFMN", "MONTH"); // Italian
        _SAStoPortableFormatMap.put("ITADFMY", "MONYY"); // Italian
        _SAStoPortableFormatMap.put("ITADFWDX", "WORDDATE"); // Italian
        _SAStoPortableFormatMap.put("ITADFWKX", "WEEKDATE"); // Italian
        // dates
        _SAStoPortableFormatMap.put("JDATEMD", "DATE");
        // Every JDATE variant maps to DATE except the JDATEYT forms, which map to DATETIME.
        _SAStoPortableFormatMap.put("JDATEMDW", "DATE");
        _SAStoPortableFormatMap.put("JDATEMNW", "DATE");
        _SAStoPortableFormatMap.put("JDATEMON", "DATE");
        _SAStoPortableFormatMap.put("JDATEQRW", "DATE");
        _SAStoPortableFormatMap.put("JDATEQTR", "DATE");
        _SAStoPortableFormatMap.put("JDATESEM", "DATE");
        _SAStoPortableFormatMap.put("JDATESMW", "DATE");
        _SAStoPortableFormatMap.put("JDATEWK", "DATE");
        _SAStoPortableFormatMap.put("JDATEYDW", "DATE");
        _SAStoPortableFormatMap.put("JDATEYM", "DATE");
        _SAStoPortableFormatMap.put("JDATEYMD", "DATE");
        _SAStoPortableFormatMap.put("JDATEYMW", "DATE");
        _SAStoPortableFormatMap.put("JDATEYT", "DATETIME");
        _SAStoPortableFormatMap.put("JDATEYTW", "DATETIME");
        // NENGO
        _SAStoPortableFormatMap.put("JNENGO", "DATE");
        // JNENGO forms ending in T or TW become DATETIME; the others become DATE.
        _SAStoPortableFormatMap.put("JNENGOT", "DATETIME");
        _SAStoPortableFormatMap.put("JNENGOTW", "DATETIME");
        _SAStoPortableFormatMap.put("JNENGOW", "DATE");
        // times
        _SAStoPortableFormatMap.put("JTIMEH", "TIMEAMPM");
        // Every JTIME variant, whatever parts it shows, maps to TIMEAMPM.
        _SAStoPortableFormatMap.put("JTIMEHM", "TIMEAMPM");
        _SAStoPortableFormatMap.put("JTIMEHMS", "TIMEAMPM");
        _SAStoPortableFormatMap.put("JTIMEHW", "TIMEAMPM");
        _SAStoPortableFormatMap.put("JTIMEMW", "TIMEAMPM");
        _SAStoPortableFormatMap.put("JTIMESW", "TIMEAMPM");
        // JULDATE yyyyddd
        _SAStoPortableFormatMap.put("JULDATE", "JULIAN");
        // day of year
        _SAStoPortableFormatMap.put("JULDAY", "JULDAY");
        // Julian date
        _SAStoPortableFormatMap.put("JULIAN", "JULIAN");
        _SAStoPortableFormatMap.put("LOGPROB", "BEST"); // just a number
        // LMNLJPY maps to the portable YEN name, which also has an identity entry of its own
        // further down.
        _SAStoPortableFormatMap.put("LMNLJPY", "YEN");
        // SAS date:
        _SAStoPortableFormatMap.put("MACDFDD", "DDMMYY");
        _SAStoPortableFormatMap.put("MACDFDE", "DATE");
        _SAStoPortableFormatMap.put("MACDFDN", "YYQC");
        _SAStoPortableFormatMap.put("MACDFDT", "DATETIME");
        _SAStoPortableFormatMap.put("MACDFDWN", "DOWNAME");
        _SAStoPortableFormatMap.put("MACDFMN", "MONTH");
        _SAStoPortableFormatMap.put("MACDFMY", "MONYY");
        _SAStoPortableFormatMap.put("MACDFWDX", "WORDDATE");
        _SAStoPortableFormatMap.put("MACDFWKX", "WEEKDATE");
        _SAStoPortableFormatMap.put("MACDFWKX", "WEEKDATE");
        // MINGUO (Taiwanese)
        _SAStoPortableFormatMap.put("MINGUO", "DATE");
        // MDYAMPM maps to DATETIME rather than to MMDDYY.
        _SAStoPortableFormatMap.put("MDYAMPM", "DATETIME");

        // MMDDYY
        _SAStoPortableFormatMap.put("MMDDYY", "MMDDYY");
        _SAStoPortableFormatMap.put("MMDDYYB", "MMDDYY");
        _SAStoPortableFormatMap.put("MMDDYYC", "MMDDYY");
        _SAStoPortableFormatMap.put("MMDDYYD", "MMDDYY");
        _SAStoPortableFormatMap.put("MMDDYYN", "MMDDYY");
        _SAStoPortableFormatMap.put("MMDDYYP", "MMDDYY");
        _SAStoPortableFormatMap.put("MMDDYYS", "MMDDYY");

        // MMSS minute and seconds
        _SAStoPortableFormatMap.put("MMSS", "MMSS");
        // MMYY
        _SAStoPortableFormatMap.put("MMYY", "MMYY");
        // The MMYY variants share their unsuffixed base, as the DDMMYY and MMDDYY variants do.
        _SAStoPortableFormatMap.put("MMYYC", "MMYY");
        _SAStoPortableFormatMap.put("MMYYD", "MMYY");
        _SAStoPortableFormatMap.put("MMYYN", "MMYY");
        _SAStoPortableFormatMap.put("MMYYP", "MMYY");
        _SAStoPortableFormatMap.put("MMYYS", "MMYY");
        // MONNAME
        _SAStoPortableFormatMap.put("MONNAME", "MONTH");
        // MONTH
        _SAStoPortableFormatMap.put("MONTH", "MONTH");
        // MONYY
        _SAStoPortableFormatMap.put("MONYY", "MONYY");
        _SAStoPortableFormatMap.put("MRB", "BEST"); // Numerics
        _SAStoPortableFormatMap.put("NEGPAREN", "BEST");
        // NENGO
        _SAStoPortableFormatMap.put("NENGO", "DATE");
        // number just like BEST
        _SAStoPortableFormatMap.put("NLBEST", "BEST");
        // NLD shares BEST with NLBEST.
        _SAStoPortableFormatMap.put("NLD", "BEST");
        // localized date formats
        _SAStoPortableFormatMap.put("NLDATE", "DATE");
        // NLDATE variants are sorted by the part after NLDATE. MN goes to MONTH, W to WEEKDATE and
        // WN to DOWNAME. The YM forms go to MONYY, the YQ forms and YR go to YYQC, and the rest go
        // to DATE.
        _SAStoPortableFormatMap.put("NLDATEL", "DATE");
        _SAStoPortableFormatMap.put("NLDATEM", "DATE");
        _SAStoPortableFormatMap.put("NLDATEMD", "DATE");
        _SAStoPortableFormatMap.put("NLDATEMDL", "DATE");
        _SAStoPortableFormatMap.put("NLDATEMDM", "DATE");
        _SAStoPortableFormatMap.put("NLDATEMDS", "DATE");
        _SAStoPortableFormatMap.put("NLDATEMN", "MONTH");
        _SAStoPortableFormatMap.put("NLDATES", "DATE");
        _SAStoPortableFormatMap.put("NLDATEW", "WEEKDATE");
        _SAStoPortableFormatMap.put("NLDATEWN", "DOWNAME");
        _SAStoPortableFormatMap.put("NLDATEYM", "MONYY");
        _SAStoPortableFormatMap.put("NLDATEYML", "MONYY");
        _SAStoPortableFormatMap.put("NLDATEYMM", "MONYY");
        _SAStoPortableFormatMap.put("NLDATEYMS", "MONYY");
        _SAStoPortableFormatMap.put("NLDATEYQ", "YYQC");
        _SAStoPortableFormatMap.put("NLDATEYQL", "YYQC");
        _SAStoPortableFormatMap.put("NLDATEYQM", "YYQC");
        _SAStoPortableFormatMap.put("NLDATEYQS", "YYQC");
        _SAStoPortableFormatMap.put("NLDATEYR", "YYQC");
        _SAStoPortableFormatMap.put("NLDATEYW", "DATE");
        // localized datetime formats
        _SAStoPortableFormatMap.put("NLDATM", "DATETIME");
        // NLDATM variants map onto the DT-prefixed portable names. MD and YM forms go to DTMONYY,
        // YQ forms to DTYYQC, YR and YW to DTYEAR, DT and WZ to DTWKDATX, and MN, TM and TZ to
        // TIMEAMPM. The rest go to DATETIME.
        _SAStoPortableFormatMap.put("NLDATMAP", "DATETIME");
        _SAStoPortableFormatMap.put("NLDATMDT", "DTWKDATX");
        _SAStoPortableFormatMap.put("NLDATML", "DATETIME");
        _SAStoPortableFormatMap.put("NLDATMM", "DATETIME");
        _SAStoPortableFormatMap.put("NLDATMMD", "DTMONYY");
        _SAStoPortableFormatMap.put("NLDATMMDL", "DTMONYY");
        _SAStoPortableFormatMap.put("NLDATMMDM", "DTMONYY");
        _SAStoPortableFormatMap.put("NLDATMMDS", "DTMONYY");
        _SAStoPortableFormatMap.put("NLDATMMN", "TIMEAMPM");
        _SAStoPortableFormatMap.put("NLDATMS", "DATETIME");
        _SAStoPortableFormatMap.put("NLDATMTM", "TIMEAMPM");
        _SAStoPortableFormatMap.put("NLDATMTZ", "TIMEAMPM");
        _SAStoPortableFormatMap.put("NLDATMW", "DATETIME");
        _SAStoPortableFormatMap.put("NLDATMWN", "DATETIME");
        _SAStoPortableFormatMap.put("NLDATMWZ", "DTWKDATX");
        _SAStoPortableFormatMap.put("NLDATMYM", "DTMONYY");
        _SAStoPortableFormatMap.put("NLDATMYML", "DTMONYY");
        _SAStoPortableFormatMap.put("NLDATMYMM", "DTMONYY");
        _SAStoPortableFormatMap.put("NLDATMYMS", "DTMONYY");
        _SAStoPortableFormatMap.put("NLDATMYQ", "DTYYQC");
        _SAStoPortableFormatMap.put("NLDATMYQL", "DTYYQC");
        _SAStoPortableFormatMap.put("NLDATMYQM", "DTYYQC");
        _SAStoPortableFormatMap.put("NLDATMYQS", "DTYYQC");
        _SAStoPortableFormatMap.put("NLDATMYR", "DTYEAR");
        _SAStoPortableFormatMap.put("NLDATMYW", "DTYEAR");
        // The NLDDF group maps its suffixes differently from the language groups above, for
        // example DD to DATE and DN to DOWNAME. It also adds the DDB, DDC, DDD, DDP and DDS
        // variants, all as DATE.
        _SAStoPortableFormatMap.put("NLDDFDD", "DATE");
        _SAStoPortableFormatMap.put("NLDDFDE", "DATE");
        _SAStoPortableFormatMap.put("NLDDFDN", "DOWNAME");
        _SAStoPortableFormatMap.put("NLDDFDT", "DATETIME");
        _SAStoPortableFormatMap.put("NLDDFDWN", "WEEKDATE");
        _SAStoPortableFormatMap.put("NLDDFMN", "MONTH");
        _SAStoPortableFormatMap.put("NLDDFMY", "MONYY");
        _SAStoPortableFormatMap.put("NLDDFDDB", "DATE");
        _SAStoPortableFormatMap.put("NLDDFDDC", "DATE");
        _SAStoPortableFormatMap.put("NLDDFDDD", "DATE");
        _SAStoPortableFormatMap.put("NLDDFDDP", "DATE");
        _SAStoPortableFormatMap.put("NLDDFDDS", "DATE");
        _SAStoPortableFormatMap.put("NLDDFWDX", "DTDATE");
        _SAStoPortableFormatMap.put("NLDDFWKX", "DATE");
        // localized currency formats
        _SAStoPortableFormatMap.put("NLMNIAED", "NLMNIAED");
        // Most NLMNI and NLMNL currency formats map to themselves, so the portable side keeps the
        // currency-specific name. The entries mapped to COMMA instead lose their currency and
        // become a generic comma number.
        _SAStoPortableFormatMap.put("NLMNIAUD", "NLMNIAUD");
        _SAStoPortableFormatMap.put("NLMNIBGN", "NLMNIBGN");
        _SAStoPortableFormatMap.put("NLMNIBRL", "NLMNIBRL");
        _SAStoPortableFormatMap.put("NLMNICAD", "NLMNICAD");
        _SAStoPortableFormatMap.put("NLMNICHF", "NLMNICHF");
        _SAStoPortableFormatMap.put("NLMNICNY", "NLMNICNY");
        _SAStoPortableFormatMap.put("NLMNICZK", "NLMNICZK");
        _SAStoPortableFormatMap.put("NLMNIDKK", "NLMNIDKK");
        _SAStoPortableFormatMap.put("NLMNIEEK", "NLMNIEEK");
        _SAStoPortableFormatMap.put("NLMNIEGP", "NLMNIEGP");
        _SAStoPortableFormatMap.put("NLMNIEUR", "NLMNIEUR");
        _SAStoPortableFormatMap.put("NLMNIGBP", "NLMNIGBP");
        _SAStoPortableFormatMap.put("NLMNIHKD", "NLMNIHKD");
        _SAStoPortableFormatMap.put("NLMNIHRK", "NLMNIHRK");
        _SAStoPortableFormatMap.put("NLMNIHUF", "NLMNIHUF");
        _SAStoPortableFormatMap.put("NLMNIIDR", "NLMNIIDR");
        _SAStoPortableFormatMap.put("NLMNIILS", "NLMNIILS");
        _SAStoPortableFormatMap.put("NLMNIINR", "NLMNIINR");
        _SAStoPortableFormatMap.put("NLMNIJPY", "NLMNIJPY");
        _SAStoPortableFormatMap.put("NLMNIKRW", "NLMNIKRW");
        _SAStoPortableFormatMap.put("NLMNILTL", "NLMNILTL");
        _SAStoPortableFormatMap.put("NLMNILVL", "NLMNILVL");
        _SAStoPortableFormatMap.put("NLMNIMOP", "NLMNIMOP");
        _SAStoPortableFormatMap.put("NLMNIMXN", "NLMNIMXN");
        _SAStoPortableFormatMap.put("NLMNIMYR", "NLMNIMYR");
        _SAStoPortableFormatMap.put("NLMNINOK", "NLMNINOK");
        _SAStoPortableFormatMap.put("NLMNINZD", "NLMNINZD");
        _SAStoPortableFormatMap.put("NLMNIPLN", "NLMNIPLN");
        _SAStoPortableFormatMap.put("NLMNIROL", "COMMA"); // Romanian
        _SAStoPortableFormatMap.put("NLMNIRUB", "NLMNIRUB");
        _SAStoPortableFormatMap.put("NLMNLRUR", "COMMA");
        _SAStoPortableFormatMap.put("NLMNISEK", "NLMNISEK");
        _SAStoPortableFormatMap.put("NLMNISGD", "NLMNISGD");
        _SAStoPortableFormatMap.put("NLMNISKK", "COMMA"); // Slovakian
        _SAStoPortableFormatMap.put("NLMNITHB", "NLMNITHB");
        _SAStoPortableFormatMap.put("NLMNITRY", "NLMNITRY");
        _SAStoPortableFormatMap.put("NLMNITWD", "NLMNITWD");
        _SAStoPortableFormatMap.put("NLMNIUSD", "NLMNIUSD");
        _SAStoPortableFormatMap.put("NLMNIZAR", "NLMNIZAR");
        _SAStoPortableFormatMap.put("NLMNLAED", "NLMNLAED");
        _SAStoPortableFormatMap.put("NLMNLAUD", "NLMNLAUD");
        _SAStoPortableFormatMap.put("NLMNLBGN", "NLMNLBGN");
        _SAStoPortableFormatMap.put("NLMNLBRL", "NLMNLBRL");
        _SAStoPortableFormatMap.put("NLMNLCAD", "NLMNLCAD");
        _SAStoPortableFormatMap.put("NLMNLCHF", "NLMNLCHF");
        _SAStoPortableFormatMap.put("NLMNLCNY", "NLMNLCNY");
        _SAStoPortableFormatMap.put("NLMNLCZK", "NLMNLCZK");
        _SAStoPortableFormatMap.put("NLMNLDKK", "NLMNLDKK");
        _SAStoPortableFormatMap.put("NLMNLEEK", "NLMNLEEK");
        _SAStoPortableFormatMap.put("NLMNLEGP", "NLMNLEGP");
        _SAStoPortableFormatMap.put("NLMNLEUR", "NLMNLEUR");
        _SAStoPortableFormatMap.put("NLMNLGBP", "NLMNLGBP");
        _SAStoPortableFormatMap.put("NLMNLHKD", "NLMNLHKD");
        _SAStoPortableFormatMap.put("NLMNLHRK", "NLMNLHRK");
        _SAStoPortableFormatMap.put("NLMNLHUF", "NLMNLHUF");
        _SAStoPortableFormatMap.put("NLMNLIDR", "NLMNLIDR");
        _SAStoPortableFormatMap.put("NLMNLILS", "NLMNLILS");
        _SAStoPortableFormatMap.put("NLMNLINR", "NLMNLINR");
        _SAStoPortableFormatMap.put("NLMNLJPY", "NLMNLJPY");
        _SAStoPortableFormatMap.put("NLMNLK", "COMMA");
        _SAStoPortableFormatMap.put("NLMNLKRW", "NLMNLKRW");
        _SAStoPortableFormatMap.put("NLMNLLTL", "NLMNLLTL");
        _SAStoPortableFormatMap.put("NLMNLLVL", "NLMNLLVL");
        _SAStoPortableFormatMap.put("NLMNLMOP", "NLMNLMOP");
        _SAStoPortableFormatMap.put("NLMNLMXN", "NLMNLMXN");
        _SAStoPortableFormatMap.put("NLMNLMYR", "NLMNLMYR");
        _SAStoPortableFormatMap.put("NLMNLNOK", "NLMNLNOK");
        _SAStoPortableFormatMap.put("NLMNLNZD", "NLMNLNZD");
        _SAStoPortableFormatMap.put("NLMNLPLN", "NLMNLPLN");
        _SAStoPortableFormatMap.put("NLMNLROL", "COMMA"); // Romanian
        _SAStoPortableFormatMap.put("NLMNLRUB", "NLMNLRUB");
        _SAStoPortableFormatMap.put("NLMNIRUR", "COMMA");// Russian
        _SAStoPortableFormatMap.put("NLMNLSEK", "NLMNLSEK");
        _SAStoPortableFormatMap.put("NLMNLSGD", "NLMNLSGD");
        _SAStoPortableFormatMap.put("NLMNLSKK", "COMMA"); // Slovakian
        _SAStoPortableFormatMap.put("NLMNLTHB", "NLMNLTHB");
        _SAStoPortableFormatMap.put("NLMNLTRY", "NLMNLTRY");
        _SAStoPortableFormatMap.put("NLMNLTWD", "NLMNLTWD");
        _SAStoPortableFormatMap.put("NLMNLUSD", "NLMNLUSD");
        _SAStoPortableFormatMap.put("NLMNLZAR", "NLMNLZAR");
        // The generic NLMN, NLMNY and NLMNYI names also become COMMA. In the other direction,
        // getSASFormatNameForPortableFormatName turns any localized currency name into NLMNY.
        _SAStoPortableFormatMap.put("NLMN", "COMMA");
        _SAStoPortableFormatMap.put("NLMNY", "COMMA"); // SAS currency
        _SAStoPortableFormatMap.put("NLMNYI", "COMMA");
        // Localized number formats map to F, and the localized percent variants map to PERCENT.
        _SAStoPortableFormatMap.put("NLNUM", "F");
        _SAStoPortableFormatMap.put("NLNUMI", "F");
        _SAStoPortableFormatMap.put("NLPCT", "PERCENT");
        _SAStoPortableFormatMap.put("NLPCTI", "PERCENT");
        _SAStoPortableFormatMap.put("NLPCTN", "PERCENT");
        _SAStoPortableFormatMap.put("NLPCTP", "PERCENT");
        _SAStoPortableFormatMap.put("NLPVALUE", "F");
        // The NLSTR formats all map to BEST.
        _SAStoPortableFormatMap.put("NLSTRMON", "BEST");
        _SAStoPortableFormatMap.put("NLSTRQTR", "BEST");
        _SAStoPortableFormatMap.put("NLSTRWK", "BEST");
        // time format
        _SAStoPortableFormatMap.put("NLTIMAP", "TIMEAMPM");
        // time
        _SAStoPortableFormatMap.put("NLTIME", "TIME");
        // SAS date:
        _SAStoPortableFormatMap.put("NORDFDD", "DDMMYY"); // Norwegian
        _SAStoPortableFormatMap.put("NORDFDE", "DATE"); // Norwegian
        _SAStoPortableFormatMap.put("NORDFDN", "YYQC"); // Norwegian
        _SAStoPortableFormatMap.put("NORDFDT", "DATETIME"); // Norwegian
        _SAStoPortableFormatMap.put("NORDFDWN", "DOWNAME"); // Norwegian
        _SAStoPortableFormatMap.put("NORDFMN", "MONTH"); // Norwegian
        _SAStoPortableFormatMap.put("NORDFMY", "MONYY"); // Norwegian
        _SAStoPortableFormatMap.put("NORDFWDX", "WORDDATE"); // Norwegian
        _SAStoPortableFormatMap.put("NORDFWKX", "WEEKDATE"); // Norwegian
        // Numeric
        _SAStoPortableFormatMap.put("NUM", "BEST");
        _SAStoPortableFormatMap.put("NUMX", "BEST");
        _SAStoPortableFormatMap.put("OCTAL", "F"); // Numeric
        _SAStoPortableFormatMap.put("ODDSR", "BEST");
        _SAStoPortableFormatMap.put("PCPIB", "BEST");
        _SAStoPortableFormatMap.put("PD", "BEST"); // Packed Decimal
        _SAStoPortableFormatMap.put("PDJULG", "JULIAN");
        _SAStoPortableFormatMap.put("PDJULI", "JULIAN");
        // PERCENT
        _SAStoPortableFormatMap.put("PERCENT", "PERCENT");
        // Every PERCENT variant shares the PERCENT base.
        _SAStoPortableFormatMap.put("PERCENTN", "PERCENT");
        _SAStoPortableFormatMap.put("PERCENTX", "PERCENT");
        // The positive integer binary formats and PK map to F.
        _SAStoPortableFormatMap.put("PIB", "F");
        _SAStoPortableFormatMap.put("PIBR", "F");
        _SAStoPortableFormatMap.put("PK", "F");
        // POUND
        _SAStoPortableFormatMap.put("POUND", "POUND");
        // just a number
        _SAStoPortableFormatMap.put("PVALUE", "BEST");
        // SAS date:
        _SAStoPortableFormatMap.put("POLDFDD", "DDMMYY"); // Polish
        _SAStoPortableFormatMap.put("POLDFDE", "DATE"); // Polish
        _SAStoPortableFormatMap.put("POLDFDN", "YYQC"); // Polish
        _SAStoPortableFormatMap.put("POLDFDT", "DATETIME"); // Polish
        _SAStoPortableFormatMap.put("POLDFDWN", "DOWNAME"); // Polish
        _SAStoPortableFormatMap.put("POLDFMN", "MONTH"); // Polish
        _SAStoPortableFormatMap.put("POLDFMY", "MONYY"); // Polish
        _SAStoPortableFormatMap.put("POLDFWDX", "WORDDATE"); // Polish
        _SAStoPortableFormatMap.put("POLDFWKX", "WEEKDATE"); // Polish
        // SAS date:
        _SAStoPortableFormatMap.put("PTGDFDD", "DDMMYY"); // Portuguese
        _SAStoPortableFormatMap.put("PTGDFDE", "DATE"); // Portuguese
        _SAStoPortableFormatMap.put("PTGDFDN", "YYQC"); // Portuguese
        _SAStoPortableFormatMap.put("PTGDFDT", "DATETIME"); // Portuguese
        _SAStoPortableFormatMap.put("PTGDFDWN", "DOWNAME"); // Portuguese
        _SAStoPortableFormatMap.put("PTGDFMN", "MONTH"); // Portuguese
        _SAStoPortableFormatMap.put("PTGDFMY", "MONYY"); // Portuguese
        _SAStoPortableFormatMap.put("PTGDFWDX", "WORDDATE"); // Portuguese
        _SAStoPortableFormatMap.put("PTGDFWKX", "WEEKDATE"); // Portuguese
        // just a number
        _SAStoPortableFormatMap.put("PVALUE", "BEST");
        // quarter
        _SAStoPortableFormatMap.put("QTR", "YYQC");
        // Quarter formats map to YYQC, the same target as the whole YYQ group further down.
        _SAStoPortableFormatMap.put("QTRR", "YYQC");
        _SAStoPortableFormatMap.put("RB", "BEST");
        _SAStoPortableFormatMap.put("RBW", "F");
        _SAStoPortableFormatMap.put("ROMAN", "F"); // Numeric
        // The RSTDO formats map to F, BEST, MONYY or MMDDYY, each chosen individually, so each
        // must be checked on its own when changed.
        _SAStoPortableFormatMap.put("RSTDOCNY", "F");
        _SAStoPortableFormatMap.put("RSTDOCYY", "F");
        _SAStoPortableFormatMap.put("RSTDODB", "MONYY");
        _SAStoPortableFormatMap.put("RSTDODN", "BEST");
        _SAStoPortableFormatMap.put("RSTDODS", "MMDDYY");
        _SAStoPortableFormatMap.put("RSTDOMN", "MONYY");
        _SAStoPortableFormatMap.put("RSTDOMY", "MONYY");
        _SAStoPortableFormatMap.put("RSTDONYN", "BEST");
        _SAStoPortableFormatMap.put("RSTDOPH", "BEST");
        _SAStoPortableFormatMap.put("RSTDOPNY", "BEST");
        _SAStoPortableFormatMap.put("RSTDOPYN", "BEST");
        _SAStoPortableFormatMap.put("RSTDOPYY", "BEST");
        _SAStoPortableFormatMap.put("RSTDOZP", "BEST");
        // SAS date:
        _SAStoPortableFormatMap.put("RUSDFDD", "DDMMYY"); // Russian
        _SAStoPortableFormatMap.put("RUSDFDE", "DATE"); // Russian
        _SAStoPortableFormatMap.put("RUSDFDN", "YYQC"); // Russian
        _SAStoPortableFormatMap.put("RUSDFDT", "DATETIME"); // Russian
        _SAStoPortableFormatMap.put("RUSDFDWN", "DOWNAME"); // Russian
        _SAStoPortableFormatMap.put("RUSDFMN", "MONTH"); // Russian
        _SAStoPortableFormatMap.put("RUSDFMY", "MONYY"); // Russian
        _SAStoPortableFormatMap.put("RUSDFWDX", "WORDDATE"); // Russian
        _SAStoPortableFormatMap.put("RUSDFWKX", "WEEKDATE"); // Russian
        // MISC:
        _SAStoPortableFormatMap.put("S370FF", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FHEX", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FIB", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FIBU", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FPD", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FPDU", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FPIB", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FRB", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FZD", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FZDL", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FZDS", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FZDT", "F"); // Numeric
        _SAStoPortableFormatMap.put("S370FZDU", "F"); // Numeric
        // The SIZEK formats map to F.
        _SAStoPortableFormatMap.put("SIZEK", "F"); // SIZEK
        _SAStoPortableFormatMap.put("SIZEKB", "F"); // SIZEK
        _SAStoPortableFormatMap.put("SIZEKMG", "F"); // SIZEK
        // SAS date:
        _SAStoPortableFormatMap.put("SLODFDD", "DDMMYY"); // Slovak
        _SAStoPortableFormatMap.put("SLODFDE", "DATE"); // Slovak
        _SAStoPortableFormatMap.put("SLODFDN", "YYQC"); // Slovak
        _SAStoPortableFormatMap.put("SLODFDT", "DATETIME"); // Slovak
        _SAStoPortableFormatMap.put("SLODFDWN", "DOWNAME"); // Slovak
        _SAStoPortableFormatMap.put("SLODFMN", "MONTH"); // Slovak
        _SAStoPortableFormatMap.put("SLODFMY", "MONYY"); // Slovak
        _SAStoPortableFormatMap.put("SLODFWDX", "WORDDATE"); // Slovak
        _SAStoPortableFormatMap.put("SLODFWKX", "WEEKDATE"); // Slovak
        // social security number
        _SAStoPortableFormatMap.put("SSN", "F");
        // SAS date:
        _SAStoPortableFormatMap.put("SVEDFDD", "DDMMYY"); // Swedish
        _SAStoPortableFormatMap.put("SVEDFDE", "DATE"); // Swedish
        _SAStoPortableFormatMap.put("SVEDFDN", "YYQC"); // Swedish
        _SAStoPortableFormatMap.put("SVEDFDT", "DATETIME"); // Swedish
        _SAStoPortableFormatMap.put("SVEDFDWN", "DOWNAME"); // Swedish
        _SAStoPortableFormatMap.put("SVEDFMN", "MONTH"); // Swedish
        _SAStoPortableFormatMap.put("SVEDFMY", "MONYY"); // Swedish
        _SAStoPortableFormatMap.put("SVEDFWDX", "WORDDATE"); // Swedish
        _SAStoPortableFormatMap.put("SVEDFWKX", "WEEKDATE"); // Swedish
        // TIME
        _SAStoPortableFormatMap.put("TIME", "TIME");
        _SAStoPortableFormatMap.put("TIMEAMPM", "TIMEAMPM");
        // TOD maps to TIMEAMPM, like the other time-of-day forms.
        _SAStoPortableFormatMap.put("TOD", "TIMEAMPM");
        _SAStoPortableFormatMap.put("TWMDY", "DATETIME"); // (Taiwanese)
        // UNXEPOCH maps to F, so an epoch value reaches the client as a plain number.
        _SAStoPortableFormatMap.put("UNXEPOCH", "F"); // Unix epoch
        _SAStoPortableFormatMap.put("VAXRB", "F");
        _SAStoPortableFormatMap.put("VMSZN", "F");
        // WEEKDATE
        _SAStoPortableFormatMap.put("WEEKDATE", "WEEKDATE");
        _SAStoPortableFormatMap.put("WEEKDATX", "WEEKDATE");
        // Day of week
        _SAStoPortableFormatMap.put("WEEKDAY", "DOWNAME");
        // week numbers
        _SAStoPortableFormatMap.put("WEEKU", "DATE");
        // Week-number formats map to DATE, as do the YYWEEK forms below.
        _SAStoPortableFormatMap.put("WEEKV", "DATE");
        _SAStoPortableFormatMap.put("WEEKW", "DATE");
        _SAStoPortableFormatMap.put("WON", "WON"); // SAS currency
        _SAStoPortableFormatMap.put("WORDDATE", "WORDDATE");
        // WORDDATX shares WORDDATE.
        _SAStoPortableFormatMap.put("WORDDATX", "WORDDATE");
        _SAStoPortableFormatMap.put("WORDF", "BEST"); // just like BEST format
        _SAStoPortableFormatMap.put("WORDS", "BEST"); // just like BEST format
        // XYYMMDD maps to the generic DATE rather than to YYMMDD.
        _SAStoPortableFormatMap.put("XYYMMDD", "DATE");
        // YEAR
        _SAStoPortableFormatMap.put("YEAR", "YEAR");
        _SAStoPortableFormatMap.put("YEN", "YEN");
        // YYMM and YYMMDD
        _SAStoPortableFormatMap.put("YYMM", "YYMM");
        // The YYMM and YYMMDD variants each share their unsuffixed base; YYMON, below, goes to
        // MONYY instead.
        _SAStoPortableFormatMap.put("YYMMC", "YYMM");
        _SAStoPortableFormatMap.put("YYMMD", "YYMM");
        _SAStoPortableFormatMap.put("YYMMDD", "YYMMDD");
        _SAStoPortableFormatMap.put("YYMMDDB", "YYMMDD");
        _SAStoPortableFormatMap.put("YYMMDDC", "YYMMDD");
        _SAStoPortableFormatMap.put("YYMMDDD", "YYMMDD");
        _SAStoPortableFormatMap.put("YYMMDDN", "YYMMDD");
        _SAStoPortableFormatMap.put("YYMMDDP", "YYMMDD");
        _SAStoPortableFormatMap.put("YYMMDDS", "YYMMDD");
        _SAStoPortableFormatMap.put("YYMMN", "YYMM");
        _SAStoPortableFormatMap.put("YYMMP", "YYMM");
        _SAStoPortableFormatMap.put("YYMMS", "YYMM");
        _SAStoPortableFormatMap.put("YYMON", "MONYY"); // year and month
        // YYQ format
        _SAStoPortableFormatMap.put("YYQ", "YYQC");
        // Every YYQ variant maps to YYQC, including YYQC itself.
        _SAStoPortableFormatMap.put("YYQC", "YYQC");
        _SAStoPortableFormatMap.put("YYQD", "YYQC");
        _SAStoPortableFormatMap.put("YYQN", "YYQC");
        _SAStoPortableFormatMap.put("YYQP", "YYQC");
        _SAStoPortableFormatMap.put("YYQR", "YYQC");
        _SAStoPortableFormatMap.put("YYQRC", "YYQC");
        _SAStoPortableFormatMap.put("YYQRD", "YYQC");
        _SAStoPortableFormatMap.put("YYQRN", "YYQC");
        _SAStoPortableFormatMap.put("YYQRP", "YYQC");
        _SAStoPortableFormatMap.put("YYQRS", "YYQC");
        _SAStoPortableFormatMap.put("YYQS", "YYQC");
        _SAStoPortableFormatMap.put("YYQN", "YYQC");
        _SAStoPortableFormatMap.put("YYQR", "YYQC");
        _SAStoPortableFormatMap.put("YYQZ", "YYQC");
        // year and week
        _SAStoPortableFormatMap.put("YYWEEKU", "DATE");
        _SAStoPortableFormatMap.put("YYWEEKV", "DATE");
        _SAStoPortableFormatMap.put("YYWEEKW", "DATE");
        // Numeric
        _SAStoPortableFormatMap.put("Z", "BEST");
        // Z and ZD map to BEST. Like D, E and F, Z is a one-letter key that
        // getCloseMatchClientFormat finds inside many longer names.
        _SAStoPortableFormatMap.put("ZD", "BEST");

        // Character formats. We do not relate these formats to
        // client character formats

        // Not predicting overrides of these character formats
        _SAStoPortableFormatMap.put("$KANA", "");
        // Mapping a '$' format to an empty portable name makes getMappedClientFormat return only
        // the width and precision of the original name for it. The leading '$' is also what the
        // loop below uses to copy these keys into the character set.
        _SAStoPortableFormatMap.put("$KTRUNC", "");
        _SAStoPortableFormatMap.put("$MSGCASE", "");
        _SAStoPortableFormatMap.put("$QUOTE", "");
        _SAStoPortableFormatMap.put("$REVERJ", "");
        _SAStoPortableFormatMap.put("$REVERS", "");
        _SAStoPortableFormatMap.put("$ROMAJI", "");
        _SAStoPortableFormatMap.put("$UESC", "");
        _SAStoPortableFormatMap.put("$UESCE", "");
        _SAStoPortableFormatMap.put("$UNCR", "");
        _SAStoPortableFormatMap.put("$UNCRE", "");
        _SAStoPortableFormatMap.put("$UPAREN", "");
        _SAStoPortableFormatMap.put("$UPARENE", "");
        _SAStoPortableFormatMap.put("$UPCASE", "");
        _SAStoPortableFormatMap.put("$VARYING", "");
        _SAStoPortableFormatMap.put("$VSLOG", "");
        _SAStoPortableFormatMap.put("$VSLOGR", "");

        // These three names are cleaned before insertion, so they are stored in the same form that
        // isUserDefinedSASFormat builds with cleanFormat. They are not keys of the SAS map, so the
        // character set is the only place where they count as recognized.
        _SASCharacterFormatSet.add(cleanFormat("$.")); // just $
        _SASCharacterFormatSet.add(cleanFormat("$CHAR."));
        _SASCharacterFormatSet.add(cleanFormat("$F."));
        // Runs after every put so that all '$' keys are copied. A '$' key added after this loop
        // would be missing from the set.
        for (Map.Entry<String, String> entry : _SAStoPortableFormatMap.entrySet()) {
            String possibleFormat = entry.getKey();
            if (possibleFormat.startsWith("$")) {
                _SASCharacterFormatSet.add(entry.getKey());
            }
        }

        // setup format list that we can use to predict if user format looks
        // close to legal format
        _orderedPortableFormatsLargeToSmall.addAll(
                _SAStoPortableFormatMap.keySet());

        // The list is built from the finished key set, so it holds every SAS name, including the
        // '$' ones. Sorting once here spares getCloseMatchClientFormat from ordering the keys on
        // each call.
        StringLengthComparator stringLengthComparator = new StringLengthComparator();

        Collections.sort(_orderedPortableFormatsLargeToSmall,
                stringLengthComparator);

        // Setup MaxSASFormatWidth mapping for some specific formats

        _formatToMaxSASFormatWidthMap = new HashMap<String, Integer>();

        // Keys are base names without width. getSASFormatNameForPortableFormatName looks them up
        // after any portable-to-SAS rename, which is why both portable names such as DATE and SAS
        // names such as NLDATE appear. A listed base gets this width in place of its own:
        // MMDDYY6., if it is not a localized currency, becomes MMDDYY10 followed by its precision
        // string or a dot.
        _formatToMaxSASFormatWidthMap.put("", 32);
        _formatToMaxSASFormatWidthMap.put("BEST", 32);
        _formatToMaxSASFormatWidthMap.put("DATE", 11);
        _formatToMaxSASFormatWidthMap.put("DATEN", 11);
        _formatToMaxSASFormatWidthMap.put("DAY", 32);
        _formatToMaxSASFormatWidthMap.put("DOLLAR", 32);
        _formatToMaxSASFormatWidthMap.put("DDMMYY", 10);
        _formatToMaxSASFormatWidthMap.put("DOWNAME", 32);
        _formatToMaxSASFormatWidthMap.put("JULDAY", 32);
        _formatToMaxSASFormatWidthMap.put("JULIAN", 7);
        _formatToMaxSASFormatWidthMap.put("MMDDYY", 10);
        _formatToMaxSASFormatWidthMap.put("MMYY", 32);
        _formatToMaxSASFormatWidthMap.put("MONTH", 32);
        _formatToMaxSASFormatWidthMap.put("MONYY", 7);
        _formatToMaxSASFormatWidthMap.put("WEEKDATE", 37);
        _formatToMaxSASFormatWidthMap.put("WORDDATE", 32);
        _formatToMaxSASFormatWidthMap.put("YEAR", 32);
        _formatToMaxSASFormatWidthMap.put("YYMM", 32);
        _formatToMaxSASFormatWidthMap.put("YYMMDD", 10);
        _formatToMaxSASFormatWidthMap.put("YYMON", 32);
        _formatToMaxSASFormatWidthMap.put("YYQC", 32);

        _formatToMaxSASFormatWidthMap.put("MONNAME", 32);

        _formatToMaxSASFormatWidthMap.put("HOUR", 20);
        _formatToMaxSASFormatWidthMap.put("MMSS", 20);

        // Date-time formats get maximums narrower or wider than the 32 used for most names.
        // DTWKDATX is listed here but skipped by the startsWith check in
        // getSASFormatNameForPortableFormatName.
        _formatToMaxSASFormatWidthMap.put("DATETIME", 40);
        _formatToMaxSASFormatWidthMap.put("DTDATE", 9);
        _formatToMaxSASFormatWidthMap.put("DTMONYY", 7);
        _formatToMaxSASFormatWidthMap.put("DTWKDATX", 37);
        _formatToMaxSASFormatWidthMap.put("DTYEAR", 4);
        _formatToMaxSASFormatWidthMap.put("DTYYQC", 6);
        _formatToMaxSASFormatWidthMap.put("HHMM", 20);
        _formatToMaxSASFormatWidthMap.put("TIME", 11);
        _formatToMaxSASFormatWidthMap.put("NLMNY", 32);

        _formatToMaxSASFormatWidthMap.put("NLMNLGBP", 32);
        _formatToMaxSASFormatWidthMap.put("NLMNLKRW", 32);

        // The NL date names reached through the DATE and MONNAME renames get width 40, so an
        // English DATE11. is rewritten toward NLDATE with width 40 before validation.
        _formatToMaxSASFormatWidthMap.put("NLDATE", 40);
        _formatToMaxSASFormatWidthMap.put("NLDATEWN", 40);
        _formatToMaxSASFormatWidthMap.put("NLDATM", 40);
        _formatToMaxSASFormatWidthMap.put("NLDATEMN", 40);

        // NLTIMAP is capped at 22, the same width as the NLTIMAP22. value that the international
        // map gives TIMEAMPM.
        _formatToMaxSASFormatWidthMap.put("NLTIMAP", 22);
        _formatToMaxSASFormatWidthMap.put("NLBEST", 32);

        // Setup map used by getSASFormatNameForPortableFormatName

        _portableFormatNameToSASFormatNameMap = new HashMap<String, String>();
        _internationalPortableFormatNameToSASFormatNameMap =
            new HashMap<String, String>();

        // Keys mix full portable names with a width, such as YYMM8, which match only an input
        // spelled exactly that way, and bare base names such as DATE, which can also match through
        // the base-name lookup. A value is returned unchanged on an exact match. On a base-name
        // match, only the value's base is kept and the input's width and precision are appended.
        _portableFormatNameToSASFormatNameMap.put("YYMM8", "YYMMS32.");
        _portableFormatNameToSASFormatNameMap.put("MMYY8", "MMYYs8.");

        _portableFormatNameToSASFormatNameMap.put("MONNAME7", "NLDATEMN9.");
        _portableFormatNameToSASFormatNameMap.put("JULDAY1", "JULDAY3.");
        _portableFormatNameToSASFormatNameMap.put("MMDDYY8", "MMDDYY10.");
        _portableFormatNameToSASFormatNameMap.put("TIME8", "TIMEAMPM12.");
        _portableFormatNameToSASFormatNameMap.put("HHMM5", "TIMEAMPM8.");
        // An exact F returns 32. directly, while a name whose base is F takes the base-name path,
        // with the base of 32. in place of F.
        _portableFormatNameToSASFormatNameMap.put("F", "32.");
        _portableFormatNameToSASFormatNameMap.put("CURRENCY", "NLMNY");
        _portableFormatNameToSASFormatNameMap.put("DATEN9", "MMDDYY10.");
        _portableFormatNameToSASFormatNameMap.put("POUND", "NLMNLGBP");
        _portableFormatNameToSASFormatNameMap.put("WON", "NLMNLKRW");
        _portableFormatNameToSASFormatNameMap.put("DATE", "NLDATE");
        _portableFormatNameToSASFormatNameMap.put("MONNAME", "NLDATEMN");

        _portableFormatNameToSASFormatNameMap.put("MONTH3", "MONNAME3.");
        _portableFormatNameToSASFormatNameMap.put("MONTH7", "MONNAME9.");

        _portableFormatNameToSASFormatNameMap.put("WORDDATE9", "MONNAME9.");
        _portableFormatNameToSASFormatNameMap.put("WORDDATE3", "MONNAME3.");

        _portableFormatNameToSASFormatNameMap.put("WEEKDATE9", "DOWNAME9.");
        _portableFormatNameToSASFormatNameMap.put("WEEKDATE3", "DOWNAME3.");

        _portableFormatNameToSASFormatNameMap.put("DOWNAME1", "DOWNAME3.");
        _portableFormatNameToSASFormatNameMap.put("DOWNAME11", "DOWNAME11.");

        _portableFormatNameToSASFormatNameMap.put("DATETIME", "NLDATM.");

        // Only one lookup happens per call, not a chain: TIMEAMPM2.0 returns TIMEAMPM5.0, not
        // TIMEAMPM11.0, because an exact match returns at once.
        _portableFormatNameToSASFormatNameMap.put("TIMEAMPM2.0", "TIMEAMPM5.0");
        _portableFormatNameToSASFormatNameMap.put("TIMEAMPM5.0", "TIMEAMPM8.0");
        _portableFormatNameToSASFormatNameMap.put("TIMEAMPM8.0",
                "TIMEAMPM11.0");

        // An exact BEST returns NLBEST with no width and no dot. BEST12. instead takes the
        // base-name path, becomes NLBEST12 plus its precision string, and is then widened to 32 by
        // the maximum-width table.
        _portableFormatNameToSASFormatNameMap.put("BEST", "NLBEST");

        // mapping used for non-English locales
        _internationalPortableFormatNameToSASFormatNameMap
                .put("DOWNAME", "NLDATEWN");
        // An exact key match here returns the value unchanged. A base-name match returns the value
        // without the input's width, except in the DATETIME precision-3 case.
        _internationalPortableFormatNameToSASFormatNameMap.put("MONYY",
                "NLDATEYM.");
        _internationalPortableFormatNameToSASFormatNameMap.put("WEEKDATE3",
                "NLDATEWN3.");
        _internationalPortableFormatNameToSASFormatNameMap.put("WEEKDATE9",
                "NLDATEWN9.");
        _internationalPortableFormatNameToSASFormatNameMap.put("WEEKDATE",
                "NLDATEW.");
        _internationalPortableFormatNameToSASFormatNameMap.put("DTDATE",
                "NLDATMDT.");
        _internationalPortableFormatNameToSASFormatNameMap.put("DTYEAR",
                "NLDATMYR.");
        _internationalPortableFormatNameToSASFormatNameMap.put("DTMONYY",
                "NLDATMYM.");
        _internationalPortableFormatNameToSASFormatNameMap.put("DTWKDATX",
                "NLWKDATX.");
        // DTWKDATX has keys for widths 3 and 9 besides the bare name, so only those exact
        // spellings reach NLWKDATX3. and NLWKDATX9. Any other width falls back to NLWKDATX.
        // through the base name.
        _internationalPortableFormatNameToSASFormatNameMap.put("DTWKDATX3",
                "NLWKDATX3.");
        _internationalPortableFormatNameToSASFormatNameMap.put("DTWKDATX9",
                "NLWKDATX9.");
        _internationalPortableFormatNameToSASFormatNameMap.put("DTYYQC",
                "NLDATMYQ.");
        _internationalPortableFormatNameToSASFormatNameMap.put("MONTH",
                "NLDATEMN.");
        _internationalPortableFormatNameToSASFormatNameMap.put("WORDDATE3",
                "NLDATEMN3.");
        _internationalPortableFormatNameToSASFormatNameMap.put("WORDDATE9",
                "NLDATEMN9.");
        _internationalPortableFormatNameToSASFormatNameMap.put("WORDDATE",
                "NLDATE.");
        _internationalPortableFormatNameToSASFormatNameMap.put("DATETIME",
                "NLDATMAP.");
        _internationalPortableFormatNameToSASFormatNameMap.put("TIMEAMPM",
                "NLTIMAP22.");
        // DATE11 is the only DATE key in this map, so a DATE of any other width in a non-English
        // locale falls through to the general map.
        _internationalPortableFormatNameToSASFormatNameMap.put("DATE11",
                "NLDATEW.");
    }

    /**
     * Strips width and precision with FormatUtil and upper-cases the rest, giving the key form
     * used by the SAS map and the character set. The static initializer calls it for the three
     * fixed character formats.
     */
    private static String cleanFormat(String format) {

        return FormatUtil.getFormatWithoutWidthOrPrecision(format)
                .toUpperCase();
    }

    /**
     * Accepts either a portable name or a SAS name. A name is reported as not user-defined if it
     * is an exact key of the portable-to-SAS map, DateFormat treats it as temporal, or FormatUtil
     * treats it as a localized currency. Every other name, including null, is judged by
     * isUserDefinedSASFormat, which returns false for null.
     */
    public static boolean isUserDefinedMixedFormat(String mixedFormatName) {
        if (mixedFormatName != null) {
            // portable format names are checked first

            if (_portableFormatNameToSASFormatNameMap
                    .containsKey(mixedFormatName)) {
                // Only an exact key counts here, so TIME8 matches, while TIME8. does not and goes
                // on to the later checks.
                return false;
            }

            // These checks run before the SAS lookup, so a name that is temporal or a localized
            // currency is reported as not user-defined even when the SAS tables do not know it.
            if (DateFormat.isTemporalFormat(mixedFormatName)) {
                return false; // non-SAS date format
            }

            if (FormatUtil.isLocalizedCurrency(mixedFormatName)) {
                return false;
            }

        }

        return isUserDefinedSASFormat(mixedFormatName);

    }

    /**
     * Returns true only for a non-null name whose cleaned base is non-empty and appears neither
     * among the SAS map's keys nor in the character set. A cleaned base MYFMT is user-defined;
     * MMDDYY, or any name that cleans to the same form as $CHAR., is not.
     */
    public static boolean isUserDefinedSASFormat(String SASFormatName) {
        boolean isUserDefinedFormat = false;
        boolean existsInRecognizedSASFormats = false;

        if (SASFormatName != null) {
            String cleanedName = cleanFormat(SASFormatName);
            // An empty base returns false without any lookup.
            if (cleanedName.length() > 0) {
                existsInRecognizedSASFormats =
                    _SAStoPortableFormatMap.containsKey(cleanedName);

                // Character formats count as recognized too, including the three added explicitly
                // that have no SAS map entry.
                existsInRecognizedSASFormats |=
                    _SASCharacterFormatSet.contains(cleanedName);

                if (!existsInRecognizedSASFormats) {
                    isUserDefinedFormat = true;
                }

            }
        }

        return isUserDefinedFormat;

    }

    /**
     * Converts a SAS format name to a portable one, and whenever it returns normally the result is
     * not null. It tries an exact lookup of the cleaned base, then a substring search over known
     * SAS names, then '$' for character data or BEST for numeric data. The width and precision
     * strings of the original name are appended to whichever base was chosen.
     */
    public static String getMappedClientFormat(String SASFormatName,
            boolean isNumeric) {

        String result = null;
        if (SASFormatName != null) {

            // Cleans the name the same way cleanFormat does, so a lower-case name such as
            // mmddyy10. still finds MMDDYY.
            String cleanedName =
                FormatUtil.getFormatWithoutWidthOrPrecision(SASFormatName)
                        .toUpperCase();
            result = _SAStoPortableFormatMap.get(cleanedName);

        }

        if (result == null) {
            // The substring search runs on the original name, not the upper-cased one, and is
            // case-sensitive, so lower-case text finds no key there. It is also tried when the
            // name is null, and then it returns null.
            result = getCloseMatchClientFormat(SASFormatName);
        }
        // Reached only when neither lookup matched, for example with QQQ4., which contains no key.
        // Numeric data then gets BEST and other data gets '$', each followed by the original width
        // and precision.
        if (result == null) {
            if (!isNumeric) {
                result = "$";
            }
            else {
                result = DEFAULT_NUMERIC_FORMAT;
            }

        }

        // Width and precision come from the original name, not from the matched key, so they carry
        // over after an exact match, a substring match and a default alike.
        result = result + FormatUtil.getWidthString(SASFormatName);
        result = result + FormatUtil.getPrecisionString(SASFormatName);

        return result;

    }

    /**
     * Uses the same lookups as the two-argument overload but has no type-based default. When
     * neither the exact nor the substring lookup matches, it returns null and appends nothing.
     */
    public static String getMappedClientFormat(String SASFormatName) {

        String result = null;
        if (SASFormatName != null) {
            String cleanedName =
                FormatUtil.getFormatWithoutWidthOrPrecision(SASFormatName).toUpperCase();
            result = _SAStoPortableFormatMap.get(cleanedName);
        }

        if (result == null) {
            result = getCloseMatchClientFormat(SASFormatName);
        }

        // For a '$' key the mapped base is empty, so the result is just the width and precision of
        // the original name.
        if (result != null) {

            result += FormatUtil.getWidthString(SASFormatName);
            result += FormatUtil.getPrecisionString(SASFormatName);

        }

        return result;

    }

    /**
     * Walks the sorted key list and returns the mapping of the first key found anywhere in the
     * name, or null when none is found or the name is null. DATETIME20. contains DATETIME, DATE,
     * TIME, D and E alike, so the list order alone picks which mapping is returned.
     */
    public static String getCloseMatchClientFormat(String SASFormatName) {
        if (SASFormatName != null) {

            for (String potentialFormat : _orderedPortableFormatsLargeToSmall) {
                // contains is case-sensitive and also matches inside longer words, so an unrelated
                // name that holds one of the one-letter keys D, E, F or Z is still matched.
                if (SASFormatName.contains(potentialFormat)) {
                    return _SAStoPortableFormatMap.get(potentialFormat);
                }
            }
        }
        // Returning null lets the two-argument getMappedClientFormat fall back to its type-based
        // default and lets the one-argument overload return null.
        return null;
    }

    /**
     * Compares only the language code with English, ignoring country and variant, so Locale.UK and
     * Locale.US count as English and Locale.GERMANY does not. A null locale is first replaced by
     * the JVM default locale.
     */
    public static boolean isEnglishLocale(Locale locale) {
        boolean result = true;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        if (locale != null) {
            String language = locale.getLanguage();
            if (EqualsUtil.areEquals(language, Locale.ENGLISH.getLanguage())) {
                result = true;
            }
            else {
                result = false; // only the language is compared, not the
                                // country or variant
            }
        }

        return result;

    }

    /**
     * Convenience overload that always widens a listed base to its maximum width.
     */
    public static String getSASFormatNameForPortableFormatName(
            String portableFormatName, Locale locale) {

        return getSASFormatNameForPortableFormatName(portableFormatName,
                locale, true);
    }

    /**
     * Converts a portable format name to a SAS format name. Non-English locales try the
     * international map first and return from it directly. Otherwise, exact portable-map keys and
     * localized currency names return early. Any other name is renamed by base, optionally widened
     * to the table maximum, checked with BIDataSASFormatterFactory, and replaced by BEST. if the
     * check fails.
     */
    public static String getSASFormatNameForPortableFormatName(
            String portableFormatName, Locale locale,
            boolean needMapToMaxLength) {

        String workingFormat = portableFormatName;

        // A null name maps straight to BEST. without consulting any table or the locale.
        if (portableFormatName == null) {
            return "BEST.";
        }

        // Computed once here and reassigned later, after the base rename, so that the widening
        // step sees the renamed base.
        String formatWithoutWidthOrPrecision =
            FormatUtil.getFormatWithoutWidthOrPrecision(workingFormat);

        // Look up first in international map so date and time
        // are localized properly.

        if (!isEnglishLocale(locale)) {

            // The exact spelling is tried before the base name, so width-specific keys such as
            // WEEKDATE3 win over WEEKDATE.
            if (_internationalPortableFormatNameToSASFormatNameMap
                    .containsKey(portableFormatName)) {
                return _internationalPortableFormatNameToSASFormatNameMap
                        .get(portableFormatName);
            }

            // look up the localized format by name without width and precision
            if (_internationalPortableFormatNameToSASFormatNameMap
                    .containsKey(formatWithoutWidthOrPrecision)) {

                // Width and precision matter only for the special cases below. An ordinary base
                // match returns the mapped value and drops them, so WORDDATE12. in a non-English
                // locale becomes NLDATE.
                int formatWidth =
                    FormatUtil.getWidthOfFormat(portableFormatName);
                int formatPrecision =
                    FormatUtil.getPrecisionOfFormat(portableFormatName);

                String sasFmt =
                    _internationalPortableFormatNameToSASFormatNameMap
                            .get(formatWithoutWidthOrPrecision);

                if (sasFmt != null && sasFmt.equalsIgnoreCase("NLDATMWN.")
                        && (formatWidth > 25)) {
                    sasFmt = "NLDATMW.";
                }

                // DATETIME with precision 3 keeps its width and precision

                else
                    if (sasFmt != null
                            && formatWithoutWidthOrPrecision.equalsIgnoreCase("DATETIME")
                            && formatPrecision == 3) {
                        // DATETIME keeps its numbers when FormatUtil reports precision 3.
                        // DATETIME23.3 becomes the base of NLDATMAP. followed by 23 and the
                        // input's precision string, and a width of zero is left out rather than
                        // written.
                        String sasBaseFormat =
                            FormatUtil.getFormatWithoutWidthOrPrecision(sasFmt);
                        StringBuffer builtFormatName = new StringBuffer();

                        builtFormatName.append(sasBaseFormat);
                        if (formatWidth > 0) {
                            builtFormatName.append(FormatUtil.getWidthOfFormat(
                                    workingFormat));
                        }

                        builtFormatName.append(FormatUtil.getPrecisionString(
                                workingFormat));
                        sasFmt = builtFormatName.toString();
                    }

                // Returned without the maximum-width step and without the formatter check that the
                // other path applies.
                return sasFmt;
            }

        }

        // An exact full-name match returns the stored value as it is, with no widening or
        // validation: MMDDYY8 gives MMDDYY10. and HHMM5 gives TIMEAMPM8.
        if (_portableFormatNameToSASFormatNameMap
                .containsKey(workingFormat)) {
            return _portableFormatNameToSASFormatNameMap.get(workingFormat);
        }

        // Localized currency names are handled before the base-name lookup, and this branch
        // returns, so such a name never reaches the renames or the widening below.
        if (FormatUtil.isLocalizedCurrency(workingFormat)) {

            StringBuffer builtFormatName = new StringBuffer();

            // The base becomes NLMNY whichever currency the input named, so only the input's width
            // and precision carry over.
            builtFormatName.append("NLMNY");
            builtFormatName.append(FormatUtil.getWidthOfFormat(workingFormat));
            builtFormatName.append(FormatUtil.getPrecisionString(workingFormat));

            workingFormat = builtFormatName.toString();

            return workingFormat;

        }

        // Extract W.P out first so we can see if client format has good answer

        if (_portableFormatNameToSASFormatNameMap
                .containsKey(formatWithoutWidthOrPrecision)) {

            // Only bare keys such as DATE, BEST or MONNAME take effect here; width-specific keys
            // such as WORDDATE9 are reached through the exact lookup above. For DATE12. the result
            // is NLDATE followed by 12 and the input's precision string.
            formatWithoutWidthOrPrecision =
                FormatUtil
                        .getFormatWithoutWidthOrPrecision(_portableFormatNameToSASFormatNameMap
                                .get(formatWithoutWidthOrPrecision));

            StringBuffer builtFormatName = new StringBuffer();

            builtFormatName.append(formatWithoutWidthOrPrecision);
            // Width and precision are read from the input, since workingFormat has not been
            // reassigned at this point.
            builtFormatName.append(FormatUtil.getWidthOfFormat(workingFormat));
            builtFormatName.append(FormatUtil.getPrecisionString(workingFormat));
            workingFormat = builtFormatName.toString();

        }

        // map to max SAS format width

        if (needMapToMaxLength) {
            // Recomputed from workingFormat so that the renamed base, such as NLDATE after DATE,
            // is the one checked against the width table.
            formatWithoutWidthOrPrecision =
                FormatUtil.getFormatWithoutWidthOrPrecision(workingFormat);

            // Names starting with DTWKDATX keep their own width even though the table lists
            // DTWKDATX. Every other listed base has its width replaced, and unlisted bases keep
            // theirs.
            if (_formatToMaxSASFormatWidthMap
                    .containsKey(formatWithoutWidthOrPrecision)
                    && !workingFormat.startsWith("DTWKDATX")) {
                // containsKey was checked first and every stored value is an int literal, so get
                // returns a value to unbox here.
                int maxWidth =
                    _formatToMaxSASFormatWidthMap
                            .get(formatWithoutWidthOrPrecision);
                StringBuffer builtFormatName = new StringBuffer();

                builtFormatName.append(formatWithoutWidthOrPrecision);
                // The table width replaces the input width entirely, even when the input was
                // wider: JULIAN12. becomes JULIAN7 followed by its precision or a dot.
                builtFormatName.append(maxWidth);
                builtFormatName.append(FormatUtil.getPrecisionString(workingFormat));

                // The dot is added only when the precision string did not supply one, so the
                // widened name ends with either its precision or a bare dot, as in MMDDYY10.
                if (!builtFormatName.toString().contains(".")) {
                    builtFormatName.append(".");
                }

                workingFormat = builtFormatName.toString();
            }

        }

        // Validation happens only on this final path, with the locale passed on as given, even
        // when null. Any name the factory rejects, whether renamed, widened or passed through
        // unchanged, is replaced by BEST.
        if (BIDataSASFormatterFactory.isValidSASFormat(workingFormat, locale)) {
            return workingFormat;
        }

        // Together with the null case above, this fallback means every path returns a non-null SAS
        // name.
        return "BEST.";
    }
}
