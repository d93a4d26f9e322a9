package com.nd.hy.android.platform.course.core.model;

import java.util.HashMap;

/** Stand-in for the e-learning course platform's extra course data: values by key. */
public class ExtendData extends HashMap<String, Object> {
}
