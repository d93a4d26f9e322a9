package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The news service (/v0.2/): GET classifications?gid= (the tabs with their categories), news?gid=
 * &amp;category_id= (a category's news), news/{id}, news/{id}/praisers, topics/{id}; POST honors?gid=
 * {title, grade} publishes an honour as a news item of the category "honours". Seed: group
 * 481036337156 with two classifications (Campus: notices, events and a category that is a web page
 * of its own; Alumni: stories), news in each, praisers and one topic; any other group has none.
 */
final class NewsService implements LocalServer.Service {
    private static final String GROUP = "481036337156";

    private static final class News {
        final int id;
        final String category;
        final String title;
        final String content;
        final List<String> praisers = new ArrayList<String>();

        News(int id, String category, String title, String content, String... praisers) {
            this.id = id;
            this.category = category;
            this.title = title;
            this.content = content;
            for (String praiser : praisers) {
                this.praisers.add(praiser);
            }
        }
    }

    private final List<News> mNews = new ArrayList<News>();

    NewsService() {
        mNews.add(new News(1, "notices", "Library opens late in exam week", "The library stays open until midnight.", "20002:Zhang Wei", "20003:Wang Fang"));
        mNews.add(new News(2, "notices", "New canteen menu", "Noodles are back on Fridays.", "20004:Liu Yang"));
        mNews.add(new News(3, "events", "Spring reunion on 12 April", "All classes are welcome in the main hall."));
        mNews.add(new News(4, "stories", "From campus to Antarctica", "A graduate of 2009 tells her story.", "20002:Zhang Wei"));
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) throws java.io.IOException {
        String path = request.path.replaceFirst("^/v0\\.2/", "");
        String gid = request.query.get("gid");
        try {
            if ("GET".equals(request.method) && path.equals("classifications")) {
                JSONArray tabs = new JSONArray();
                if (GROUP.equals(gid)) {
                    tabs.put(LocalServer.object("name", "Campus", "categories", new JSONArray()
                            .put(LocalServer.object("id", "notices", "name", "Notices"))
                            .put(LocalServer.object("id", "events", "name", "Events"))
                            .put(LocalServer.object("id", "map", "name", "Campus map", "url", "maps.campus.example/main"))));
                    tabs.put(LocalServer.object("name", "Alumni", "categories", new JSONArray()
                            .put(LocalServer.object("id", "stories", "name", "Stories"))
                            .put(LocalServer.object("id", "honours", "name", "Honours"))));
                }
                return LocalServer.Response.json(tabs);
            }
            if ("GET".equals(request.method) && path.equals("news")) {
                JSONArray items = new JSONArray();
                for (News news : mNews) {
                    if (GROUP.equals(gid) && news.category.equals(request.query.get("category_id"))) {
                        items.put(summary(news));
                    }
                }
                return LocalServer.Response.json(LocalServer.object("items", items));
            }
            if ("GET".equals(request.method) && path.startsWith("topics/")) {
                if (!path.equals("topics/1")) {
                    return LocalServer.Response.error(404, "NEWS/TOPIC_NOT_FOUND", "no topic " + path.substring(7));
                }
                return LocalServer.Response.json(LocalServer.object("id", 1, "title", "Exam week",
                        "items", new JSONArray().put(summary(mNews.get(0))).put(summary(mNews.get(1)))));
            }
            if ("GET".equals(request.method) && path.startsWith("news/")) {
                String[] parts = path.split("/");
                News news = find(parts[1]);
                if (news == null) {
                    return LocalServer.Response.error(404, "NEWS/NEWS_NOT_FOUND", "no news " + parts[1]);
                }
                if (parts.length == 2) {
                    return LocalServer.Response.json(summary(news).put("content", news.content));
                }
                JSONArray praisers = new JSONArray();
                for (String praiser : news.praisers) {
                    String[] idName = praiser.split(":");
                    praisers.put(LocalServer.object("uid", Long.parseLong(idName[0]), "name", idName[1]));
                }
                return LocalServer.Response.json(LocalServer.object("items", praisers));
            }
            if ("POST".equals(request.method) && path.equals("honors")) {
                String title = new JSONObject(request.body).optString("title");
                if (title.trim().isEmpty()) {
                    return LocalServer.Response.error(400, "NEWS/INVALID_TITLE", "an honour needs a title");
                }
                News news = new News(mNews.size() + 1, "honours", title, "Grade " + new JSONObject(request.body).optString("grade"));
                mNews.add(news);
                return LocalServer.Response.json(summary(news));
            }
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "NEWS/INVALID_JSON", e.getMessage());
        }
        return LocalServer.Response.error(404, "NEWS/NOT_FOUND", request.method + " " + request.path);
    }

    private News find(String id) {
        for (News news : mNews) {
            if (String.valueOf(news.id).equals(id)) {
                return news;
            }
        }
        return null;
    }

    private static JSONObject summary(News news) {
        return LocalServer.object("id", news.id, "title", news.title, "summary", news.content.split("\\.")[0],
                "praise_count", news.praisers.size());
    }
}
