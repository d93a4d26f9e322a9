package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A web app's own JSON service, which pages call through the JS SDK (its REST module, its widget
 * data sources): a store of items below /items. GET /items[?page=&size=] lists them ({count,
 * items}; page from 0), GET /items/{id} reads one, POST
 * /items adds one (the next id), PUT /items/{id} replaces one, PATCH merges keys into one, DELETE
 * removes one. Seed: three notes. An unknown id gives 404 WEBAPP/ITEM_NOT_FOUND, a body that is
 * not a JSON object 400 WEBAPP/INVALID_BODY.
 */
final class WebAppService implements LocalServer.Service {
    private final Map<String, JSONObject> mItems = new LinkedHashMap<String, JSONObject>();
    private int mNextId = 1;

    WebAppService() {
        add("Buy a new notebook");
        add("Return library books");
        add("Alumni dinner on Friday");
    }

    private void add(String title) {
        String id = String.valueOf(mNextId++);
        mItems.put(id, LocalServer.object("id", id, "title", title, "done", false));
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        if (!request.path.equals("/items") && !request.path.startsWith("/items/")) {
            return LocalServer.Response.error(404, "WEBAPP/NOT_FOUND", request.method + " " + request.path);
        }
        String id = request.path.equals("/items") ? null : request.path.substring(7);
        try {
            if (id == null && "GET".equals(request.method)) {
                JSONArray items = new JSONArray();
                int size = request.query.containsKey("size") ? Integer.parseInt(request.query.get("size")) : mItems.size();
                int first = request.query.containsKey("page") ? Integer.parseInt(request.query.get("page")) * size : 0;
                int index = 0;
                for (JSONObject item : mItems.values()) {
                    if (index >= first && index < first + size) {
                        items.put(item);
                    }
                    index++;
                }
                return LocalServer.Response.json(LocalServer.object("count", mItems.size(), "items", items));
            } else if (id == null && "POST".equals(request.method)) {
                JSONObject item = new JSONObject(request.body);
                item.put("id", String.valueOf(mNextId++));
                mItems.put(item.getString("id"), item);
                return LocalServer.Response.json(item);
            } else if (id == null) {
                return LocalServer.Response.error(405, "WEBAPP/METHOD_NOT_ALLOWED", request.method + " /items");
            }
            JSONObject item = mItems.get(id);
            if (item == null) {
                return LocalServer.Response.error(404, "WEBAPP/ITEM_NOT_FOUND", "no item " + id);
            }
            switch (request.method) {
                case "GET":
                    return LocalServer.Response.json(item);
                case "PUT":
                    item = new JSONObject(request.body).put("id", id);
                    mItems.put(id, item);
                    return LocalServer.Response.json(item);
                case "PATCH":
                    JSONObject changes = new JSONObject(request.body);
                    for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (!"id".equals(key)) {
                            item.put(key, changes.get(key));
                        }
                    }
                    return LocalServer.Response.json(item);
                case "DELETE":
                    mItems.remove(id);
                    return LocalServer.Response.json(LocalServer.object("id", id, "deleted", true));
                default:
                    return LocalServer.Response.error(405, "WEBAPP/METHOD_NOT_ALLOWED", request.method + " " + request.path);
            }
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "WEBAPP/INVALID_BODY", "the body must be a JSON object");
        }
    }
}
