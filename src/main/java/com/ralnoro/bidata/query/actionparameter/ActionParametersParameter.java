/*
 * Wraps one nested ActionParameters set under a single key. Reads and writes of the value pass
 * through ICopyable.assignDeep. build turns a nested options map into the set and yields null when
 * the map produces no parameters, so ActionParameters.build drops that entry.
 */
package com.ralnoro.bidata.query.actionparameter;

import com.ralnoro.bidata.query.RomInfo;
import com.ralnoro.bidata.query.modelComparison.ICopyable;

import java.util.Map;

public class ActionParametersParameter extends ActionParameter
  {
    @RomInfo(classGroupNames = "value", classes = ActionParameters.class)
    private ActionParameters value = null;

    public ActionParametersParameter()
    {
    }

    protected ActionParametersParameter(ActionParametersParameter other)
    {
      super(other);
      this.value = ICopyable.assignDeep(other.value);
    }

    @Override
    public ActionParametersParameter copy()
    {
      return new ActionParametersParameter(this);
    }

    @Override
    public ActionParameters getValue()
    {
      return ICopyable.assignDeep(value);
    }

    @Override
    public void setValue(Object value)
    {
      // The argument must be an ActionParameters or null, since it is cast before use.
      this.value = ICopyable.assignDeep((ActionParameters) value);
    }

    public Map<String, Object> getMap()
    {
      // Always null; the nested values are reachable only through getValue.
      return null;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder();
      builder.append("ActionParametersParameter [value=");
      builder.append(value);
      builder.append(", [super: ");
      builder.append(super.toString());
      builder.append("]]");
      return builder.toString();
    }
    
    public static ActionParametersParameter build(String key, Map<String,Object> value)
    {
      ActionParametersParameter retval = new ActionParametersParameter();
      // The fields are assigned directly here, bypassing setValue.
      retval.key = key;
      retval.value = ActionParameters.build(value);
      
      if (retval.value==null)
      {
        retval = null;
      }
      return retval;
    }
  }
