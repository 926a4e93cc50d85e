/*
 * Holds a key and a list of nested ActionParameters sets, one per options map. Both build methods
 * convert each map with ActionParameters.build, keeping input order. getValue and setValue pass
 * the list through ICopyable.deepCopyList.
 */
package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionParametersParameterList extends ActionParameter
  {
    @RomInfo(purpose = "value", list = true, required = true, classGroupNames = "actionParameters", classes = ActionParameters.class)
    private List<ActionParameters> value = null;

    public ActionParametersParameterList()
    {
    }

    protected ActionParametersParameterList(ActionParametersParameterList other)
    {
      super(other);
      this.value = ICopyable.deepCopyList(other.value);
    }

    @Override
    public ActionParametersParameterList copy()
    {
      return new ActionParametersParameterList(this);
    }

    @Override
    public List<ActionParameters> getValue()
    {
      return ICopyable.deepCopyList(value);
    }

    @Override
    public void setValue(Object value)
    {
      // The argument is cast to a list of ActionParameters, so it must be one or null.
      this.value = ICopyable.deepCopyList((List<ActionParameters>) value);
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder();
      builder.append("ActionParametersParameterList [value=");
      builder.append(value);
      builder.append(", [super: ");
      builder.append(super.toString());
      builder.append("]]");
      return builder.toString();
    }
    
    /**
     * value must not be null, since it is iterated directly. A null map, or one that produces no
     * parameters, yields a null element that is still added, so positions match the input: maps
     * {a=1} and {} give a list of a set holding a, then null.
     */
    public static ActionParametersParameterList build(String key, Map<String,Object>[] value)
    {
      ActionParametersParameterList retval = new ActionParametersParameterList();
      retval.key = key;
      retval.value = new ArrayList<>();
      for (Map<String,Object> options : value)
      {
        ActionParameters actionParameters = ActionParameters.build(options);
        retval.value.add(actionParameters);
      }
      return retval;
    }
    /**
     * Same conversion for a List input. Unlike ActionParameters.build, this never returns null; an
     * empty input gives an empty list.
     */
    public static ActionParametersParameterList build(String key, List<Map<String,Object>> value)
    {
      ActionParametersParameterList retval = new ActionParametersParameterList();
      retval.key = key;
      retval.value = new ArrayList<>();
      for (Map<String,Object> options : value)
      {
        ActionParameters actionParameters = ActionParameters.build(options);
        retval.value.add(actionParameters);
      }
      return retval;
    }
  }
