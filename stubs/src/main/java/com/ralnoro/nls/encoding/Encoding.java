/* Stand-in for the platform's national language encoding table: outside code that no registry serves; only the members the tree calls. */
package com.ralnoro.nls.encoding;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The encodings a server session may run in (such as "utf-8", "wlatin1", "shift-jis"), with the
 * names of the same character sets in Java and in the Flash/Flex client (IANA names).
 */
public class Encoding {
    private static final Map<String, String> s_charsets = new HashMap<String, String>();

    static {
        put("utf-8", "UTF-8");
        put("us-ascii", "US-ASCII");
        put("ascii", "US-ASCII");
        put("latin1", "ISO-8859-1");
        put("latin2", "ISO-8859-2");
        put("latin5", "ISO-8859-9");
        put("latin9", "ISO-8859-15");
        put("cyrillic", "ISO-8859-5");
        put("arabic", "ISO-8859-6");
        put("greek", "ISO-8859-7");
        put("hebrew", "ISO-8859-8");
        put("thai", "TIS-620");
        put("wlatin1", "windows-1252");
        put("wlatin2", "windows-1250");
        put("wcyrillic", "windows-1251");
        put("wgreek", "windows-1253");
        put("wturkish", "windows-1254");
        put("whebrew", "windows-1255");
        put("warabic", "windows-1256");
        put("wbaltic", "windows-1257");
        put("wvietnamese", "windows-1258");
        put("shift-jis", "Shift_JIS");
        put("sjis", "Shift_JIS");
        put("euc-jp", "EUC-JP");
        put("euc-kr", "EUC-KR");
        put("euc-cn", "GB2312");
        put("euc-tw", "x-EUC-TW");
        put("big5", "Big5");
        put("ms-932", "windows-31j");
        put("ms-936", "GBK");
        put("ms-949", "x-windows-949");
        put("ms-950", "x-windows-950");
    }

    private static void put(String session, String charset) {
        s_charsets.put(session, charset);
    }

    private static String key(String sessionEncoding) {
        return sessionEncoding == null ? null : sessionEncoding.trim().toLowerCase(Locale.ENGLISH);
    }

    /** Whether the session encoding is known and its character set is available in this Java runtime. */
    public static boolean isValidSessionEncoding(String sessionEncoding) {
        String cs = s_charsets.get(key(sessionEncoding));
        return cs != null && Charset.isSupported(cs);
    }

    /** The Java name of the session encoding's character set. */
    public static String getJavaEncoding(String sessionEncoding) throws UnsupportedEncodingException {
        String cs = s_charsets.get(key(sessionEncoding));
        if (cs == null || !Charset.isSupported(cs)) {
            throw new UnsupportedEncodingException(sessionEncoding);
        }
        return Charset.forName(cs).name();
    }

    /** The name the Flex client uses for the session encoding's character set (the lower-case IANA name). */
    public static String getFlexEncoding(String sessionEncoding) throws UnsupportedEncodingException {
        String cs = s_charsets.get(key(sessionEncoding));
        if (cs == null) {
            throw new UnsupportedEncodingException(sessionEncoding);
        }
        return cs.toLowerCase(Locale.ENGLISH);
    }
}
