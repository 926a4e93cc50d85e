package com.ralnoro.bidata.thread;

/**
 * This class is registered by ThreadableClass.addMonitorClass()
 * when a null object is supplied for the first registration.
 *
 */
public class BasicMonitorClass implements MonitorClass {
}
