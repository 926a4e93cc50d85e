/*
 * Renders a SerialContent and every SerialContent reachable through its attributes as an indented,
 * multi-line string. The static asString builds a single-use formatter whose constructor does all
 * the work. asString(sc, lev), fmtMap and fmtItem call one another for nested contents. The
 * visited set makes a content met a second time print only its toString, so cyclic graphs end.
 */
package com.ralnoro.ci.services.common.persistence.serialization;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Utility class that renders a SerialContent as a string.
 */
public class SerialContentFormatter
{
	private static String spc = " ";

	private String formatted;
	/**
	 * Contents already rendered in this pass; SerialContent does not override equals, so
	 * membership is by identity.
	 */
	private Set visited = new HashSet();

	public static String asString(SerialContent content)
	{
		return new SerialContentFormatter(content).formatted;
	}

	private SerialContentFormatter(SerialContent sc)
	{
		formatted = '\n' + asString(sc, 0);
		// The formatter is used once, so the set is not needed after this pass.
		visited = null; // let garbage collect
	}

	private String asString(SerialContent sc, int lev)
	{
		if (visited.contains(sc)){
			// already done so short circuit
			return sc.toString();
		}
		visited.add(sc);
		
		String indent = indent(lev);
		Map<String, Object> attributes = sc.getAttributes();
		StringBuilder sb  = new StringBuilder();
		sb.append(indent).append(fmtSerialContentHdr(sc, lev));
		String fldName;
		Object fldVal;
		for (Map.Entry<String, Object> me : attributes.entrySet())
		{
			fldName = me.getKey();
			fldVal = me.getValue();
			// A "props" attribute prints without its name, and a map under it is listed at lev+2
			// without brackets.
			if ( !("props".equals(me.getKey())) ) {
			sb.append(indent).append(spc+spc).append(fldName).append('=');
			}
			if (fldVal instanceof Collection)
			{
				sb.append('[').append('\n');
				for (Object ob : (Collection)me.getValue())
				{
					sb.append(indent).append(spc).append(spc).append(spc);
					fmtItem(sb,ob, lev);
				}
				sb.append(indent).append(spc).append(spc).append(']').append('\n');
			}
			else if (fldVal instanceof Map)
			{
				if (fldName.equals("props")){
					sb.append(fmtMap((Map)fldVal, lev+2));
				}
				else {
					sb.append('[').append('\n');
					sb.append(fmtMap((Map)fldVal, lev));
					sb.append(indent).append(spc).append(spc).append(']').append('\n');
				}
			}
			else {
				fmtItem(sb, fldVal, lev);
			}
		}
		sb.append(indent).append(spc).append('}').append('\n');
		sb.append(indent).append('}').append('\n');
		return sb.toString();
		
	}
	
	private String indent(int lev)
	{
		StringBuilder sb  = new StringBuilder();
		for (int i=0; i<lev; i++){
			sb.append(spc);
		}
		return sb.toString();
	}
	private String fmtMap(Map<String,?> map, int lev)
	{
		String indent = indent(lev);
		StringBuilder sb  = new StringBuilder();
		for (Map.Entry<String, ?> me : map.entrySet())
		{
			if (me.getKey() != null)
			{
				sb.append(indent);
				sb.append(me.getKey()).append('=');
				fmtItem(sb, me.getValue(), lev);
			}
		}
		return  sb.toString();
	}
	
	private String fmtSerialContentHdr(SerialContent sc, int lev)
	{
		StringBuilder sb  = new StringBuilder();
		String toStr = sc.toString();
		// Keeps the text after the last dot of toString; for example, "SerialContent@7{
		// javaClass=a.b.Foo}" gives "Foo}". With no dot, the whole string is kept.
		sb.append(toStr.substring(toStr.lastIndexOf(".")+1));
		sb.append('\n').append(indent(lev));
		sb.append("  javaClass=").append(sc.getJavaClass()).append('\n');
		return sb.toString();
	}
	
	private void fmtItem(StringBuilder sb, Object itm, int lev)
	{
		if (itm instanceof SerialContent)
		{
			SerialContent sc = (SerialContent)itm;
			// A nested content keeps the caller's lev and is trimmed, so its header follows
			// "name=" on the same line.
			sb.append(asString(sc, lev).trim()).append('\n');
		}
		else {
			sb.append(itm).append('\n');
		}
	}
}
