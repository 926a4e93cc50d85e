/*
 * Keeps a page's prompt values and adds the user-defined fields built from them to the page's
 * publishable objects. A custom readObject reads the stream's fields and copies them by reflection
 * into every field that ReflectionUtil maps for this class. A field that is absent from the stream
 * takes a default. toVO creates a CustomDetailPageVO and has the superclass fill it.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.util.client.PromptHelper;
import com.ralnoro.ci.services.common.util.ReflectionUtil;
import com.ralnoro.prompts.PromptValues;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomDetailPageDO extends PageDO
{
  private static final long serialVersionUID = 1L;
  private PromptValues _values;

  public PromptValues getValues()
  {
    return _values;
  }

  public void setValues(PromptValues _values)
  {
    // Use the parameterized method with updStatus param as == null.
    setValues(_values, null);
  }

  /**
   * When values were already set, PromptHelper.updatePromptPublishValues gets the new values, the
   * old values and updStatus before the field is replaced. The first assignment skips that call.
   * Swapping the two steps would lose the old values the helper needs.
   */
  public void setValues(PromptValues _values, Map<String, String> updStatus)
  {
    if (null != this._values) {
      PromptHelper.updatePromptPublishValues(_values, this._values, updStatus);
    }
    this._values = _values;
  }

  @Override
  protected List getPublishableDOs()
  {
    // The list from the superclass is extended in place and returned. Nothing is added when there
    // are no values or the helper returns null.
    List allContained = super.getPublishableDOs();

    if (getValues() != null)
    {
      List udfDOs = PromptHelper.getPromptBasedUserDefinedFields(getValues(), null);
      if (udfDOs != null) {
        allContained.add(udfDOs);
      }
    }

    return allContained;
  }
 
  // Restores fields reflectively; a serialized "_values" stored as a String is skipped.
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    final ObjectInputStream.GetField fields = in.readFields();
    // Every mapped field is visited, not only the fields present in the stream, so each one is
    // either assigned or skipped.
    final Map<String, Field> fieldMap = ReflectionUtil.getFieldMap(getClass(), true);

    for (Map.Entry<String, Field> entry : fieldMap.entrySet())
    {
      String fieldName = entry.getKey();
      if ("_values".equals(entry.getKey()) && fields.get("_values", null) instanceof String)
        continue;

      Field field = entry.getValue();
      try
      {
        // Primitive fields need typed setters and typed defaults from GetField.get. For example,
        // an int field missing from the stream becomes 0.
        if (primitiveTypes.contains(field.getType()))
        {
          Class<?> fieldType = field.getType();

          if (fieldType == int.class)
            field.setInt(this, fields.get(fieldName, 0));
          else if (fieldType == boolean.class)
            field.setBoolean(this, fields.get(fieldName, false));
          else if (fieldType == long.class)
            field.setLong(this, fields.get(fieldName, 0L));
          else if (fieldType == short.class)
            field.setShort(this, fields.get(fieldName, (short) 0));
          else if (fieldType == char.class)
            field.setChar(this, fields.get(fieldName, '\0'));
          else if (fieldType == float.class)
            field.setFloat(this, fields.get(fieldName, 0.0f));
          else if (fieldType == double.class)
            field.setDouble(this, fields.get(fieldName, 0.0));
          else if (fieldType == byte.class)
            field.setByte(this, fields.get(fieldName, (byte) 0));
        }
        else
        {
          // A reference field missing from the stream is set to null.
          field.set(this, fields.get(fieldName, null));
        }
      }
      catch (IllegalArgumentException e)
      {
        // An IllegalArgumentException, such as a stream value whose type does not fit the field,
        // leaves that field as it is and moves on to the next one.
        continue;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  /**
   * Holds the eight primitive classes that readObject checks. The static block below fills it when
   * the class initializes.
   */
  private static Set<Class> primitiveTypes = new HashSet<Class>();
  static
  {
    primitiveTypes.add(boolean.class);
    primitiveTypes.add(byte.class);
    primitiveTypes.add(char.class);
    primitiveTypes.add(short.class);
    primitiveTypes.add(int.class);
    primitiveTypes.add(long.class);
    primitiveTypes.add(float.class);
    primitiveTypes.add(double.class);
  }

  @Override
  public PageVO toVO(ResourceHelper resource)
  {
    CustomDetailPageVO vo = new CustomDetailPageVO();

    return super.toVO(resource, vo);
  }
}
