package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The user-info service of the user-info view (host userinfo.service.example, /v0.1):
 * POST components/{component}/infos with {uids, params} answers {items}: for each known user, the
 * infos the component shows, in its order (avatar, name, then the lines its layout names), from the
 * users' profiles; unknown users get none; a component it has no layout for is an error
 * (UIV/COMPONENT_NOT_FOUND). GET cs_session answers a new content-service session each time.
 * Seed: profiles of users 20001-20006 (20006 without title); layouts of com.nd.social.weibo and
 * com.nd.social.im. Puts 20001's avatar into the content service.
 */
final class UserInfoService implements LocalServer.Service {
    private static final int AVATAR = 1;
    private static final int TEXT = 2;

    /** Profile fields by user id: name, class, department, title. */
    private final Map<Long, String[]> mProfiles = new LinkedHashMap<Long, String[]>();
    /** Per component: the profile fields it shows after avatar and name, as {field index, mono, auto}. */
    private final Map<String, int[][]> mLayouts = new LinkedHashMap<String, int[][]>();

    UserInfoService(ContentService content) {
        mProfiles.put(20001L, new String[]{"Li Lei", "Class of 2008", "Computer Science", "Alumni Association secretary"});
        mProfiles.put(20002L, new String[]{"Han Meimei", "Class of 2009", "Mathematics", "Teacher at No. 2 Middle School"});
        mProfiles.put(20003L, new String[]{"Wang Fang", "Class of 2010", "Chemistry and Chemical Engineering", "Engineer"});
        mProfiles.put(20004L, new String[]{"Zhang Wei", "Class of 2008", "Physics", "Researcher"});
        mProfiles.put(20005L, new String[]{"Liu Yang", "Class of 2012", "History", "Journalist"});
        mProfiles.put(20006L, new String[]{"Chen Jing", "Class of 2015", "Music", ""});
        // weibo: class and department side by side (department starts a line when there is no room), title on its own line
        mLayouts.put("com.nd.social.weibo", new int[][]{{1, 0, 0}, {2, 0, 1}, {3, 1, 0}});
        // im: department only
        mLayouts.put("com.nd.social.im", new int[][]{{2, 0, 0}});
        content.putAvatar("20001", ContentService.solidPng(32, 32, 0x3A86FF));
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        if ("GET".equals(request.method) && request.path.endsWith("/cs_session")) {
            return LocalServer.Response.json(LocalServer.object("session", UUID.randomUUID().toString()));
        }
        String[] parts = request.path.split("/");
        if (!"POST".equals(request.method) || parts.length != 5 || !"components".equals(parts[2]) || !"infos".equals(parts[4])) {
            return LocalServer.Response.error(404, "UIV/NOT_FOUND", request.method + " " + request.path);
        }
        String component = parts[3];
        int[][] layout = mLayouts.get(component);
        if (layout == null) {
            return LocalServer.Response.error(404, "UIV/COMPONENT_NOT_FOUND", "no layout for component " + component);
        }
        try {
            JSONArray uids = new JSONObject(request.body).getJSONArray("uids");
            JSONArray items = new JSONArray();
            for (int i = 0; i < uids.length(); i++) {
                long uid = uids.getLong(i);
                String[] profile = mProfiles.get(uid);
                if (profile == null) {
                    continue;
                }
                items.put(info(component, uid, AVATAR, "", 0, false, false));
                items.put(info(component, uid, TEXT, profile[0], 1, false, false));
                for (int j = 0; j < layout.length; j++) {
                    String text = profile[layout[j][0]];
                    if (!text.isEmpty()) {
                        items.put(info(component, uid, TEXT, text, 2 + j, layout[j][1] == 1, layout[j][2] == 1));
                    }
                }
            }
            return LocalServer.Response.json(LocalServer.object("items", items));
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "UIV/INVALID_ARGUMENT", "body needs uids: " + e.getMessage());
        }
    }

    private static JSONObject info(String component, long uid, int type, String text, int order, boolean mono, boolean auto) {
        return LocalServer.object("component", component, "uid", uid, "type", type, "text", text, "order", order,
                "mono", mono, "auto", auto);
    }
}
