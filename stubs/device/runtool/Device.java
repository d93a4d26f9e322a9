package runtool;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.INativeContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device and the user for the app under Robolectric: starts the launcher, starts the
 * activities the app asks for (and keeps the back stack, results included), lets the main looper
 * and background work settle after each action, and describes the screen. Intents that no
 * activity of the app takes (an sms: intent, say) are kept as external intents.
 */
public final class Device {
    /** Log tags of the stand-ins whose lines the screen shows. */
    private static final List<String> SHOWN_TAGS = java.util.Arrays.asList(
            "AppFactory", "MobclickAgent", "ThirdLoginManager", "Tencent", "WeiboSdk", "BirthdayWishesUsers", "EventBus");

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Entry> mStack = new ArrayList<Entry>();
    private final List<Intent> mExternal = new ArrayList<Intent>();
    private final List<String> mNews = new ArrayList<String>();
    private int mLogIndex;
    private final Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> mServices =
            new java.util.HashMap<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>>();
    private int mServiceStarts;
    private List<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm> mAlarms =
            new ArrayList<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm>();
    private int mNotifications;
    private int mToasts;
    private Gallery mGallery;

    {
        // The device's shared storage is mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** A step that names nothing on the screen; the app itself did not fail. */
    public static final class StepException extends RuntimeException {
        public StepException(String message) {
            super(message);
        }
    }

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;
        final Intent intent;
        boolean started;

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode, Intent intent) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    /** Opens the launcher activity as a tap on the app's icon would. */
    public Device launch() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(Device::mediaInfo);
        warmUpGraphics();
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        launch(intent, -1);
        settle();
        return this;
    }

    /**
     * Native graphics set up their JNI constants on first use, and two worker threads decoding
     * photos at once can race for that (the process aborts); a decode on the main thread first, as
     * a device's start would do, sets them up once.
     */
    private void warmUpGraphics() {
        try {
            java.io.File file = java.io.File.createTempFile("warm-up", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(localserver.ContentService.solidPng(2, 2, 0));
            }
            Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, new java.io.ByteArrayOutputStream());
            file.delete();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).controller.get();
    }

    /** Every intent the app started that no activity of the app takes, oldest first. */
    public List<Intent> externalIntents() {
        return mExternal;
    }

    public void open(String url) {
        AppFactory.instance().goPage(context(), url);
        settle();
    }

    public void start(String className, Map<String, String> extras) {
        Intent intent = new Intent().setClassName(mApp, className);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        if (top() != null) {
            top().startActivity(intent);
        } else {
            mApp.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        settle();
    }

    /**
     * Taps the view with that id name, else the one showing that text, else the first whose text
     * holds it; in an open dialog first.
     */
    public void tap(String target) {
        if (tapListItem(target)) {
            settle();
            return;
        }
        View view = find(target);
        ViewParent parent = view.getParent();
        View child = view;
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(child);
            list.performItemClick(child, position, list.getItemIdAtPosition(position));
        } else {
            click(view);
        }
        settle();
    }

    /**
     * Presses and holds the view with that id name or text (or the nearest one that takes a long
     * press). Where none takes one, the finger goes down on the view and stays there past the long
     * press time, as the screen's own gesture helpers read it, until {@link #release()}.
     */
    public void longTap(String target) {
        View view = find(target);
        View pressed = view;
        while (!pressed.isLongClickable() && pressed.getParent() instanceof View) {
            pressed = (View) pressed.getParent();
        }
        if (pressed.isLongClickable()) {
            pressed.performLongClick();
            settle();
            return;
        }
        release();
        int[] at = centre(view);
        mHeld = view.getRootView();
        mHeldDown = android.os.SystemClock.uptimeMillis();
        mHeldAt = at;
        touch(android.view.MotionEvent.ACTION_DOWN, at[0], at[1]);
        waitFor(android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout() + 50);
    }

    /** Lifts the finger that a long press by touch left down. */
    public void release() {
        if (mHeld != null) {
            touch(android.view.MotionEvent.ACTION_UP, mHeldAt[0], mHeldAt[1]);
            mHeld = null;
            settle();
        }
    }

    /**
     * Drags a view (a row's drag handle, "id-name@row text") by touch onto the row showing the
     * other text: down on it, moves a step at a time until it lies over that row, up.
     */
    public void drag(String target, String toText) {
        release();
        View view = null;
        int at0 = target.indexOf('@');
        for (View root : roots()) {
            for (RecyclerView recycler : recyclers(root, new ArrayList<RecyclerView>())) {
                for (int i = 0; view == null && at0 > 0 && i < recycler.getChildCount(); i++) {
                    View shown = recycler.getChildAt(i);
                    view = find(shown, target.substring(at0 + 1), 1) != null ? find(shown, target.substring(0, at0), 0) : null;
                }
            }
        }
        if (view == null) {
            view = find(target);
        }
        View row = null;
        for (View root : roots()) {
            for (RecyclerView recycler : recyclers(root, new ArrayList<RecyclerView>())) {
                for (int i = 0; row == null && i < recycler.getChildCount(); i++) {
                    if (find(recycler.getChildAt(i), toText, 1) != null) {
                        row = recycler.getChildAt(i);
                    }
                }
            }
        }
        if (row == null) {
            throw new StepException("no row shows " + toText);
        }
        View from = view;
        while (from.getParent() != row.getParent() && from.getParent() instanceof View) {
            from = (View) from.getParent();
        }
        int[] at = centre(view);
        // Past the other row's far edge, so the dragged row's edge crosses it.
        int dy = row.getTop() > from.getTop() ? row.getBottom() - from.getBottom() + 1 : row.getTop() - from.getTop() - 1;
        mHeld = view.getRootView();
        mHeldDown = android.os.SystemClock.uptimeMillis();
        touch(android.view.MotionEvent.ACTION_DOWN, at[0], at[1]);
        settle();
        // One quick stroke: a finger held at the list's edge would scroll it on every frame.
        for (int step = 1; step <= 10; step++) {
            touch(android.view.MotionEvent.ACTION_MOVE, at[0], at[1] + dy * step / 10);
        }
        touch(android.view.MotionEvent.ACTION_UP, at[0], at[1] + dy);
        mHeld = null;
        settle();
    }

    private View mHeld;
    private long mHeldDown;
    private int[] mHeldAt;

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private void touch(int action, int x, int y) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(mHeldDown,
                android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        mHeld.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Scrolls the list (or scroll view) of that id name to its end, as a swipe up would; a view
     * pager a page on, as a swipe to the left would.
     */
    public void scroll(String idName) {
        View view = find(idName);
        if (view instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            // As a swipe: the list's scroll listeners hear it, and it ends at the last row.
            list.scrollBy(0, 1000000);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        } else if (view instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) view).setSelection(((android.widget.AbsListView) view).getCount() - 1);
        } else if (view instanceof android.widget.ScrollView) {
            ((android.widget.ScrollView) view).fullScroll(View.FOCUS_DOWN);
        } else if (view instanceof android.support.v4.view.ViewPager) {
            // A finger's swipe to the left across the pager: on to the next page.
            int[] at = centre(view);
            int dx = view.getWidth() * 4 / 5;
            mHeld = view.getRootView();
            mHeldDown = android.os.SystemClock.uptimeMillis();
            touch(android.view.MotionEvent.ACTION_DOWN, at[0] + dx / 2, at[1]);
            for (int step = 1; step <= 10; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                touch(android.view.MotionEvent.ACTION_MOVE, at[0] + dx / 2 - dx * step / 10, at[1]);
            }
            touch(android.view.MotionEvent.ACTION_UP, at[0] - dx / 2, at[1]);
            mHeld = null;
            waitFor(1000);
        } else {
            throw new StepException(idName + " does not scroll");
        }
        settle();
    }

    /**
     * Taps the row of a list (shown or scrolled off) whose text is, else holds, the target, when
     * no shown view outside lists has it as id or text.
     */
    private boolean tapListItem(String target) {
        // "<id-name>@<text>": the view of that id in the row showing the text.
        int at = target.indexOf('@');
        String inRow = at > 0 && target.substring(0, at).matches("\\w+") ? target.substring(0, at) : null;
        String text = inRow == null ? target : target.substring(at + 1);
        for (View root : roots()) {
            if (inRow == null && findOutsideLists(root, target)) {
                return false;
            }
        }
        for (View root : roots()) {
            for (AdapterView<?> list : lists(root, new ArrayList<AdapterView<?>>())) {
                for (int match = 1; match < 3; match++) {
                    for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                        // The row on the screen when it is shown and up to date (laid out, as a finger
                        // finds it), else a new one.
                        int shown = i - list.getFirstVisiblePosition();
                        View row = !list.isLayoutRequested() && shown >= 0 && shown < list.getChildCount()
                                ? list.getChildAt(shown) : list.getAdapter().getView(i, null, list);
                        View found = find(row, text, match);
                        if (found != null && inRow != null) {
                            View view = find(row, inRow, 0);
                            if (view == null) {
                                throw new StepException("no view " + inRow + " in the row of " + text);
                            }
                            click(view);
                            return true;
                        }
                        if (found != null) {
                            if (row.hasOnClickListeners()) {
                                click(row);
                            } else {
                                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                            }
                            return true;
                        }
                    }
                }
            }
            // A RecyclerView's shown rows.
            for (RecyclerView recycler : recyclers(root, new ArrayList<RecyclerView>())) {
                for (int i = 0; inRow != null && i < recycler.getChildCount(); i++) {
                    View row = recycler.getChildAt(i);
                    View view = find(row, text, 1) != null ? find(row, inRow, 0) : null;
                    if (view != null) {
                        click(view);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private List<RecyclerView> recyclers(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recyclers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private void click(View view) {
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        if (!clickable.isEnabled()) {
            String name = idName(clickable.getId());
            throw new StepException((name != null ? name : clickable.getClass().getSimpleName()) + " is disabled: the tap is refused");
        }
        clickable.performClick();
    }

    /**
     * Calls a method of the JavaScript bridge the shown page was given, as the page's script
     * would (no script runs here): "bridge.method arg ..."; returns what it returns.
     */
    public Object bridge(String call) throws ReflectiveOperationException {
        String[] words = call.trim().split("\\s+");
        int dot = words[0].lastIndexOf('.');
        Object bridge = shadowOf(webView()).getJavascriptInterface(words[0].substring(0, dot));
        if (bridge == null) {
            throw new StepException("the page has no bridge " + words[0].substring(0, dot));
        }
        for (Method method : bridge.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[0].substring(dot + 1)) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == long.class ? Long.valueOf(word)
                            : types[i] == boolean.class ? Boolean.valueOf(word) : word;
                }
                Object result = method.invoke(bridge, args);
                settle();
                return result;
            }
        }
        throw new StepException("the bridge has no method " + call);
    }

    /** Follows a link in the shown page, as a tap on it would. */
    public void link(String url) {
        android.webkit.WebView view = webView();
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        if (client == null || !client.shouldOverrideUrlLoading(view, url)) {
            view.loadUrl(url);
        }
        settle();
    }

    private android.webkit.WebView webView() {
        List<View> found = new ArrayList<View>();
        for (View root : roots()) {
            collect(root, android.webkit.WebView.class, found);
        }
        if (found.isEmpty()) {
            throw new StepException("no web page shown");
        }
        return (android.webkit.WebView) found.get(0);
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;     // nor what a hidden container holds
        }
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    private boolean findOutsideLists(View view, String target) {
        if (view instanceof AdapterView || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (target.equals(idName(view.getId())) || (text != null && text.contains(target))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findOutsideLists(((ViewGroup) view).getChildAt(i), target)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<AdapterView<?>> lists(View view, List<AdapterView<?>> found) {
        if (view instanceof AdapterView && view.getVisibility() == View.VISIBLE) {
            found.add((AdapterView<?>) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    public void type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
        settle();
    }

    /** Presses back: an open dialog takes it first, else the top activity. */
    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (top() == null) {
            throw new StepException("no screen of the app is left");
        } else {
            top().onBackPressed();
        }
        settle();
    }

    public void menu(String target) {
        Activity activity = top();
        // An AppCompat tool bar set as the action bar holds the options menu itself; a tap on its
        // item goes to the bar's item listener (the activity's, unless the page set its own).
        List<View> bars = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), android.support.v7.widget.Toolbar.class, bars);
        for (View bar : bars) {
            Menu barMenu = ((android.support.v7.widget.Toolbar) bar).getMenu();
            for (int i = 0; i < barMenu.size(); i++) {
                MenuItem item = barMenu.getItem(i);
                if (item.isVisible() && names(item, target)) {
                    if (!item.isEnabled()) {
                        throw new StepException("the menu item " + target + " is disabled");
                    }
                    barMenu.performIdentifierAction(item.getItemId(), 0);
                    settle();
                    return;
                }
            }
        }
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (names(item, target)) {
                // As a tap does: the item's own click listener first, else the activity's selection.
                if (!menu.performIdentifierAction(item.getItemId(), 0)) {
                    activity.onOptionsItemSelected(item);
                }
                settle();
                return;
            }
        }
        if ("home".equals(target)) {
            activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
            settle();
            return;
        }
        throw new StepException("no menu item " + target);
    }

    /** Whether the step's target names the item: its title, its id's name, or (an item without either) its id number. */
    private boolean names(MenuItem item, String target) {
        return target.contentEquals(String.valueOf(item.getTitle())) || target.equals(idName(item.getItemId()))
                || target.equals(String.valueOf(item.getItemId()));
    }

    /** Puts a photo (a small solid PNG) of that file name into the device's Pictures folder, as a camera would. */
    public void photo(String fileName) throws IOException {
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, fileName))) {
            out.write(localserver.ContentService.solidPng(64, 48, fileName.hashCode() & 0xffffff));
        }
        mNews.add("photo " + new java.io.File(dir, fileName));
    }

    /** Triggers a platform event as another component would; returns the handlers' answers. */
    public MapScriptable[] event(String name, MapScriptable param) {
        MapScriptable[] results = AppFactory.instance().triggerEventSync(context(), name, param);
        settle();
        return results;
    }

    /**
     * Calls a JS module's method as a page of the top activity would; the module's answers are
     * shown with the screen.
     */
    public void js(String module, String method, org.json.JSONObject param) {
        AppFactory.instance().callScriptMethod(module, method, new INativeContext() {
            @Override
            public IActivityProxy getActivity() {
                return new IActivityProxy() {
                    @Override
                    public android.content.Context getContext() {
                        return context();
                    }
                };
            }

            @Override
            public void success(String result) {
                mNews.add("js " + module + "." + method + " success: " + result);
            }

            @Override
            public void fail(String error) {
                mNews.add("js " + module + "." + method + " fail: " + error);
            }

            @Override
            public void notify(org.json.JSONObject data) {
                mNews.add("js " + module + "." + method + " notify: " + data);
            }
        }, param);
        settle();
    }

    /**
     * Calls the content provider of that URI as another app would: insert (a JSON object, or an
     * array for a batch), query, update (a JSON object) or delete, the last three with an optional
     * SQL selection; returns the answer (for a query, its rows). A change the provider announces
     * for the URI shows with the screen.
     */
    public String provider(String operation, String uri, String values, String selection) throws org.json.JSONException {
        android.content.ContentResolver resolver = mApp.getContentResolver();
        android.net.Uri target = android.net.Uri.parse(uri);
        android.database.ContentObserver observer = new android.database.ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, android.net.Uri changed) {
                mNews.add("changed " + changed);
            }
        };
        resolver.registerContentObserver(target, true, observer);
        String answer;
        try {
            answer = callProvider(resolver, operation, target, values, selection);
        } catch (IllegalArgumentException | IllegalStateException e) {
            answer = "provider refused: " + e;
        }
        settle();
        resolver.unregisterContentObserver(observer);
        return answer;
    }

    private static String callProvider(android.content.ContentResolver resolver, String operation, android.net.Uri target,
            String values, String selection) throws org.json.JSONException {
        String answer;
        switch (operation) {
            case "insert":
                if (values.startsWith("[")) {
                    org.json.JSONArray rows = new org.json.JSONArray(values);
                    android.content.ContentValues[] all = new android.content.ContentValues[rows.length()];
                    for (int i = 0; i < all.length; i++) {
                        all[i] = contentValues(rows.getJSONObject(i));
                    }
                    answer = "rows written: " + resolver.bulkInsert(target, all);
                } else {
                    answer = "inserted: " + resolver.insert(target, contentValues(new org.json.JSONObject(values)));
                }
                break;
            case "update":
                answer = "rows updated: " + resolver.update(target, contentValues(new org.json.JSONObject(values)), selection, null);
                break;
            case "delete":
                answer = "rows deleted: " + resolver.delete(target, selection, null);
                break;
            case "query": {
                StringBuilder rows = new StringBuilder();
                try (android.database.Cursor cursor = resolver.query(target, null, selection, null, null)) {
                    if (cursor == null) {
                        return "no cursor";
                    }
                    rows.append(cursor.getCount()).append(" rows");
                    while (cursor.moveToNext()) {
                        rows.append("\n    ");
                        for (int i = 0; i < cursor.getColumnCount(); i++) {
                            rows.append(i == 0 ? "" : ", ").append(cursor.getColumnName(i)).append('=').append(cursor.getString(i));
                        }
                    }
                }
                answer = rows.toString();
                break;
            }
            default:
                throw new StepException("unknown provider operation: " + operation);
        }
        return answer;
    }

    private static android.content.ContentValues contentValues(org.json.JSONObject json) throws org.json.JSONException {
        android.content.ContentValues values = new android.content.ContentValues();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.isNull(key) ? null : json.get(key).toString());
        }
        return values;
    }

    /** Installs another app (package, version name) on the device, as the user would. */
    public void install(String packageName, String versionName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(mApp.getPackageManager()).installPackage(info);
        mNews.add("installed " + packageName + " " + versionName);
    }

    /**
     * Puts a photo on the device's storage at that path below its root (an 800x600 picture of one
     * colour, 0xRRGGBB) and in the device's media store, as the camera would.
     */
    public void gallery(String path, int rgb) throws IOException {
        if (mGallery == null) {
            mGallery = Robolectric.setupContentProvider(Gallery.class, "media");
        }
        File file = new File(android.os.Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(localserver.ContentService.solidPng(800, 600, rgb));
        }
        Gallery.add(file.getAbsolutePath());
        mNews.add("photo " + file.getAbsolutePath());
    }

    public void login() {
        UCManager.getInstance().signIn();
        settle();
    }

    public void logout() {
        UCManager.getInstance().signOut();
        settle();
    }

    /** Puts the device on a network: wifi, mobile or none (the device starts on mobile data). */
    public void network(String kind) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) mApp.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = "none".equals(kind) ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, "wifi".equals(kind) ? android.net.ConnectivityManager.TYPE_WIFI
                        : android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        mNews.add("network " + kind);
        settle();
    }

    /**
     * Switches the app and the device to another language (a tag such as en or zh-CN), as the
     * user would in the settings; pages opened afterwards use it.
     */
    public void language(String tag) {
        AppFactory.instance().setAppLanguageType(tag);
        RuntimeEnvironment.setQualifiers("+" + tag.replace("-", "-r"));
        mNews.add("language " + tag);
        settle();
    }

    /** Lets that much time pass, on the app's clock and for background work. */
    public void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        sleep(Math.min(millis, 2000));
        // A frame drawn after the time passed brings running view animations (a sliding drawer)
        // to their end, as the device's own frames would.
        View root = top() == null ? null : top().getWindow().getDecorView();
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(frame));
            frame.recycle();
        }
        settle();
    }

    /** Runs the main looper and lets background work finish until all is quiet. */
    public void settle() {
        int quiet = 0;
        for (int round = 0; round < 800 && quiet < 12; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = drainStarted() | reapFinished() | drainServices() | newAlarms() | restPagers();
            quiet = changed ? 0 : quiet + 1;
            if (quiet > 0) {
                sleep(25);
            }
        }
        collectNews();
    }

    /** Ends each shown view pager's smooth scroll on its current item, as the device's frames would. */
    private boolean restPagers() {
        List<View> pagers = new ArrayList<>();
        for (View root : roots()) {
            collect(root, android.support.v4.view.ViewPager.class, pagers);
        }
        boolean any = false;
        for (View pager : pagers) {
            if ((int) org.robolectric.util.ReflectionHelpers.getField(pager, "mScrollState")
                    == android.support.v4.view.ViewPager.SCROLL_STATE_SETTLING) {
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.support.v4.view.ViewPager.class, pager,
                        "completeScroll", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false));
                any = true;
            }
        }
        return any;
    }

    private android.content.Context context() {
        return top() != null ? top() : mApp;
    }

    /** Runs the services the app started (one instance a service, as the system keeps it). */
    private boolean drainServices() {
        boolean any = false;
        for (Intent intent; (intent = shadowOf(mApp).getNextStartedService()) != null; ) {
            any = true;
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            mNews.add("service started: " + name);
            try {
                org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = mServices.get(name);
                if (service == null) {
                    service = org.robolectric.Robolectric.buildService(
                            Class.forName(name).asSubclass(android.app.Service.class), intent).create();
                    mServices.put(name, service);
                }
                service.withIntent(intent).startCommand(0, ++mServiceStarts);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return any;
    }

    /** Tells of alarms newly set (as the time they are set for). */
    private boolean newAlarms() {
        List<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm> scheduled = alarmManager().getScheduledAlarms();
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            if (!mAlarms.contains(alarm)) {
                mNews.add("alarm set: " + alarmText(alarm));
            }
        }
        mAlarms = new ArrayList<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm>(scheduled);
        return false;
    }

    private org.robolectric.shadows.ShadowAlarmManager alarmManager() {
        return shadowOf((android.app.AlarmManager) mApp.getSystemService(android.content.Context.ALARM_SERVICE));
    }

    /**
     * Lets the device's clock reach the next alarm the app set: fires it (the app's own clock, the
     * JVM's, does not move). A reboot (BOOT_COMPLETED) clears the alarms first, as a device's does.
     */
    public void alarm() {
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = alarmManager().peekNextScheduledAlarm();
        if (alarm == null) {
            throw new StepException("no alarm set");
        }
        mNews.add("alarm fired: " + alarmText(alarm));
        alarmManager().fireAlarm(alarm);
        settle();
    }

    private static String alarmText(org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm) {
        Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(alarm.triggerAtTime))
                + (intent == null ? "" : " " + describe(intent));
    }

    /**
     * The device's media player: a local WAV file plays for the length its header gives (after
     * 200 ms of preparing); anything else fails as unsupported media as soon as it plays.
     */
    private static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo mediaInfo(org.robolectric.shadows.util.DataSource source) {
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info;
        try {
            java.lang.reflect.Field field = org.robolectric.shadows.util.DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            byte[] header = new byte[44];
            try (java.io.FileInputStream in = new java.io.FileInputStream((String) field.get(source))) {
                if (in.read(header) == 44 && new String(header, 0, 4, "US-ASCII").equals("RIFF")
                        && new String(header, 8, 4, "US-ASCII").equals("WAVE")) {
                    java.nio.ByteBuffer bytes = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(
                            (int) (bytes.getInt(40) * 1000L / bytes.getInt(28)), 200);
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            // not a file this device can read: unsupported below
        }
        info = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 200);
        info.scheduleErrorAtOffset(1, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        return info;
    }

    /** Sends a system broadcast (a reboot's BOOT_COMPLETED, a clock change's TIME_SET) to the app. */
    public void broadcast(String action) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
                if (alarm.operation != null) {
                    ((android.app.AlarmManager) mApp.getSystemService(android.content.Context.ALARM_SERVICE)).cancel(alarm.operation);
                }
            }
            mNews.add("rebooted: alarms cleared");
        }
        mApp.sendBroadcast(new Intent(action));
        settle();
    }

    private boolean drainStarted() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
        try {
            Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
            next.setAccessible(true);
            for (ShadowActivity.IntentForResult item; (item = (ShadowActivity.IntentForResult) next.invoke(instrumentation)) != null; ) {
                started.add(item);
                shadowOf(mApp).getNextStartedActivity();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Collections.reverse(started);
        for (ShadowActivity.IntentForResult item : started) {
            launch(item.intent, item.requestCode);
        }
        return !started.isEmpty() | runServices();
    }

    /** Runs the services the app started: an IntentService handles its intent, then ends. */
    private boolean runServices() {
        boolean ran = false;
        for (Intent intent; (intent = shadowOf(mApp).getNextStartedService()) != null; ran = true) {
            ResolveInfo info = mApp.getPackageManager().resolveService(intent, 0);
            if (info == null || info.serviceInfo == null) {
                mNews.add("external service: " + describe(intent));
                continue;
            }
            Class<?> type;
            try {
                type = Class.forName(info.serviceInfo.name, true, mApp.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (android.app.IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends android.app.IntentService>) type, intent)
                        .create().handleIntent().destroy();
            } else {
                Robolectric.buildService((Class<? extends android.app.Service>) type, intent).create().startCommand(0, 1);
            }
        }
        return ran;
    }

    private void launch(Intent intent, int requestCode) {
        ResolveInfo info = mApp.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null || !mApp.getPackageName().equals(info.activityInfo.packageName)) {
            mExternal.add(intent);
            mNews.add("external intent: " + describe(intent));
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(info.activityInfo.name, true, mApp.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity caller = top();
        if (caller != null) {
            mStack.get(mStack.size() - 1).controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        mStack.add(new Entry(controller, caller, requestCode, intent));
        controller.create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
            mStack.get(mStack.size() - 1).started = true;
        }
        if (caller != null) {
            mStack.get(mStack.size() - 2).controller.stop();
        }
    }

    private boolean reapFinished() {
        boolean changed = false;
        for (int i = mStack.size() - 1; i >= 0; i--) {
            Entry entry = mStack.get(i);
            if (!entry.controller.get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == mStack.size() - 1;
            if (wasTop && entry.started) {
                entry.controller.pause().stop();
            }
            entry.controller.destroy();
            mStack.remove(i);
            changed = true;
            if (wasTop && !mStack.isEmpty()) {
                Entry back = mStack.get(mStack.size() - 1);
                if (entry.requestCode >= 0 && entry.caller == back.controller.get()) {
                    ShadowActivity shadow = shadowOf(entry.controller.get());
                    shadowOf(back.controller.get()).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (back.controller.get().isFinishing()) {
                    back.started = false;   // finishing too: stays stopped until it is reaped
                } else {
                    back.controller.restart().resume();
                }
            }
        }
        return changed;
    }

    private void collectNews() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; mLogIndex < logs.size(); mLogIndex++) {
            ShadowLog.LogItem item = logs.get(mLogIndex);
            if (SHOWN_TAGS.contains(item.tag) || item.type >= android.util.Log.ERROR) {
                mNews.add("log " + item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
            }
        }
        List<android.app.Notification> notifications = shadowOf((android.app.NotificationManager)
                mApp.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (; mNotifications < notifications.size(); mNotifications++) {
            android.os.Bundle extras = notifications.get(mNotifications).extras;
            mNews.add("notification: " + extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " / " + extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        // Each toast once, when it shows.
        List<android.widget.Toast> toasts = shadowOf(mApp).getShownToasts();
        for (; mToasts < toasts.size(); mToasts++) {
            String toast = org.robolectric.util.ReflectionHelpers.getField(Shadow.extract(toasts.get(mToasts)), "text");
            if (toast != null) {
                mNews.add("toast: " + toast);
            }
        }
    }

    /** What changed since the last call, then the top activity, its views and any open dialog. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        for (String news : mNews) {
            out.append("  ").append(news).append('\n');
        }
        mNews.clear();
        Activity activity = top();
        out.append("activity: ").append(activity == null ? "(none)" : activity.getClass().getName()).append('\n');
        if (activity != null) {
            tree(activity.getWindow().getDecorView(), 1, out);
        }
        for (View popup : popups()) {
            out.append("popup:\n");
            tree(popup, 1, out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            tree(dialog.getWindow().getDecorView(), 1, out);
        }
        return out.toString();
    }

    /** Draws the top activity into a PNG file (native graphics only). */
    public void shot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void tree(View view, int depth, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        String id = idName(view.getId());
        if (id != null) {
            line.append(" #").append(id);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                line.append(" [bitmap ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append(']');
            } else if (drawable != null && drawable.getIntrinsicWidth() > 0) {
                // an image library's own drawable (Glide's, say)
                line.append(" [image ").append(drawable.getIntrinsicWidth()).append('x').append(drawable.getIntrinsicHeight()).append(']');
            }
        }
        if (view instanceof android.webkit.WebView) {
            String url = String.valueOf(shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
            line.append(" url=").append(url.length() > 160 ? url.substring(0, 160) + "..." : url);
        }
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        if (view.isSelected()) {
            line.append(" (selected)");
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        if (view instanceof TextView || id != null || view instanceof ImageView || view instanceof AdapterView
                || view instanceof android.webkit.WebView || !view.isEnabled()) {
            out.append(line).append('\n');
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                tree(list.getAdapter().getView(i, null, list), depth + 1, out);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** The content of each popup window that is showing, newest first. */
    private static List<View> popups() {
        List<View> popups = new ArrayList<View>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (View view : new ArrayList<View>((List<View>) views.get(global))) {
                if (view.getClass().getName().startsWith("android.widget.PopupWindow") && view.isAttachedToWindow()) {
                    popups.add(0, view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return popups;
    }

    private List<View> roots() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> roots = popups();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private View find(String target) {
        // "<id-name>#<n>": the shown item at adapter position n of the list of that id.
        java.util.regex.Matcher item = java.util.regex.Pattern.compile("(\\w+)#(\\d+)").matcher(target);
        if (item.matches()) {
            View list = find(item.group(1));
            int position = Integer.parseInt(item.group(2));
            View found = null;
            if (list instanceof RecyclerView) {
                RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
                found = holder == null ? null : holder.itemView;
            } else if (list instanceof AdapterView) {
                found = ((AdapterView<?>) list).getChildAt(position - ((AdapterView<?>) list).getFirstVisiblePosition());
            }
            if (found == null) {
                throw new StepException("no shown item " + position + " in " + item.group(1));
            }
            return found;
        }
        for (View root : roots()) {
            for (int match = 0; match < 3; match++) {
                View found = find(root, target, match);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new StepException("no view with id or text " + target);
    }

    /** match 0: by id name; 1: by the whole text; 2: by part of the text. */
    private View find(View view, String target, int match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (match == 0 ? target.equals(idName(view.getId()))
                : text != null && (match == 1 ? text.equals(target) : text.contains(target))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (offPage(group, group.getChildAt(i))) {
                    continue;
                }
                View found = find(group.getChildAt(i), target, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A page of a view pager other than the one that the pager lays out at its current item. */
    private static boolean offPage(ViewGroup group, View child) {
        if (!(group instanceof android.support.v4.view.ViewPager)) {
            return false;
        }
        // a decor view (a title strip) is no page: the pager holds no page for it
        Object page = org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.support.v4.view.ViewPager.class, group,
                "infoForChild", org.robolectric.util.ReflectionHelpers.ClassParameter.from(View.class, child));
        return page != null && (int) org.robolectric.util.ReflectionHelpers.getField(page, "position")
                != ((android.support.v4.view.ViewPager) group).getCurrentItem();
    }

    private String idName(int id) {
        if (id == View.NO_ID || (id >>> 24) == 0) {
            return null;
        }
        try {
            return mApp.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String describe(Intent intent) {
        StringBuilder out = new StringBuilder();
        out.append(intent.getAction() == null ? "" : intent.getAction());
        if (intent.getData() != null) {
            out.append(" data=").append(intent.getData());
        }
        if (intent.getComponent() != null) {
            out.append(" component=").append(intent.getComponent().flattenToShortString());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                out.append(' ').append(key).append('=').append(intent.getExtras().get(key));
            }
        }
        return out.toString();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
