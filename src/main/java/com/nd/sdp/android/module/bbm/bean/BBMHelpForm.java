/*
 * Data holder for a help request being composed: subject, content, keywords, expiry in days, an
 * image flag, and a reward type and value. Fields are public and the getters and setters only read
 * and write them without checks, so either access path gives the same result.
 */
package com.nd.sdp.android.module.bbm.bean;

import java.util.List;

public class BBMHelpForm {

    public String content;
    public int expire_day;
    public int has_image;
    /**
     * Stored by reference; setKeywords keeps the caller's list rather than copying it.
     */
    public List<Keyword> keywords;
    public int reward_type;
    public int reward_value;
    public String subject;

    public BBMHelpForm() {
    }

    public String getContent() {
        return content;
    }

    public int getExpire_day() {
        return expire_day;
    }

    public int getHas_image() {
        return has_image;
    }

    public List<Keyword> getKeywords() {
        return keywords;
    }

    public int getReward_type() {
        return reward_type;
    }

    public int getReward_value() {
        return reward_value;
    }

    public String getSubject() {
        return subject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpire_day(int expire_day) {
        this.expire_day = expire_day;
    }

    public void setHas_image(int has_image) {
        this.has_image = has_image;
    }

    public void setKeywords(List<Keyword> keywords) {
        this.keywords = keywords;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public void setReward_value(int reward_value) {
        this.reward_value = reward_value;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
