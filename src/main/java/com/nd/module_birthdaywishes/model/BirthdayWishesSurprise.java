/*
 * Bean with one getter and setter per field. It is an item of a BirthdayWishesSurprises page, and
 * the play screen reads its type, send_uid and content.
 */
package com.nd.module_birthdaywishes.model;

/**
 * A surprise: {id, type, send_uid, receive_uid, year, birthday, content, create_time}. Sent with
 * type, receive_uid, year, birthday and content; the service fills in the rest.
 */
public class BirthdayWishesSurprise {
    private String id;
    /**
     * Stored as text rather than the enum. BirthdayWishesSurpriseType.getTypeByString maps it
     * back, ignoring case, and returns null for an unknown name.
     */
    private String type;
    private String send_uid;
    private String receive_uid;
    /**
     * An int, so a year left out of the JSON reads as 0.
     */
    private int year;
    private String birthday;
    /**
     * For audio and video the play screen passes this to Uri.parse and opens it with ACTION_VIEW,
     * so for those kinds it must be a URI.
     */
    private String content;
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public String getReceive_uid() {
        return receive_uid;
    }

    public void setReceive_uid(String receive_uid) {
        this.receive_uid = receive_uid;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
