/*
 * Builds messages two ways: newText and newFile make them here for sending, and fromJson picks the
 * text, file or control class by the service's "type". toJson writes only type and content, and a
 * control message goes out as "text". Extra values live only in a synchronized in-memory map, and
 * the save flag is not used. getHeader gives a fresh header for MessageHeader_At and null for any
 * other type.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the IM SDK's messages: a text, file or control message as the IM service gives it
 * ({msg_id, sender, time, type: text|file|control, content, at: [uid]}), or made here to send.
 */
public class SDPMessage implements ISDPMessage {
    long msgId;
    String sender;
    long time;
    String content;
    List<String> atUids;
    private final Map<String, String> extras = new HashMap<>();

    public static SDPMessage newText(String text) {
        SDPMessage message = new SDPMessage();
        message.content = text;
        return message;
    }

    public static SDPMessage newFile(String path) {
        FileMessage message = new FileMessage();
        message.path = path;
        message.content = new File(path).getName();
        return message;
    }

    public static SDPMessage fromJson(JSONObject json) throws JSONException {
        String type = json.optString("type", "text");
        SDPMessage message = type.equals("file") ? new FileMessage() : type.equals("control") ? new ControlMessage() : new SDPMessage();
        message.msgId = json.getLong("msg_id");
        message.sender = json.getString("sender");
        message.time = json.getLong("time");
        message.content = json.optString("content");
        JSONArray at = json.optJSONArray("at");
        if (at != null) {
            message.atUids = new ArrayList<>();
            for (int i = 0; i < at.length(); i++) {
                message.atUids.add(at.getString(i));
            }
        }
        return message;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", this instanceof IFileMessage ? "file" : "text").put("content", content);
    }

    public long getMsgId() {
        return msgId;
    }

    public String getSender() {
        return sender;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    @SuppressWarnings("unchecked")
    public <T> T getHeader(Class<T> type) {
        return type == MessageHeader_At.class ? (T) new MessageHeader_At(atUids) : null;
    }

    public synchronized String getExtValue(String key) {
        return extras.get(key);
    }

    public synchronized void addExtValue(String key, String value, boolean save) {
        extras.put(key, value);
    }

    public synchronized void removeExtraValue(String key, boolean save) {
        extras.remove(key);
    }

    static final class FileMessage extends SDPMessage implements IFileMessage {
        String path;

        public String getPath() {
            return path;
        }
    }

    static final class ControlMessage extends SDPMessage implements IControlMessage {
    }
}
