/*
 * Holds configuration values as plain mutable fields behind getter and setter pairs: a JDBC
 * library name, four Properties sets, four JMS JNDI names, a Boolean flag and two long sleep
 * times. No method does more than read or write its own field. Values are whatever the last setter
 * call stored, and nothing here checks them or ties one field to another. Fields that are never
 * set keep their initializers or Java defaults.
 */
package com.ralnoro.analytics.mo.configmanager;

import java.util.Properties;

public class SpringProperties {
  /**
   * Starts as an empty string rather than null, so getJdbcLibname returns "" until setJdbcLibname
   * is called.
   */
  private String jdbcLibname = "";
  /**
   * The four Properties fields start null, and each setter stores the caller's Properties object
   * itself rather than a copy. Later changes made through that object are therefore seen by every
   * getter caller.
   */
  private Properties connectionProperties;
  private Properties connectionPropertiesWithSasFormats;
  private Properties jndiProperties;
  private Properties maJndiProperties;
  /**
   * The four JMS JNDI name strings also default to "" instead of null.
   */
  private String jmsTopicConnectionFactoryJndiName = "";
  private String jmsClientEventsTopicJndiName = "";
  private String jmsQueueConnectionFactoryJndiName = "";
  private String jmsClientQueueJndiName = "";
  /**
   * This is a boxed Boolean, so it is null until set. A caller that unboxes it to a primitive
   * boolean before then gets a NullPointerException.
   */
  private Boolean maRunningInDifferentApplicationServerInstance;
  /**
   * Primitive longs read 0 until their setters run. This class fixes no time unit for them.
   */
  private long optimizationBlockSleepTimeWaitingForTasksTofinish;
  private long refreshBlockSleepTimeWaitingForTasksTofinish;

  /**
   * @return the jdbcLibname
   */
  public String getJdbcLibname() {
    return jdbcLibname;
  }

  /**
   * @param jdbcLibname
   *          the jdbcLibname to set
   */
  public void setJdbcLibname(String jdbcLibname) {
    this.jdbcLibname = jdbcLibname;
  }

  /**
   * @return the connectionProperties
   */
  public Properties getConnectionProperties() {
    return connectionProperties;
  }

  /**
   * @param connectionProperties
   *          the connectionProperties to set
   */
  public void setConnectionProperties(Properties connectionProperties) {
    this.connectionProperties = connectionProperties;
  }

  /**
   * @return the connectionPropertiesWithSasFormats
   */
  public Properties getConnectionPropertiesWithSasFormats() {
    return connectionPropertiesWithSasFormats;
  }

  /**
   * @param connectionPropertiesWithSasFormats
   *          the connectionPropertiesWithSasFormats to set
   */
  public void setConnectionPropertiesWithSasFormats(Properties connectionPropertiesWithSasFormats) {
    this.connectionPropertiesWithSasFormats = connectionPropertiesWithSasFormats;
  }

  /**
   * @return the jndiProperties
   */
  public Properties getJndiProperties() {
    return jndiProperties;
  }

  /**
   * @param jndiProperties
   *          the jndiProperties to set
   */
  public void setJndiProperties(Properties jndiProperties) {
    this.jndiProperties = jndiProperties;
  }

  /**
   * Same plain pattern as the other Properties accessors: it returns the stored reference, which
   * may be null.
   */
  public Properties getMaJndiProperties() {
    return maJndiProperties;
  }

  public void setMaJndiProperties(Properties maJndiProperties) {
    this.maJndiProperties = maJndiProperties;
  }

  /**
   * @return the jmsTopicConnectionFactoryJndiName
   */
  public String getJmsTopicConnectionFactoryJndiName() {
    return jmsTopicConnectionFactoryJndiName;
  }

  /**
   * @param jmsTopicConnectionFactoryJndiName
   *          the jmsTopicConnectionFactoryJndiName to set
   */
  public void setJmsTopicConnectionFactoryJndiName(String jmsTopicConnectionFactoryJndiName) {
    this.jmsTopicConnectionFactoryJndiName = jmsTopicConnectionFactoryJndiName;
  }

  /**
   * @return the jmsClientEventsTopicJndiName
   */
  public String getJmsClientEventsTopicJndiName() {
    return jmsClientEventsTopicJndiName;
  }

  /**
   * @param jmsClientEventsTopicJndiName
   *          the jmsClientEventsTopicJndiName to set
   */
  public void setJmsClientEventsTopicJndiName(String jmsClientEventsTopicJndiName) {
    this.jmsClientEventsTopicJndiName = jmsClientEventsTopicJndiName;
  }

  /**
   * @return the jmsQueueConnectionFactoryJndiName
   */
  public String getJmsQueueConnectionFactoryJndiName() {
    return jmsQueueConnectionFactoryJndiName;
  }

  /**
   * @param jmsQueueConnectionFactoryJndiName
   *          the jmsQueueConnectionFactoryJndiName to set
   */
  public void setJmsQueueConnectionFactoryJndiName(String jmsQueueConnectionFactoryJndiName) {
    this.jmsQueueConnectionFactoryJndiName = jmsQueueConnectionFactoryJndiName;
  }

  /**
   * @return the jmsClientQueueJndiName
   */
  public String getJmsClientQueueJndiName() {
    return jmsClientQueueJndiName;
  }

  /**
   * @param jmsClientQueueJndiName
   *          the jmsClientQueueJndiName to set
   */
  public void setJmsClientQueueJndiName(String jmsClientQueueJndiName) {
    this.jmsClientQueueJndiName = jmsClientQueueJndiName;
  }

  /**
   * Returns the stored Boolean unchanged, so it may be null as well as true or false.
   */
  public Boolean getMaRunningInDifferentApplicationServerInstance() {
    return maRunningInDifferentApplicationServerInstance;
  }

  public void setMaRunningInDifferentApplicationServerInstance(Boolean maRunningInDifferentApplicationServerInstance) {
    this.maRunningInDifferentApplicationServerInstance = maRunningInDifferentApplicationServerInstance;
  }

  public long getOptimizationBlockSleepTimeWaitingForTasksTofinish() {
    return optimizationBlockSleepTimeWaitingForTasksTofinish;
  }

  /**
   * Any long is accepted, including zero and negative values, with no range check.
   */
  public void setOptimizationBlockSleepTimeWaitingForTasksTofinish(
      long optimizationBlockSleepTimeWaitingForTasksTofinish) {
    this.optimizationBlockSleepTimeWaitingForTasksTofinish = optimizationBlockSleepTimeWaitingForTasksTofinish;
  }

  public long getRefreshBlockSleepTimeWaitingForTasksTofinish() {
    return refreshBlockSleepTimeWaitingForTasksTofinish;
  }

  public void setRefreshBlockSleepTimeWaitingForTasksTofinish(long refreshBlockSleepTimeWaitingForTasksTofinish) {
    this.refreshBlockSleepTimeWaitingForTasksTofinish = refreshBlockSleepTimeWaitingForTasksTofinish;
  }
}
