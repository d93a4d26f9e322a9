/*
 * Holds the server base URL in a static field behind an eagerly created singleton.
 * InvitingComponent writes the URL from configuration, and ServerUrlDao reads it as its resource
 * URI. The value is null until the first write.
 */
package com.nd.sdp.android.inviting;

import com.nd.sdp.imapp.fix.Hack;

public class ServerUrlHolder {
    private static ServerUrlHolder instance = new ServerUrlHolder();
    private static String serverUrl = null;
    private static String backupUrl = null;
    private final String className = getClass().getSimpleName();

    private ServerUrlHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ServerUrlHolder getInstance() {
        return instance;
    }


    public void setServerUrl(String serverUrl) {
        ServerUrlHolder.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return ServerUrlHolder.serverUrl;
    }
}
