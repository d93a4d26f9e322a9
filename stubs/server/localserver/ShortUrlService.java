package localserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The short-link service (the share component's shorturl_url): POST {url, biz_type} answers
 * {url, short_url}. Each new http(s) link gets the next short link; the same link gets the same
 * one again, whatever its business type.
 */
public final class ShortUrlService implements LocalServer.Service {
    private final Map<String, String> mLinks = new LinkedHashMap<String, String>();

    /** The short link given for a link, null when none was asked for. */
    public synchronized String shortLink(String url) {
        return mLinks.get(url);
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        if (!"POST".equals(request.method) || !"/".equals(request.path)) {
            return LocalServer.Response.error(404, "SHORTURL/NOT_FOUND", request.method + " " + request.path);
        }
        String url;
        try {
            url = new JSONObject(request.body).optString("url", "");
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "SHORTURL/INVALID_BODY", "body must be a JSON object");
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return LocalServer.Response.error(400, "SHORTURL/INVALID_URL", "url must be an http(s) link: " + url);
        }
        String link = mLinks.get(url);
        if (link == null) {
            link = "https://s.example/" + Integer.toString(1000 + mLinks.size(), 36);
            mLinks.put(url, link);
        }
        return LocalServer.Response.json(LocalServer.object("url", url, "short_url", link));
    }
}
