package com.ralnoro.bicommon.shared.util.sgml;

import com.ralnoro.bicommon.shared.util.CommonUtils;
import com.ralnoro.services.information.metadata.Metadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Best-efforts serialization of arbitrary Java objects as XML.
 * 
 * Basic rules for serialization: <br>
 * 
 * 1) Each non-static, non-transient public field or getter/setter pair is
 * written out as a field.
 * 
 * 2) Non-leaf classes must have a public zero-argument constructor so they may
 * be instantiated. Leaf classes like Strings and Integers are exceptions to
 * this rule; they are instantiated via their proxy form in the XML.
 * 
 * 3) Non-public classes cannot be written unless the writing rules are
 * relaxed.
 * 
 * 4) No checks can be made to make sure classes are instantiated in a "well
 * formed" state, i.e., object invariants are not honored.
 */
public class BeanPersistence
{
	/**
	 * Singleton accessor.
	 * @return The BeanPersistence singleton.
	 */
	static public BeanPersistence instance()
	{
		// This instance is built without extra type names or translations.
		return _instance;
	}

	private static final Set<Class<?>> _EXCLUDED_CLASSES;

	/**
	 * Result of gaugeSuitabilityForWriting, cached per class. Only strict writes act on the two
	 * failure values.
	 */
	private enum SuitabilityForWriting
	{
		IS_SUITABLE, IS_NOT_PUBLIC, HAS_NO_SUITABLE_CONSTRUCTOR
	}

	/**
	 * Writes serialized form of object to the stream as XML. Closes the stream
	 * before returning.
	 * 
	 * @param object the object to be written to the stream
	 * @param stream the stream to which the object will be written
	 * @throws java.io.IOException if an I/O error occurs
	 */
	final public void writeXML(Object object, OutputStream stream) throws IOException
	{
		// Public writes always use strict rules. Relaxed writing is reachable only through the
		// protected overload.
		boolean relaxWritingRules = false;
		writeXML(object, stream, relaxWritingRules);
	}

	protected void writeXML(Object object, OutputStream stream, boolean relaxWritingRules)
		throws IOException
	{
		if (null == object)
		{
			throw new IllegalArgumentException(
				"cannot serialize a null object"); //:NON-NLS-1:
		}
		if (null == stream)
		{
			throw new IllegalArgumentException(
				"cannot serialize an object to a null stream"); //:NON-NLS-1:
		}

		// The whole tree is built in memory before any byte is written. A serialization error
		// therefore throws before the stream is touched, and the stream is not closed in that
		// case.
		WritableXMLElement topElement = new WritableXMLElement("object"); // top element is same as objects
		ObjectCache visitedObjects = new ObjectCache();
		writeObjectToXML(topElement, object, visitedObjects, relaxWritingRules);
		try
		{
			topElement.write(stream);
		}
		finally
		{
			// Once writing starts, the stream is closed even if the write fails.
			CommonUtils.close(stream);
		}
	}

	/**
	 * Gets an instance of the object found in the stream.
	 * 
	 * @param stream the stream containing the object
	 * @return the object found in the stream
	 * @throws SGMLException if a problem exists with the SGML syntax
	 * @throws java.io.IOException if an I/O error occurs or if the object cannot
	 *             be instantiated from the definitions in the stream
	 */
	final public Object readXML(InputStream stream) throws SGMLException, IOException
	{
		if (null == stream)
		{
			throw new IllegalArgumentException();
		}

		ElementFactoryInterface elementFactory = ElementFactory.getSAXElementFactory();
		ElementInterface topElement = elementFactory.createTopElement(stream);
		// The writer always names the top element "object", so any other name means the input did
		// not come from writeXML.
		if (!"object".equals(topElement.getName()))
		{
			String message = createInvalidTopElementMessage(topElement);
			throw new IOException(message);
		}
		return instantiate(topElement);
	}

	/**
	 * Creates the message displayed with a deserialization exception that
	 * indicates that the element name being read did not match the expected
	 * value.
	 * 
	 * @param topElement the SGML element
	 * @return the message indicating that the top element is not of the correct
	 *         type.
	 */
	protected String createInvalidTopElementMessage(ElementInterface topElement)
	{
		return "expected top element name " + "object" + ", got " + topElement.getName()
			+ " instead.";
	}

	/**
	 * Creates a bean persistence with optional additional type name mappings and
	 * field name translations.
	 */
	protected BeanPersistence(Map<String, Class<?>> classMap,
			Map<Class<?>, Map<String, String>> translationsMap)
	{
		// initialize the map of primitive and leaf class names to their canonical
		// string form
		_classnameMap = new HashMap<String, String>();
		// These keys are the JVM descriptor letters left after stripping "[" from primitive array
		// names. For example, "[J" gives "J", which maps to "long".
		_classnameMap.put("Z", "boolean");
		_classnameMap.put("B", "byte");
		_classnameMap.put("I", "int");
		_classnameMap.put("J", "long");
		_classnameMap.put("S", "short");
		_classnameMap.put(JAVA_LANG_STRING, "string");

		// initialize the map of primitive and leaf class names that can be array
		// elements
		_arrayMemberClassnameMap = new HashMap<String, String>();
		// Maps wrapper class names to the short type names written for boxed values.
		_arrayMemberClassnameMap.put(Boolean.class.getName(), "boolean");
		_arrayMemberClassnameMap.put(Byte.class.getName(), "byte");
		_arrayMemberClassnameMap.put(Integer.class.getName(), "int");
		_arrayMemberClassnameMap.put(Long.class.getName(), "long");
		_arrayMemberClassnameMap.put(Short.class.getName(), "short");
		_arrayMemberClassnameMap.put(JAVA_LANG_STRING, "string");

		// primitive and leaf classes have two names associated with them, the
		// short form and the canonical form. Initialize the map of names to classes.
		_classMap = new ConcurrentHashMap<String, Class<?>>();
		// Short names resolve to wrapper classes, never to primitive types. So instantiateArray
		// builds wrapper arrays: elementType "int" gives Integer[]. The setField overloads and
		// toPrimitiveArray convert these back when the target is a primitive array.
		_classMap.put("boolean", Boolean.class);
		_classMap.put("byte", Byte.class);
		_classMap.put("int", Integer.class);
		_classMap.put("long", Long.class);
		_classMap.put("short", Short.class);
		_classMap.put("string", String.class);
		// Caller entries are added last, so they may override the built-in short names.
		if(null != classMap)
		{
			_classMap.putAll(classMap);
		}
		// initialize the map of translations between xml tags and variable names.
		_translationsMap = new HashMap<Class<?>, Map<String, String>>();
		if(null != translationsMap)
		{
			_translationsMap.putAll(translationsMap);
		}
	}
	
	/** Translations that this persistence mechanism should perform when extracted. */
	private final Map<Class<?>, Map<String,String>> _translationsMap;
	
	/** Maps type names to classes; filled further as classes are loaded. */
	private final Map<String, Class<?>> _classMap;

	/* singleton instance */
	private static final BeanPersistence _instance = new BeanPersistence(null, null);

	private final Map<String, String> _classnameMap;

	private final Map<String, String> _arrayMemberClassnameMap;

	/**
	 * This is a compile-time constant, so its uses are inlined. That lets the constructor use it
	 * when _instance is built, even though this declaration comes later in the file. If it were
	 * computed at run time, the constructor would see null here.
	 */
	private static final String JAVA_LANG_STRING = "java.lang.String"; //:NON-NLS-1:

	/*
	 * Map from class to a collection of field accessor objects containing field
	 * or getter/setter pairs for that class. Designed to be used only for
	 * reading objects from XML
	 */
	private final Map<Class<?>, Collection<BeanPersistence.FieldAccessor>> _accessorMapForReading = new ConcurrentHashMap<Class<?>, Collection<BeanPersistence.FieldAccessor>>();

	/*
	 * Map from class to a collection of field accessor objects containing field
	 * or getter/setter pairs for that class. Designed to be used only for
	 * writing objects to XML
	 */
	private final Map<Class<?>, Collection<BeanPersistence.FieldAccessor>> _accessorMapForWriting = new ConcurrentHashMap<Class<?>, Collection<BeanPersistence.FieldAccessor>>();

	/*
	 * Map from class to our best-guess estimate of suitability of that class for
	 * writing as XML.
	 */
	private final Map<Class<?>, BeanPersistence.SuitabilityForWriting> _suitabilityForWritingMap = new ConcurrentHashMap<Class<?>, BeanPersistence.SuitabilityForWriting>();

	/* instantiate Java object represented by the XML representation */
	private Object instantiate(ElementInterface element) throws IOException
	{
		String type = getType(element);
		if (CommonUtils.isEmpty(type))
		{
			String message = createUnknownTypeMessage();
			throw new IOException(message);
		}
		Object rval;
		// The null flag is checked before dispatching on type, but instantiate has already
		// required a non-empty type. That is why writers always add a type next to null="true".
		if ("true".equals(element.getAttribute("null")))
		{
			rval = null;
		}
		else if (type.equals("array"))
		{
			rval = instantiateArray(element);
		}
		else
		{
			rval = instantiateObject(element, type);
		}
		return rval;
	}

	/**
	 * Creates the exception message that is written when a deserialized object
	 * has an unknown type.
	 * 
	 * @return the exception.
	 */
	protected String createUnknownTypeMessage()
	{
		return "cannot instantiate object of unknown type."; //:NON-NLS-1:
	}

	/* instantiate simple or complex objects */
	private Object instantiateObject(ElementInterface element, String type) throws IOException
	{
		Class<?> elementClass = getElementClass(type);
		String objectValue = element.getAttribute("value"); // is 'simple' attribute?
		Object rval;
		// No value attribute means a bean: it is built with its zero-argument constructor and then
		// filled from its field elements below.
		if (CommonUtils.isEmpty(objectValue))
		{
			try
			{
				rval = elementClass.newInstance();
			}
			catch (Exception e)
			{
				String message = createCannotInstantiateClassMessage(type);
				throw new IOException(message, e);
			}
		}
		else
		{
			if (elementClass == Byte.class)
			{
				try
				{
					rval = Byte.parseByte(objectValue);
				}
				catch (NumberFormatException e)
				{
					throw new IOException(createCannotSetFieldMessage(objectValue,
						"byte"), e);
				}
			}
			else if (elementClass == Short.class)
			{
				try
				{
					rval = Short.parseShort(objectValue);
				}
				catch (NumberFormatException e)
				{
					throw new IOException(createCannotSetFieldMessage(objectValue,
						"short"), e);
				}
			}
			else if (elementClass == Integer.class)
			{
				try
				{
					rval = Integer.parseInt(objectValue);
				}
				catch (NumberFormatException e)
				{
					throw new IOException(createCannotSetFieldMessage(objectValue, "int"),
						e);
				}
			}
			else if (elementClass == Long.class)
			{
				try
				{
					rval = Long.parseLong(objectValue);
				}
				catch (NumberFormatException e)
				{
					throw new IOException(createCannotSetFieldMessage(objectValue, "long"),
						e);
				}
			}
			else if (elementClass == Boolean.class)
			{
				// Only the exact literals are accepted. Unlike Boolean.parseBoolean, "TRUE" or
				// "yes" fail instead of reading as false.
				if ("false".equals(objectValue))
				{
					rval = Boolean.FALSE;
				}
				else if ("true".equals(objectValue))
				{
					rval = Boolean.TRUE;
				}
				else
				{
					throw new IOException(createCannotSetFieldMessage(objectValue,
						"boolean"));
				}
			}
			else if (elementClass == String.class)
			{
				rval = objectValue;
			}
			else if (elementClass.isEnum())
			{
				try
				{
					// Matches the constant's name(), as written by writeObjectToXML, not
					// toString().
					rval = Enum.valueOf(elementClass.asSubclass(Enum.class), objectValue);
				}
				catch (IllegalArgumentException e)
				{
					throw new IOException(createCannotSetFieldMessage(objectValue, elementClass
						.getName()), e);
				}
			}
			else
			{
				String message = createUnexpectedTypeMessage(type);
				throw new IOException(message);
			}
		}

		// gather map of fields, for later lookup.
		List<ElementInterface> fieldElements = element.getChildElements("field");
		Map<String, ElementInterface> fieldsByName = new HashMap<String, ElementInterface>();
		// Field elements with no name are ignored. With duplicate names, the last element wins.
		for (ElementInterface fieldElement : fieldElements)
		{
			String fieldName = fieldElement.getAttribute("name");
			if (!CommonUtils.isEmpty(fieldName))
			{
				fieldsByName.put(fieldName, fieldElement);
			}
		}

		Collection<BeanPersistence.FieldAccessor> fields;
		// Accessor lists are computed once per class and shared by all threads. Two threads may
		// both compute one; both results are equal by name.
		if (_accessorMapForReading.containsKey(elementClass))
		{
			fields = _accessorMapForReading.get(elementClass);
		}
		else
		{
			// Reading always uses strict rules, so a class with a getter/setter pair of mismatched
			// types fails here even if it was written with relaxed rules.
			fields = getFields(elementClass, false);
			// load translations before storing.
			injectFieldNameTranslations(elementClass, fields);
			_accessorMapForReading.put(elementClass, fields);
		}

		// finally set the fields with the data from the object elements. 
		for (BeanPersistence.FieldAccessor field : fields)
		{
			// This also runs for value objects such as Integer. Their public fields are static
			// constants, which setField skips.
			setField(rval, field, fieldsByName, type);
		}

		return rval;
	}

	/**
	 * Creates the message written when a deserialized object has a type that is
	 * not of a known class.
	 * 
	 * @param type the class of the serialized object
	 * @return the exception message
	 */
	protected String createCannotInstantiateClassMessage(String type)
	{
		return "cannot instantiate a class of type " + type + '.'; //:NON-NLS-1:
	}

	/**
	 * Creates the message written when a deserialized object carries a value but
	 * its type is not one that can be built from a value.
	 * 
	 * @param type the class of the serialized object
	 * @return the exception message
	 */
	protected String createUnexpectedTypeMessage(String type)
	{
		return "cannot assign value to field of unexpected type " + type + '.';
	}

	/*
	 * For each field that we have translations for, we insert a copy of the 
     * field using the new name to the collection of fields for this class.
	 */
	private void injectFieldNameTranslations(Class<?> objectClass, Collection<FieldAccessor> fields)
	{
		// Translations are applied on read only. They map an accessor name to an extra XML field
		// name it should also accept.
		Map<String,String> translations = _translationsMap.get(objectClass);
		if(null != translations)
		{
			List<FieldAccessor> newFields = new ArrayList<FieldAccessor>();
			for(FieldAccessor field : fields)
			{
				if(translations.containsKey(field._name))
				{
					newFields.add(new FieldAccessor(field, translations.get(field._name)));
				}
			}
			// Aliases are appended after the sorted accessors. If both the original and the alias
			// name appear in the XML, the alias is assigned last and its value wins.
			fields.addAll(newFields);
		}
	}

	/**
	 * Creates the message written when the data denoted by the element cannot be
	 * assigned to the object denoted by the parent element.
	 * 
	 * @param objectValue the value of the object
	 * @param fieldType the field into which the value was attempted
	 * @return the exception message
	 */
	protected String createCannotSetFieldMessage(String objectValue, String fieldType)
	{
		return "cannot assign value " + objectValue + " to field of type " + fieldType + '.';
	}

	/* retrieves all of the fields/getter/setter pairs written in the class */
	private Collection<BeanPersistence.FieldAccessor> getFields(Class<?> clazz,
		boolean relaxWritingRules) throws IOException
	{
		// The set is keyed by name through FieldAccessor.equals. Public fields are added first,
		// and HashSet.add keeps the existing entry, so a getter/setter pair whose derived name
		// matches a public field is dropped.
		Set<BeanPersistence.FieldAccessor> rval = new HashSet<BeanPersistence.FieldAccessor>();
		// get all the public fields, they're easy
		Field[] publicFields = clazz.getFields();
		for (Field field : publicFields)
		{
			rval.add(new FieldAccessor(field));
		}
		// for each class, create a list of both the getter and setter methods so
		// we can command them later
		Method[] methods = clazz.getMethods();
		// first the getters, which consist of methods that start with get or is,
		// accept no parameters, and return a value
		HashMap<String, Method> getters = new HashMap<String, Method>();
		for (Method method : methods)
		{
			String methodName = method.getName();
			// An "is" prefix is accepted with any non-void return type, not only boolean.
			if (methodName.startsWith("get") || methodName.startsWith("is"))
			{
				Class<?>[] parameters = method.getParameterTypes();
				String returnType = method.getReturnType().toString();
				// For a primitive class, toString is its bare name, so void.class gives "void".
				// Reference types give "class ..." or "interface ...", so they never match.
				if (parameters.length == 0 && !"void".equals(returnType)) //:NON-NLS-1:
				{
					getters.put(methodName, method);
				}
			}
		}
		// now the setters, which consist of methods that start with set, return
		// void, and accept a single parameter
		HashMap<String, Method> setters = new HashMap<String, Method>();
		for (Method method : methods)
		{
			String methodName = method.getName();
			if (methodName.startsWith("set"))
			{
				Class<?>[] parameters = method.getParameterTypes();
				String returnType = method.getReturnType().toString();
				if (parameters.length == 1 && "void".equals(returnType)) //:NON-NLS-1:
				{
					setters.put(methodName, method);
				}
			}
		}
		// now pair each setter with its getter, if it has one.
		for (Map.Entry<String, Method> setter : setters.entrySet())
		{
			String rawFieldName = setter.getKey().substring(3); // set is three chars
			// "get" is preferred over "is". For example, setActive pairs with getActive if
			// present, otherwise with isActive.
			String getterName = "get" + rawFieldName;
			Method setterMethod = setter.getValue();
			if (getters.containsKey(getterName))
			{
				maybeAddGetterSetterPair(rval, setterMethod, getters.get(getterName), clazz,
					relaxWritingRules);
			}
			else
			{
				// check alternate getter name
				String isName = "is" + rawFieldName;
				if (getters.containsKey(isName))
				{
					maybeAddGetterSetterPair(rval, setterMethod, getters.get(isName), clazz,
						relaxWritingRules);
				}
			}
		}

		// return the fields sorted by name
		List<BeanPersistence.FieldAccessor> fields = new ArrayList<BeanPersistence.FieldAccessor>();
		fields.addAll(rval);
		// Sorting by name gives a stable field order in the written XML and a fixed order in which
		// fields are assigned on read.
		Collections.sort(fields);
		return fields;
	}

	/*
	 * adds a field to the collection of fields iff the setter/getter pair's types match
	 */
	private void maybeAddGetterSetterPair(Set<BeanPersistence.FieldAccessor> fieldAccessors,
		Method setterMethod, Method getterMethod, Class<?> clazz, boolean relaxWritingRules)
		throws IOException
	{
		Class<?> setterParameter = setterMethod.getParameterTypes()[0];
		Class<?> getterReturnType = getterMethod.getReturnType();
		if (!setterParameter.equals(getterReturnType))
		{
			if (relaxWritingRules)
			{
				return;
			}
			String message = createCannotSerializeClassWithIncompatibleMethodsMessage(
				setterMethod, getterMethod, clazz, setterParameter, getterReturnType);
			throw new IOException(message);
		}
		fieldAccessors.add(new FieldAccessor(getterMethod, setterMethod));
	}

	/**
	 * Creates the message written when a class is encountered during
	 * serialization that has getters and setters that are associated but whose
	 * types do not match.
	 * 
	 * @param setterMethod the setter method
	 * @param getterMethod the getter method
	 * @param clazz the class being written
	 * @param setterParameter the setter parameter
	 * @param getterReturnType the result of the getter
	 * @return the exception message
	 */
	protected String createCannotSerializeClassWithIncompatibleMethodsMessage(
		Method setterMethod, Method getterMethod, Class<?> clazz, Class<?> setterParameter,
		Class<?> getterReturnType)
	{
		return "cannot serialize instance of class " + clazz.getName() + "; getter " //:NON-NLS-1:
			+ getterMethod.getName() + " return type (" + getterReturnType.getName() //:NON-NLS-1:
			+ ") does not match setter " + setterMethod.getName() //:NON-NLS-1:
			+ " return type (" + setterParameter.getName() + ")."; //:NON-NLS-1:
	}

	private void setField(Object object, BeanPersistence.FieldAccessor fieldAccessor,
		Map<String, ElementInterface> fieldsByName, String type) throws IOException
	{
		String fieldName = fieldAccessor._name;
		// look for the element defining the field of interest
		ElementInterface fieldElement = fieldsByName.get(fieldName);
		if (null == fieldElement)
		{
			// A field absent from the XML keeps whatever value the zero-argument constructor gave
			// it.
			return; // ignore fields that are not represented
		}

		// getFields returns public static fields too, such as the constants on Integer, so the
		// validity check below is needed whenever a raw Field is used.
		Field field = fieldAccessor._field;
		if (field == null)
		{
			// No field? Therefore use the setter method.
			setFieldUsingSetter(object, fieldAccessor, fieldElement, type);
			return;
		}

		// static and transient fields are silently skipped
		if (!isValidField(field))
		{
			return;
		}

		// is the field of simple or complex type?
		String fieldType = getType(fieldElement);
		String fieldValue = fieldElement.getAttribute("value");
		// A string field with an empty value takes the simple route unless it is flagged null. The
		// value as read is then assigned, instead of looking for a nested object element.
		if (CommonUtils.isEmpty(fieldValue)
			&& (!"string".equals(fieldType) || "true".equals(fieldElement.getAttribute("null"))))
		{
			setComplexFieldDirectly(object, field, fieldElement, type, fieldName);
		}
		else
		{
			if (CommonUtils.isEmpty(fieldType))
			{
				fieldType = "string"; // assumed
			}
			setSimpleFieldDirectly(object, field, fieldType, fieldValue, type, fieldName);
		}
	}

	private void setFieldUsingSetter(Object object, BeanPersistence.FieldAccessor fieldAccessor,
		ElementInterface fieldElement, String type) throws IOException
	{
		String fieldName = fieldAccessor._name;

		// is the field of simple or complex type?
		String fieldType = getType(fieldElement);
		String fieldValue = fieldElement.getAttribute("value");
		Method setter = fieldAccessor._setter;
		if (CommonUtils.isEmpty(fieldValue))
		{
			setComplexFieldUsingSetter(object, setter, fieldElement, type, fieldName);
		}
		else
		{
			if (CommonUtils.isEmpty(fieldType))
			{
				fieldType = "string"; // assumed
			}
			setSimpleFieldUsingSetter(object, setter, fieldType, fieldValue, type, fieldName);
		}
	}

	private void setSimpleFieldDirectly(Object object, Field field, String fieldType,
		String fieldValue, String type, String fieldName) throws IOException
	{
		if ("byte".equals(fieldType))
		{
			try
			{
				byte value = Byte.parseByte(fieldValue);
				setField(object, field, value, type, fieldName);
			}
			catch (NumberFormatException e)
			{
				processBadField(type, fieldName, fieldValue);
			}
		}
		else if ("int".equals(fieldType))
		{
			try
			{
				int value = Integer.parseInt(fieldValue);
				setField(object, field, value, type, fieldName);
			}
			catch (NumberFormatException e)
			{
				processBadField(type, fieldName, fieldValue);
			}
		}
		else if ("long".equals(fieldType))
		{
			try
			{
				long value = Long.parseLong(fieldValue);
				setField(object, field, value, type, fieldName);
			}
			catch (NumberFormatException e)
			{
				processBadField(type, fieldName, fieldValue);
			}
		}
		else if ("short".equals(fieldType))
		{
			try
			{
				short value = Short.parseShort(fieldValue);
				setField(object, field, value, type, fieldName);
			}
			catch (NumberFormatException e)
			{
				processBadField(type, fieldName, fieldValue);
			}
		}
		else if ("boolean".equals(fieldType))
		{
			if ("false".equals(fieldValue))
			{
				setField(object, field, false, type, fieldName);
			}
			else if ("true".equals(fieldValue))
			{
				setField(object, field, true, type, fieldName);
			}
			else
			{
				processBadField(type, fieldName, fieldValue);
			}
		}
		else if ("string".equals(fieldType))
		{
			setField(object, field, fieldValue, type, fieldName);
		}
		else
		{
			processBadField(type, fieldName, fieldValue);
		}
	}

	private void setSimpleFieldUsingSetter(Object object, Method setter, String fieldType,
		String fieldValue, String type, String fieldName) throws IOException
	{
		if ("byte".equals(fieldType))
		{
			try
			{
				byte value = Byte.parseByte(fieldValue);
				setField(object, setter, value, type, fieldName);
			}
			catch (NumberFormatException e)
			{
				processBadField(type, fieldName, fieldValue);
			}
		}
		else if ("int".equals(fieldType))
		{
			try
			{
				int value = Integer.parseInt(fieldValue);
				setField(object, setter, value, type, fieldName);
			}
			catch (NumberFormatException e)
			{
				processBadField(type, fieldName, fieldValue);
			}
		}
		else if ("long".equals(fieldType))
		{
			try
			{
				long value = Long.parseLong(fieldValue);
				setField(object, setter, value, type, fieldName);
			}
			catch (NumberFormatException e)
			{
				processBadField(type, fieldName, fieldValue);
			}
		}
		else if ("short".equals(fieldType))
		{
			try
			{
				short value = Short.parseShort(fieldValue);
				setField(object, setter, value, type, fieldName);
			}
			catch (NumberFormatException e)
			{
				processBadField(type, fieldName, fieldValue);
			}
		}
		else if ("boolean".equals(fieldType))
		{
			if ("false".equals(fieldValue))
			{
				setField(object, setter, false, type, fieldName);
			}
			else if ("true".equals(fieldValue))
			{
				setField(object, setter, true, type, fieldName);
			}
			else
			{
				processBadField(type, fieldName, fieldValue);
			}
		}
		else if ("string".equals(fieldType))
		{
			setField(object, setter, fieldValue, type, fieldName);
		}
		else
		{
			processBadField(type, fieldName, fieldValue);
		}
	}

	private void processBadField(String type, String fieldName, String fieldValue)
		throws IOException
	{
		String message = createCannotSetFieldMessage(type, fieldName, fieldValue);
		throw new IOException(message);
	}

	/**
	 * Creates the message written when a field of a deserialized object cannot
	 * be set to the given value.
	 * 
	 * @param type the class of the serialized object
	 * @param fieldName the name of the field in the class, or the pseudo-name of
	 *            the field as determined by its bean getter/setter
	 * @param fieldValue the value of the field in the class
	 * @return the exception message
	 */
	protected String createCannotSetFieldMessage(String type, String fieldName, Object fieldValue)
	{
		return "cannot set " + type + " field " + fieldName + " to " + fieldValue + '.'; //:NON-NLS-1:
	}

	/*
	 * Complex fields contain nested object elements. The nested element is
	 * instantiated and then assigned to the field via reflection.
	 */
	private void setComplexFieldDirectly(Object object, Field field,
		ElementInterface fieldElement, String type, String fieldName) throws IOException
	{
		// A null-flagged field is not assigned, so it keeps its constructed value rather than
		// becoming null.
		if ("true".equals(fieldElement.getAttribute("null")))
		{
			return;
		}
		List<ElementInterface> fieldObjects = fieldElement.getChildElements("object");
		// Zero or several nested object elements are rejected rather than guessed at.
		if (fieldObjects.size() != 1)
		{
			String message = createCannotInstantiateFieldMessage(type, fieldName, fieldObjects);
			throw new IOException(message);
		}
		Object fieldObjectValue = instantiate(fieldObjects.get(0));
		setField(object, field, fieldObjectValue, type, fieldName);
	}

	/**
	 * Creates the message written when the field in the class cannot be
	 * instantiated.
	 * 
	 * @param type the type of the field in the class
	 * @param fieldName the name of the field in the class
	 * @param fieldObjects the serialized field
	 * @return the exception message
	 */
	protected String createCannotInstantiateFieldMessage(String type, String fieldName,
		List<ElementInterface> fieldObjects)
	{
		return "cannot instantiate field " + fieldName + " of class " + type //:NON-NLS-1:
			+ "; there must be exactly one element defining the field, and there are " //:NON-NLS-1:
			+ fieldObjects.size() + " elements."; //:NON-NLS-1:
	}

	/*
	 * Complex fields with setter methods contain nested object elements. The
	 * nested element is instantiated and then passed to the setter via
	 * reflection.
	 */
	private void setComplexFieldUsingSetter(Object object, Method setter, ElementInterface element,
		String type, String fieldName) throws IOException
	{
		if ("true".equals(element.getAttribute("null")))
		{
			return;
		}
		List<ElementInterface> fieldObjects = element.getChildElements("object");
		if (fieldObjects.size() != 1)
		{
			String message = createCannotInstantiateFieldMessage(type, fieldName, fieldObjects);
			throw new IOException(message);
		}
		Object fieldObjectValue = instantiate(fieldObjects.get(0));
		setField(object, setter, fieldObjectValue, type, fieldName);
	}

	private static boolean isValidField(Field field)
	{
		int modifiers = field.getModifiers();
		return (modifiers & Modifier.STATIC) != Modifier.STATIC
			&& (modifiers & Modifier.TRANSIENT) != Modifier.TRANSIENT;
	}

	/*
	 * Instantiate an array from the serialized data. Null elements are allowed.
	 */
	private Object instantiateArray(ElementInterface element) throws IOException
	{
		// instantiate the array using the elementType and lengths given
		String elementType = element.getAttribute("elementType");
		if (CommonUtils.isEmpty(elementType))
		{
			String message = createCannotInstantiateArrayMessage();
			throw new IOException(message);
		}
		Class<?> elementClass = getElementClass(elementType);

		String length = element.getAttribute("length");
		int arrayLength;
		try
		{
			// A missing or non-numeric length becomes an IOException. A negative number gets past
			// this check and fails in Array.newInstance with NegativeArraySizeException.
			arrayLength = Integer.parseInt(length);
		}
		catch (NumberFormatException e)
		{
			String message = createCannotInstantiateArrayBadLengthMessage(length);
			throw new IOException(message, e);
		}
		Object rval = Array.newInstance(elementClass, arrayLength);
		// now set the array elements to the object of interest
		List<ElementInterface> childElements = element.getChildElements("object");
		// Children are placed in document order. If there are fewer children than the length, the
		// trailing slots stay null.
		int index = 0;
		for (ElementInterface child : childElements)
		{
			Object o = instantiate(child);
			// Element classes come from _classMap, which maps "int" and friends to wrapper types.
			// A nested int[] therefore reads back as Integer[], and toPrimitiveArray turns it into
			// the int[] that an outer array of type "[I" elements needs. A null member is stored
			// as null without conversion.
			Array.set(rval, index++, null == o ? null : toPrimitiveArray(elementClass, o));
		}
		return rval;
	}

	/* converts a wrapper array to the primitive array class given, if they match */
	private static Object toPrimitiveArray(Class<?> arrayClass, Object value)
	{
		String fieldTypeName = arrayClass.getName();
		String valueTypeName = value.getClass().getName();
		if (areByteArrays(fieldTypeName, valueTypeName))
		{
			return makeByteArray(value);
		}
		if (areShortArrays(fieldTypeName, valueTypeName))
		{
			return makeShortArray(value);
		}
		if (areIntArrays(fieldTypeName, valueTypeName))
		{
			return makeIntArray(value);
		}
		if (areLongArrays(fieldTypeName, valueTypeName))
		{
			return makeLongArray(value);
		}
		if (areBooleanArrays(fieldTypeName, valueTypeName))
		{
			return makeBooleanArray(value);
		}
		return value;
	}

	/**
	 * Creates the exception message written when an array is deserialized and
	 * it's length is specified incorrectly.
	 * 
	 * @param length the length value of the array that could not be
	 *            deserialized.
	 * @return the message describing the deserialization failure.
	 */
	protected String createCannotInstantiateArrayBadLengthMessage(String length)
	{
		return "cannot instantiate an array of length '" + length + "'.";
	}

	/**
	 * Creates the exception message written when an array is deserialized and
	 * it's type cannot be determined.
	 * 
	 * @return the message describing the deserialization failure.
	 */
	protected String createCannotInstantiateArrayMessage()
	{
		return "cannot instantiate an array without a " + "elementType" //:NON-NLS-1:
			+ " attribute."; //:NON-NLS-1:
	}

	private Class<?> getElementClass(String elementType) throws IOException
	{
		Class<?> elementClass;
		// Names not pre-registered are resolved with Class.forName, which uses this class's
		// defining loader. The result is cached for later lookups.
		if (_classMap.containsKey(elementType))
		{
			elementClass = _classMap.get(elementType);
		}
		else
		{
			try
			{
				elementClass = Class.forName(elementType);
				_classMap.put(elementType, elementClass);
			}
			catch (ClassNotFoundException e)
			{
				String message = createCannotInstantiateClassMessage(elementType);
				throw new IOException(message, e);
			}
		}
		return elementClass;
	}

	/*
	 * If direct assignment fails and the field is a primitive array, an array of
	 * the matching wrapper type is converted to the primitive array and
	 * assigned instead.
	 */
	private void setField(Object object, Field field, Object fieldObjectValue, String type,
		String fieldName) throws IOException
	{
		try
		{
			// A primitive array field rejects a wrapper array read from XML: Field.set throws
			// IllegalArgumentException when given Integer[] for int[]. The catch block converts
			// the value and retries once with the primitive array.
			field.set(object, fieldObjectValue);
		}
		catch (Exception e)
		{
			String fieldTypeName = field.getType().getName();
			// rule is that field type is not an array or the warning/exception
			// remains
			if (fieldTypeName.startsWith("["))
			{
				String valueTypeName = fieldObjectValue.getClass().getName();
				// rule is that object value type is an array or the warning/exception
				// remains
				if (valueTypeName.startsWith("["))
				{
					if (areByteArrays(fieldTypeName, valueTypeName))
					{
						byte[] byteArray = makeByteArray(fieldObjectValue);
						setField(object, field, byteArray, type, fieldName);
					}
					else if (areShortArrays(fieldTypeName, valueTypeName))
					{
						short[] shortArray = makeShortArray(fieldObjectValue);
						setField(object, field, shortArray, type, fieldName);
					}
					else if (areIntArrays(fieldTypeName, valueTypeName))
					{
						int[] intArray = makeIntArray(fieldObjectValue);
						setField(object, field, intArray, type, fieldName);
					}
					else if (areLongArrays(fieldTypeName, valueTypeName))
					{
						long[] longArray = makeLongArray(fieldObjectValue);
						setField(object, field, longArray, type, fieldName);
					}
					else if (areBooleanArrays(fieldTypeName, valueTypeName))
					{
						boolean[] booleanArray = makeBooleanArray(fieldObjectValue);
						setField(object, field, booleanArray, type, fieldName);
					}
					else
					{
						throw new IOException(createCannotSetFieldMessage(type, fieldName,
							fieldObjectValue), e);
					}
				}
			}
			else
			{
				throw new IOException(createCannotSetFieldMessage(type, fieldName, fieldObjectValue), e);
			}
		}
	}

	private static boolean[] makeBooleanArray(Object fieldObjectValue)
	{
		boolean[] booleanArray = new boolean[Array.getLength(fieldObjectValue)];
		for (int index = 0; index < booleanArray.length; index++)
		{
			// A null member cannot be unboxed, so a wrapper array holding null makes this
			// conversion throw NullPointerException.
			booleanArray[index] = ((Boolean) Array.get(fieldObjectValue, index)).booleanValue();
		}
		return booleanArray;
	}

	private static int[] makeIntArray(Object fieldObjectValue)
	{
		int[] intArray = new int[Array.getLength(fieldObjectValue)];
		for (int index = 0; index < intArray.length; index++)
		{
			intArray[index] = ((Integer) Array.get(fieldObjectValue, index)).intValue();
		}
		return intArray;
	}

	private static byte[] makeByteArray(Object fieldObjectValue)
	{
		byte[] byteArray = new byte[Array.getLength(fieldObjectValue)];
		for (int index = 0; index < byteArray.length; index++)
		{
			byteArray[index] = ((Byte) Array.get(fieldObjectValue, index)).byteValue();
		}
		return byteArray;
	}

	private static boolean areBooleanArrays(String fieldTypeName, String valueTypeName)
	{
		// These are JVM binary names: "[Z" is boolean[] and "[Ljava.lang.Boolean;" is Boolean[].
		// The same pattern holds for the other helpers.
		return "[Z".equals(fieldTypeName)
			&& "[Ljava.lang.Boolean;".equals(valueTypeName);
	}

	private static boolean areLongArrays(String fieldTypeName, String valueTypeName)
	{
		return "[J".equals(fieldTypeName)
			&& "[Ljava.lang.Long;".equals(valueTypeName);
	}

	private static boolean areIntArrays(String fieldTypeName, String valueTypeName)
	{
		return "[I".equals(fieldTypeName)
			&& "[Ljava.lang.Integer;".equals(valueTypeName);
	}

	private static boolean areShortArrays(String fieldTypeName, String valueTypeName)
	{
		return "[S".equals(fieldTypeName)
			&& "[Ljava.lang.Short;".equals(valueTypeName);
	}

	private static boolean areByteArrays(String fieldTypeName, String valueTypeName)
	{
		return "[B".equals(fieldTypeName)
			&& "[Ljava.lang.Byte;".equals(valueTypeName);
	}

	/*
	 * If invoking the setter fails and its parameter is a primitive array, an
	 * array of the matching wrapper type is converted to the primitive array
	 * and passed instead.
	 */
	private void setField(Object object, Method method, Object fieldObjectValue, String type,
		String fieldName) throws IOException
	{
		try
		{
			// Same conversion as the Field overload. Method.invoke rejects a wrapper array for a
			// primitive array parameter, so the value is converted and the setter called again.
			method.invoke(object, fieldObjectValue);
		}
		catch (Exception e)
		{
			String fieldTypeName = method.getParameterTypes()[0].getName();
			// rule is that field type is not an array or the warning/exception
			// remains
			if (fieldTypeName.startsWith("["))
			{
				String valueTypeName = fieldObjectValue.getClass().getName();
				// rule is that object value type is an array or the warning/exception
				// remains
				if (valueTypeName.startsWith("["))
				{
					if (areByteArrays(fieldTypeName, valueTypeName))
					{
						byte[] byteArray = makeByteArray(fieldObjectValue);
						setField(object, method, byteArray, type, fieldName);
					}
					else if (areShortArrays(fieldTypeName, valueTypeName))
					{
						short[] shortArray = makeShortArray(fieldObjectValue);
						setField(object, method, shortArray, type, fieldName);
					}
					else if (areIntArrays(fieldTypeName, valueTypeName))
					{
						int[] intArray = makeIntArray(fieldObjectValue);
						setField(object, method, intArray, type, fieldName);
					}
					else if (areLongArrays(fieldTypeName, valueTypeName))
					{
						long[] longArray = makeLongArray(fieldObjectValue);
						setField(object, method, longArray, type, fieldName);
					}
					else if (areBooleanArrays(fieldTypeName, valueTypeName))
					{
						boolean[] booleanArray = makeBooleanArray(fieldObjectValue);
						setField(object, method, booleanArray, type, fieldName);
					}
					else
					{
						throw new IOException(createCannotSetFieldMessage(type, fieldName,
							fieldObjectValue), e);
					}
				}
			}
			else
			{
				throw new IOException(createCannotSetFieldMessage(type, fieldName, fieldObjectValue), e);
			}
		}
	}

	private static long[] makeLongArray(Object fieldObjectValue)
	{
		long[] longArray = new long[Array.getLength(fieldObjectValue)];
		for (int index = 0; index < longArray.length; index++)
		{
			longArray[index] = ((Long) Array.get(fieldObjectValue, index)).longValue();
		}
		return longArray;
	}

	private static short[] makeShortArray(Object fieldObjectValue)
	{
		short[] shortArray = new short[Array.getLength(fieldObjectValue)];
		for (int index = 0; index < shortArray.length; index++)
		{
			shortArray[index] = ((Short) Array.get(fieldObjectValue, index)).shortValue();
		}
		return shortArray;
	}

	private static String getType(ElementInterface element)
	{
		return element.getAttribute("type");
	}

	// serialize object as XML
	private void writeObjectToXML(WritableXMLElement element, Object object,
		ObjectCache visitedObjects, boolean relaxWritingRules) throws IOException
	{
		/*
		 * Return immediately if this object is already being persisted
		 */
		if (visitedObjects.isCached(object))
		{
			// An object already on the current write path stops recursion here, so reference
			// cycles terminate instead of overflowing the stack.
			return;
		}
		/*
		 * With relaxed rules, instances of excluded classes are skipped.
		 */
		Class<?> objectClass = object instanceof Enum ? ((Enum<?>) object).getDeclaringClass()
			: object.getClass();
		if(relaxWritingRules)
		{
			for(Class<?> clazz : _EXCLUDED_CLASSES)
			{
				if(clazz.isInstance(object))
				{
					return;
				}
			}
		}
		/*
		 * It must be OK to serialize the object -- continue.
		 */
		visitedObjects.store(object);
		// Runs even with relaxed rules, because gauging fills the suitability cache; only the
		// throwing is skipped.
		checkObjectSuitabilityForWriting(objectClass, relaxWritingRules);
		String classname = objectClass.getName();
		if (objectClass.isArray())
		{
			element.addAttribute("type", "array");
			String arrayType = getElementClassNameFromArrayClassName(classname);
			element.addAttribute("elementType", arrayType);
			int length = Array.getLength(object);
			String arrayLength = String.valueOf(length);
			element.addAttribute("length", arrayLength);
			for (int index = 0; index < length; index++)
			{
				Object arrayMember = Array.get(object, index);
				// arrays are composed of general objects and may contain nulls,
				// so we can't just use the value attribute
				WritableXMLElement arrayElement = new WritableXMLElement("object");
				if (null == arrayMember)
				{
					// The type is required even for null so that instantiate accepts the element;
					// the null flag then yields null.
					arrayElement.addAttribute("type", arrayType);
					arrayElement.addAttribute("null", "true");
				}
				else
				{
					writeObjectToXML(arrayElement, arrayMember, visitedObjects,
						relaxWritingRules);
				}
				element.addChildElement(arrayElement);
			}
		}
		else if (_arrayMemberClassnameMap.containsKey(classname))
		{
			// Boxed leaves such as Integer and String are written as a short type name plus a
			// value attribute, which instantiateObject parses back.
			element.addAttribute("type", _arrayMemberClassnameMap.get(classname));
			element.addAttribute("value", object.toString());
		}
		else if (objectClass.isEnum())
		{
			// objectClass is the declaring enum type, not getClass(). A constant with its own body
			// is an anonymous subclass whose name ends in "$1" and whose isEnum() is false.
			// Writing the declaring name lets Enum.valueOf find the constant on read.
			element.addAttribute("type", classname);
			element.addAttribute("value", ((Enum) object).name());
		}
		else
		{
			element.addAttribute("type", classname);
			// what useful fields can we get?
			Collection<BeanPersistence.FieldAccessor> fields;
			if (_accessorMapForWriting.containsKey(objectClass))
			{
				fields = _accessorMapForWriting.get(objectClass);
			}
			else
			{
				fields = getFields(objectClass, relaxWritingRules);
				_accessorMapForWriting.put(objectClass, fields);
			}
			for (BeanPersistence.FieldAccessor field : fields)
			{
				writeFieldToXML(element, object, field, visitedObjects, relaxWritingRules);
			}
			// the fields and getters/setters are sufficient to reconstitute the object,
			// however, the collection must now have its objects written
			if (relaxWritingRules && object instanceof Collection)
			{
				// Only in relaxed mode are collection members written, as object children after
				// the field elements.
				for (Object o : (Collection<?>) object)
				{
					WritableXMLElement arrayElement = new WritableXMLElement("object");
					if (null == o)
					{
						// instantiate rejects an element without a type, so a null member still
						// gets a type.
						arrayElement.addAttribute("type", "Object");
						arrayElement.addAttribute("null", "true");
					}
					else
					{
						writeObjectToXML(arrayElement, o, visitedObjects, relaxWritingRules);
					}
					element.addChildElement(arrayElement);
				}
			}
		}

		// Only ancestors stay in the cache. An object reachable from two sibling fields is written
		// in full at each place, and read back as two distinct instances.
		visitedObjects.remove(object);
	}

	private void checkObjectSuitabilityForWriting(Class<?> objectClass, boolean relaxWritingRules)
		throws IOException
	{
		BeanPersistence.SuitabilityForWriting suitabilityForWriting = gaugeSuitabilityForWriting(objectClass);
		/*
		 * Relax the rules.
		 */
		if (relaxWritingRules)
		{
			return;
		}

		// IS_SUITABLE matches no case and falls through without throwing.
		switch (suitabilityForWriting)
		{
			case IS_NOT_PUBLIC:
				throw new IOException(createCannotSerializeNonPublicClassMessage(objectClass));
			case HAS_NO_SUITABLE_CONSTRUCTOR:
				throw new IOException(
					createCannotSerializeClassWithoutNullConstructorMessage(objectClass));
		}
	}

	/**
	 * Creates the exception message written when a null constructor cannot be
	 * located.
	 * 
	 * @param objectClass the class that does not have a null constructor.
	 * @return the message describing the deserialization failure.
	 */
	protected String createCannotSerializeClassWithoutNullConstructorMessage(Class<?> objectClass)
	{
		String classname = objectClass.getName();
		return "cannot serialize instance of class " + classname //:NON-NLS-1:
			+ " that has no public null constructor."; //:NON-NLS-1:
	}

	/**
	 * Creates the exception message written when a class cannot be persisted due
	 * to visibility issues.
	 * 
	 * @param objectClass the class that cannot be persisted.
	 * @return the message describing the deserialization failure.
	 */
	protected String createCannotSerializeNonPublicClassMessage(Class<?> objectClass)
	{
		String classname = objectClass.getName();
		return "cannot serialize instance of non-public class " + classname + '.'; //:NON-NLS-1:
	}

	/**
	 * @param objectClass the class to check
	 * @return the approximate suitability for serialization
	 */
	private BeanPersistence.SuitabilityForWriting gaugeSuitabilityForWriting(Class<?> objectClass)
	{
		// Suitability depends only on the class, not on the relaxed flag, so one cached answer
		// serves both modes.
		if (_suitabilityForWritingMap.containsKey(objectClass))
		{
			return _suitabilityForWritingMap.get(objectClass);
		}
		BeanPersistence.SuitabilityForWriting suitabilityForWriting;
		if (mustBePublicButIsNot(objectClass))
		{
			suitabilityForWriting = BeanPersistence.SuitabilityForWriting.IS_NOT_PUBLIC;
		}
		else if (requiresPublicNullConstructorToBeWritable(objectClass))
		{
			if (!hasPublicNullConstructor(objectClass))
			{
				suitabilityForWriting = BeanPersistence.SuitabilityForWriting.HAS_NO_SUITABLE_CONSTRUCTOR;
			}
			else
			{
				suitabilityForWriting = BeanPersistence.SuitabilityForWriting.IS_SUITABLE;
			}
		}
		else
		{
			suitabilityForWriting = BeanPersistence.SuitabilityForWriting.IS_SUITABLE;
		}
		_suitabilityForWritingMap.put(objectClass, suitabilityForWriting);
		return suitabilityForWriting;
	}

	private static boolean hasPublicNullConstructor(Class<?> objectClass)
	{
		// getConstructors lists public constructors only, so a private or protected zero-argument
		// constructor does not count.
		Constructor<?>[] constructors = objectClass.getConstructors();
		boolean foundSuitableConstructor = false;
		for (Constructor<?> constructor : constructors)
		{
			Class<?>[] parameters = constructor.getParameterTypes();
			if (parameters.length == 0)
			{
				foundSuitableConstructor = true;
				break;
			}
		}
		return foundSuitableConstructor;
	}

	private static boolean mustBePublicButIsNot(Class<?> objectClass)
	{
		// any non-array class must be publicly accessible
		return !objectClass.isArray() && !isPublic(objectClass);
	}

	private static boolean requiresPublicNullConstructorToBeWritable(Class<?> objectClass)
	{
		// Arrays are built with Array.newInstance and enums with Enum.valueOf. java.lang leaf
		// types are rebuilt from their value attribute. None of these needs a public zero-argument
		// constructor.
		return !objectClass.isArray() && !objectClass.isEnum()
			&& !objectClass.getName().startsWith("java.lang."); //:NON-NLS-1:
	}

	private static boolean isPublic(Class<?> objectClass)
	{
		int publicSetting = objectClass.getModifiers() & Modifier.PUBLIC;
		// Modifier.PUBLIC is 0x1, so the masked value is 1 exactly when the class is public.
		return 1 == publicSetting;
	}

	// strip the outermost array bracket and reference markers, then map to the short type name
	private String getElementClassNameFromArrayClassName(String classname)
	{
		// Strips one bracket level and the reference wrapper, then maps descriptor letters. For
		// example, "[I" becomes "int", "[Ljava.lang.String;" becomes "string", "[Lcom.x.Foo;"
		// becomes "com.x.Foo", and "[[I" becomes "[I". A non-array name such as "com.x.Foo" comes
		// back unchanged; callers use that to tell arrays apart.
		String rval = classname;
		if (rval.startsWith("["))
		{
			rval = rval.substring(1);
		}
		if (rval.startsWith("L") && rval.endsWith(";"))
		{
			rval = rval.substring(1, rval.length() - 1);
		}
		if (_classnameMap.containsKey(rval))
		{
			rval = _classnameMap.get(rval);
		}
		return rval;
	}

	// determine the type of the field and write the contents appropriately
	private void writeFieldToXML(WritableXMLElement element, Object object,
		BeanPersistence.FieldAccessor fieldAccessor, ObjectCache visitedObjects,
		boolean relaxWritingRules) throws IOException
	{
		Field field = fieldAccessor._field;
		if (field == null)
		{
			// No field? Use the getter method.
			writeFieldToXMLUsingGetter(element, object, fieldAccessor._getter,
				fieldAccessor._name, visitedObjects, relaxWritingRules);
			return;
		}

		if (!isValidField(field))
		{
			return;
		}
		WritableXMLElement fieldElement;
		// getName gives "int" for primitives and "java.lang.String" for strings, matching the
		// comparisons below.
		String name = field.getType().getName();
		if ("byte".equals(name))
		{
			fieldElement = writeByteFieldToXML(object, field);
		}
		else if ("short".equals(name))
		{
			fieldElement = writeShortFieldToXML(object, field);
		}
		else if ("int".equals(name))
		{
			fieldElement = writeIntFieldToXML(object, field);
		}
		else if ("long".equals(name))
		{
			fieldElement = writeLongFieldToXML(object, field);
		}
		else if ("boolean".equals(name))
		{
			fieldElement = writeBooleanFieldToXML(object, field);
		}
		else if (JAVA_LANG_STRING.equals(name))
		{
			fieldElement = writeStringFieldToXML(object, field);
		}
		else
		{
			fieldElement = writeComplexFieldToXML(object, field, visitedObjects,
				relaxWritingRules);
		}
		if (fieldElement != null)
		{
			element.addChildElement(fieldElement);
		}
	}

	// determine the type of the field and write the contents appropriately
	private void writeFieldToXMLUsingGetter(WritableXMLElement element, Object object, Method getter,
		String fieldName, ObjectCache visitedObjects, boolean relaxWritingRules) throws IOException
	{
		WritableXMLElement fieldElement;
		// For a primitive return type, toString is the bare type name, which the primitive
		// branches below compare against.
		String name = getter.getReturnType().toString();
		// Map return type to return property values
		if ("byte".equals(name))
		{
			fieldElement = writeSimpleFieldToXMLUsingGetter(object, getter, fieldName, "byte",
				relaxWritingRules);
		}
		else if ("short".equals(name))
		{
			fieldElement = writeSimpleFieldToXMLUsingGetter(object, getter, fieldName,
				"short", relaxWritingRules);
		}
		else if ("int".equals(name))
		{
			fieldElement = writeSimpleFieldToXMLUsingGetter(object, getter, fieldName, "int",
				relaxWritingRules);
		}
		else if ("long".equals(name))
		{
			fieldElement = writeSimpleFieldToXMLUsingGetter(object, getter, fieldName,
				"long", relaxWritingRules);
		}
		else if ("boolean".equals(name))
		{
			fieldElement = writeSimpleFieldToXMLUsingGetter(object, getter, fieldName,
				"boolean", relaxWritingRules);
		}
		else if (JAVA_LANG_STRING.equals(name))
		{
			fieldElement = writeSimpleFieldToXMLUsingGetter(object, getter, fieldName,
				"string", relaxWritingRules);
		}
		else
		{
			fieldElement = writeComplexFieldToXMLUsingGetter(object, getter, fieldName,
				visitedObjects, relaxWritingRules);
		}
		if (fieldElement != null)
		{
			element.addChildElement(fieldElement);
		}
	}

	private WritableXMLElement writeComplexFieldToXML(Object object, Field field,
		ObjectCache visitedObjects, boolean relaxWritingRules) throws IOException
	{
		WritableXMLElement fieldElement = new WritableXMLElement("field");
		fieldElement.addAttribute("name", field.getName());
		Object fieldValue;
		try
		{
			fieldValue = field.get(object);
		}
		catch (IllegalAccessException e)
		{
			throw new IOException(createCannotReadFieldMessage(field.getName()), e);
		}
		WritableXMLElement fieldObject = new WritableXMLElement("object");
		if (null == fieldValue)
		{
			// The declared type stands in for the runtime type. A null String[] field is written
			// as type "array" with elementType "string".
			String classname = field.getType().getName();
			String arrayClassname = getElementClassNameFromArrayClassName(classname);
			if (classname.equals(arrayClassname))
			{
				fieldObject.addAttribute("type", classname);
			}
			else
			{
				fieldObject.addAttribute("type", "array");
				fieldObject.addAttribute("elementType", arrayClassname);
			}
			fieldObject.addAttribute("null", "true");
		}
		else
		{
			writeObjectToXML(fieldObject, fieldValue, visitedObjects, relaxWritingRules);
		}
		fieldElement.addChildElement(fieldObject);
		return fieldElement;
	}

	/**
	 * Creates the message written when a field in the serialized object cannot be
	 * read.
	 * 
	 * @param fieldName the name of the field that the serializer could not read
	 * @return the message indicating that the field could not be read
	 */
	protected String createCannotReadFieldMessage(String fieldName)
	{
		return "cannot access field " + fieldName + '.';
	}

	// convert byte to element
	private WritableXMLElement writeByteFieldToXML(Object object, Field field) throws IOException
	{
		// Be sure to catch IllegalAccessException
		WritableXMLElement fieldElement = new WritableXMLElement("field");
		fieldElement.addAttribute("name", field.getName());
		fieldElement.addAttribute("type", "byte");
		byte value;
		try
		{
			value = field.getByte(object);
		}
		catch (IllegalAccessException e)
		{
			throw new IOException(createCannotReadFieldMessage(field.getName()), e);
		}
		fieldElement.addAttribute("value", String.valueOf(value));
		return fieldElement;
	}

	private WritableXMLElement writeShortFieldToXML(Object object, Field field) throws IOException
	{
		// Be sure to catch IllegalAccessException
		WritableXMLElement fieldElement = new WritableXMLElement("field");
		fieldElement.addAttribute("name", field.getName());
		fieldElement.addAttribute("type", "short");
		short value;
		try
		{
			value = field.getShort(object);
		}
		catch (IllegalAccessException e)
		{
			throw new IOException(createCannotReadFieldMessage(field.getName()), e);
		}
		fieldElement.addAttribute("value", String.valueOf(value));
		return fieldElement;
	}

	private WritableXMLElement writeIntFieldToXML(Object object, Field field) throws IOException
	{
		// Be sure to catch IllegalAccessException
		WritableXMLElement fieldElement = new WritableXMLElement("field");
		fieldElement.addAttribute("name", field.getName());
		fieldElement.addAttribute("type", "int");
		int value;
		try
		{
			value = field.getInt(object);
		}
		catch (IllegalAccessException e)
		{
			throw new IOException(createCannotReadFieldMessage(field.getName()), e);
		}
		fieldElement.addAttribute("value", String.valueOf(value));
		return fieldElement;
	}

	private WritableXMLElement writeLongFieldToXML(Object object, Field field) throws IOException
	{
		// Be sure to catch IllegalAccessException
		WritableXMLElement fieldElement = new WritableXMLElement("field");
		fieldElement.addAttribute("name", field.getName());
		fieldElement.addAttribute("type", "long");
		long value;
		try
		{
			value = field.getLong(object);
		}
		catch (IllegalAccessException e)
		{
			throw new IOException(createCannotReadFieldMessage(field.getName()), e);
		}
		fieldElement.addAttribute("value", String.valueOf(value));
		return fieldElement;
	}

	private WritableXMLElement writeBooleanFieldToXML(Object object, Field field)
		throws IOException
	{
		// Be sure to catch IllegalAccessException
		WritableXMLElement fieldElement = new WritableXMLElement("field");
		fieldElement.addAttribute("name", field.getName());
		fieldElement.addAttribute("type", "boolean");
		String valueText;
		try
		{
			boolean value = field.getBoolean(object);
			// Written as the exact literals that the reader accepts.
			valueText = value ? "true" : "false";
		}
		catch (IllegalAccessException e)
		{
			throw new IOException(createCannotReadFieldMessage(field.getName()), e);
		}
		fieldElement.addAttribute("value", valueText);
		return fieldElement;
	}

	private WritableXMLElement writeStringFieldToXML(Object object, Field field) throws IOException
	{
		// Be sure to catch IllegalAccessException
		WritableXMLElement fieldElement = new WritableXMLElement("field");
		fieldElement.addAttribute("name", field.getName());
		fieldElement.addAttribute("type", "string");
		Object rawValue;
		try
		{
			rawValue = field.get(object);
		}
		catch (IllegalAccessException e)
		{
			throw new IOException(createCannotReadFieldMessage(field.getName()), e);
		}
		if (null == rawValue)
		{
			// A null string is flagged on the field element itself, with no nested object. On read
			// this takes the complex route, which returns at the null check.
			fieldElement.addAttribute("null", "true");
		}
		else
		{
			fieldElement.addAttribute("value", rawValue.toString());
		}
		return fieldElement;
	}

	private WritableXMLElement writeComplexFieldToXMLUsingGetter(Object object, Method getter,
		String fieldName, ObjectCache visitedObjects, boolean relaxWritingRules) throws IOException
	{
		WritableXMLElement fieldElement = new WritableXMLElement("field");
		fieldElement.addAttribute("name", fieldName);
		Object fieldValue;
		// Attempt to run Getter Method.
		try
		{
			fieldValue = getter.invoke(object);
		}
		catch (Exception e)
		{
			// With relaxed rules, a failing getter is recorded as null instead of aborting the
			// write.
			if (!relaxWritingRules)
			{
				throw new IOException(createCannotReadFieldMessage(fieldName), e);
			}
			// Return success with null result otherwise.
			fieldValue = null;
		}
		WritableXMLElement fieldObject = new WritableXMLElement("object");
		if (null == fieldValue)
		{
			// type information for a null value comes from the getter's return type
			String classname = getter.getReturnType().getName();
			String arrayClassname = getElementClassNameFromArrayClassName(classname);
			if (classname.equals(arrayClassname))
			{
				fieldObject.addAttribute("type", classname);
			}
			else
			{
				fieldObject.addAttribute("type", "array");
				fieldObject.addAttribute("elementType", arrayClassname);
			}
			fieldObject.addAttribute("null", "true");
		}
		else
		{
			writeObjectToXML(fieldObject, fieldValue, visitedObjects, relaxWritingRules);
		}
		fieldElement.addChildElement(fieldObject);
		return fieldElement;
	}

	// write field to XML Element
	private WritableXMLElement writeSimpleFieldToXMLUsingGetter(Object object, Method getter,
		String fieldName, String type, boolean relaxWritingRules) throws IOException
	{
		WritableXMLElement fieldElement = new WritableXMLElement("field");
		fieldElement.addAttribute("name", fieldName);
		fieldElement.addAttribute("type", type);
		Object rawValue;
		// Attempt to run Getter Method.
		try
		{
			rawValue = getter.invoke(object);
		}
		catch (Exception e)
		{
			if (!relaxWritingRules)
			{
				throw new IOException(createCannotReadFieldMessage(fieldName), e);
			}
			// Return with generic value otherwise.
			rawValue = "UNREADABLE VALUE"; //:NON-NLS-1:
		}
		if (null == rawValue)
		{
			fieldElement.addAttribute("null", "true");
		}
		else
		{
			fieldElement.addAttribute("value", rawValue.toString());
		}
		return fieldElement;
	}

	private static final class FieldAccessor implements Comparable<BeanPersistence.FieldAccessor>
	{
		FieldAccessor(BeanPersistence.FieldAccessor field, String newName)
		{
			_field = field._field;
			_getter = field._getter;
			_setter = field._setter;
			_name = newName;
		}

		/**
		 * Identity is by name alone, so the sets and maps in getFields treat a field and a
		 * property of the same name as one entry.
		 */
		@Override
		public boolean equals(Object o)
		{
			if (this == o)
			{
				return true;
			}
			if (o == null || getClass() != o.getClass())
			{
				return false;
			}
			BeanPersistence.FieldAccessor that = (BeanPersistence.FieldAccessor) o;
			if (_name == null)
			{
				return that._name == null;
			}
			return _name.equals(that._name);
		}

		@Override
		public int hashCode()
		{
			if (null == _name)
			{
				return 0;
			}
			return _name.hashCode();
		}

		FieldAccessor(Field field)
		{
			_field = field;
			_getter = null;
			_setter = null;
			_name = field.getName();
		}

		FieldAccessor(Method getter, Method setter)
		{
			_field = null;
			_getter = getter;
			_setter = setter;
			// Assumes the setter name has at least one character after "set". A method named
			// exactly "set" with one parameter would make charAt(0) throw.
			String rawFieldName = setter.getName().substring(3); // set is three chars

			// convert accessor name to field name in the usual manner - first letter
			// becomes lower case
			if (Character.isUpperCase(rawFieldName.charAt(0)))
			{
				// For example, setName gives "name", setURL gives "uRL", and setx stays "x". The
				// name written and the name looked up on read must agree, so changing this rule
				// breaks existing XML.
				_name = Character.toLowerCase(rawFieldName.charAt(0)) + rawFieldName.substring(1);
			}
			else
			{
				_name = rawFieldName;
			}
		}

		@Override
		public int compareTo(BeanPersistence.FieldAccessor o)
		{
			// Matches equals, so sorting and hashing agree on duplicates.
			return _name.compareTo(o._name);
		}

		private final Field _field;

		private final Method _getter;

		private final Method _setter;

		private final String _name;

	}

	/**
	 * Tracks objects on the current write path by reference, to detect cycles.
	 */
	private static class ObjectCache
	{
		void store(Object o)
		{
			_cache.put(o, _MARKER);
		}

		boolean isCached(Object o)
		{
			return _cache.containsKey(o);
		}

		void remove(Object o)
		{
			_cache.remove(o);
		}

		ObjectCache()
		{
			/* initially empty */
		}

		/**
		 * Identity semantics keep distinct objects that are equal by equals(), such as two equal
		 * lists, from being treated as the same object.
		 */
		private Map<Object, Object> _cache = new IdentityHashMap<Object, Object>();

		private static final Object _MARKER = new Object();
	}

	// Classes whose instances are skipped when writing with relaxed rules.
	static
	{
		// Static initializers run in textual order, so _instance has already been built when this
		// runs. The constructor must not read _EXCLUDED_CLASSES, or it would see null.
		Set<Class<?>> exclusions = new HashSet<Class<?>>();
		exclusions.add(Metadata.class);
		_EXCLUDED_CLASSES = exclusions;
	}

}
