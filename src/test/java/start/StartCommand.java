/*
 * Runs the app in Robolectric as a scripted session. run() reads the step lines, launches the
 * launcher Activity, and passes each line through step(), which runs the action, settles the main
 * looper and the Activity stack, then reports. launch() and settleActivities() share stack and
 * states as a hand-kept back stack and drive each ActivityController through its lifecycle calls.
 * findView, report and screenshot work from the root views that windows() reads from
 * WindowManagerGlobal. The call and set verbs go through a small recursive parser over expr and
 * pos, and last carries a call's result into later steps.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command (not a test of any job; surefire leaves it out unless asked for it by name).
 * Robolectric, the program's host here, creates the Application from the manifest; this class launches the
 * launcher Activity as Android does, then runs the steps of the file named by -Dstart.steps, one per line:
 * start, click, type, link, back, wait, page, rotate, keyboard, call, set, file (see README). After each step it
 * prints the resumed Activity, the texts of the top window and any exception, and writes a screenshot to
 * target/run/n.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartCommand {
    /**
     * Started Activities, bottom first; the last element is treated as the front of the task.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The lifecycle state this class last drove each controller to: "created", "paused", "stopped"
     * or "resumed". An entry is removed along with its stack entry.
     */
    private final java.util.Map<ActivityController<? extends Activity>, String> states = new HashMap<>();
    private Application app;
    private File outDir;
    /**
     * Toasts already reported, so that report prints a toast only when ShadowToast's count has
     * grown since the last step.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // Prints the log lines already recorded before the stream is switched, such as those from
        // creating the Application. Priorities 2 to 7 map to V, D, I, W, E and A; values outside
        // that range are clamped to the first or last letter.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("VDIWEA".charAt(Math.max(0, Math.min(5, item.type - 2))) + "/" + item.tag + ": " + item.msg
                    + (item.throwable != null ? " " + item.throwable : ""));
        }
        // From here on, log lines go straight to standard output as they are written.
        ShadowLog.stream = System.out;
        // Installed before any app code runs in a step, so that System.exit in the app throws
        // instead of ending the run; it is removed once all steps are done.
        System.setSecurityManager(new ExitTrap());
        app = RuntimeEnvironment.getApplication();
        outDir = new File("target/run");
        outDir.mkdirs();
        List<String> steps = new ArrayList<>();
        String file = System.getProperty("start.steps");
        // Without the property or the file the step list stays empty, and only the launch step
        // runs.
        if (file != null && new File(file).exists()) {
            for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    steps.add(line.trim());
                }
            }
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The Application context is not an Activity, so starting an Activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Robolectric only records the started intent; settle() inside step() then builds the
        // Activity through settleActivities.
        step(0, "launch " + launch.getComponent().getClassName(), () -> app.startActivity(launch));
        for (int i = 0; i < steps.size(); i++) {
            String s = steps.get(i);
            // Steps are numbered from 1 after the launch's 0, and that number names the
            // screenshot, e.g. the third line of the file writes 3.png.
            step(i + 1, s, () -> perform(s));
        }
        System.setSecurityManager(null);
    }

    private interface Action {
        void run() throws Exception;
    }

    /**
     * The action and the settling are guarded separately, so a failing step still settles, still
     * reports and does not stop the steps after it.
     */
    private void step(int n, String text, Action action) {
        System.out.println();
        System.out.println("== step " + n + ": " + text);
        try {
            action.run();
        } catch (Throwable t) {
            printException(t);
        }
        try {
            settle();
        } catch (Throwable t) {
            printException(t);
        }
        report(n);
    }

    private static void printException(Throwable t) {
        // Reflective calls and constructions wrap the app's exception in
        // InvocationTargetException; unwrapping shows the app's own exception first.
        while (t instanceof java.lang.reflect.InvocationTargetException && t.getCause() != null) {
            t = t.getCause();
        }
        System.out.println("exception:");
        // The self-cause check ends the chain when a throwable names itself as its cause.
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            System.out.println((c == t ? "  " : "  caused by: ") + c);
            for (StackTraceElement e : c.getStackTrace()) {
                // Frames of this class and everything below them are cut, and Robolectric and
                // reflection frames are skipped, so mostly the app's and the framework's frames
                // are printed.
                if (e.getClassName().startsWith("start.")) {
                    break;
                }
                if (e.getClassName().startsWith("org.robolectric.") || e.getClassName().contains(".reflect.")) {
                    continue;
                }
                System.out.println("    at " + e);
            }
        }
    }

    private void perform(String s) throws Exception {
        // The verb is the first word and rest is everything after the first run of whitespace,
        // trimmed.
        String[] parts = s.split("\\s+", 2);
        String verb = parts[0];
        String rest = parts.length > 1 ? parts[1].trim() : "";
        switch (verb) {
            case "start": {
                // words[0] is the Activity class; each further word must be key=value. Integers
                // become int extras, decimals float extras, true/false boolean extras and anything
                // else a string extra, e.g. "start a.B count=3 on=true".
                String[] words = rest.split("\\s+");
                Intent intent = new Intent(app, Class.forName(words[0]));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                for (int i = 1; i < words.length; i++) {
                    int eq = words[i].indexOf('=');
                    String key = words[i].substring(0, eq);
                    Object value = literal(words[i].substring(eq + 1));
                    if (value instanceof Long) {
                        intent.putExtra(key, (int) (long) (Long) value);
                    } else if (value instanceof Boolean) {
                        intent.putExtra(key, (Boolean) value);
                    } else if (value instanceof Double) {
                        intent.putExtra(key, (float) (double) (Double) value);
                    } else {
                        intent.putExtra(key, String.valueOf(value));
                    }
                }
                app.startActivity(intent);
                break;
            }
            case "click":
                findView(rest).performClick();
                break;
            case "type": {
                String[] words = rest.split("\\s+", 2);
                ((TextView) findView(words[0])).setText(words.length > 1 ? words[1] : "");
                break;
            }
            case "back": {
                // Down and up go to the topmost window's root, so a shown dialog gets the back key
                // before the Activity behind it.
                View root = topWindow();
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "wait": {
                long ms = Long.parseLong(rest);
                // Time advances in slices of at most 100 ms with a real sleep each, so background
                // threads can post work in between; "wait 250" runs slices of 100, 100 and 50.
                // Activities started in the meantime are launched after each slice.
                for (long done = 0; done < ms; done += 100) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, ms - done), TimeUnit.MILLISECONDS);
                    settleActivities();
                }
                break;
            }
            case "link": {
                String[] words = rest.split("\\s+");
                TextView view = (TextView) findView(words[0]);
                // The text must be Spanned, or the cast fails; "link terms 1" clicks the second
                // ClickableSpan of the view with id terms, and without an index the first is
                // clicked.
                ClickableSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
                links[words.length > 1 ? Integer.parseInt(words[1]) : 0].onClick(view);
                break;
            }
            case "page":
                // With no id, the first WebView found, searching from the topmost window down, is
                // used.
                page(rest.isEmpty() ? firstWebView() : (WebView) findView(rest));
                break;
            case "rotate": {
                // turns the device: the other orientation's qualifiers, handed to the front Activity as Android does
                boolean portrait = app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                // The qualifier is applied on top of the current ones; the configuration is then
                // copied and handed to the front controller.
                RuntimeEnvironment.setQualifiers(portrait ? "+land" : "+port");
                frontController().configurationChange(new Configuration(app.getResources().getConfiguration()));
                break;
            }
            case "keyboard": {
                // plays the soft keyboard: it shows that many pixels high at the bottom of the top window (0: it
                // goes), as the window manager tells the window through its insets
                View root = topWindow();
                // The state is copied from the window's insets controller, changed, and handed
                // back through onStateChanged.
                InsetsState state = new InsetsState(root.getViewRootImpl().getInsetsController().getState(), true);
                InsetsSource ime = state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime());
                int height = Integer.parseInt(rest);
                // For a window 640 pixels high, "keyboard 300" gives the IME frame Rect(0, 340,
                // width, 640); 0 gives an empty frame and hides it.
                ime.setFrame(new Rect(0, root.getHeight() - height, root.getWidth(), root.getHeight()));
                ime.setVisible(height > 0);
                root.getViewRootImpl().getInsetsController().onStateChanged(state);
                break;
            }
            case "call": {
                Object result = call(rest);
                System.out.println("result: " + describe(result));
                // A null result, including a void method's, keeps the previous value of last.
                last = result != null ? result : last;
                break;
            }
            case "set": {
                String[] words = rest.split("\\s+", 2);
                // The part before the last dot owns the field: containing "(", it is evaluated as
                // a call and the field is read on the resulting object; otherwise it is a class
                // name and the field is static, with target null.
                int dot = words[0].lastIndexOf('.');
                String owner = words[0].substring(0, dot);
                Object target = owner.contains("(") ? call(owner) : null;
                Field f = field(target != null ? target.getClass() : Class.forName(owner), words[0].substring(dot + 1));
                // The literal is converted to the field's type, e.g. 5 to an int for an int field;
                // when no conversion applies the raw literal is set, and Field.set decides whether
                // it fits.
                Object[] value = convert(new Class<?>[]{f.getType()}, false, Arrays.asList(literal(words[1])));
                f.set(target, value != null ? value[0] : literal(words[1]));
                System.out.println("set: " + describe(f.get(target)));
                break;
            }
            case "file": {
                String[] words = rest.split("\\s+", 2);
                // Writes everything after the file name into the app's files directory, replacing
                // any file of that name, e.g. "file config.json {"a":1}".
                Files.write(new File(app.getFilesDir(), words[0]).toPath(), words[1].getBytes(StandardCharsets.UTF_8));
                break;
            }
            default:
                // Thrown to step(), which prints it and goes on with the next line.
                throw new IllegalArgumentException("unknown step: " + s);
        }
    }

    // ---- web pages ----

    /**
     * Plays the browser for a WebView: fetches the page it was told to load, tells its WebViewClient that the page
     * started, runs the page's inline scripts (Rhino) on a JavaBridge thread with the WebView's JavaScript
     * interfaces as globals, then tells the client that the page finished.
     */
    @SuppressWarnings("unchecked")
    private void page(WebView web) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        // The URL is the one the app last passed to loadUrl; java.net.URL reads it, so file and
        // http(s) URLs work alike.
        String url = shadow.getLastLoadedUrl();
        String html;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        System.out.println("page " + url + ": " + html.length() + " chars");
        // ShadowWebView keeps the objects given to addJavascriptInterface in a private map, read
        // here by reflection.
        Field field = ShadowWebView.class.getDeclaredField("javascriptInterfaces");
        field.setAccessible(true);
        java.util.Map<String, Object> interfaces = (java.util.Map<String, Object>) field.get(shadow);
        WebViewClient client = shadow.getWebViewClient();
        if (client != null) {
            client.onPageStarted(web, url, null);
        }
        Throwable[] failure = new Throwable[1];
        // The scripts run on a separate thread named JavaBridge, so the interface methods are
        // called off the main thread; the main thread waits for it with join.
        Thread bridge = new Thread(() -> {
            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
            try {
                // Level -1 runs Rhino in interpreted mode instead of compiling scripts to classes.
                cx.setOptimizationLevel(-1);
                Scriptable scope = cx.initStandardObjects();
                for (java.util.Map.Entry<String, Object> e : interfaces.entrySet()) {
                    ScriptableObject.putProperty(scope, e.getKey(), org.mozilla.javascript.Context.javaToJS(e.getValue(), scope));
                }
                // Only script tags without attributes are matched, case-insensitively and across
                // lines; a tag with a src or type attribute is not run.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)<script>(.*?)</script>").matcher(html);
                while (m.find()) {
                    // All scripts share one scope, so globals from one are seen by the next; the
                    // first exception stops the rest and is printed after the join, and
                    // onPageFinished is still called.
                    cx.evaluateString(scope, m.group(1), url, 1, null);
                }
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                org.mozilla.javascript.Context.exit();
            }
        }, "JavaBridge");
        bridge.start();
        bridge.join();
        if (failure[0] != null) {
            printException(failure[0]);
        }
        if (client != null) {
            client.onPageFinished(web, url);
        }
    }

    // ---- activities ----

    private void idleMain() throws InterruptedException {
        // Sleeping between idles lets background threads post to the main looper, and the final
        // idle runs what they posted during the last sleep.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void settle() throws Exception {
        idleMain();
        settleActivities();
    }

    private void settleActivities() throws Exception {
        // Each round launches newly started intents, tears down finishing Activities and brings
        // the new top to resumed; it ends at the first round with no change, or after 50 rounds
        // when Activities keep starting others.
        for (int round = 0; round < 50; round++) {
            boolean changed = false;
            // Robolectric hands the started intents back newest first: launch them in the order they were started
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Inserting at the front reverses the order, e.g. A then B started come back as B,
                // A and are launched as A, B.
                started.add(0, next);
            }
            for (Intent next : started) {
                launch(next);
                changed = true;
            }
            // Walking down from the top keeps removals from shifting indexes not yet visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    stack.remove(i);
                    String state = states.remove(c);
                    // An already destroyed Activity gets no further calls; otherwise the steps it
                    // still lacks are run: resumed gets pause, stop and destroy, paused gets stop
                    // and destroy, and created or stopped gets destroy only.
                    if (!c.get().isDestroyed()) {
                        if ("resumed".equals(state)) {
                            quietly(c::pause);
                        }
                        if ("resumed".equals(state) || "paused".equals(state)) {
                            quietly(c::stop);
                        }
                        quietly(c::destroy);
                    }
                    changed = true;
                }
            }
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
                String state = states.get(top);
                // A stopped top comes back through restart, start and resume; a paused one only
                // resumes.
                if ("stopped".equals(state)) {
                    top.restart().start().resume().visible();
                    changed = true;
                } else if ("paused".equals(state)) {
                    top.resume();
                    changed = true;
                }
                states.put(top, "resumed");
            }
            if (!changed) {
                return;
            }
            // Runs what the lifecycle calls posted before the next round looks for new intents or
            // finishing Activities.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs a lifecycle step of an Activity that is leaving the front; what it throws is printed, and the host goes on. */
    private static void quietly(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            printException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // An explicit component names the class; an implicit intent is resolved through the
        // package manager and accepted only when it resolves into this app's package.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null
                    && app.getPackageName().equals(info.activityInfo.packageName)) {
                name = info.activityInfo.name;
            }
        }
        Class<?> cls;
        try {
            cls = name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            cls = null;
        }
        // Intents for other apps, or for classes missing here, are only printed, e.g. a view
        // intent for a web address.
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            System.out.println("started outside the app (no such Activity here): " + intent);
            return;
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The previous front is paused before the new Activity is created, the same order Android
        // uses.
        if (previous != null && "resumed".equals(states.get(previous))) {
            quietly(previous::pause);
            states.put(previous, "paused");
        }
        ActivityController<? extends Activity> c =
                Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        stack.add(c);
        states.put(c, "created");
        try {
            // If onCreate throws, the new controller leaves the stack before the exception goes on
            // to step().
            c.create();
        } catch (RuntimeException e) {
            // on Android an Activity whose onCreate throws is gone: it leaves the stack
            stack.remove(c);
            states.remove(c);
            throw e;
        }
        // An Activity that called finish() in onCreate stays in "created" without start or resume;
        // the next pass of settleActivities removes and destroys it.
        if (!c.get().isFinishing()) {
            c.start().postCreate(null).resume().visible();
            states.put(c, "resumed");
            // The one behind is stopped only when the new window is not floating; a dialog-themed
            // Activity leaves it paused.
            if (previous != null && "paused".equals(states.get(previous)) && !c.get().getWindow().isFloating()) {
                quietly(previous::stop);
                states.put(previous, "stopped");
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- windows ----

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            // WindowManagerGlobal's private mViews holds the root view of each added window in the
            // order they were added; the code treats the last as the topmost.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> result = new ArrayList<>();
            // The list is copied first, so windows added or removed while it is filtered do not
            // disturb the loop; only visible, attached roots are kept.
            for (View v : new ArrayList<>((List<View>) views.get(instance))) {
                if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
                    result.add(v);
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View topWindow() {
        List<View> all = windows();
        if (all.isEmpty()) {
            throw new IllegalStateException("no window is shown");
        }
        return all.get(all.size() - 1);
    }

    /**
     * The topmost controller whose recorded state is "resumed"; the stack's top itself may still
     * be finishing or created.
     */
    private ActivityController<? extends Activity> frontController() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if ("resumed".equals(states.get(stack.get(i)))) {
                return stack.get(i);
            }
        }
        throw new IllegalStateException("no Activity is in front");
    }

    /** The first WebView of the shown windows, topmost first. */
    private WebView firstWebView() {
        List<View> all = windows();
        for (int i = all.size() - 1; i >= 0; i--) {
            // views serves as a queue that grows while it is walked, giving a breadth-first search
            // of each window's tree.
            List<View> views = new ArrayList<>(List.of(all.get(i)));
            for (int j = 0; j < views.size(); j++) {
                if (views.get(j) instanceof WebView) {
                    return (WebView) views.get(j);
                }
                if (views.get(j) instanceof ViewGroup) {
                    for (int k = 0; k < ((ViewGroup) views.get(j)).getChildCount(); k++) {
                        views.add(((ViewGroup) views.get(j)).getChildAt(k));
                    }
                }
            }
        }
        throw new IllegalArgumentException("no WebView in the shown windows");
    }

    private View findView(String idName) {
        // The name is looked up first among the app's ids, then among the platform's, so android
        // ids such as "button1" also work.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no view id named " + idName);
        }
        List<View> all = windows();
        // Searching from the topmost window down finds the copy in a dialog before one in the
        // Activity behind it.
        for (int i = all.size() - 1; i >= 0; i--) {
            View v = all.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " in the shown windows");
    }

    private void report(int n) {
        Activity resumed = null;
        // Prints the topmost Activity recorded as resumed, the names of all shown windows, the
        // texts of the topmost one, any new toast and a screenshot; a screenshot failure is
        // printed instead of thrown.
        for (int i = stack.size() - 1; i >= 0 && resumed == null; i--) {
            if ("resumed".equals(states.get(stack.get(i)))) {
                resumed = stack.get(i).get();
            }
        }
        System.out.println("resumed activity: " + (resumed == null ? "none" : resumed.getClass().getName()));
        List<View> all = windows();
        List<String> names = new ArrayList<>();
        for (View w : all) {
            names.add(windowName(w));
        }
        System.out.println("windows: " + names);
        if (!all.isEmpty()) {
            View top = all.get(all.size() - 1);
            System.out.println("texts of the top window (" + windowName(top) + "):");
            printTexts(top);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            Toast toast = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            System.out.println("toast: " + (text != null ? text : ""));
            if (toast.getView() != null) {
                printTexts(toast.getView());
            }
        }
        try {
            File png = new File(outDir, n + ".png");
            screenshot(all, png);
            System.out.println("screenshot: " + png.getPath());
        } catch (Throwable t) {
            System.out.println("no screenshot: " + t);
        }
    }

    private static String windowName(View root) {
        // A window's title when it has one, else the root's class name, e.g. "DecorView".
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (lp instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) lp).getTitle() != null
                && ((WindowManager.LayoutParams) lp).getTitle().length() > 0) {
            return ((WindowManager.LayoutParams) lp).getTitle().toString();
        }
        return root.getClass().getSimpleName();
    }

    private void printTexts(View v) {
        // A view that is not shown, itself or through a hidden ancestor, is skipped together with
        // its whole subtree.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text == null || text.length() == 0) {
                // An empty field shows its hint, so an empty input still appears in the report.
                text = ((TextView) v).getHint();
            }
            if (text != null && text.length() > 0) {
                String id = "";
                if (v.getId() != View.NO_ID) {
                    try {
                        // Views with ids that have no resource entry, such as generated ones, are
                        // printed without the bracketed name.
                        id = "[" + app.getResources().getResourceEntryName(v.getId()) + "] ";
                    } catch (RuntimeException e) {
                        id = "";
                    }
                }
                // Newlines become spaces so that each text takes one output line.
                System.out.println("  " + id + text.toString().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }

    private void screenshot(List<View> all, File png) throws Exception {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        Rect screen = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Windows are drawn in list order on a black screen, so later windows cover earlier ones.
        canvas.drawColor(Color.BLACK);
        for (View root : all) {
            WindowManager.LayoutParams lp = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) root.getLayoutParams() : new WindowManager.LayoutParams();
            // A window that was never laid out is measured against the screen first, so it has a
            // size to draw at.
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                root.measure(spec(lp.width, screen.width()), spec(lp.height, screen.height()));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A dimming window darkens everything drawn so far, e.g. dimAmount 0.6 gives black
                // at alpha 153.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect out = new Rect();
            // Gravity 0 is treated as centered; Gravity.apply places the window inside the screen,
            // shifted by lp.x and lp.y.
            int gravity = lp.gravity == 0 ? Gravity.CENTER : lp.gravity;
            Gravity.apply(gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, out);
            canvas.save();
            canvas.translate(out.left, out.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * MATCH_PARENT fills the screen exactly, a positive size is exact but capped by the screen
     * (500 on a 480-pixel width gives 480), and WRAP_CONTENT or 0 may take up to the screen.
     */
    private static int spec(int size, int max) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
        }
        if (size > 0) {
            return View.MeasureSpec.makeMeasureSpec(Math.min(size, max), View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
    }

    // ---- call ----

    private int pos;
    /**
     * The text being parsed and pos, the parser's cursor in it; nested expressions in arguments
     * advance the same cursor.
     */
    private String expr;
    /** The last non-null result of a call step: the word result, as an argument or a chain's start. */
    private Object last;

    /**
     * Resets the cursor, so a call inside a set step starts a fresh parse of its own text.
     */
    private Object call(String text) throws Exception {
        expr = text.trim();
        pos = 0;
        return expression();
    }

    /** new Class(args) or Class.method(args), then a chain of .method(args) and .field; also an argument. */
    private Object expression() throws Exception {
        Object target;
        // Advancing by 6 leaves pos on the dot after "result", so the chain loop below reads the
        // first member.
        if (expr.startsWith("result.", pos)) {
            pos += 6;
            target = last;
        } else if (expr.startsWith("new ", pos)) {
            pos += 4;
            String name = readName();
            target = construct(Class.forName(name), readArgs());
        } else {
            // A static call is split at its last dot: "android.os.SystemClock.uptimeMillis()"
            // calls uptimeMillis on android.os.SystemClock.
            String name = readName();
            int dot = name.lastIndexOf('.');
            target = invoke(Class.forName(name.substring(0, dot)), null, name.substring(dot + 1), readArgs());
        }
        while (pos < expr.length() && expr.charAt(pos) == '.') {
            pos++;
            int start = pos;
            while (pos < expr.length() && (Character.isJavaIdentifierPart(expr.charAt(pos)))) {
                pos++;
            }
            String member = expr.substring(start, pos);
            // A member followed by "(" is a method called on the target's runtime class; otherwise
            // it is a field read on that class or a superclass.
            if (pos < expr.length() && expr.charAt(pos) == '(') {
                target = invoke(target.getClass(), target, member, readArgs());
            } else {
                Field field = field(target.getClass(), member);
                target = field.get(target);
            }
        }
        return target;
    }

    /** A field of the class or its superclasses, private ones too. */
    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        // Searching from the most derived class up, a field that shadows one of the same name in a
        // superclass is the one found.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        throw new NoSuchFieldException(cls.getName() + "." + name);
    }

    /**
     * The name runs up to the next "(" or the end of the text, trimmed.
     */
    private String readName() {
        int start = pos;
        while (pos < expr.length() && expr.charAt(pos) != '(') {
            pos++;
        }
        return expr.substring(start, pos).trim();
    }

    private List<Object> readArgs() throws Exception {
        List<Object> args = new ArrayList<>();
        // Expects pos on "("; after each argument the next character must be "," or ")", and ")"
        // ends the list.
        pos++; // (
        skipSpaces();
        if (expr.charAt(pos) == ')') {
            pos++;
            return args;
        }
        while (true) {
            skipSpaces();
            char c = expr.charAt(pos);
            // In a quoted string a backslash takes the next character as it is, so \" gives a
            // quote; other escape letters are not translated, and the text never goes through
            // literal, so "null" in quotes stays a string.
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                pos++;
                while (expr.charAt(pos) != '"') {
                    if (expr.charAt(pos) == '\\') {
                        pos++;
                    }
                    sb.append(expr.charAt(pos++));
                }
                pos++;
                args.add(sb.toString());
            } else if (c == '{') {
                // Braces are counted so a nested object stays inside one JSON literal, which
                // becomes a HashMap of its keys.
                int depth = 0;
                int start = pos;
                do {
                    char d = expr.charAt(pos++);
                    depth += d == '{' ? 1 : d == '}' ? -1 : 0;
                } while (depth > 0);
                args.add(jsonMap(expr.substring(start, pos)));
            } else if (expr.startsWith("new ", pos) || expr.substring(pos).matches("(?s)[\\w.$]+\\(.*")) {
                args.add(expression());
            } else {
                int start = pos;
                // A bare word runs up to the next comma or ")", so it cannot hold either; it then
                // goes through literal.
                while (expr.charAt(pos) != ',' && expr.charAt(pos) != ')') {
                    pos++;
                }
                args.add(literal(expr.substring(start, pos).trim()));
            }
            skipSpaces();
            if (expr.charAt(pos++) == ')') {
                return args;
            }
        }
    }

    private void skipSpaces() {
        while (pos < expr.length() && expr.charAt(pos) == ' ') {
            pos++;
        }
    }

    /**
     * A text that is not a JSON object becomes an IllegalArgumentException carrying that text.
     */
    private static HashMap<String, String> jsonMap(String json) {
        try {
            JSONObject o = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, o.getString(k));
            }
            return map;
        } catch (Exception e) {
            throw new IllegalArgumentException("bad map literal " + json, e);
        }
    }

    /** Literal arguments: quoted strings, ints, floats, booleans, null; activity and context for the host's objects. */
    private Object literal(String word) {
        if (word.equals("null")) {
            return null;
        }
        if (word.equals("true") || word.equals("false")) {
            return Boolean.valueOf(word);
        }
        if (word.equals("activity")) {
            // The Activity of the top controller, whatever its recorded state, or null when the
            // stack is empty.
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        }
        if (word.equals("context")) {
            return app;
        }
        if (word.equals("result")) {
            return last;
        }
        if (word.equals("callback")) {
            // The sentinel is replaced in convert by a printing proxy of whichever interface the
            // parameter asks for.
            return CALLBACK;
        }
        if (word.endsWith(".class")) {
            try {
                return Class.forName(word.substring(0, word.length() - 6));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(word, e);
            }
        }
        // Integers stay Long until convert narrows them to the parameter type, e.g. "42" to 42L;
        // digits beyond long's range throw NumberFormatException.
        if (word.matches("-?\\d+")) {
            return Long.valueOf(word);
        }
        // Decimals with an optional f or d suffix, or integers with the suffix: "1.5f" gives 1.5,
        // "3d" gives 3.0, ".5" gives 0.5. Any other word falls through as a plain string.
        if (word.matches("-?\\d*\\.\\d+[fFdD]?|-?\\d+[fFdD]")) {
            return Double.valueOf(word.replaceAll("[fFdD]$", ""));
        }
        return word;
    }

    private Object construct(Class<?> cls, List<Object> args) throws Exception {
        // The first declared constructor whose parameters accept the arguments wins;
        // getDeclaredConstructors has no fixed order, so overloads that accept the same arguments
        // may be chosen either way.
        for (Constructor<?> c : cls.getDeclaredConstructors()) {
            Object[] converted = convert(c.getParameterTypes(), c.isVarArgs(), args);
            if (converted != null) {
                c.setAccessible(true);
                return c.newInstance(converted);
            }
        }
        throw new NoSuchMethodException("new " + cls.getName() + args);
    }

    private Object invoke(Class<?> cls, Object target, String name, List<Object> args) throws Exception {
        // Public methods, inherited ones included, plus the declared methods of each class up the
        // superclass chain, private ones too; a method can be listed twice, and the first match
        // wins.
        List<Method> methods = new ArrayList<>(Arrays.asList(cls.getMethods()));
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            methods.addAll(Arrays.asList(c.getDeclaredMethods()));
        }
        for (Method m : methods) {
            // With no target only static methods match, and with a target only instance methods.
            if (!m.getName().equals(name) || (target == null) != Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            Object[] converted = convert(m.getParameterTypes(), m.isVarArgs(), args);
            if (converted != null) {
                m.setAccessible(true);
                return m.invoke(target, converted);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + args);
    }

    /** Converts the arguments to the parameter types; a trailing varargs parameter takes the remaining arguments. */
    private static Object[] convert(Class<?>[] types, boolean varArgs, List<Object> args) {
        Object[] out = convert(types, args);
        // The plain match is tried first; with too few arguments even for the fixed parameters,
        // varargs cannot help and null is returned.
        if (out != null || !varArgs || args.size() < types.length - 1) {
            return out;
        }
        int n = types.length - 1;
        Class<?> component = types[n].getComponentType();
        Class<?>[] rest = new Class<?>[args.size() - n];
        Arrays.fill(rest, component);
        // For (String, Object...) and arguments "a", 1, 2: head is ["a"], tail is [1, 2], packed
        // into an Object[] as the last parameter; exactly n arguments give an empty array.
        Object[] head = convert(Arrays.copyOf(types, n), args.subList(0, n));
        Object[] tail = convert(rest, args.subList(n, args.size()));
        if (head == null || tail == null) {
            return null;
        }
        Object array = java.lang.reflect.Array.newInstance(component, tail.length);
        for (int i = 0; i < tail.length; i++) {
            java.lang.reflect.Array.set(array, i, tail[i]);
        }
        out = Arrays.copyOf(head, types.length);
        out[n] = array;
        return out;
    }

    private static Object[] convert(Class<?>[] types, List<Object> args) {
        // A count mismatch or any argument that fits no rule makes the whole list fail with null,
        // so the caller tries the next constructor or method.
        if (types.length != args.size()) {
            return null;
        }
        Object[] out = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            Object a = args.get(i);
            if (a == null) {
                if (t.isPrimitive()) {
                    return null;
                }
                out[i] = null;
            } else if (a instanceof Long) {
                long v = (Long) a;
                if (t == int.class || t == Integer.class) {
                    // Narrowing is a plain cast, so values wrap: 300 for a byte parameter gives
                    // 44.
                    out[i] = (int) v;
                } else if (t == long.class || t == Long.class) {
                    out[i] = v;
                } else if (t == short.class || t == Short.class) {
                    out[i] = (short) v;
                } else if (t == byte.class || t == Byte.class) {
                    out[i] = (byte) v;
                } else if (t == float.class || t == Float.class) {
                    out[i] = (float) v;
                } else if (t == double.class || t == Double.class) {
                    out[i] = (double) v;
                } else if (t == String.class || t == CharSequence.class) {
                    out[i] = String.valueOf(v);
                } else if (t == Object.class) {
                    // An integer for an Object parameter is passed as an Integer, not a Long.
                    out[i] = (int) v;
                } else {
                    return null;
                }
            } else if (a instanceof Double) {
                double v = (Double) a;
                if (t == float.class || t == Float.class) {
                    out[i] = (float) v;
                } else if (t == double.class || t == Double.class || t == Object.class) {
                    out[i] = v;
                } else {
                    return null;
                }
            } else if (a instanceof Boolean) {
                if (t == boolean.class || t == Boolean.class || t == Object.class) {
                    out[i] = a;
                } else {
                    return null;
                }
            } else if (a == CALLBACK) {
                if (!t.isInterface()) {
                    return null;
                }
                out[i] = callback(t);
            } else if (t.isInstance(a)) {
                out[i] = a;
            } else if (a instanceof HashMap && (out[i] = fromMap(t, a)) != null) {
                continue;
            } else {
                return null;
            }
        }
        return out;
    }

    /** A JSON object given where a type built from a HashMap is expected: that type made from it, else null. */
    private static Object fromMap(Class<?> type, Object map) {
        try {
            return type.getConstructor(HashMap.class).newInstance(map);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Compared by identity only, so no other argument value can be taken for the callback word.
     */
    private static final Object CALLBACK = new Object();

    /** A listener that prints each call it gets, with the thread it comes on. */
    private static Object callback(Class<?> type) {
        return java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                // equals and hashCode go by identity, and toString gives the type name with "
                // callback".
                return m.getName().equals("equals") ? proxy == args[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName() + " callback";
            }
            List<String> list = new ArrayList<>();
            for (Object a : args == null ? new Object[0] : args) {
                list.add(describe(a));
            }
            System.out.println("callback " + type.getSimpleName() + "." + m.getName() + list + " on thread "
                    + Thread.currentThread().getName());
            Class<?> r = m.getReturnType();
            // Returns the default for the return type: false for boolean, null for void and object
            // types, 0 for numbers and the character '0' for char.
            return r == boolean.class ? Boolean.FALSE : r == void.class || !r.isPrimitive() ? null
                    : r == long.class ? 0L : r == float.class ? 0f : r == double.class ? 0d : r == char.class ? (Object) '0'
                    : r == byte.class ? (byte) 0 : r == short.class ? (short) 0 : (Object) 0;
        });
    }

    private static String describe(Object o) {
        if (o == null) {
            return "null";
        }
        // Object, int and byte arrays print their elements; other arrays fall through to
        // String.valueOf.
        if (o.getClass().isArray()) {
            if (o instanceof Object[]) {
                return Arrays.deepToString((Object[]) o);
            }
            if (o instanceof int[]) {
                return Arrays.toString((int[]) o);
            }
            if (o instanceof byte[]) {
                return Arrays.toString((byte[]) o);
            }
        }
        return String.valueOf(o);
    }

    /** Keeps System.exit from ending the host's JVM: the app's exit is printed instead. */
    private static final class ExitTrap extends SecurityManager {
        @Override
        public void checkExit(int status) {
            // The exit call fails with this exception, which reaches step() and is printed while
            // the run goes on.
            throw new SecurityException("System.exit(" + status + "): the app closes here");
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }
    }
}
