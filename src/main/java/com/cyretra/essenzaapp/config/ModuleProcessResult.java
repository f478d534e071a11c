package com.cyretra.essenzaapp.config;

/**
 * Result of processing a downloaded module: success, or a message with an optional cause.
 */
public class ModuleProcessResult {
    private final boolean success;
    private final String message;
    private final Throwable throwable;

    private ModuleProcessResult(boolean success, String message, Throwable throwable) {
        this.success = success;
        this.message = message;
        this.throwable = throwable;
    }

    public static ModuleProcessResult success() {
        return new ModuleProcessResult(true, null, null);
    }

    public static ModuleProcessResult failure(String message) {
        return new ModuleProcessResult(false, message, null);
    }

    public static ModuleProcessResult failure(String message, Throwable throwable) {
        return new ModuleProcessResult(false, message, throwable);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
