package com.ralnoro.bidata.thread;

import java.util.EnumSet;

public class ThreadableClassStatus {
	public static final EnumSet<Flag> ALL_FLAGS = EnumSet.allOf(Flag.class);

	/**
	 * Flags that can represent the status of a ThreadableClass instance 
	 */
	public enum Flag {
		/**
		 * Bit values are powers of two so flags can be combined into one int.
		 */
		IS_RUNNING(1), DONE(2), IS_ERROR(4), IS_CANCELLED(8);
		public final int value;
		private Flag(Integer value) {
			this.value = value;
		}
	}

	/**
	 * Not used by ThreadableClass itself.
	 */
	public static final EnumSet<Flag> ALREADY_RUN_FLAGS = EnumSet.of(Flag.IS_RUNNING, Flag.DONE);
}
