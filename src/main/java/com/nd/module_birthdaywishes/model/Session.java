/*
 * Bean for an upload session reply. session, path and expire_at arrive as text, and nothing here
 * parses or checks them.
 */
package com.nd.module_birthdaywishes.model;

/**
 * The service's upload session.
 */
public class Session {
    private String session;
    private String path;
    private String expire_at;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }
}
