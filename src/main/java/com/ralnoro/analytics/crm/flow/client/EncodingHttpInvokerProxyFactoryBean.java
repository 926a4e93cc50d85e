/*
 * Spring HTTP invoker proxy factory that holds a FlowStateID given through a setter and sends each
 * remote call through the parent's executeRequest.
 */
package com.ralnoro.analytics.crm.flow.client;

import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.remoting.support.RemoteInvocationResult;

public class EncodingHttpInvokerProxyFactoryBean extends HttpInvokerProxyFactoryBean  {
  
  private FlowStateID _flowBeanSessionID;
  
  
  public void setFlowBeanSessionID(FlowStateID flowBeanSessionID) {
    _flowBeanSessionID = flowBeanSessionID;
  }
  
  /**
   * Returns whatever HttpInvokerProxyFactoryBean.executeRequest returns, and exceptions from it
   * propagate unchanged.
   */
  @Override
    protected RemoteInvocationResult executeRequest(
            RemoteInvocation remoteInvocation) throws Exception {
        remoteInvocation.getMethodName();
        RemoteInvocationResult remoteInvocationResult = super.executeRequest(remoteInvocation);
        return remoteInvocationResult;
    }
  

}
