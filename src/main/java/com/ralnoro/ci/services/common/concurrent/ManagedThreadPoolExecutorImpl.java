/*
 * Runs submitted tasks on a ThreadPoolExecutor whose size can be changed at runtime, and stops
 * surplus worker threads when the size shrinks. initialize, normally triggered by
 * afterPropertiesSet, builds the executor over a WrapBlockingQueue and installs
 * ManagedThreadFactory, so it must run before execute or getThreadPoolExecutor is used.
 * updateThreadPoolSize adjusts the core and maximum sizes and releases one permit on the shared
 * threadTerminator semaphore per thread to remove. Workers read tasks through WrapBlockingQueue,
 * whose retrieval methods call checkEarlyTermination; a worker that takes a permit throws
 * EarlyTerminationException and dies, and EarlyTerminationHandler keeps that exception from being
 * reported.
 */
package com.ralnoro.ci.services.common.concurrent;

import com.ralnoro.ci.services.common.util.concurrent.ClearedThreadLocalRunnable;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;

/**
 * A {@link ThreadPoolExecutor} based thread pool executor. Supports early
 * thread termination. {@link #updateThreadPoolSize(int)}
 * can be used to update number of threads in the pool. When number of threads
 * are reduced, extra threads will be terminated early when they are pulled off
 * the waiting queue. We maintain a single queue from which all threads
 * take their tasks.
 */
public class ManagedThreadPoolExecutorImpl implements
		ManagedThreadPoolExecutor {

	private final static Logger log = Logger
			.getLogger(ManagedThreadPoolExecutorImpl.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Set by createQueue while initialize runs and null until then, so queueSize needs initialize
	 * to have run first.
	 */
	private WrapBlockingQueue _containedQueue = null;

	/**
	 * Starts with no permits; each permit released by updateThreadPoolSize stands for one worker
	 * thread still to be stopped, and it stays until some queue retrieval consumes it.
	 */
	private final Semaphore threadTerminator = new Semaphore(0);

	private String threadNamePrefix = "thread";
	private ThreadPoolExecutor containedExecutor = null;

	/**
	 * These defaults are used when initialize builds the executor; setters called before that only
	 * change these fields.
	 */
	private int corePoolSize = 10;
	private int maxPoolSize = 10;

	public ManagedThreadPoolExecutorImpl() {

	}

	/**
	 * Runs after the container has injected properties, so sizes and the name prefix set by
	 * configuration reach the executor's constructor.
	 */
	@PostConstruct
	public void afterPropertiesSet() {
		initialize();
	}

	public void initialize() {
		// Keep-alive is zero, and the queue comes from createQueue, which also stores the wrapper
		// in _containedQueue.
		containedExecutor = new ThreadPoolExecutor(getCorePoolSize(),
				getMaxPoolSize(), 0l, TimeUnit.MILLISECONDS,
				createQueue(100));
		// The factory is set before any thread exists, because execute prestarts the core threads
		// through it.
		containedExecutor.setThreadFactory(new ManagedThreadFactory());
	}


	/**
	 * Set name prefix for new thread names.
	 */
	public void setThreadNamePrefix(String s) {
		this.threadNamePrefix = s;
	}

	public String getThreadNamePrefix() {
		return this.threadNamePrefix;
	}

	/**
	 * Set core thread pool size.
	 */
	public void setCorePoolSize(int size) {
		this.corePoolSize = size;
		// Before initialize only the field changes; afterwards the live executor is resized too,
		// and ThreadPoolExecutor may reject a value outside its limits with
		// IllegalArgumentException.
		if (null != containedExecutor)
			containedExecutor.setCorePoolSize(size);
	}

	/**
	 * Get core thread pool size.
	 */
	public int getCorePoolSize() {
		return this.corePoolSize;
	}

	/**
	 * Set max thread pool size.
	 */
	public void setMaxPoolSize(int size) {
		this.maxPoolSize = size;
		if (null != containedExecutor)
			containedExecutor.setMaximumPoolSize(size);
	}
	/**
	 * Get max thread pool size.
	 */
	public int getMaxPoolSize() {
		return this.maxPoolSize;
	}

	/**
	 * Update the number of threads in the pool.
	 */
	public void updateThreadPoolSize(int ps) {
		if (ps <= 0) {
			return;
		}

		// A positive delta is the number of threads to remove, so shrinking from 10 to 4 gives 6;
		// growing gives a negative value and releases no permits.
		int delta = getCorePoolSize() - ps;

		// The maximum is raised first so the core size is never set above it, for example core 10,
		// max 10 and ps 16 sets max 16 before core 16.
		if (getMaxPoolSize() < ps) {
			setMaxPoolSize(ps);
		}
		setCorePoolSize(ps);

		// The maximum is lowered only after the core size so it never drops below the core; going
		// from 10/10 to ps 4 sets core 4, then max 4.
		if (ps < getMaxPoolSize()) {
			setMaxPoolSize(ps);
		}

		if (delta > 0) {
			// let surplus threads terminate when they next access the queue
			threadTerminator.release(delta);
		}

	}

	/**
	 * Create the BlockingQueue to use for the ThreadPoolExecutor.
	 */

	protected final BlockingQueue<Runnable> createQueue(int queueCapacity) {
		_containedQueue = new WrapBlockingQueue(createWrappedQueue(queueCapacity));
		return _containedQueue;
	}

	@Override
	public void execute(Runnable command) {
		// Starting every core thread on each call also brings up threads added when the core size
		// was raised, and does nothing when they already run.
		containedExecutor.prestartAllCoreThreads();
		containedExecutor.execute(new ClearedThreadLocalRunnable(command));
	}



	@Override
	public ThreadPoolExecutor getThreadPoolExecutor()
	{
		return this.containedExecutor;
	}

	/**
	 * Thread names are the current prefix plus a counter starting at 1, such as thread1 and
	 * thread2; the prefix is read as each thread is made, so a later setThreadNamePrefix affects
	 * only new threads.
	 */
	private class ManagedThreadFactory implements ThreadFactory {

		private final AtomicInteger count = new AtomicInteger(0);

		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, threadNamePrefix + count.incrementAndGet());
			// A new thread with no handler of its own returns its ThreadGroup here, so other
			// exceptions normally still reach the group.
			t.setUncaughtExceptionHandler(new EarlyTerminationHandler(t.getUncaughtExceptionHandler()));
			return t;

		}

	}

	/**
	 * Delegates every call to the wrapped queue; only take, both polls, peek, element, remove()
	 * and iterator check for early termination, so adding work never consumes a permit, and a
	 * permit goes to whichever thread calls one of those first.
	 */
	private class WrapBlockingQueue implements BlockingQueue<Runnable> {

		final BlockingQueue<Runnable> _containedQueue;

		@Override
		public int size() {
			return _containedQueue.size();
		}

		public boolean	isEmpty(){
			return _containedQueue.isEmpty();
		}

		public boolean	add(Runnable e){
			return _containedQueue.add(e);
		}

		public Iterator<Runnable>	iterator(){
			checkEarlyTermination();
			return _containedQueue.iterator();
		}

		public java.lang.Runnable	remove(){
			checkEarlyTermination();
			return _containedQueue.remove();
		}

		public boolean	offer(Runnable e){
			return _containedQueue.offer(e);
		}
		public Object[]	toArray(){
			return _containedQueue.toArray();
		}
		public java.lang.Runnable	poll(){
			checkEarlyTermination();
			return _containedQueue.poll();
		}
		public java.lang.Runnable	element(){
			checkEarlyTermination();
			return _containedQueue.element();
		}
		public java.lang.Runnable	peek(){
			checkEarlyTermination();
			return _containedQueue.peek();
		}
		public <T> T[]	toArray(T[] a){
			return _containedQueue.toArray(a);
		}
		public void	put(Runnable e) throws InterruptedException
		{

			_containedQueue.put(e);
		}
		public boolean	offer(Runnable e,
							  long timeout,
							  TimeUnit unit) throws InterruptedException
		{
			return _containedQueue.offer(e,timeout,unit);
		}

		public java.lang.Runnable	take() throws InterruptedException
		{
			checkEarlyTermination();
			return _containedQueue.take();
		}
		public java.lang.Runnable	poll(long timeout,
										 TimeUnit unit) throws InterruptedException
		{
			checkEarlyTermination();
			return _containedQueue.poll(timeout,unit);
		}
		public int	remainingCapacity()
		{
			return _containedQueue.remainingCapacity();
		}
		public boolean	remove(Object o)
		{
			return _containedQueue.remove(o);
		}
		public boolean	contains(Object o)
		{
			return _containedQueue.contains(o);
		}
		public int	drainTo(Collection<? super Runnable> c)
		{
			return _containedQueue.drainTo(c);
		}
		public boolean	containsAll(Collection<?> c)
		{
			return _containedQueue.containsAll(c);
		}
		public int	drainTo(Collection<? super Runnable> c,
							int maxElements)
		{
			return _containedQueue.drainTo(c,maxElements);
		}
		public boolean	addAll(Collection<? extends Runnable> c)
		{
			return _containedQueue.addAll(c);
		}
		public boolean	removeAll(Collection<?> c)
		{
			return _containedQueue.removeAll(c);
		}
		public boolean	retainAll(Collection<?> c)
		{
			return _containedQueue.retainAll(c);
		}
		public void	clear()
		{
			_containedQueue.clear();
		}
		public boolean	equals(Object o)
		{
			return _containedQueue.equals(o);
		}
		public int	hashCode()
		{
			return _containedQueue.hashCode();
		}
		WrapBlockingQueue(BlockingQueue<Runnable> wrap)
		{
			_containedQueue = wrap;
		}
	}

	/**
	 * Return the size of the ThreadPoolExecutor work queue
	 */
	protected int queueSize() {
		return _containedQueue.size();
	}

	/**
	 * Create the BlockingQueue to use for the ThreadPoolExecutor.
	 *
	 * @param queueCapacity
	 *            the specified queue size
	 * @return a new BlockingQueue
	 * @see java.util.concurrent.LinkedBlockingQueue
	 * @see java.util.concurrent.SynchronousQueue
	 * @see java.util.concurrent.ArrayBlockingQueue
	 * @see java.util.concurrent.PriorityBlockingQueue
	 */
	protected BlockingQueue<Runnable> createWrappedQueue(int queueCapacity) {
		// The capacity argument is ignored and the queue is unbounded, so ThreadPoolExecutor never
		// finds it full and never starts threads beyond the core size; subclasses may return
		// another queue.
		return new LinkedBlockingQueue<Runnable>();
	}

	protected void checkEarlyTermination() {
		// tryAcquire does not block, so with no permit the caller goes on to read the queue, and
		// each success stops exactly one thread.
		if (threadTerminator.tryAcquire()) {
			Thread t = Thread.currentThread();
			// Thrown from the executor's queue read, outside any task, this ends the worker
			// thread's run.
			throw new EarlyTerminationException("Terminating " + t.getName());
		}
	}

	class EarlyTerminationHandler implements java.lang.Thread.UncaughtExceptionHandler {

		private final Thread.UncaughtExceptionHandler handler;

		EarlyTerminationHandler(Thread.UncaughtExceptionHandler handler) {
			this.handler = handler;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable throwable) {
			// Early-termination exceptions are dropped silently; anything else goes to the wrapped
			// handler when there is one.
			if (!(throwable instanceof EarlyTerminationException) && handler != null)
				handler.uncaughtException(thread, throwable);
		}
	}

	static class EarlyTerminationException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		EarlyTerminationException(String message) {
			super(message);
		}
	}


	protected Logger getLog() {
		return this.log;
	}
}
