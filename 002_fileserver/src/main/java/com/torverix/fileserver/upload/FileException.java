package com.torverix.fileserver.upload;

/**
 * Unchecked failure of a file operation, carrying the cause.
 */
public class FileException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FileException(String message, Throwable cause) {
		super(message, cause);
	}
}
