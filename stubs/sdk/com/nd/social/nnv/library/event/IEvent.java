package com.nd.social.nnv.library.event;

/**
 * Stand-in for the news view library's event: a named event (a web view's page events, the news
 * list's data, ...) with its source and a payload.
 */
public interface IEvent {
    /** True when this event has that name. */
    boolean is(String name);

    /** What raised it, e.g. "page_finished" or "list_data". */
    String obtainEventSource();

    /** Its payload (a list of classifications, a flag, ...). */
    Object obtainEventType();
}
