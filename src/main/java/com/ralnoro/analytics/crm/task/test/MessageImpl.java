/*
 * Implements a JMS Message that carries only properties, kept in a Properties table, and has no
 * body; every header getter returns zero, null or false, and every header setter does nothing.
 * Typed setters store each value as its string form and typed getters parse that string back, so a
 * value written with setIntProperty can also be read with getLongProperty or getStringProperty.
 * setObjectProperty instead stores the object itself, which getObjectProperty returns as it was
 * put. acknowledge and clearBody do nothing.
 */
package com.ralnoro.analytics.crm.task.test;

import java.util.Enumeration;
import java.util.Properties;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;

class MessageImpl implements Message {

  /**
   * Backing store for all properties; keys are property names, and values are strings except those
   * put by setObjectProperty.
   */
  private Properties _props = new Properties();

  public void clearProperties() throws JMSException {
    _props.clear();
  }

  /**
   * Boolean.valueOf yields false for a missing name or any text other than true in any letter
   * case, so this getter does not throw.
   */
  public boolean getBooleanProperty(String name) throws JMSException {
    return Boolean.valueOf(_props.getProperty(name)).booleanValue();
  }

  public byte getByteProperty(String name) throws JMSException {
    return Byte.valueOf(_props.getProperty(name)).byteValue();
  }

  public double getDoubleProperty(String name) throws JMSException {
    return Double.valueOf(_props.getProperty(name)).doubleValue();
  }

  public float getFloatProperty(String name) throws JMSException {
    return Float.valueOf(_props.getProperty(name)).floatValue();
  }

  /**
   * Parses the stored string, so a missing name or text such as 2.5 raises a runtime exception
   * from the parser rather than a JMSException; the byte, short, long, float and double getters
   * work the same way with their own parsers.
   */
  public int getIntProperty(String name) throws JMSException {
    return Integer.valueOf(_props.getProperty(name)).intValue();
  }

  public long getLongProperty(String name) throws JMSException {
    return Long.valueOf(_props.getProperty(name)).longValue();
  }

  public Object getObjectProperty(String name) throws JMSException {
    return _props.get(name);
  }

  public Enumeration getPropertyNames() throws JMSException {
    return _props.propertyNames();
  }

  public short getShortProperty(String name) throws JMSException {
    return Short.valueOf(_props.getProperty(name)).shortValue();
  }

  public String getStringProperty(String name) throws JMSException {
    // Properties.getProperty returns null when the stored value is not a String, so a value put by
    // setObjectProperty as an Integer reads back as null here and also makes the typed getters
    // fail to parse.
    return _props.getProperty(name);
  }

  public boolean propertyExists(String name) throws JMSException {
    return _props.containsKey(name);
  }

  public void setBooleanProperty(String name, boolean value)
      throws JMSException {
    // String concatenation stores the value's text, for example true or 42, which the matching
    // typed getter later parses back.
    _props.setProperty(name, "" + value);
  }

  public void setByteProperty(String name, byte value) throws JMSException {
    _props.setProperty(name, "" + value);
  }

  public void setDoubleProperty(String name, double value) throws JMSException {
    _props.setProperty(name, "" + value);
  }

  public void setFloatProperty(String name, float value) throws JMSException {
    _props.setProperty(name, "" + value);
  }

  public void setIntProperty(String name, int value) throws JMSException {
    _props.setProperty(name, "" + value);
  }

  public void setLongProperty(String name, long value) throws JMSException {
    _props.setProperty(name, "" + value);
  }

  /**
   * Only boxed primitive types and String are accepted, which are the JMS property types; any
   * other object, and null, fails every instanceof test and is rejected with a JMSException.
   */
  public void setObjectProperty(String name, Object value) throws JMSException {
    if (value instanceof Boolean || value instanceof Byte
        || value instanceof Short || value instanceof Integer
        || value instanceof Long || value instanceof Float
        || value instanceof Double || value instanceof String) {
      _props.put(name, value);
    } else {
      throw new JMSException("Invalid object type passed to setObjectProperty.");
    }
  }

  public void setShortProperty(String name, short value) throws JMSException {
    _props.setProperty(name, "" + value);
  }

  public void setStringProperty(String name, String value) throws JMSException {
    // A null value is skipped and any earlier value for that name stays, since a Properties table
    // cannot hold null values.
    if (value != null) {
      _props.setProperty(name, value);
    }
  }

  public void acknowledge() throws JMSException {
  }

  public void clearBody() throws JMSException {
  }

  /**
   * No header state is kept, so this and the other header getters return fixed defaults, and the
   * matching setters discard their arguments.
   */
  public String getJMSCorrelationID() throws JMSException {
    return null;
  }

  public byte[] getJMSCorrelationIDAsBytes() throws JMSException {
    return null;
  }

  public int getJMSDeliveryMode() throws JMSException {
    return 0;
  }

  public Destination getJMSDestination() throws JMSException {
    return null;
  }

  public long getJMSExpiration() throws JMSException {
    return 0;
  }

  public String getJMSMessageID() throws JMSException {
    return null;
  }

  public int getJMSPriority() throws JMSException {
    return 0;
  }

  public boolean getJMSRedelivered() throws JMSException {
    return false;
  }

  public Destination getJMSReplyTo() throws JMSException {
    return null;
  }

  public long getJMSTimestamp() throws JMSException {
    return 0;
  }

  public String getJMSType() throws JMSException {
    return null;
  }

  public void setJMSCorrelationID(String correlationId) throws JMSException {
  }

  public void setJMSCorrelationIDAsBytes(byte[] correlationIdBytes)
      throws JMSException {
  }

  public void setJMSDeliveryMode(int deliveryMode) throws JMSException {
  }

  public void setJMSDestination(Destination destination) throws JMSException {
  }

  public void setJMSExpiration(long expiration) throws JMSException {
  }

  public void setJMSMessageID(String messageId) throws JMSException {
  }

  public void setJMSPriority(int priority) throws JMSException {
  }

  public void setJMSRedelivered(boolean redelivered) throws JMSException {
  }

  public void setJMSReplyTo(Destination replyTo) throws JMSException {
  }

  public void setJMSTimestamp(long timestamp) throws JMSException {
  }

  public void setJMSType(String type) throws JMSException {
  }

  public long getJMSDeliveryTime() throws JMSException {
    return 0;
  }

  public void setJMSDeliveryTime(long deliveryTime) throws JMSException {
  }

  /**
   * This message has no body, so the body is null whatever type is asked for.
   */
  public <T> T getBody(Class<T> c) throws JMSException {
    return null;
  }

  /**
   * A message without a body can be read as any type.
   */
  public boolean isBodyAssignableTo(Class c) throws JMSException {
    return true;
  }
}
