/*
 * Carries any failure out of CBean, either wrapping its cause or stating a broken rule.
 */
package com.eltavex.cbean;

public class CBeanException extends Exception {
	private static final long serialVersionUID = 1L;

	public CBeanException(Exception e) {
		super(e);
	}

	public CBeanException(String message) {
		super(message);
	}
}
