/*
 * Converts between a tree of typed action parameters and a plain nested map of options, in both
 * directions. build walks a Map and chooses a parameter class for each entry from the runtime type
 * of its value, recursing through nested maps and lists of maps. fillOptions walks the parameter
 * list and writes each key into a Map, turning nested parameter sets into nested maps and lists
 * into Object arrays. The parameters list is the only state declared here, and it alone drives
 * equals and hashCode.
 */
package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.ReadRomArgumentsRomArgumentGroup;
import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActionParameters extends ReadRomArgumentsRomArgumentGroup
  {
    /**
     * Null until set. The annotation names twelve classes: five scalar types, a nested set, and a
     * list form of each. build returns null instead of an instance with an empty list, so an
     * instance it returns holds at least one parameter.
     */
    @RomInfo(purpose = "actionParametersList",
      classGroupNames =
      {
        "stringParameter",
        "booleanParameter",
        "doubleParameter",
        "integerParameter",
        "longParameter",
        "actionParametersParameter",
        "stringParameterList",
        "booleanParameterList",
        "doubleParameterList",
        "integerParameterList",
        "longParameterList",
        "actionParametersParameterList"
      },
        classes =
      {
        StringParameter.class,
        BooleanParameter.class,
        DoubleParameter.class,
        IntegerParameter.class,
        LongParameter.class,
        ActionParametersParameter.class,
        StringParameterList.class,
        BooleanParameterList.class,
        DoubleParameterList.class,
        IntegerParameterList.class,
        LongParameterList.class,
        ActionParametersParameterList.class
      }, list = true)
    private List<ActionParameter> parameters = null;

    public ActionParameters()
    {
    }

    protected ActionParameters(ActionParameters other)
    {
      super(other);
      // The superclass state is copied by super(other); this class's own state is the parameter
      // list, passed through ICopyable.deepCopyList.
      this.parameters = ICopyable.deepCopyList(other.parameters);
    }

    @Override
    public ActionParameters copy()
    {
      return new ActionParameters(this);
    }

    public List<ActionParameter> getParameters()
    {
      return parameters;
    }

    public void setParameters(List<ActionParameter> parameters)
    {
      this.parameters = parameters;
    }

    /** {@inheritDoc} */
    @Override
    public boolean requiresStatisticsLicenseToRun()
    {
      return false;
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean requiresDmmlLicenseToRun()
    {
      return false;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode()
    {
      // Mirrors equals: only the parameters list counts, and a null list adds 0.
      final int prime = 31;
      int result = 1;
      result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
      return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj)
    {
      if (this == obj)
      {
        return true;
      }
      if (obj == null)
      {
        return false;
      }
      // Requires the exact same class, so a subclass instance with equal parameters is not equal.
      // Superclass fields play no part in equality.
      if (getClass() != obj.getClass())
      {
        return false;
      }
      ActionParameters other = (ActionParameters) obj;
      if (parameters == null)
      {
        if (other.parameters != null)
        {
          return false;
        }
      }
      else if (!parameters.equals(other.parameters))
      {
        return false;
      }
      return true;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder();
      builder.append("ActionParameters [parameters=");
      builder.append(parameters);
      builder.append(", [super: ");
      builder.append(super.toString());
      builder.append("]]");
      return builder.toString();
    }

    /**
     * Fills a Map with key,value pairs for each action parameter.
     * 
     * @param options <Map<String, Object>>
     * @param actionParameters <ActionParameters>
     */
    public static void fillOptions(Map<String, Object> options, ActionParameters actionParameters)
    {
      // A null ActionParameters or a null parameter list leaves options untouched. Each parameter
      // either replaces or merges into the entry under its key, so a map that already holds values
      // is updated in place.
      if (actionParameters != null)
      {
        final List<ActionParameter> parameters = actionParameters.getParameters();
        if (parameters != null)
        {
          for (ActionParameter actionParameter : parameters)
          {
            final String key = actionParameter.getKey();
              final Object value = actionParameter.getValue();
              final Object optionsValue = options.get(key);
              // For a nested set, recurses into the map already stored under the key, first
              // creating and storing a LinkedHashMap when there is none. Nested entries that no
              // parameter names are therefore kept. Any existing non-null value under the key must
              // be a Map, since it is cast to one.
              if (value instanceof ActionParameters)
              {
                final ActionParameters actionParametersValue = (ActionParameters) value;
                Object optionsValueMap = optionsValue;
                if (optionsValueMap == null)
                {
                  optionsValueMap = new LinkedHashMap<>();
                  options.put(key, optionsValueMap);
                }
                fillOptions((Map)optionsValueMap, actionParametersValue);
              }
              else if (value instanceof List)
              {
                final List<?> list = (List<?>) value;
                // An empty list becomes an empty Object array rather than being skipped.
                if (list.isEmpty())
                {
                  options.put(key, new Object[0]);
                }
                else
                {
                  // The element kind is judged from the first element only; if that is an
                  // ActionParameters, every element is treated as one.
                  final Object object = list.get(0);
                  if (object instanceof ActionParameters)
                  {
                    final List<Map<String, Object>> valueList = new ArrayList<>();
                    final List<ActionParameters> parametersList = ((List<ActionParameters>)list);
                    // An existing array under the key is reused by index. Element i of the new
                    // array is the Map at position i of the old array when there is one, otherwise
                    // a fresh LinkedHashMap. For example, an old array of one map and a new list
                    // of two sets yields the old map filled from the first set plus a new map for
                    // the second. Old elements beyond the new list's length are dropped.
                    Object[] optionsList = (optionsValue != null && optionsValue.getClass().isArray()) ? (Object[])optionsValue : null;
                    for (int i = 0; i < parametersList.size(); i++)
                    {
                      ActionParameters listParameter = parametersList.get(i);
                      
                      Object optionsListValueObject = (optionsList != null && i < optionsList.length) ? optionsList[i] : null;
                      Map<String, Object> optionsListValue = optionsListValueObject instanceof Map ? (Map<String, Object>)optionsListValueObject : null;
                      if (optionsListValue == null)
                      {
                        optionsListValue = new LinkedHashMap<>();
                      }
                      valueList.add(optionsListValue);
                      fillOptions(optionsListValue, listParameter);
                    }
                    options.put(key, valueList.toArray(new Object[valueList.size()]));
                  }
                  else
                  {
                    // Any other list is copied into an Object array, replacing whatever was stored
                    // under the key.
                    options.put(key,  list.toArray(new Object[list.size()]));
                  }
                }
              }
              else
              {
                // Scalars replace the existing value; a null value is stored as null.
                options.put(key, value);
              }
          }
        }
      }
    }

    /**
     * Build an ActionParameters with a parameter for each key,value entry in the passed in Map.  
     * 
     * @param options <Map<String,Object>>
     * @return <ActionParameters>
     */
    public static ActionParameters build(Map<String,Object> options)
    {
      // Returns null both for a null map and for a map that produces no parameters. Parameters
      // follow the map's iteration order.
      ActionParameters retval = null;  
      if (options != null)
      {
        retval = new ActionParameters();
        List<ActionParameter> parameters = new ArrayList<>();
        
        for (Map.Entry<String,Object> entry : options.entrySet())
        {
          ActionParameter parameter = null;
          final String key = entry.getKey();
          final Object value = entry.getValue();
          // Null values are skipped. Types are tested in this order and the first match wins; a
          // value of any other type, such as a Float, adds nothing.
          if (value != null)
          {
            if (value instanceof String)
            {
              parameter = StringParameter.build(key, (String)value);
            }
            else if (value instanceof Enum)
            {
              parameter = StringParameter.build(key, (Enum<?>)value);
            }
            else if (value instanceof Boolean)
            {
              parameter = BooleanParameter.build(key, (Boolean)value);
            }
            else if (value instanceof Double)
            {
              parameter = DoubleParameter.build(key, (Double)value);
            }
            else if (value instanceof Integer)
            {
              parameter = IntegerParameter.build(key, (Integer)value);
            }
            else if (value instanceof Long)
            {
              parameter = LongParameter.build(key, (Long)value);
            }
            else if (value instanceof Map)
            {
              if (((Map)value).isEmpty() == false)  // We won't add anything to the parameters for a empty map
              {
                // ActionParametersParameter.build can still return null when every nested value is
                // skipped, and the check below then drops the entry.
                parameter = ActionParametersParameter.build(key, (Map<String,Object>)value);
              }
            }
            else if (value instanceof List)
            {
              if (((List<?>)value).isEmpty() == false)  // We won't add anything to the parameters for an empty list
              {
                // The list kind comes from the first element only: [1, 2] makes an
                // IntegerParameterList, and a first element that is a Boolean makes a
                // BooleanParameterList. A null first element, or one of any other type, adds
                // nothing.
                Object content = ((List<?>)value).get(0);
                if (content instanceof String)
                {
                  List<String> stringList = (List<String>)value;
                  if (stringList.isEmpty() == false)
                  {
                    parameter = StringParameterList.build(key, stringList);
                  }
                }
                else if (content instanceof Integer)
                {
                  List<Integer> intList = (List<Integer>)value;
                  parameter = IntegerParameterList.build(key, intList);
                }
                else if (content instanceof Double)
                {
                  List<Double> dblList = (List<Double>)value;
                  parameter = DoubleParameterList.build(key, dblList);
                }
                else if (content instanceof Long)
                {
                  List<Long> longList = (List<Long>)value;
                  parameter = LongParameterList.build(key, longList);
                }
                else if (content instanceof Boolean)
                {
                  List<Boolean> boolList = (List<Boolean>)value;
                  parameter = BooleanParameterList.build(key, boolList);
                }
                else if (content instanceof Map)
                {
                  List<Map<String,Object>> mapList = (List<Map<String,Object>>)value;
                  parameter = ActionParametersParameterList.build(key, mapList);
                }
                else if (content instanceof Enum)
                {
                  List<Enum> enumList = (List<Enum>)value;
                  parameter = StringParameterList.build(key, enumList);
                }
              }
            }
            else if (value.getClass().isArray())
            {
              // Arrays are matched by declared component type, not by their contents, so an
              // Integer[] reaches IntegerParameterList.build even when empty. Primitive arrays
              // such as int[] and plain Object[] arrays, the kind fillOptions writes, match no
              // branch and add nothing.
              Class<?> componentType = value.getClass().getComponentType();
              if (String.class.isAssignableFrom(componentType))
              {
                parameter = StringParameterList.build(key, (String[])value);
              }
              else if (Enum.class.isAssignableFrom(componentType))
              {
                parameter = StringParameterList.build(key, (Enum<?>[])value);
              }
              else if (Boolean.class.isAssignableFrom(componentType))
              {
                parameter = BooleanParameterList.build(key, (Boolean[])value);
              }
              else if (Double.class.isAssignableFrom(componentType))
              {
                parameter = DoubleParameterList.build(key, (Double[])value);
              }
              else if (Integer.class.isAssignableFrom(componentType))
              {
                parameter = IntegerParameterList.build(key, (Integer[])value);
              }
              else if (Long.class.isAssignableFrom(componentType))
              {
                parameter = LongParameterList.build(key, (Long[])value);
              }
              else if (Map.class.isAssignableFrom(componentType))
              {
                parameter = ActionParametersParameterList.build(key, (Map<String,Object>[])value);
              }
            }
          }
          if (parameter != null)
          {
            parameters.add(parameter);
          }
        }

        // A result with no parameters becomes null rather than an ActionParameters holding an
        // empty list.
        if (parameters.isEmpty() == false)
        {
          retval.setParameters(parameters);
        }
        else
        {
          retval = null;
        }
      }
      
      return retval;
    }
  }
