/* Stand-in for the report model library (com.ralnoro.bireport): the state of one reading or writing of report XML. */
package com.ralnoro.bireport.models.xml;

import org.w3c.dom.Document;

import java.util.Locale;

/**
 * Holds the DOM document being read or written and the locale that text is read in.
 */
public class XMLParseEnvironment
{
    private Document _document;
    private Locale _locale = Locale.getDefault();

    public XMLParseEnvironment()
    {
    }

    public XMLParseEnvironment(Document document, Locale locale)
    {
        _document = document;
        if (locale != null) _locale = locale;
    }

    public Document getDocument()
    {
        return _document;
    }

    public void setDocument(Document document)
    {
        _document = document;
    }

    public Locale getLocale()
    {
        return _locale;
    }

    public void setLocale(Locale locale)
    {
        _locale = locale;
    }
}
