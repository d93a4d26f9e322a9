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
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowToast;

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
            "AppFactory", "MobclickAgent", "ThirdLoginManager", "Tencent", "WeiboSdk", "BirthdayWishesUsers");

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Entry> mStack = new ArrayList<Entry>();
    private final List<Intent> mExternal = new ArrayList<Intent>();
    private final List<String> mNews = new ArrayList<String>();
    private int mLogIndex;
    private String mLastToast;

    {
        // The device's media player plays any clip it is given, for one second.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        // Its shared storage is mounted.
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
        Intent intent = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        launch(intent, -1);
        settle();
        return this;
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
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            clickable.performClick();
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
                        View row = list.getAdapter().getView(i, null, list);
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
                                row.performClick();
                            } else {
                                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static void click(View view) {
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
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
                    args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == long.class ? Long.valueOf(word) : word;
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
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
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
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (target.contentEquals(String.valueOf(item.getTitle())) || target.equals(idName(item.getItemId()))) {
                activity.onOptionsItemSelected(item);
                settle();
                return;
            }
        }
        // An AppCompat tool bar set as the action bar holds the options menu itself.
        List<View> bars = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), android.support.v7.widget.Toolbar.class, bars);
        for (View bar : bars) {
            Menu barMenu = ((android.support.v7.widget.Toolbar) bar).getMenu();
            for (int i = 0; i < barMenu.size(); i++) {
                MenuItem item = barMenu.getItem(i);
                if (item.isVisible() && (target.contentEquals(String.valueOf(item.getTitle())) || target.equals(idName(item.getItemId())))) {
                    activity.onOptionsItemSelected(item);
                    settle();
                    return;
                }
            }
        }
        if ("home".equals(target)) {
            activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
            settle();
            return;
        }
        throw new StepException("no menu item " + target);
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
        }, param);
        settle();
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

    public void login() {
        UCManager.getInstance().signIn();
        settle();
    }

    public void logout() {
        UCManager.getInstance().signOut();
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
            boolean changed = drainStarted() | reapFinished();
            quiet = changed ? 0 : quiet + 1;
            if (quiet > 0) {
                sleep(25);
            }
        }
        collectNews();
    }

    private android.content.Context context() {
        return top() != null ? top() : mApp;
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
        return !started.isEmpty();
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
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.getLatestToast() != null && !toast.equals(mLastToast)) {
            mNews.add("toast: " + toast);
        }
        mLastToast = toast;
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
        if (view instanceof TextView || id != null || view instanceof ImageView || view instanceof AdapterView
                || view instanceof android.webkit.WebView) {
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

    private List<View> roots() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> roots = new ArrayList<View>();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private View find(String target) {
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
                View found = find(group.getChildAt(i), target, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
