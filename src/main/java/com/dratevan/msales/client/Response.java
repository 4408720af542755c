package com.dratevan.msales.client;

/**
 * Outcome of a request or an operation: whether it succeeded, a message to show and its data, whose
 * type depends on the caller (the whole server reply, a Vector, a String, a business object ...).
 */
public class Response {

	private boolean success;
	private String message;
	private Object data;

	public Response(boolean success, String message, Object data) {
		this.success = success;
		this.message = message;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/** The data as text: for a server reply, the reply's JSON, which the history screen parses. */
	@Override
	public String toString() {
		return String.valueOf(data);
	}
}
