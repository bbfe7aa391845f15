/*
 * Abstract hook for reporting a caught exception to a crash-reporting backend.
 */
package com.prisaro.names.analytics;

public abstract class CrashLogger {
    public abstract void logException(Exception e);
}
