package com.cyretra.essenzaapp.events.payload;

/***
 * Posted when a sandbox login cannot proceed, e.g. because the login code is empty or the sandbox login request failed.
 */
public class SandboxCodeEmptyException extends PayloadEvent {

    /**
     * Used for both an empty sandbox code and a failed sandbox request, so the message tells
     * which.
     */
    public SandboxCodeEmptyException(String message, Throwable cause) {
        super(message, cause);
    }

}
