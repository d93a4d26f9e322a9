/*
 * Calls the JS SDK's modules the way a web page would, through AppFactory.callScriptMethod, and
 * checks the answers against LocalServer's items service. The call helper gathers every success,
 * fail and notify answer in the order they arrive. Answers that come later appear only after
 * device.settle, so tests settle before reading them. data unwraps a 200 answer. For the extended
 * data lookups, the tests register the local Profile and Classmates providers with the data center
 * before asking for them by name.
 */
package com.nd.sdp.smartcan.appfactoryjssdk;


import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.INativeContext;

import localserver.LocalServer;
import runtool.Device;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsSdkComponentTest {
    /**
     * Items resource served by LocalServer; its item 1 has the title "Buy a new notebook".
     */
    private static final String ITEMS = "https://webapp.service.example/items";

    @BeforeClass
    public static void server() throws Exception {
        LocalServer.start();
    }

    @Test
    public void restDaoCallsTheServiceWithEveryMethod() throws Exception {
        new Device().launch();
        // Both module names are expected to reach the same service, since the id made by the post
        // is then read back through the other name.
        JSONObject added = data(call("Maf-RestDao", "post", "uri", ITEMS, "data", "{\"title\":\"Call Prof. Wang\"}"));
        String id = added.getString("id");
        assertEquals("Call Prof. Wang", data(call("sdp.restDao", "get", "uri", ITEMS, "id", id)).getString("title"));
        assertEquals("Call Prof. Chen", data(call("sdp.restDao", "put", "uri", ITEMS, "id", id, "data", "{\"title\":\"Call Prof. Chen\"}")).getString("title"));
        // A patch is expected to merge: the title set by the put stays, and done is added.
        JSONObject patched = data(call("sdp.restDao", "patch", "uri", ITEMS, "id", id, "data", "{\"done\":true}"));
        assertEquals("Call Prof. Chen", patched.getString("title"));
        assertTrue(patched.getBoolean("done"));
        assertTrue(data(call("sdp.restDao", "delete", "uri", ITEMS, "id", id)).getBoolean("deleted"));
        // A get without an id lists the collection.
        assertTrue(data(call("sdp.restDao", "get", "uri", ITEMS)).getJSONArray("items").toString().contains("Buy a new notebook"));
    }

    @Test
    public void aFailingCallAnswersTheStatusAndTheServersError() throws Exception {
        new Device().launch();
        // A delete of an id the service lacks answers with status 404, the server's own error code
        // under data, and a non-empty trace id.
        JSONObject failed = new JSONObject(call("sdp.restDao", "delete", "uri", ITEMS, "id", "999").get(0));
        assertEquals(404, failed.getInt("code"));
        assertEquals("WEBAPP/ITEM_NOT_FOUND", failed.getJSONObject("data").getString("code"));
        assertTrue(failed.getString("trace_id").length() > 0);
        // Without a uri, the call fails with code 600 and a plain message as data.
        JSONObject noUri = new JSONObject(call("sdp.restDao", "get", "id", "1").get(0));
        assertEquals(600, noUri.getInt("code"));
        assertEquals("uri is null", noUri.getString("data"));
    }

    @Test
    public void widgetDataSourceListsPagesAndReadsExtendedData() throws Exception {
        Device device = new Device().launch();
        // "new" binds the module to a widget property; the later list, nextPage and detail calls
        // use that binding until the next "new".
        call("sdp.widgetDataSource", "new", "widgetId", "webapp_todo", "propertyName", "items");
        // list answers twice, first with the page and then with {"result":true}; settle lets both
        // arrive before they are read.
        List<String> answers = call("sdp.widgetDataSource", "list");
        device.settle();
        JSONObject page = new JSONObject(answers.get(0));
        assertEquals(2, page.getJSONArray("data").length());
        assertEquals("Buy a new notebook", page.getJSONArray("data").getJSONObject(0).getString("title"));
        // The global count covers the whole collection, so it can exceed the two rows in this
        // page.
        assertTrue(page.getJSONObject("global").getInt("count") >= 3);
        assertEquals("{\"result\":true}", answers.get(1));
        answers = call("sdp.widgetDataSource", "nextPage");
        device.settle();
        // The next page is expected to start at id 3, after the two rows of the first page.
        assertEquals("3", new JSONObject(answers.get(0)).getJSONArray("data").getJSONObject(0).getString("id"));

        call("sdp.widgetDataSource", "new", "widgetId", "webapp_todo", "propertyName", "item");
        answers = call("sdp.widgetDataSource", "detail", "bind", new JSONObject().put("id", "2"));
        device.settle();
        assertEquals("2", new JSONObject(answers.get(0)).getJSONObject("data").getString("id"));

        AppFactory.instance().getDataCenter().addKvDataProvider(new Profile());
        // field maps output names to provider keys, so {"who":"nickname"} reads the nickname from
        // the demo:profile provider and answers it under "who".
        answers = call("sdp.widgetDataSource", "getExtendData", "model_extend", new JSONObject()
                .put("type", "provider_local_kv").put("name", "demo:profile").put("field", new JSONObject().put("who", "nickname")));
        assertEquals("{\"who\":\"Li Lei\"}", answers.get(0));

        AppFactory.instance().getDataCenter().addListDataProvider("demo:classmates", new Classmates());
        // The params give grade 2016 while the model's condition says 2015. Only the 2016 row is
        // expected, so here the params take the place of the model's condition.
        answers = call("sdp.widgetDataSource", "getExtendData", "model_extend", new JSONObject()
                .put("type", "provider_local_list").put("name", "demo:classmates").put("condition", new JSONObject().put("grade", "2015"))
                .put("field", new JSONObject().put("who", "name")), "params", new JSONObject().put("grade", "2016"));
        assertEquals("{\"items\":[{\"who\":\"Han Meimei\"}]}", answers.get(0));

        // A provider_detail model fetches the api URL and copies its title into "text".
        answers = call("sdp.widgetDataSource", "getExtendData", "model_extend", new JSONObject()
                .put("type", "provider_detail").put("api", ITEMS + "/1").put("field", new JSONObject().put("text", "title")));
        device.settle();
        assertEquals("{\"text\":\"Buy a new notebook\"}", answers.get(0));
    }

    @Test
    public void aWidgetWithoutADataSourceOrTypeIsRefused() throws Exception {
        new Device().launch();
        // A property the widget does not define leaves no list data source, so list fails; below,
        // a model with no type makes getExtendData fail.
        call("sdp.widgetDataSource", "new", "widgetId", "webapp_todo", "propertyName", "nosuch");
        JSONObject failed = new JSONObject(call("sdp.widgetDataSource", "list").get(0));
        assertEquals("list() mListDataSource is null", failed.getString("message"));
        failed = new JSONObject(call("sdp.widgetDataSource", "getExtendData", "model_extend", new JSONObject()).get(0));
        assertEquals("getExtendData() type is null", failed.getString("message"));
    }

    /** Calls a JS module's method as a page would; the answers in the order they came. */
    private static List<String> call(String module, String method, Object... keysAndValues) {
        final List<String> answers = new ArrayList<String>();
        // No activity proxy is given. The answers list is returned while the call may still add to
        // it.
        AppFactory.instance().callScriptMethod(module, method, new INativeContext() {
            @Override
            public IActivityProxy getActivity() {
                return null;
            }

            @Override
            public void success(String result) {
                answers.add(result);
            }

            @Override
            public void fail(String error) {
                answers.add(error);
            }

            @Override
            public void notify(JSONObject data) {
                answers.add(data.toString());
            }
        }, LocalServer.object(keysAndValues));
        return answers;
    }

    /**
     * Parses only the first answer, asserts that its code is 200, and returns its data object, so
     * an error answer fails here.
     */
    private static JSONObject data(List<String> answers) throws Exception {
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals(200, answer.getInt("code"));
        return answer.getJSONObject("data");
    }

    /**
     * Key-value provider named demo:profile. Only "nickname" has a string value, every other key
     * gives null, ints are 0, and observers are not kept.
     */
    private static final class Profile implements IKvDataProvider {
        @Override
        public String getProviderName() {
            return "demo:profile";
        }

        @Override
        public String getString(String key) {
            return "nickname".equals(key) ? "Li Lei" : null;
        }

        @Override
        public int getInt(String key) {
            return 0;
        }

        @Override
        public void addObserver(String key, IKvDataObserver observer) {
        }

        @Override
        public void removeObserver(IKvDataObserver observer) {
        }
    }

    /**
     * List provider with two rows of name and grade, filtered by the grade in the condition when
     * one is given.
     */
    private static final class Classmates implements IListDataProvider {
        private static final String[][] ROWS = {{"Han Meimei", "2016"}, {"Lin Tao", "2015"}};

        @Override
        public ICursor query() {
            // With an empty condition, every row is returned.
            return query(new HashMap<String, String>(), 0, 0);
        }

        @Override
        public ICursor query(final Map<String, String> condition, int page, int size) {
            final List<String[]> rows = new ArrayList<String[]>();
            for (String[] row : ROWS) {
                if (!condition.containsKey("grade") || condition.get("grade").equals(row[1])) {
                    rows.add(row);
                }
            }
            return new ICursor() {
                // Starts before the first row, so the first moveToNext lands on row 0 and it
                // returns false once past the last row. Calling getString before moveToNext fails
                // on index -1.
                private int mIndex = -1;

                @Override
                public boolean moveToNext() {
                    return ++mIndex < rows.size();
                }

                @Override
                public String getString(String column) {
                    // "name" answers the row's name; every other column answers its grade.
                    return "name".equals(column) ? rows.get(mIndex)[0] : rows.get(mIndex)[1];
                }

                @Override
                public void close() {
                }
            };
        }
    }
}
