package com.nd.sdp.imapp.fix;

/**
 * Stand-in for the hot-fix marker class of the vendor platform. The project's classes only refer
 * to it in branches that never run, so it is empty.
 */
public class Hack {
}
