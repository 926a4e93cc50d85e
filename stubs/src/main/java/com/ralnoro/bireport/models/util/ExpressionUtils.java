/* Stand-in for the report model library (com.ralnoro.bireport): looks at the expressions held in a report's elements. */
package com.ralnoro.bireport.models.util;

import com.ralnoro.bireport.models.ReportElement;
import com.ralnoro.bireport.models.data.live.DataDefinition;
import com.ralnoro.bireport.models.prompts.PromptDefinition;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expressions are the text properties of elements. A prompt is used through a parameter reference
 * #{name}; an expression is time sensitive when it calls a function of the current date or time.
 */
public class ExpressionUtils
{
    private static final Pattern PARAMETER = Pattern.compile("#\\{([^}]+)\\}");
    private static final Pattern NOW = Pattern.compile("\\b(now|today|datetime|date|time)\\s*\\(\\s*\\)", Pattern.CASE_INSENSITIVE);

    private ExpressionUtils()
    {
    }

    /** The prompt definitions of the report whose parameters the data definition uses. */
    public static Set<PromptDefinition> findPromptsInDataDefinition(DataDefinition dataDefinition)
    {
        Set<PromptDefinition> rval = new LinkedHashSet<PromptDefinition>();
        if (dataDefinition == null) return rval;
        for (String text : texts(dataDefinition))
        {
            Matcher m = PARAMETER.matcher(text);
            while (m.find())
            {
                PromptDefinition p = ElementWalker.resolve(dataDefinition, m.group(1), PromptDefinition.class);
                if (p != null) rval.add(p);
            }
        }
        return rval;
    }

    /**
     * Whether the expressions of the data sources or the data definitions depend on the current
     * time; null when neither is given.
     */
    public static Boolean isTimeSensitivePair(ReportElement dataSources, ReportElement dataDefinitions)
    {
        if (dataSources == null && dataDefinitions == null) return null;
        List<String> all = new ArrayList<String>();
        if (dataSources != null) all.addAll(texts(dataSources));
        if (dataDefinitions != null) all.addAll(texts(dataDefinitions));
        for (String t : all)
            if (NOW.matcher(t).find()) return Boolean.TRUE;
        return Boolean.FALSE;
    }

    /** The text property values of an element and the elements under it. */
    static List<String> texts(Object root)
    {
        List<String> rval = new ArrayList<String>();
        for (Object e : ElementWalker.descendants(root))
            for (ElementProperties.Property p : ElementProperties.of(e.getClass()))
            {
                if (p.getType() == String.class)
                {
                    Object v = p.get(e);
                    if (v != null) rval.add((String) v);
                }
                else if (p.isList() && p.getElementType() == String.class)
                {
                    List<Object> l = p.list(e);
                    if (l != null)
                        for (Object o : l)
                            if (o != null) rval.add(o.toString());
                }
            }
        return rval;
    }
}
