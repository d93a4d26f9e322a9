package com.nd.smartcan.appfactory.keying;

/** Stand-in for the vendor platform's constants: the server environments an SDK can be set to. */
public final class ProtocolConstant {
    private ProtocolConstant() {
    }

    public enum ENV_TYPE {
        PRODUCTION, DEBUG, DEV, BETA, FORMAL, PRE_FORMAL, TEST, AWS, INTEGRATION, PRESSUER_TEST, PARTY_HOME
    }
}
