package com.ralnoro.ci.services.common.bctx.adapter;

import com.ralnoro.ci.services.common.bctx.CodeSettingsVO;
import com.ralnoro.ci.services.common.persistence.Errors;
import com.ralnoro.ci.services.common.persistence.PersistenceException;
import com.ralnoro.ci.services.common.persistence.ValueContainer;
import com.ralnoro.ci.services.common.persistence.entity.BusinessContextRecord;
import com.ralnoro.ci.services.common.persistence.serialization.SerialContent;
import com.ralnoro.ci.services.common.util.PathUtil;
import com.ralnoro.ci.services.common.util.ReflectionUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts a BusinessContextDO to a BusinessContextRecord and creates a new BusinessContextDO from the values of a record
 *
 */
public class BusinessContextDOConverter {

	static String mapoClass = "com.ralnoro.analytics.crm.persistence.objects.MAPO";
	
	/**
	 * Convert the BusinessContextDO into a BusinessContextRecord
	 */
	public static BusinessContextRecord createBusinessContextRecord(Object bcdo) throws Exception{
		// The alias map is built fresh on each call, so the isEmpty check always passes and the
		// lock guards nothing shared; DO names "_id" and "_description" become "uid" and "desc".
		Map<String,String> alias = new HashMap<String,String>();
		
		synchronized (alias) {
			if(alias.isEmpty()) {
				alias.put("_id", "uid");
				alias.put("_description", "desc");
			}
		}
		
			// maps the property names of the DO to their values
			if(getDoClass().equals(bcdo.getClass())) {
				// Only the exact DO class is accepted; a subclass instance falls to the exception
				// below.
				Map<String, Object> doProps = ReflectionUtil.asMap(bcdo);
	
				// copies the Serializable values into the record, using the alias information for the property names
				BusinessContextRecord bcr = new BusinessContextRecord();
				for(Map.Entry<String,Object> me : doProps.entrySet()) {
					// Null and non-Serializable properties are left out of the record.
					if(me.getValue()!=null && me.getValue() instanceof Serializable) {
						Serializable val = (Serializable)me.getValue();
						String aliasName = alias.get(me.getKey());
						String fldName = aliasName==null?me.getKey():aliasName;
						// A leading underscore is stripped after aliasing, so "_name" is stored as
						// "name" and "_id" as "uid".
						fldName = fldName.startsWith("_")?fldName.substring(1):fldName;
						bcr.setProperty(fldName, val);
					}
				}
				return bcr;
			} else {
				throw new PersistenceException(Errors.invalidType(bcdo.getClass())); //should never hit this
			}
	}
	
	/**
	 * Creates a new instance of the BusinessContextDO with all values from the BusinessContextRecord
	 */
	public static Object create(ValueContainer bcr, Class<?> newType) throws Exception {
		// The target type needs an accessible no-arg constructor.
		Object target = newType.newInstance();
		
		Object[] parms = new Object[]{new HashMap<String,Object>()};
		String targetFldName = null;
		for(Map.Entry<String,Object> me : bcr.asMap().entrySet()) {
			Object val = me.getValue();
			if(val !=null) {
				targetFldName = me.getKey();
				
				if("codeSettings".equals(targetFldName)){//there is a special case where we need to call into an adapter to build the codeSettings
					
					// codeSettings goes through the adapter and then on to the field lookup below
					// as well.
					setCodeSettings((List<CodeSettingsVO>) me.getValue(), target);
					
				} else if("retainCodesOnPaste".equals(targetFldName)) { //another special case for two different names between import & export versions
					
					// The record name is renamed before the field lookup; the value itself is set
					// unchanged.
					targetFldName = "retainCodesDuringPaste";
				} else {
					if (val instanceof Collection) {
						val = convertCollection((Collection)val);
					}
	
					else if(mapoClass.equals(val.getClass().getName())) { //if it is a MAPO then call the toDO method with a blank set of parms
						val = ReflectionUtil.invokeMethod(val, "toDO", parms);
					}
	
					else if (val.getClass() == SerialContent.class){
						// Only SerialContent holding a MAPO is converted; any other SerialContent
						// is set as is.
						if(mapoClass.equals(((SerialContent) val).getJavaClass())){
							val = convertSerialContentToDO(targetFldName, (SerialContent) val, parms);
						}
					}
				}
					
				// Keys with no matching field are skipped silently.
				Field fld = getField(targetFldName, newType);
				if(fld!=null) {
					if(fld.getName().equalsIgnoreCase("_rootDataFolderPath")) {
						// Only the root data folder path has its delimiters rewritten to
						// backslashes, and the value must be a String.
						val = PathUtil.setDelimiters((String) val, '\\');
					}
					ReflectionUtil.setFieldValue(target, fld, val, false);
				}
			}
		}

		return target;
	}

	/**
	 * Converts a SerialContent back into a DO
	 */
	private static Object convertSerialContentToDO(String attrKey, SerialContent sc, Object[] parms)
	{
		// With no key the content is returned unconverted.
		if (attrKey == null) return sc;
		Object val = sc;
		try {
			String[] keyNames = {"treatmentsListRef",
								"externalTreatmentsRef",
								"uploadOptions",
								"defaultChampionChallengerConfigDO",
								"defaultControlGroupConfigDO",
								"statisticalCalculator",
							};
			
			for (String keyName : keyNames){
				// The match is a case-insensitive substring, so any key containing one of these
				// names is deserialized; the first match wins.
				if (attrKey.toLowerCase().contains(keyName.toLowerCase())){
					Serializable ser = SerialContent.deserialize((SerialContent) val);
					if(mapoClass.equals(ser.getClass().getName())) { //if it is a MAPO then call the toDO method with a blank set of parms
						val = ReflectionUtil.invokeMethod(ser, "toDO", parms);
					}
					return val;
				}
			}
		} catch(Exception e) {
			// Failures are only printed, and the value stays the raw SerialContent.
			e.printStackTrace();
		}
		
		return val;
	}
	
	/**
	 * Any failure in lookup or invocation is printed and swallowed, so the DO just lacks its code
	 * settings.
	 */
	private static void setCodeSettings(List<CodeSettingsVO> codeSettings, Object bcdo) throws Exception {
	
		try{ //the adapter is looked up and invoked through reflection
			Object csa = Class.forName("com.ralnoro.analytics.crm.codes.CodeSettingsAdapter").newInstance();
			Class<?>[] params = {List.class, getDoClass()};
			String meth = "addCodeSettingsToDo"; 
			Method m = ReflectionUtil.findMethod(csa.getClass(), meth, params);
			m.invoke(csa, codeSettings, bcdo);
		} catch (Exception e ){
			e.printStackTrace();
		}

	}
	
	/**
	 * Reverses the record naming: "uid" becomes "_id", "name" becomes "_name", then "name" is
	 * tried if "_name" is missing.
	 */
	private static Field getField(String fldName, Class<?> cls) throws Exception {
		Map<String,String> alias = new HashMap<String,String>();
		
		synchronized (alias) {
			if(alias.isEmpty()) {
				alias.put("uid", "_id");
				alias.put("desc", "_description");
			}
		}
		String aliasName = alias.get(fldName);
		fldName = aliasName==null?fldName:aliasName;
		fldName = fldName.startsWith("_")?fldName:"_" + fldName;
		Field fld = ReflectionUtil.getField(cls, fldName);
		
		if(fld==null) { //fall back to the name without the leading underscore
			fld = ReflectionUtil.getField(cls, fldName.substring(1));
		}
		
		return fld;
	}
	
	/**
	 * Replaces MAPO elements with their DO in place, so the caller's collection is modified and
	 * returned; nulls stay.
	 */
	private static Collection convertCollection(Collection input) throws Exception {
		List vals = new ArrayList(input.size());
		Object[] parms = new Object[]{new HashMap<String,Object>()};
		for(Object ob : input) {
			if(ob!=null && ob.getClass().getName().equals(mapoClass)) {
				ob = ReflectionUtil.invokeMethod(ob, "toDO", parms);
			}
			vals.add(ob);
		}
		input.clear();
		input.addAll(vals);
		return input;
	}
	
	private static Class getDoClass() throws Exception {
		Class doClass = Class.forName("com.ralnoro.analytics.crm.bctx.client.BusinessContextDO");
		return doClass;
	}
}
