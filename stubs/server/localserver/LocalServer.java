package localserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The local stand-in for the app's remote services: one HTTP server on 127.0.0.1 at a free port.
 * The config stand-in rewrites each configured https://&lt;host&gt;.example/&lt;path&gt; to
 * &lt;service.base&gt;/&lt;host&gt;.example/&lt;path&gt;, so the server routes a request on its first
 * path segment to the handler of that service. Every handler keeps its own state in memory.
 */
public final class LocalServer {
    private static LocalServer sInstance;

    private final HttpServer mServer;
    private final Map<String, Service> mServices = new LinkedHashMap<String, Service>();

    /** One remote service: answers a request to a path below its host segment. */
    public interface Service {
        Response handle(Request request) throws IOException;
    }

    /** Starts the server once per class loader and points service.base at it. */
    public static synchronized LocalServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new LocalServer();
        }
        System.setProperty("service.base", sInstance.baseUrl());
        return sInstance;
    }

    private LocalServer() throws IOException {
        mServices.put("inviting-server.service.example", new InvitingService());
        mServices.put("cdn.content.example", new ContentService());
        mServices.put("cs.content.example", mServices.get("cdn.content.example"));
        mServices.put("shorturl.service.example", new ShortUrlService());
        mServices.put("social-share.service.example", new SocialShareService());
        mServices.put("poll.service.example", new PollService((ContentService) mServices.get("cdn.content.example")));
        mServices.put("backpack.service.example", new BackpackService());
        mServices.put("lottery.service.example", new LotteryService(service("backpack.service.example"), service("cdn.content.example")));
        mServices.put("birthday.im.example", new BirthdayService(service("cdn.content.example")));
        mServices.put("news.service.example", new NewsService());
        mServices.put("note-api.edu.example", new NoteService());
        mServices.put("note-gateway.edu.example", service("note-api.edu.example"));
        mServices.put("elearning-gateway.edu.example", new ElearningService());
        mServices.put("my-study-gateway.edu.example", new MyStudyService());
        mServices.put("schedule.service.example", new ScheduleService());
        mServices.put("webapp.service.example", new WebAppService());
        mServices.put("photomeet.service.example", new PhotoMeetService(service("cdn.content.example")));
        mServices.put("uc-api.service.example", new UcService());
        mServices.put("bbm.service.example", new BbmService(service("cdn.content.example")));
        mServices.put("emotion.im.example", new EmotionService());
        mServices.putAll(ExamPlayerService.byHost());
        mServices.put("chat-config.im.example", new ChatSkinService(service("cdn.content.example")));
        mServices.put("chatroom.im.example", new ChatRoomService());
        mServices.put("core.im.example", new ImService());
        mServices.put("group.im.example", mServices.get("core.im.example"));
        mServices.put("oa.im.example", mServices.get("core.im.example"));
        mServices.put("userinfo.service.example", new UserInfoService(service("cdn.content.example")));
        mServices.put("microblog.service.example", new MicroblogService(service("cdn.content.example")));
        mServices.put("interaction.service.example", service("microblog.service.example"));
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::dispatch);
        mServer.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** The handler of a service host, for tests that look at its state. */
    public <T extends Service> T service(String host) {
        return (T) mServices.get(host);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getRawPath();
            int slash = path.indexOf('/', 1);
            String host = slash < 0 ? path.substring(1) : path.substring(1, slash);
            Service service = mServices.get(host);
            if (service == null) {
                response = Response.error(404, "LOCAL/NO_SUCH_SERVICE", "no service " + host);
            } else {
                response = service.handle(new Request(exchange, slash < 0 ? "/" : path.substring(slash)));
            }
        } catch (RuntimeException e) {
            response = Response.error(500, "LOCAL/SERVER_ERROR", String.valueOf(e));
        }
        byte[] body = response.body;
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : response.chunked ? 0 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON object of the given keys and values, in that order. */
    public static JSONObject object(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** A request as a service sees it: method, path below the host segment, query, headers and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<String, String>();
        public final Headers headers;
        public final String body;
        /** The body as sent (an uploaded file). */
        public final byte[] data;
        /** The body as it came, for files sent as multipart form data. */
        public final byte[] raw;
        /** The signed-in user the app's REST stand-in names (header X-User-Id), null for a guest. */
        public final String userId;

        Request(HttpExchange exchange, String path) throws IOException {
            // A client whose HTTP library knows no PATCH names it in X-HTTP-Method-Override.
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            this.method = override != null ? override : exchange.getRequestMethod();
            this.path = path;
            this.headers = exchange.getRequestHeaders();
            this.userId = exchange.getRequestHeaders().getFirst("X-User-Id");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            this.data = out.toByteArray();
            this.raw = out.toByteArray();
            this.body = out.toString("UTF-8");
        }

        private static String decode(String text) throws UnsupportedEncodingException {
            return URLDecoder.decode(text, "UTF-8");
        }
    }

    /** An answer: status, content type and body. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        /** Sent without a length (chunked), as a CDN streams its answers. */
        boolean chunked;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object json) {
            return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String contentType, byte[] data) {
            return new Response(200, contentType, data);
        }

        /** The services' error body, {"code": ..., "message": ...}. */
        public static Response error(int status, String code, String message) {
            return new Response(status, "application/json; charset=utf-8",
                    object("code", code, "message", message).toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
