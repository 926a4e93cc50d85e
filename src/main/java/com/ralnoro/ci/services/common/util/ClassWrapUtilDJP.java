package com.ralnoro.ci.services.common.util;

import org.aopalliance.aop.Advice;
import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.framework.ProxyFactory;

/**
 * Wraps an object in a dynamic JDK proxy of all its interfaces that applies the given advice
 * around each call: synchronizing on a lock, or running with the object's class loader as the
 * thread's context class loader.
 */
public class ClassWrapUtilDJP
{
	private ClassWrapUtilDJP()
	{
	}

	/**
	 * @return the proxy of the target with the advice applied in order; null entries are
	 *         skipped. The target itself when there is no advice.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T setAdvisors(T target, Advice[] advices)
	{
		// Advice runs in the order added, with the first entry outermost.
		ProxyFactory factory = new ProxyFactory(target);
		boolean advised = false;
		if (advices != null)
		{
			for (Advice advice : advices)
			{
				if (advice != null)
				{
					factory.addAdvice(advice);
					advised = true;
				}
			}
		}
		// The proxy implements the target's interfaces, so callers must hold it by an interface
		// type, not the target's class.
		return advised ? (T) factory.getProxy(target.getClass().getClassLoader()) : target;
	}

	/**
	 * @return advice that makes the calls mutually exclusive on the lock.
	 */
	public static Advice synchronizedAdvice(final Object lock)
	{
		return new MethodInterceptor()
		{
			public Object invoke(MethodInvocation invocation) throws Throwable
			{
				// Every proxy built with the same lock excludes the others, not just calls on one
				// object.
				synchronized (lock)
				{
					return invocation.proceed();
				}
			}
		};
	}

	/**
	 * @return advice that runs each call with the target's class loader as the context class
	 *         loader of the thread.
	 */
	public static Advice classLoadingAdvice()
	{
		return new MethodInterceptor()
		{
			public Object invoke(MethodInvocation invocation) throws Throwable
			{
				Thread thread = Thread.currentThread();
				ClassLoader previous = thread.getContextClassLoader();
				Object target = invocation.getThis();
				// Without a target object the current loader stays in place.
				thread.setContextClassLoader(target == null ? previous : target.getClass().getClassLoader());
				try
				{
					return invocation.proceed();
				}
				finally
				{
					// Restored in finally, so an exception cannot leave the thread with the
					// target's loader.
					thread.setContextClassLoader(previous);
				}
			}
		};
	}
}
