package com.aibang.open.client.exception;

/**
 * Stand-in for the bus-query client's error when the server can't be read.
 */
public class AibangIOException extends Exception {
	private static final long serialVersionUID = 1L;

	public AibangIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
