package localserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The UC (user center) service's user lookup (uc-api.service.example/v0.93): GET users/{uid}
 * answers {user_id, nick_name, org_exinfo: {org_id, real_name, joindate, node_name}};
 * UC/USER_NOT_FOUND for anyone else. Seed: the alumni 20001..20022.
 */
final class UcService implements LocalServer.Service {
    private static final String[] NAMES = {"Li Lei", "Han Meimei", "Lin Tao", "Wang Fang", "Zhou Min", "Chen Jing",
            "Liu Yang", "Zhao Li", "Sun Yue", "Wu Qian", "Zheng Hui", "Feng Xue", "Xu Ling", "He Yan", "Luo Na", "Gao Shan",
            "Song Lan", "Tang Yu", "Ma Jun", "Hu Bin", "Guo Peng"};
    private static final String[] CLASSES = {"Physics", "Chemistry", "History", "Mathematics"};

    private final Map<Long, org.json.JSONObject> mUsers = new LinkedHashMap<Long, org.json.JSONObject>();

    UcService() {
        for (int i = 0; i < NAMES.length; i++) {
            long uid = 20001 + i;
            mUsers.put(uid, LocalServer.object("user_id", uid, "nick_name", NAMES[i], "org_exinfo",
                    LocalServer.object("org_id", 481036337156L, "real_name", NAMES[i],
                            "joindate", (2008 + i % 8) + "-09-01", "node_name", CLASSES[i % CLASSES.length])));
        }
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) {
        String[] parts = request.path.split("/");
        if ("GET".equals(request.method) && parts.length == 4 && "users".equals(parts[2])) {
            try {
                org.json.JSONObject user = mUsers.get(Long.parseLong(parts[3]));
                if (user != null) {
                    return LocalServer.Response.json(user);
                }
            } catch (NumberFormatException e) {
                // not a user id: not found below
            }
            return LocalServer.Response.error(404, "UC/USER_NOT_FOUND", "no user " + parts[3]);
        }
        return LocalServer.Response.error(404, "UC/NOT_FOUND", request.method + " " + request.path);
    }
}
