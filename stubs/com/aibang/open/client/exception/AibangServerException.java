package com.aibang.open.client.exception;

/**
 * Stand-in for the bus-query client's error when the server refuses a request.
 */
public class AibangServerException extends Exception {
	private static final long serialVersionUID = 1L;

	public AibangServerException(String message) {
		super(message);
	}
}
