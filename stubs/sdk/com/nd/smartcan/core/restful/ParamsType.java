package com.nd.smartcan.core.restful;

/** Stand-in for the vendor REST library's body kinds: form fields or JSON. */
public enum ParamsType {
    FORM, JSON
}
