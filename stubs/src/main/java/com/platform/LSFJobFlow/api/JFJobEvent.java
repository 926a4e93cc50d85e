/* Stand-in for the LSF job flow API (com.platform.LSFJobFlow) of the job scheduler: outside code that no registry serves; only the members the tree calls. */
package com.platform.LSFJobFlow.api;

/** An event of a job (such as its exit code). */
public class JFJobEvent extends JFEvent {
}
