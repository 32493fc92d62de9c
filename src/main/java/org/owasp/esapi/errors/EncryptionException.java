/*
 * Carries a cryptographic failure with two texts: the exception message shown to users and a
 * separate log message holding the detail, plus the underlying cause.
 */
package org.owasp.esapi.errors;

/**
 * Reports a failure in a cryptographic operation. The user message is the exception's message;
 * the log message carries the detail meant for the log.
 */
public class EncryptionException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String logMessage;

    public EncryptionException(String userMessage, String logMessage, Throwable cause) {
        super(userMessage, cause);
        this.logMessage = logMessage;
    }

    public String getLogMessage() {
        return logMessage;
    }
}
