package localserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The emotion (sticker) store's service, below its version segment (/v0.3); the caller is the
 * X-User-Id header. Errors are {code: "IME/...", message}.
 * <ul>
 * <li>GET categories?$offset&amp;$limit {total, items:[{category_id, name}]}</li>
 * <li>GET packages?category_id&amp;$offset&amp;$limit {items:[package]}; GET packages/{id} a package
 * (pkg_id, pkg_name, intro, author, smiley_ext, pay_type, price, privileges); GET
 * packages/{id}/emotions {items:[code]}</li>
 * <li>GET packages/{id}/files/{zip|cover|banner}: the zip (smiley.xml and one image per emotion),
 * from the byte a Range header asks for; a package the caller may not use is refused with 403 and
 * the owner check's code (sent chunked, without a length, as the files' CDN does). The download names its caller in token, Base64 of the sign-in stand-in's
 * MAC id="uid"</li>
 * <li>GET emot?code=[pkg:emotion][&amp;thumb=1]: the emotion's image</li>
 * <li>GET fav/emotions?$offset&amp;$limit {items:[code]}; POST fav/emotions {code} {code}
 * (FAV_EMOT_DUPLICATE, FAV_EMOT_EXCEED past 100, and the owner check's codes); POST
 * fav/emotions/actions/delete {codes}</li>
 * <li>POST packages/owner {pkg_ids}: {pkg_id: code} for each package the caller may not use
 * (PACKAGE_NOT_FOUND, BILL_REQUIRED for a paid package without a paid order, VIP_REQUIRED)</li>
 * <li>POST packages/{id}/actions/order {pay_source, client_ip, channel} {pay_params}
 * (PACKAGE_GRANTED when the caller may use it already); PATCH orders {pkg_ids} {items:[{order_id,
 * status}]} (sent as POST with X-HTTP-Method-Override: PATCH)</li>
 * </ul>
 * An order is paid only when the payment service says so: {@link #payOrder} (nothing here pays).
 * Seed: two categories; bee (5 emotions), cat (3), smile (3) free; gold (2) paid in cash, 6.00;
 * crown (2) for VIPs only. Each emotion's image is a solid square of the package's colour.
 */
public final class EmotionService implements LocalServer.Service {
    private static final int FAV_LIMIT = 100;
    private static final Pattern PACKAGE = Pattern.compile("/v0\\.3/packages/(\\w+)");
    private static final Pattern EMOTIONS = Pattern.compile("/v0\\.3/packages/(\\w+)/emotions");
    private static final Pattern FILE = Pattern.compile("/v0\\.3/packages/(\\w+)/files/(zip|cover|banner)");
    private static final Pattern ORDER = Pattern.compile("/v0\\.3/packages/(\\w+)/actions/order");
    private static final Pattern CODE = Pattern.compile("\\[(\\w+):(\\w+)\\]");

    private final Map<String, JSONObject> mCategories = new LinkedHashMap<String, JSONObject>();
    private final Map<String, JSONObject> mPackages = new LinkedHashMap<String, JSONObject>();
    private final Map<String, List<String>> mEmotions = new HashMap<String, List<String>>();
    private final Map<String, Integer> mColours = new HashMap<String, Integer>();
    /** user: favourite codes, in the order added. */
    private final Map<String, Set<String>> mFavourites = new HashMap<String, Set<String>>();
    /** user: {pkg_id: order {order_id, status}}. */
    private final Map<String, Map<String, JSONObject>> mOrders = new HashMap<String, Map<String, JSONObject>>();
    private int mNextOrderId = 5001;

    public EmotionService() {
        category("1", "Animals");
        category("2", "Faces");
        pack("bee", "Busy bee", "1", "", 0, 0xFFC107, "001", "002", "003", "004", "01");
        pack("cat", "Cats", "1", "", 0, 0x8D6E63, "01", "02", "03");
        pack("smile", "Smiles", "2", "", 0, 0x42A5F5, "01", "02", "03");
        pack("gold", "Golden faces", "2", "CHANNEL_CASH", 6, 0xFFD700, "01", "02");
        pack("crown", "Crowns", "2", "", 0, 0xAB47BC, "01", "02");
        pack("coin", "Coin faces", "2", "CHANNEL_GOLD", 50, 0xFF7043, "01", "02");
        try {
            mPackages.get("crown").put("privileges", new JSONArray().put(LocalServer.object("name", "VIP",
                    "ext", LocalServer.object("level", 1))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void category(String id, String name) {
        mCategories.put(id, LocalServer.object("category_id", id, "name", name));
    }

    private void pack(String id, String name, String categoryId, String payType, float price, int colour,
            String... emotions) {
        mPackages.put(id, LocalServer.object("pkg_id", id, "pkg_name", name, "intro", name + ", " + emotions.length
                + " emotions", "author", "Alumni studio", "smiley_ext", "png", "pay_type", payType, "price", price,
                "category_id", categoryId, "privileges", new JSONArray()));
        List<String> codes = new ArrayList<String>();
        for (String emotion : emotions) {
            codes.add("[" + id + ":" + emotion + "]");
        }
        mEmotions.put(id, codes);
        mColours.put(id, colour);
    }

    /** The payment service's word that the user's order of the package is paid. */
    public synchronized void payOrder(String userId, String pkgId) throws JSONException {
        JSONObject order = orders(userId).get(pkgId);
        if (order != null) {
            order.put("status", true);
        }
    }

    @Override
    public synchronized LocalServer.Response handle(LocalServer.Request request) throws IOException {
        try {
            String method = "PATCH".equals(request.headers.getFirst("X-HTTP-Method-Override")) ? "PATCH" : request.method;
            String path = request.path;
            Matcher m;
            if ("GET".equals(method) && path.equals("/v0.3/categories")) {
                List<Object> all = new ArrayList<Object>(mCategories.values());
                return LocalServer.Response.json(LocalServer.object("total", all.size(), "items", page(all, request)));
            } else if ("GET".equals(method) && path.equals("/v0.3/packages")) {
                List<Object> found = new ArrayList<Object>();
                String category = request.query.get("category_id");
                for (JSONObject pkg : mPackages.values()) {
                    if (category == null || category.equals(pkg.getString("category_id"))) {
                        found.add(pkg);
                    }
                }
                return LocalServer.Response.json(LocalServer.object("items", page(found, request)));
            } else if ("GET".equals(method) && path.equals("/v0.3/emot")) {
                return emotion(request.query.get("code"), request.query.containsKey("thumb"));
            } else if (path.equals("/v0.3/fav/emotions")) {
                return "GET".equals(method) ? LocalServer.Response.json(LocalServer.object("items",
                        page(new ArrayList<Object>(favourites(request.userId)), request)))
                        : addFavourite(request.userId, new JSONObject(request.body).optString("code"));
            } else if ("POST".equals(method) && path.equals("/v0.3/fav/emotions/actions/delete")) {
                JSONArray codes = new JSONObject(request.body).getJSONArray("codes");
                for (int i = 0; i < codes.length(); i++) {
                    favourites(request.userId).remove(codes.getString(i));
                }
                return LocalServer.Response.json(new JSONObject());
            } else if ("POST".equals(method) && path.equals("/v0.3/packages/owner")) {
                JSONArray ids = new JSONObject(request.body).getJSONArray("pkg_ids");
                JSONObject refused = new JSONObject();
                for (int i = 0; i < ids.length(); i++) {
                    String refusal = refusal(request.userId, ids.getString(i));
                    if (refusal != null) {
                        refused.put(ids.getString(i), refusal);
                    }
                }
                return LocalServer.Response.json(refused);
            } else if ("PATCH".equals(method) && path.equals("/v0.3/orders")) {
                JSONArray ids = new JSONObject(request.body).getJSONArray("pkg_ids");
                JSONArray items = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject order = orders(request.userId).get(ids.getString(i));
                    if (order != null) {
                        items.put(order);
                    }
                }
                return LocalServer.Response.json(LocalServer.object("items", items));
            } else if ("POST".equals(method) && (m = ORDER.matcher(path)).matches()) {
                return order(request.userId, m.group(1), new JSONObject(request.body));
            } else if ("GET".equals(method) && (m = FILE.matcher(path)).matches()) {
                return file(request, m.group(1), m.group(2));
            } else if ("GET".equals(method) && (m = EMOTIONS.matcher(path)).matches()) {
                if (!mPackages.containsKey(m.group(1))) {
                    return notFound();
                }
                return LocalServer.Response.json(LocalServer.object("items", new JSONArray(mEmotions.get(m.group(1)))));
            } else if ("GET".equals(method) && (m = PACKAGE.matcher(path)).matches()) {
                JSONObject pkg = mPackages.get(m.group(1));
                return pkg == null ? notFound() : LocalServer.Response.json(pkg);
            }
            return LocalServer.Response.error(404, "IME/NOT_FOUND", method + " " + path);
        } catch (JSONException e) {
            return LocalServer.Response.error(400, "IME/INVALID_ARGUMENT", e.getMessage());
        }
    }

    private static JSONArray page(List<Object> all, LocalServer.Request request) {
        int offset = request.query.containsKey("$offset") ? Integer.parseInt(request.query.get("$offset")) : 0;
        int limit = request.query.containsKey("$limit") ? Integer.parseInt(request.query.get("$limit")) : 20;
        JSONArray items = new JSONArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            items.put(all.get(i));
        }
        return items;
    }

    private static LocalServer.Response notFound() {
        return LocalServer.Response.error(404, "IME/PACKAGE_NOT_FOUND", "no such package");
    }

    private Set<String> favourites(String userId) {
        Set<String> codes = mFavourites.get(userId);
        if (codes == null) {
            codes = new LinkedHashSet<String>();
            mFavourites.put(userId, codes);
        }
        return codes;
    }

    private Map<String, JSONObject> orders(String userId) {
        Map<String, JSONObject> orders = mOrders.get(userId);
        if (orders == null) {
            orders = new HashMap<String, JSONObject>();
            mOrders.put(userId, orders);
        }
        return orders;
    }

    /** Why the user may not use the package, or null when they may. */
    private String refusal(String userId, String pkgId) throws JSONException {
        JSONObject pkg = mPackages.get(pkgId);
        if (pkg == null) {
            return "IME/PACKAGE_NOT_FOUND";
        }
        if (pkg.getJSONArray("privileges").length() > 0) {
            return "IME/VIP_REQUIRED";
        }
        if (!pkg.getString("pay_type").isEmpty()) {
            JSONObject order = orders(userId).get(pkgId);
            if (order == null || !order.getBoolean("status")) {
                return "IME/BILL_REQUIRED";
            }
        }
        return null;
    }

    private LocalServer.Response addFavourite(String userId, String code) throws JSONException {
        Matcher m = CODE.matcher(code);
        if (!m.matches() || !mPackages.containsKey(m.group(1)) || !mEmotions.get(m.group(1)).contains(code)) {
            return LocalServer.Response.error(404, "IME/PACKAGE_NOT_FOUND", "no such emotion " + code);
        }
        String refusal = refusal(userId, m.group(1));
        if (refusal != null) {
            return LocalServer.Response.error(403, refusal, "package " + m.group(1) + " may not be used");
        }
        Set<String> codes = favourites(userId);
        if (codes.contains(code)) {
            return LocalServer.Response.error(400, "IME/FAV_EMOT_DUPLICATE", "already a favourite: " + code);
        }
        if (codes.size() >= FAV_LIMIT) {
            return LocalServer.Response.error(400, "IME/FAV_EMOT_EXCEED", "at most " + FAV_LIMIT + " favourites");
        }
        codes.add(code);
        return LocalServer.Response.json(LocalServer.object("code", code));
    }

    private LocalServer.Response order(String userId, String pkgId, JSONObject body) throws JSONException {
        if (!mPackages.containsKey(pkgId)) {
            return notFound();
        }
        if (refusal(userId, pkgId) == null) {
            return LocalServer.Response.error(400, "IME/PACKAGE_GRANTED", "package " + pkgId + " is yours already");
        }
        JSONObject order = orders(userId).get(pkgId);
        if (order == null) {
            order = LocalServer.object("order_id", String.valueOf(mNextOrderId++), "status", false);
            orders(userId).put(pkgId, order);
        }
        JSONObject pkg = mPackages.get(pkgId);
        JSONObject payParams = LocalServer.object("order_id", order.getString("order_id"), "channel",
                body.optString("channel"), "amount", pkg.getDouble("price"), "subject", pkg.getString("pkg_name"));
        return LocalServer.Response.json(LocalServer.object("pay_params", payParams.toString()));
    }

    private LocalServer.Response emotion(String code, boolean thumb) {
        Matcher m = CODE.matcher(code == null ? "" : code);
        if (!m.matches() || !mEmotions.containsKey(m.group(1)) || !mEmotions.get(m.group(1)).contains(code)) {
            return LocalServer.Response.error(404, "IME/PACKAGE_NOT_FOUND", "no such emotion " + code);
        }
        int size = thumb ? 32 : 96;
        return LocalServer.Response.bytes("image/png", ContentService.solidPng(size, size, mColours.get(m.group(1))));
    }

    private LocalServer.Response file(LocalServer.Request request, String pkgId, String kind) throws IOException,
            JSONException {
        if (!mPackages.containsKey(pkgId)) {
            return notFound();
        }
        int colour = mColours.get(pkgId);
        byte[] data;
        if ("cover".equals(kind)) {
            data = ContentService.solidPng(120, 120, colour);
        } else if ("banner".equals(kind)) {
            data = ContentService.solidPng(300, 140, colour);
        } else {
            String refusal = refusal(tokenUser(request), pkgId);
            if (refusal != null) {
                LocalServer.Response refused = LocalServer.Response.error(403, refusal, "package " + pkgId + " may not be used");
                refused.chunked = true;
                return refused;
            }
            data = zip(pkgId);
        }
        String range = request.headers.getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        if (from <= 0) {
            return LocalServer.Response.bytes("zip".equals(kind) ? "application/zip" : "image/png", data);
        }
        byte[] rest = new byte[Math.max(0, data.length - from)];
        System.arraycopy(data, Math.min(from, data.length), rest, 0, rest.length);
        return new LocalServer.Response(206, "application/zip", rest);
    }

    /** The user a download's token names, else the X-User-Id header's. */
    private static String tokenUser(LocalServer.Request request) {
        String token = request.query.get("token");
        if (token != null) {
            Matcher m = Pattern.compile("MAC id=\"(\\d+)\"").matcher(new String(
                    Base64.getMimeDecoder().decode(token.replace(' ', '+')), StandardCharsets.UTF_8));
            if (m.find()) {
                return m.group(1);
            }
        }
        return request.userId;
    }

    /** The package's zip: smiley.xml (group, smileys, i18n) and a PNG per emotion and the cover. */
    private byte[] zip(String pkgId) throws IOException, JSONException {
        JSONObject pkg = mPackages.get(pkgId);
        int colour = mColours.get(pkgId);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<group id=\"").append(pkgId).append("\" name=\"").append(pkg.getString("pkg_name"))
                .append("\" type=\"1\" smiley_ext=\"png\" thumb_ext=\"png\" visable=\"1\" version=\"1\" order=\"0\"")
                .append(" intro=\"").append(pkg.getString("intro")).append("\" label=\"\" cover=\"cover.png\"")
                .append(" category_id=\"").append(pkg.getString("category_id")).append("\" author=\"")
                .append(pkg.getString("author")).append("\" pay_type=\"").append(pkg.getString("pay_type"))
                .append("\" price=\"").append(pkg.getDouble("price")).append("\">\n");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (String code : mEmotions.get(pkgId)) {
            String id = code.substring(code.indexOf(':') + 1, code.length() - 1);
            xml.append("  <smiley id=\"").append(id).append("\" filename=\"").append(id).append(".png\"/>\n");
            zip.putNextEntry(new ZipEntry(id + ".png"));
            zip.write(ContentService.solidPng(96, 96, colour));
            zip.closeEntry();
        }
        xml.append("  <i18n>\n    <def><message id=\"name\">").append(pkg.getString("pkg_name"))
                .append("</message></def>\n  </i18n>\n</group>\n");
        zip.putNextEntry(new ZipEntry("cover.png"));
        zip.write(ContentService.solidPng(120, 120, colour));
        zip.closeEntry();
        zip.putNextEntry(new ZipEntry("smiley.xml"));
        zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
