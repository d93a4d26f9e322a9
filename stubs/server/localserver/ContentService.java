package localserver;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The content service (hosts cdn.content.example for downloads, cs.content.example for uploads):
 * GET download?dentryId=&amp;size= answers the stored file of that dentry id. Services that own
 * files (images of votes, prizes, ...) put them here with their seed data. A service that lets its
 * users upload opens an upload session for a folder path (openSession); POST
 * upload?session=&amp;path=&amp;name= with the file as body stores it under a new dentry id and
 * answers {dentry_id, name, path, scope}; an unknown or expired session, or a path outside the
 * session's folder, answers CS/INVALID_SESSION. Users' avatars (put by the services that know the
 * users) answer at static/cscommon/avatar/&lt;uid&gt;/....
 */
public final class ContentService implements LocalServer.Service {
    private final Map<String, byte[]> mFiles = new HashMap<String, byte[]>();
    private final Map<String, byte[]> mAvatars = new HashMap<String, byte[]>();
    /** Upload sessions: their folder path and expiry time (ms). */
    private final Map<String, Object[]> mSessions = new HashMap<String, Object[]>();

    public synchronized void put(String dentryId, byte[] data) {
        mFiles.put(dentryId, data);
    }

    /** A user's avatar, answered at static/cscommon/avatar/&lt;uid&gt;/&lt;any name&gt;. */
    public synchronized void putAvatar(String uid, byte[] data) {
        mAvatars.put(uid, data);
    }

    /** Opens an upload session for a folder; uploads under it are taken until expireAt (ms). */
    public synchronized String openSession(String path, long expireAt) {
        String session = UUID.randomUUID().toString();
        mSessions.put(session, new Object[]{path, expireAt});
        return session;
    }

    /** The stored file of a dentry id, or null. */
    public synchronized byte[] file(String dentryId) {
        return mFiles.get(dentryId);
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        int avatar = request.path.indexOf("/static/cscommon/avatar/");
        if (avatar >= 0) {
            String[] parts = request.path.substring(avatar).split("/");
            byte[] data = parts.length > 4 ? mAvatars.get(parts[4]) : null;
            return data == null ? LocalServer.Response.error(404, "CS/DENTRY_NOT_FOUND", "no avatar " + request.path)
                    : LocalServer.Response.bytes("image/png", data);
        }
        if ("POST".equals(request.method) && request.path.endsWith("/upload")) {
            Object[] session = mSessions.get(request.query.get("session"));
            String path = request.query.get("path");
            if (session == null || (Long) session[1] < System.currentTimeMillis() || path == null
                    || !path.startsWith((String) session[0])) {
                return LocalServer.Response.error(403, "CS/INVALID_SESSION", "no upload session for " + path);
            }
            if (request.data.length == 0) {
                return LocalServer.Response.error(400, "CS/EMPTY_FILE", "no file sent");
            }
            String dentryId = UUID.randomUUID().toString();
            mFiles.put(dentryId, request.data);
            return LocalServer.Response.json(LocalServer.object("dentry_id", dentryId, "name", request.query.get("name"),
                    "path", path, "scope", Integer.parseInt(request.query.getOrDefault("scope", "0"))));
        }
        if (!request.path.endsWith("/download")) {
            return LocalServer.Response.error(404, "CS/NOT_FOUND", request.method + " " + request.path);
        }
        byte[] data = mFiles.get(request.query.get("dentryId"));
        if (data == null) {
            return LocalServer.Response.error(404, "CS/DENTRY_NOT_FOUND", "no file " + request.query.get("dentryId"));
        }
        return LocalServer.Response.bytes("image/png", data);
    }

    /** A small PNG of one solid colour (0xRRGGBB), as seed images. */
    public static byte[] solidPng(int width, int height, int rgb) {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(row, 0, row.length);
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length};
        out.write(head, 0, 4);
        byte[] name = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long value = crc.getValue();
        out.write(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value}, 0, 4);
    }
}
