/* Stand-in for the in-memory analytic server client's test-case writer: writes an action, its table and the
 * values of its options as the text of a test case that repeats the action. Values longer than
 * MAX_PROPERTY_VALUE_LEN are cut. */
package com.ralnoro.lasr.test;

import com.ralnoro.lasr.LASRActionOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class LASRTest
{
    public static int MAX_PROPERTY_VALUE_LEN = 256;

    private LASRTest()
    {
    }

    /**
     * @param action the action keyword, such as SUMMARY
     * @param tableName the table of the action
     * @param options the options of the action
     * @param withOptions whether to write the options' values
     * @param skipEmpty whether to leave out options that have no value
     */
    public static String generateTestCommands(String action, String tableName, LASRActionOptions options,
        boolean withOptions, boolean skipEmpty)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("action=").append(action).append(" table=").append(tableName);
        if (withOptions && options != null)
        {
            Map<String, String> values = new TreeMap<String, String>();
            for (Method m : options.getClass().getMethods())
            {
                if (!m.getName().startsWith("get") || m.getParameterTypes().length != 0
                    || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class
                    || m.getName().endsWith("AsList"))
                {
                    continue;
                }
                Object v;
                try
                {
                    v = m.invoke(options);
                }
                catch (ReflectiveOperationException e)
                {
                    continue;
                }
                String text = text(v);
                if (skipEmpty && (text == null || text.length() == 0 || "0".equals(text)))
                {
                    continue;
                }
                if (text != null && text.length() > MAX_PROPERTY_VALUE_LEN)
                {
                    text = text.substring(0, MAX_PROPERTY_VALUE_LEN) + "...";
                }
                values.put(m.getName().substring(3), text);
            }
            for (Map.Entry<String, String> e : values.entrySet())
            {
                sb.append("\n  ").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    private static String text(Object v)
    {
        if (v == null)
        {
            return null;
        }
        if (v instanceof Object[])
        {
            return Arrays.deepToString((Object[]) v);
        }
        if (v instanceof int[])
        {
            return Arrays.toString((int[]) v);
        }
        if (v instanceof double[])
        {
            return Arrays.toString((double[]) v);
        }
        if (v instanceof byte[])
        {
            return Arrays.toString((byte[]) v);
        }
        return v.toString();
    }
}
