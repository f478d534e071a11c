package com.cyretra.essenzaapp.events.payload;

/**
 * Posted when getting a payload failed, with the error message and its cause.
 */
public class PayloadEvent {
    private final String message;
    private final Throwable cause;

    /**
     * Neither argument is checked, so either may be null.
     */
    public PayloadEvent(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    /**
     * This class's own getter; PayloadEvent is not a Throwable.
     */
    public Throwable getCause() {
        return cause;
    }
}
