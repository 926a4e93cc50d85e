/*
 * Spring AOP advice that writes one debug log line before an advised method runs, one after it
 * returns normally, and one when it throws. Each line starts with the current user name from
 * WebAppContext and names the target's runtime class and the method; the throw case also adds the
 * exception message.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.services.factory.WebAppContext;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.aop.AfterReturningAdvice;
import org.springframework.aop.MethodBeforeAdvice;
import org.springframework.aop.ThrowsAdvice;

public class LoggerAdvice implements MethodBeforeAdvice, AfterReturningAdvice,
    ThrowsAdvice {

  private static final Logger log = Logger
      .getLogger(LoggerAdvice.class.getName());

  @Override
  public void before(Method method, Object[] args, Object target)
      throws Throwable {

    log.debug(WebAppContext.getContextService().getCurrentUserName() + " invoking method: "
        + target.getClass().getName() + ":" + method.getName());

  }

  @Override
  public void afterReturning(Object returnValue, Method method, Object[] args,
      Object target) throws Throwable {

    log.debug(WebAppContext.getContextService().getCurrentUserName() + " finished method: "
        + target.getClass().getName() + ":" + method.getName());

  }

  public void afterThrowing(Method m, Object[] args, Object target, Throwable ex)
      throws Throwable {
    log.debug(WebAppContext.getContextService().getCurrentUserName() + " exception in method: "
        + target.getClass().getName() + ":" + m.getName()
        + " Exception is: " + ex.getMessage());
  }

}
