package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The IM chat-background (skin) service, /v1.0/api: GET skins?count=n gives the first n skins
 * whose time window has not ended, by start, as {items: [{dentry_id, md5, file_name, start_time,
 * end_time}]}. Seed: a skin for yesterday, today and tomorrow (whole local days), each a solid
 * image put on the content service under its dentry id, with that file's MD5.
 */
public final class ChatSkinService implements LocalServer.Service {
    private final List<JSONObject> mSkins = new ArrayList<JSONObject>();

    public ChatSkinService(ContentService content) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -1);
        String[] names = {"yesterday", "today", "tomorrow"};
        int[] colours = {0x9E9E9E, 0xF8BBD0, 0xB3E5FC};
        for (int i = 0; i < names.length; i++) {
            byte[] image = ContentService.solidPng(72, 128, colours[i]);
            String dentryId = "skin-" + names[i];
            content.put(dentryId, image);
            long start = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, 1);
            mSkins.add(LocalServer.object("dentry_id", dentryId, "md5", md5(image), "file_name", "skin_" + names[i] + ".png",
                    "start_time", start, "end_time", day.getTimeInMillis() - 1));
        }
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        if (!"GET".equals(request.method) || !request.path.endsWith("/skins")) {
            return LocalServer.Response.error(404, "SKIN/NOT_FOUND", request.method + " " + request.path);
        }
        int count;
        try {
            count = Integer.parseInt(request.query.getOrDefault("count", "2"));
        } catch (NumberFormatException e) {
            return LocalServer.Response.error(400, "SKIN/INVALID_ARGUMENT", "count must be a number");
        }
        JSONArray items = new JSONArray();
        long now = System.currentTimeMillis();
        for (JSONObject skin : mSkins) {
            if (items.length() < count && skin.optLong("end_time") >= now) {
                items.put(skin);
            }
        }
        return LocalServer.Response.json(LocalServer.object("items", items));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
