package com.nd.smartcan.appfactory.keying;

/** Stand-in for the vendor platform's constants: the kinds of server environment. */
public final class ProtocolConstant {
    private ProtocolConstant() {
    }

    public enum ENV_TYPE {
        FORMAL, PRE_FORMAL, TEST, DEV, AWS, INTEGRATION
    }
}
