/*
 * Subclasses call setResult inside _run; getResult returns null until then.
 */
package com.ralnoro.bidata.thread;

public abstract class ThreadableClassWithResult<T> extends ThreadableClass {
	
	private T result = null;
	
	protected void setResult(T result) {
		this.result = result;
	}
	
	public T getResult() {
		return result;
	}
}
