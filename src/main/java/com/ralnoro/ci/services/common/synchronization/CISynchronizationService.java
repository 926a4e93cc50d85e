package com.ralnoro.ci.services.common.synchronization;

/**
 * 
 * Interface defining the functionality available from a CISynchronizationService.
 * 
 * Example 1: use a CICriticalSection for a distributed application:
 * 
 * CISynchronizationService ciSynchronizationService = getSyncService();
 * CICriticalSection cis1 = ciSynchronizationService.createCICriticalSection("member1", new CICriticalSectionExitObserver());
 * if (cis1.enter()) {
 *  // critical section as been entered
 *  // do stuff
 *  ...
 *  // exit this critical section and let other clusters pass through
 *  cis1.exit();
 * } else {
 *    // critical section has NOT been entered.
 * }
 * 
 * 
 * Example 2: use a CIMutex on a distributed application:
 * 
 * CISynchronizationService ciSynchronizationService = getSyncService();
 * CIMutex cis1 = ciSynchronizationService.createCIMutex("global1");
 * if (cis1.tryAcquire()) {
 *  // global1 could be locked.
 *  try {
 *     ... // do stuff
 *  } finally {
 *     cis1.release(); // very important to remember to release the CIMutex
 *  }
 * } else {
 *   // the mutex in cis1 was held by someone else ...
 *   System.out.println("global1 already is held elsewhere.");
 * }
 * 
 */
public interface CISynchronizationService {
	
	/**
	 * 
	 * Factory method which returns a CICriticalSection which can be used to allow only one distributed 
	 * java process call a method at a time, in the same JVM or across separate installations.
	 * 
	 * Use a CICriticalSection if:
	 *  (a) you want a method better blocked so that only one calling thread is let through at any one time,
	 *  or if
	 *  (b) you want the calling thread to determine, at runtime, if it is allowed to proceed into the critical section.
	 *  
	 *  This is a non-blocking option: the calling thread continues processing regardless of whether 
	 *  the critical section was allowed to be entered.  An example is a program which writes to a log 
	 *  only on invocation which results in the critical section being entered.
	 *  
	 * @param name the name of the critical section
	 * @return a CICriticalSection with the input name
	 */
	CICriticalSection createCICriticalSection(String name);
	
	
	/**
	 * 
	 * Factory method which returns a CICriticalSection which can be used to allow only one distributed 
	 * java process call a method at a time, in the same JVM or across separate installations.
	 * 
	 * Use a CICriticalSection if:
	 *  (a) you want a method better blocked so that only one calling thread is let through at any one time,
	 *  or if
	 *  (b) you want the calling thread to determine, at runtime, if it is allowed to proceed into the critical section.
	 *  
	 *  This is a non-blocking option: the calling thread continues processing regardless of whether 
	 *  the critical section was allowed to be entered.  An example is a program which writes to a log 
	 *  only on invocation which results in the critical section being entered.
	 *  
	 * @param name the name of the critical section
	 * @param exitCallback an implementation of CICriticalSectionExitCallback which is notifed when entry to the critical section, regardless of who entered it, is exited.
	 * @return a CICriticalSection with the input name
	 */
	CICriticalSection createCICriticalSection(String name, CICriticalSectionExitCallback exitCallback);
	
	/**
	 * 
	 * Factory method which returns a CIMutex which can be used to allow only one distributed 
	 * java process call a method at a time, in the same JVM or across separate installations.
	 * 
	 * Use a CIMutex if you want to restrict distributed access to a protected method and nothing else. 
	 * 
	 * @param name the name of the mutex; because the application prefix of the service is prepended to the CIMutex
	 * name, there is no chance of a name clash with other applications which may be using CIMutex.
	 * @return a new CIMutex
	 */
	CIMutex createCIMutex(String name);
	
	/**
	 * 
	 * Factory method which returns a CIMutex which can be used to allow only one distributed 
	 * java process call a method at a time, in the same JVM or across separate installations.
	 * 
	 * Use a CIMutex if you want to restrict distributed access to a protected method and nothing else. 
	 * 
	 * @param name the name of the mutex; because the application prefix of the service is prepended to the CIMutex
	 * name, there is no chance of a name clash with other applications which may be using CIMutex.
	 * @param callback an implementation of CIMutexReleaseCallback which is notifed when this CIMutex is released, regardless of who released it.
	 * @return a new CIMutex
	 */
	CIMutex createCIMutex(String name, CIMutexReleaseCallback callback);
}
