package runtool;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One run of the app for the run tool: starts the local server, boots the app through its
 * Application and launcher, then carries out the steps of the file that the system property
 * run.script names, printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class RunSession {
    /** Before the app starts, so that its components read service URLs that point here. */
    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Test
    public void run() throws Exception {
        List<String> steps = Files.readAllLines(new File(System.getProperty("run.script")).toPath(), StandardCharsets.UTF_8);
        Device device = new Device().launch();
        System.out.println("== start\n" + device.screen());
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            System.out.println("== " + step);
            try {
                // A finger a long press left down comes up before the next step.
                device.release();
                perform(device, step);
            } catch (Device.StepException e) {
                System.out.println("  step not done: " + e.getMessage());
            }
            System.out.println(device.screen());
        }
    }

    private static void perform(Device device, String step) throws Exception {
        String[] words = step.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "open":
                device.open(rest);
                break;
            case "start": {
                String[] parts = rest.split("\\s+");
                Map<String, String> extras = new LinkedHashMap<String, String>();
                for (String part : Arrays.copyOfRange(parts, 1, parts.length)) {
                    int eq = part.indexOf('=');
                    extras.put(part.substring(0, eq), part.substring(eq + 1));
                }
                device.start(parts[0], extras);
                break;
            }
            case "tap":
                device.tap(rest);
                break;
            case "longtap":
                device.longTap(rest);
                break;
            case "drag": {
                // "<id-name>@<row text> <other row's text>": the other text is the last word, or
                // what follows " > ".
                int cut = rest.contains(" > ") ? rest.indexOf(" > ") : rest.trim().lastIndexOf(' ');
                device.drag(rest.substring(0, cut).trim(), rest.substring(cut).replaceFirst("^\\s*>?\\s*", ""));
                break;
            }
            case "scroll":
                device.scroll(rest);
                break;
            case "type": {
                String[] parts = rest.split("\\s+", 2);
                device.type(parts[0], parts.length > 1 ? parts[1] : "");
                break;
            }
            case "back":
                device.back();
                break;
            case "menu":
                device.menu(rest);
                break;
            case "event": {
                String[] parts = rest.split("\\s+", 2);
                MapScriptable param = parts.length > 1 ? (MapScriptable) toJava(new JSONObject(parts[1])) : new MapScriptable();
                MapScriptable[] results = device.event(parts[0], param);
                System.out.println("  answers: " + Arrays.toString(results));
                break;
            }
            case "bridge":
                System.out.println("  returned: " + device.bridge(rest));
                break;
            case "link":
                device.link(rest);
                break;
            case "js": {
                String[] parts = rest.split("\\s+", 2);
                int dot = parts[0].lastIndexOf('.');
                device.js(parts[0].substring(0, dot), parts[0].substring(dot + 1),
                        parts.length > 1 ? new JSONObject(parts[1]) : new JSONObject());
                break;
            }
            case "install": {
                String[] parts = rest.split("\\s+");
                device.install(parts[0], parts.length > 1 ? parts[1] : "1.0");
                break;
            }
            case "provider": {
                // provider <insert|query|update|delete> <uri> [values JSON] [selection]
                String[] parts = rest.split("\\s+", 3);
                String more = parts.length > 2 ? parts[2].trim() : "";
                String values = "";
                if (more.startsWith("{") || more.startsWith("[")) {
                    int end = more.startsWith("{") ? more.lastIndexOf('}') : more.lastIndexOf(']');
                    values = more.substring(0, end + 1);
                    more = more.substring(end + 1).trim();
                }
                System.out.println("  " + device.provider(parts[0], parts[1], values, more.isEmpty() ? null : more));
                break;
            }
            case "gallery": {
                String[] parts = rest.split("\\s+");
                device.gallery(parts[0], parts.length > 1 ? Integer.parseInt(parts[1].replace("#", ""), 16) : 0x808080);
                break;
            }
            case "photo":
                device.photo(rest);
                break;
            case "login":
                device.login();
                break;
            case "logout":
                device.logout();
                break;
            case "network":
                device.network(rest);
                break;
            case "language":
                device.language(rest);
                break;
            case "alarm":
                device.alarm();
                break;
            case "broadcast":
                device.broadcast(rest);
                break;
            case "wait":
                device.waitFor(Long.parseLong(rest));
                break;
            case "screen":
                break;
            case "shot":
                if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                    device.shot(new File(rest));
                    System.out.println("  saved " + rest);
                } else {
                    System.out.println("  no native graphics on this machine: no picture");
                }
                break;
            default:
                throw new Device.StepException("unknown step: " + step);
        }
    }

    /**
     * JSON to the maps, lists, strings, numbers and booleans that event handlers read; a string of
     * digits ending in L ("5L") is a long, for handlers that read a Long.
     */
    static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            MapScriptable<String, Object> map = new MapScriptable<String, Object>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            java.util.List<Object> list = new java.util.ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        if (json instanceof String && ((String) json).matches("-?\\d+L")) {
            String text = (String) json;
            return Long.valueOf(text.substring(0, text.length() - 1));
        }
        return json == JSONObject.NULL ? null : json;
    }
}
