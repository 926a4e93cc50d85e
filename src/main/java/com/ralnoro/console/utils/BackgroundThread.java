package com.ralnoro.console.utils;

import com.ralnoro.workspace.WAdminResource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Background thread to query and update for a specified object.
 */
public class BackgroundThread extends Thread
{
    /**
     * Vector of method calls.
     */
    protected Vector m_methodCalls;

    /**
     * Object on which methods are to be called.
     */
    protected Object m_object;

    /**
     * Sleep period in ms between successive method calls.
     */
    protected int m_pause;

	/**
	 * Formats the failure messages printed when a queued call cannot be found, accessed or
	 * completed.
	 */
	private static final WAdminResource bundle =
		WAdminResource.getBundle(BackgroundThread.class);

    /**
     * Constructor.
     * 
     * @param object	Object that the background thread will
     *                  make calls on.
     */
    public BackgroundThread(Object object)
    {
        m_object = object;
        m_methodCalls = new Vector();
        // Default pause of 100 ms between calls; change it with setPause.
        m_pause = 100;
    }

    /**
     * Adds a method call - with no parameters - to the background thread.
     * 
     * @param strMethodName Name of method to be called.
     */
    public void addMethodCall(String strMethodName)
    {
        MethodCall methodCall = new MethodCall(strMethodName);
        addMethodCall(methodCall);
    }

    /**
     * Adds a method call with parameters to the background thread.
     * 
     * @param methodCall MethodCall.
     */
    public void addMethodCall(MethodCall methodCall)
    {
        m_methodCalls.addElement(methodCall);
    }

    /**
     * Sets sleep period in ms between successive method calls.
     * 
     * @param pause Period in ms.
     */
    public void setPause(int pause)
    {
        m_pause = pause;
    }

    /**
     * Replaces Thread's run() method to execute the thread's instructions.
     */
    public void run()
    {
        Method method;
        MethodCall methodCall;
        String strMethodName;
        Object[] parameterArray;

        // Lowest priority, so queued calls yield to the UI and other work.
        setPriority(Thread.MIN_PRIORITY);

        // Runs each queued call once, in the order added. The size is read on each pass, so calls
        // added while running are also run.
        for (int index=0; index<m_methodCalls.size(); index++)
        {
            try
            {
                // sleep for pre-set period (in ms) after each call
                // to give higher-priority threads an opportunity
                this.sleep(m_pause);

                methodCall = (MethodCall) m_methodCalls.elementAt(index);
                strMethodName = methodCall.getMethodName();
                parameterArray = methodCall.getParameterArray();

                if (parameterArray == null)
                {
                    // A MethodCall built without parameters looks up the public no-argument
                    // method.
                    method = m_object.getClass().getMethod(strMethodName, (Class[])null);
                }
                else
                {
                    // get types of parameters for the method
                    Class[] typeArray = new Class[parameterArray.length];
                    for (int paramIndex = 0; paramIndex<parameterArray.length; paramIndex++)
                    {
                        // Types come from the runtime classes of the arguments, so a primitive
                        // parameter is not matched (Integer is not int) and a null argument throws
                        // NullPointerException.
                        typeArray[paramIndex] = parameterArray[paramIndex].getClass();
                    }
                    method = m_object.getClass().getMethod(strMethodName, typeArray);
                }

                method.invoke(m_object, parameterArray);

            }
            catch (NoSuchMethodException e)
            {
                // A failed call is printed and skipped; the remaining calls still run.
                System.out.println(bundle.formatString("BackgroundThread.message.MethodNotFound.fmt.txt", m_methodCalls.elementAt(index)));
            }
            catch (IllegalAccessException e)
            {
                System.out.println(bundle.formatString("BackgroundThread.message.AccessDenied.fmt.txt", m_methodCalls.elementAt(index)));
            }
            catch (InvocationTargetException e)
            {
                System.out.println(bundle.formatString("BackgroundThread.message.BadExecute.fmt.txt", m_methodCalls.elementAt(index)));
            }
			catch (InterruptedException e)
			{
				// abort
				return;
			}
        }
    }
}
