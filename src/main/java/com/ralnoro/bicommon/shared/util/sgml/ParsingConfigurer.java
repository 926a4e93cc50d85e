package com.ralnoro.bicommon.shared.util.sgml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * This is a class for controlling what parsing features are used within the SAX parser in {@link ElementInterface} 
 */
public class ParsingConfigurer {
	
	/**
	 * Turns off SAX validation.
	 * @return this configurer
	 */
	public ParsingConfigurer disableValidation() {
		// Features are applied in the order added, so a later entry for the same name overrides
		// this one.
		_parsingFeatures.add(new ParsingFeature(_SAX_VALIDATION_STR, false));
		return this;
	}
	
	private static final Logger logger = Logger.getLogger(ParsingConfigurer.class);
	
	private static final String _SAX_VALIDATION_STR = "http://xml.org/sax/features/validation";

	private static class ParsingFeature {
		
		boolean _setting;
		String _name;
		
		/**
		 * 
		 * @param name - the name of the parsing feature
		 * @param setting - true to set the setting on
		 * 
		 * see the constant Strings on {@link ParsingConfigurer }for info
		 */
		ParsingFeature(String name, boolean setting) {
			_name = name;
			_setting = setting;
		}
		
		void setFeature(ElementFactoryInterface element) throws SAXNotSupportedException, SAXNotRecognizedException {
			Method getXMLReader = null;
			try {
				// getDeclaredMethod only sees methods declared on the concrete class itself, not
				// inherited ones; a subclass of the factory hides the reader and no feature gets
				// set.
				getXMLReader = element.getClass().getDeclaredMethod("getXMLReader");
			} catch (SecurityException e) {
				logger.warn(e.toString(), e);
				//Not going to set the features
				return;
			} catch (NoSuchMethodException e) {
				logger.info(e.toString(), e);
				//Not going to set the features
				return;
			}
			
			// Every lookup or invoke failure is logged and the feature is skipped instead of
			// failing the parse.
			XMLReader reader = null;
			try {
				reader = (XMLReader) getXMLReader.invoke(element);
			} catch (IllegalArgumentException e) {
				logger.info(e.toString(), e);
				//Not going to set the features
				return;
			} catch (IllegalAccessException e) {
				logger.info(e.toString(), e);
				//Not going to set the features
				return;
			} catch (InvocationTargetException e) {
				logger.info(e.toString(), e);
				//Not going to set the features
				return;
			} 

			// A null reader from the factory would fail here; unsupported or unknown feature names
			// propagate as SAX exceptions.
			reader.setFeature(_name, _setting);
		}
	}

	private final List<ParsingFeature> _parsingFeatures;

	/**
	 * Applies every stored feature, in insertion order, to the factory's current reader.
	 */
	void configure(ElementFactoryInterface element) throws SAXNotSupportedException, SAXNotRecognizedException {
		for (ParsingFeature feature : _parsingFeatures) {
			feature.setFeature(element);
		}
	}

	{
		_parsingFeatures = new ArrayList<ParsingFeature>();
	} //end of instance declare
}
