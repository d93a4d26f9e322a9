package com.nd.smartcan.datalayer.network;

/**
 * Stand-in for the vendor data layer's HTTP wrapper: its method codes.
 */
public final class HttpWrapper {
    private HttpWrapper() {
    }

    public enum HTTP_Method {
        GET(0), POST(1), PUT(2), DELETE(3), PATCH(4);

        private final int mValue;

        HTTP_Method(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
