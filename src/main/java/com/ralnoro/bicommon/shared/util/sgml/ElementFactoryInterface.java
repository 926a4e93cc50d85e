package com.ralnoro.bicommon.shared.util.sgml;

import java.io.File;
import java.io.InputStream;

import org.xml.sax.InputSource;

public interface ElementFactoryInterface
{
  /**
   * Creates an ElementInterface from a File.
   * @param file File object containing SGML formatted report specification
   * @param configurer If using a custom configurer to customize handling of the content in the file parameter, otherwise null.
   * @return ElementInterface object representing the opening tag of the SGML file
   */
  ElementInterface createTopElement(File file, ParsingConfigurer configurer) throws SGMLException;

  /**
   * Creates an ElementInterface from a String containing the content to parse.
   * @param content A string containing the content to parse.
   * @param configurer If using a custom configurer to customize handling of the content in the file parameter, otherwise null.
   * @return ElementInterface object representing the opening tag of the SGML text
   */
  ElementInterface createTopElement(String content, ParsingConfigurer configurer) throws SGMLException;

  /**
   * Creates an ElementInterface from a InputStream.
   * @param stream InputStream containing SGML formatted report specification
   * @return ElementInterface object representing the opening tag of the SGML stream
   */
  ElementInterface createTopElement(InputStream stream) throws SGMLException;

  /**
   * Creates an ElementInterface from a InputStream.
   * @param stream InputStream containing SGML formatted report specification
   * @param configurer If using a custom configurer to customize handling of the content in the file parameter, otherwise null.
   * @return ElementInterface object representing the opening tag of the SGML stream
   */
    ElementInterface createTopElement(InputStream stream, ParsingConfigurer configurer) throws SGMLException;

  /**
   * Creates an ElementInterface from a SAX InputSource.
   * @param source Any SAX InputSource
   * @return ElementInterface object representing the opening tag of the SGML stream
   */
  ElementInterface createTopElement(InputSource source) throws SGMLException;

  /**
   * Creates an ElementInterface from a SAX InputSource.
   * @param source Any SAX InputSource
   * @param configurer If using a custom configurer to customize handling of the content in the file parameter, otherwise null.
   * @return ElementInterface object representing the opening tag of the SGML stream
   */
  ElementInterface createTopElement(InputSource source, ParsingConfigurer configurer) throws SGMLException;

}
