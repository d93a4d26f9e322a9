package com.nd.ent;

/**
 * A log the user-info view writes to; handed to its classes by injection.
 */
public interface ILog {
    void d(String tag, String msg);

    void w(String tag, String msg, Throwable throwable);
}
