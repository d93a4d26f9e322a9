package localserver;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The inviting link service: GET inviting/url?os=&amp;type=wechat|message|qr_code&amp;url= issues a
 * short link for an invitation link and a share channel. The same channel and link get the same
 * short link again; every new pair gets the next one.
 */
final class InvitingService implements LocalServer.Service {
    private static final List<String> TYPES = Arrays.asList("wechat", "message", "qr_code");

    private final Map<String, String> mLinks = new LinkedHashMap<String, String>();

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        if (!"GET".equals(request.method) || !request.path.endsWith("/inviting/url")) {
            return LocalServer.Response.error(404, "INVITING/NOT_FOUND", request.method + " " + request.path);
        }
        String type = request.query.get("type");
        String url = request.query.get("url");
        if (!TYPES.contains(type)) {
            return LocalServer.Response.error(400, "INVITING/INVALID_TYPE", "type must be one of " + TYPES);
        }
        if (url == null || !url.startsWith("http")) {
            return LocalServer.Response.error(400, "INVITING/INVALID_URL", "url must be an http(s) link");
        }
        String key = type + " " + url;
        String link = mLinks.get(key);
        if (link == null) {
            link = "https://invite.example/" + type.charAt(0) + (mLinks.size() + 1);
            mLinks.put(key, link);
        }
        return LocalServer.Response.json(LocalServer.object("url", link));
    }
}
