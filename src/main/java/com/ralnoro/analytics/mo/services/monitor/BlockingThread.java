/*
 * A helper thread that makes one try at a shared mutex, records the outcome in an AtomicBoolean,
 * opens a latch, and then parks until it is interrupted, at which point it releases the mutex. A
 * caller awaits the latch, reads the flag, and later interrupts the thread to let other waiters
 * take the mutex. The latch is opened before parking; otherwise the caller's await would never
 * return.
 */
package com.ralnoro.analytics.mo.services.monitor;

import com.ralnoro.ci.services.common.synchronization.CIMutex;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * Thread that tries to acquire the given mutex and then
 * holds it until interrupted.
 */
public class BlockingThread extends Thread implements Serializable {
	
	private static final Logger log = Logger.getLogger(RequestManager.class.getName());

	private static final long serialVersionUID = 1L;
	private AtomicBoolean mutexAcquired;
	private CIMutex mutex;
	private transient CountDownLatch preAquireLatch;

	public BlockingThread(CIMutex mutex, AtomicBoolean mutexAcquired, CountDownLatch preAquireLatch){
		this.mutex = mutex;
		this.mutexAcquired = mutexAcquired;
		this.preAquireLatch = preAquireLatch;
	}
	
	public void run(){
		try{
			// tryAcquire does not wait. The flag is set before the latch opens, so a caller that
			// reads it after await sees this result.
			mutexAcquired.set(mutex.tryAcquire());
			log.debug(Thread.currentThread()+"  tryAcquire("+mutex.getMutexName()+"):"+mutexAcquired);
			
			preAquireLatch.countDown();
			synchronized(this) {
				try{
					waitForever();		// Block until interrupted
				}
				catch(InterruptedException ignore){
					;
				}
				
				try {
					log.debug(Thread.currentThread()+" interrupted!!!!... releasing ("+mutex.getMutexName()+") heldByThread == "+mutex.isHeldByCurrentThread());
					mutex.release();
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			}
		}
		catch(Exception e){
			log.error(e.getMessage(), e);
		}
	}

	public void interrupt() {
		super.interrupt();

		log.debug(Thread.currentThread()+" interrupt()... releasing ("+mutex.getMutexName()+") heldByThread == "+mutex.isHeldByCurrentThread());
	}
	
	/**
	 * Convenience method.
	 * @throws InterruptedException
	 */
	protected void waitForever() throws InterruptedException {
		while (true) {
			wait();
		}
	}
}
