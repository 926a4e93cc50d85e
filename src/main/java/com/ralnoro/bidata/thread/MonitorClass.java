package com.ralnoro.bidata.thread;

/**
 * This class may be added to monitor a running ThreadableClass
 * via the ThreadableClass.addMonitorClass() method. 
 * 
 */
public interface MonitorClass {
	//interface only. No code.
}
