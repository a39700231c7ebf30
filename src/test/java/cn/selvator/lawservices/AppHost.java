package cn.selvator.lawservices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

/**
 * Plays the phone's part for the app under Robolectric: opens the launcher activity from the
 * manifest, opens every activity the app starts, finishes and returns results as the system would,
 * and finds, taps and types into the views of the top window. Used by the tests and AppLauncher.
 */
public class AppHost {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Intents the app sent out of itself (dialer, browser, other apps). */
    public final List<Intent> external = new ArrayList<>();
    /** Those of them the app waits to get an answer from (permission prompts, pickers), with the screen that asked. */
    private final List<Entry> waiting = new ArrayList<>();
    /** The home key was pressed: the top screen is stopped. */
    private boolean background;
    /** The screen opened last: its shadow reads what the app starts, also once no screen is open. */
    private Activity seen;

    /** The phone's camera folder (DCIM/Camera of its external storage), which a phone holds from the start. */
    public final File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");

    public AppHost() {
        camera.mkdirs();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the manifest's launcher activity, as tapping the app's icon does. */
    public Activity start() {
        bindServices();
        open(launcher(), -1);
        idle();
        return current();
    }

    private Intent launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        return main.setClassName(app(), found.get(0).activityInfo.name);
    }

    /** Closes every screen, as when the app's process ends, then opens the launcher again; stored data stays. */
    public Activity restart() {
        stopFront();
        closeAll();
        return start();
    }

    /** The home key: the app goes to the background (its top screen stopped) until a screen of it opens again. */
    public void home() {
        stopFront();
        background = !stack.isEmpty();
        idle();
    }

    /** Stops the screen in front, if one is, as leaving it does. */
    private void stopFront() {
        if (current() != null) {
            stack.get(stack.size() - 1).controller.pause().stop();
        }
    }

    /** The system opens the app for a tapped offline chat push from {@code sender}, as SplashActivity reads it. */
    public void offlinePush(String sender) {
        OfflineMessageBean bean = new OfflineMessageBean();
        bean.chatType = V2TIMConversation.V2TIM_C2C;
        bean.sender = sender;
        open(launcher().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("ext", new Gson().toJson(bean)), -1);
        idle();
    }

    /** The push service delivers a notification message to the app. */
    public void push(String title, String text) {
        UMessage message = new UMessage();
        message.title = title;
        message.text = text;
        PushAgent.getInstance(app()).deliver(message);
        idle();
    }

    /** The chat service delivers a text from account {@code sender} to the signed-in user. */
    public void message(String sender, String text) {
        V2TIMManager.getMessageManager().deliver(sender, text);
        idle();
    }

    /** The notifications the app posted that are still shown. */
    public StatusBarNotification[] notifications() {
        return app().getSystemService(NotificationManager.class).getActiveNotifications();
    }

    /** Taps a shown notification: its content intent runs, and an auto-cancel one goes away. */
    public void tapNotification(StatusBarNotification shown) throws PendingIntent.CanceledException {
        shown.getNotification().contentIntent.send();
        if ((shown.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            app().getSystemService(NotificationManager.class).cancel(shown.getTag(), shown.getId());
        }
        idle();
    }

    /** Answers the permission prompt the app shows last, for all it asked there, as the system dialog does. */
    public void answerPermissions(boolean allow) {
        Entry asked = answer("android.content.pm.action.REQUEST_PERMISSIONS");
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (allow) {
            shadowOf(app()).grantPermissions(names);
        } else {
            shadowOf(app()).denyPermissions(names);
        }
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(asked.controller.get()).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        idle();
    }

    /** Answers the file chooser the app opened with a document (a content Uri, see PhoneFiles.document). */
    public void pick(android.net.Uri document) {
        Entry asked = answer(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT);
        shadowOf(asked.controller.get()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(document));
        idle();
    }

    /** The newest outside screen of one of these actions that waits for an answer. */
    private Entry answer(String... actions) {
        for (int i = waiting.size() - 1; i >= 0; i--) {
            Entry entry = waiting.get(i);
            if (Arrays.asList(actions).contains(entry.intent.getAction()) && !entry.controller.get().isDestroyed()) {
                waiting.remove(i);
                return entry;
            }
        }
        throw new AssertionError("the app waits for no " + String.join(" or ", actions));
    }

    /** Opens one screen of the app, as the app's own startActivity would. */
    public Activity launch(Class<? extends Activity> screen) {
        bindServices();
        open(new Intent(app(), screen), -1);
        idle();
        return current();
    }

    /** Lets a bindService of one of the manifest's services reach that service, created. */
    @SuppressWarnings("unchecked")
    private void bindServices() {
        try {
            android.content.pm.PackageInfo info = app().getPackageManager().getPackageInfo(
                    app().getPackageName(), android.content.pm.PackageManager.GET_SERVICES);
            for (android.content.pm.ServiceInfo service : info.services == null
                    ? new android.content.pm.ServiceInfo[0] : info.services) {
                Class<? extends android.app.Service> cls =
                        (Class<? extends android.app.Service>) Class.forName(service.name);
                Intent bind = new Intent(app(), cls);
                android.app.Service created = Robolectric.buildService(cls, bind).create().get();
                shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                        new android.content.ComponentName(app(), cls), created.onBind(bind));
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen in front, or null when none is open or the app is in the background. */
    public Activity current() {
        return stack.isEmpty() || background ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        stopFront();
        background = false;
        if (clear) {
            closeAll();
        }
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode, intent));
        seen = current();
    }

    private void closeAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).controller.get().finish();
            stack.get(i).controller.destroy();
        }
        stack.clear();
    }

    /**
     * Runs the main looper and follows navigation until the app is quiet: no HTTP call running and
     * nothing due in the next 2.5 s of the app's clock (at most 5 s of it pass).
     */
    public void idle() {
        run(5000, true);
    }

    /** Lets {@code millis} of the app's clock pass, waiting for the network as it goes. */
    public void idle(long millis) {
        run(millis, false);
    }

    private void run(long maxSimulated, boolean untilQuiet) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 60000;
        long simulated = 0;
        int quiet = 0;
        while (simulated < maxSimulated && System.currentTimeMillis() < deadline && quiet < 3) {
            boolean busy = httpRunning();
            if (busy) {
                looper.idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            } else {
                looper.idleFor(Duration.ofMillis(100));
                simulated += 100;
            }
            boolean moved = navigate();
            long next = looper.getNextScheduledTaskTime().toMillis();
            boolean due = next != 0 && next - SystemClock.uptimeMillis() <= 2500;
            quiet = untilQuiet && !busy && !moved && !due ? quiet + 1 : 0;
        }
    }

    private static boolean httpRunning() {
        try {
            return EasyConfig.getInstance().getClient().dispatcher().runningCallsCount() > 0;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private boolean navigate() {
        boolean moved = false;
        if (seen != null) {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(seen).getNextStartedActivityForResult()) != null) {
                moved = true;
                Intent intent = next.intent;
                if (intent.getComponent() == null) {
                    ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
                    if (info != null && app().getPackageName().equals(info.activityInfo.packageName)) {
                        intent.setClassName(app(), info.activityInfo.name);
                    }
                }
                if (intent.getComponent() != null
                        && app().getPackageName().equals(intent.getComponent().getPackageName())) {
                    open(intent, next.requestCode);
                } else {
                    external.add(intent);
                    if (next.requestCode >= 0 && !stack.isEmpty()) {
                        waiting.add(new Entry(stack.get(stack.size() - 1).controller, next.requestCode, intent));
                    }
                }
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                continue;
            }
            moved = true;
            boolean wasTop = i == stack.size() - 1;
            if (!activity.isDestroyed()) {
                if (wasTop) {
                    entry.controller.pause().stop();
                }
                entry.controller.destroy();
            }
            stack.remove(i);
            if (wasTop && !stack.isEmpty()) {
                Entry below = stack.get(stack.size() - 1);
                if (entry.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(activity);
                    shadowOf(below.controller.get()).receiveResult(entry.intent,
                            finished.getResultCode(), finished.getResultIntent());
                }
                below.controller.restart().resume();
            }
        }
        return moved;
    }

    /** The current activity's window and those above it (dialogs, pop-ups), top-most first. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (current() == null) {
            return roots;
        }
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            View base = current() == null ? null : current().getWindow().getDecorView();
            for (View view : (List<View>) views.get(instance)) {
                if (view == base) {
                    // screens below go; dialogs this screen opened while starting stay above it
                    roots.removeIf(root -> activityOf(root.getContext()) != current());
                    if (view.isShown()) {
                        roots.add(view);
                    }
                } else if (view.isShown()) {
                    roots.add(0, view);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The shown view whose id name or text is {@code key}, searched from the top window down. */
    public View find(String key) {
        int id = app().getResources().getIdentifier(key, "id", app().getPackageName());
        for (View root : windows()) {
            View view = search(root, key, id, true);
            if (view == null) {
                view = search(root, key, id, false);
            }
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no view '" + key + "' on " + current());
    }

    private static View search(View view, String key, int id, boolean exact) {
        if (!view.isShown()) {
            return null;
        }
        if (exact && (id != 0 && view.getId() == id || key.equals(titleName(view)))) {
            return view;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (text.isEmpty() && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = ((EditText) view).getHint().toString();
            }
            if (exact ? text.equals(key) : !key.isEmpty() && text.contains(key)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), key, id, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * "title-left" and "title-right" for a title bar's side items that show something (they have no id
     * and may show only an icon), else "".
     */
    private static String titleName(View view) {
        if (!(view.getParent() instanceof com.hjq.bar.TitleBar) || !(view instanceof TextView)) {
            return "";
        }
        TextView item = (TextView) view;
        boolean shows = item.getText().length() > 0;
        for (android.graphics.drawable.Drawable icon : item.getCompoundDrawables()) {
            shows |= icon != null;
        }
        int index = ((ViewGroup) view.getParent()).indexOfChild(view);
        return !shows ? "" : index == 0 ? "title-left" : index == 2 ? "title-right" : "";
    }

    public void tap(String key) {
        View view = find(key);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public void longPress(String key) {
        View view = find(key);
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        idle();
    }

    public void type(String key, String text) {
        View view = find(key);
        if (!(view instanceof EditText)) {
            throw new AssertionError("'" + key + "' is no text field");
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        idle(100);
    }

    /** Turns a pager to its next page, or scrolls a list or picker by one item (or back), as a swipe does. */
    public void swipe(String key, boolean forward) {
        View view = find(key);
        if (view instanceof androidx.recyclerview.widget.RecyclerView && ((ViewGroup) view).getChildCount() > 0) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            boolean vertical = list.getLayoutManager().canScrollVertically();
            View item = list.getChildAt(0);
            int step = (vertical ? item.getHeight() : item.getWidth()) * (forward ? 1 : -1);
            list.scrollBy(vertical ? 0 : step, vertical ? step : 0);
            idle(100);
            return;
        }
        if (!(view instanceof androidx.viewpager.widget.ViewPager)) {
            throw new AssertionError("'" + key + "' is no pager or list");
        }
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) view;
        pager.setCurrentItem(pager.getCurrentItem() + (forward ? 1 : -1));
        idle(100);
    }

    /**
     * Pulls the refresh layout {@code key}, or the one holding the view {@code key}, down (to refresh)
     * or up (to load more) by 200 dp, touching it as a finger does.
     */
    public void pull(String key, boolean down) {
        View view = find(key);
        while (!(view instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!(view instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout)) {
            throw new AssertionError("'" + key + "' is in no refresh layout");
        }
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        float step = 20 * view.getResources().getDisplayMetrics().density * (down ? 1 : -1);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i * 16, action, x, y + step * Math.min(i, 10), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    public void back() {
        back(1);
    }

    /** The back key {@code times} times in quick succession. */
    public void back(int times) {
        for (int i = 0; i < times; i++) {
            // the top window's root hands the key to its dialog or screen, whose key handling runs
            List<View> windows = windows();
            if (!windows.isEmpty()) {
                windows.get(0).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                        android.view.KeyEvent.KEYCODE_BACK));
                windows.get(0).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                        android.view.KeyEvent.KEYCODE_BACK));
            }
            idle(100);
        }
        idle();
    }

    /** The texts of the shown views with id name {@code idName} inside the view {@code key}, in order. */
    public List<String> texts(String key, String idName) {
        return texts(find(key), idName);
    }

    public List<String> texts(View root, String idName) {
        List<String> out = new ArrayList<>();
        collect(root, app().getResources().getIdentifier(idName, "id", app().getPackageName()), out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Presses the keyboard's action key (search, send ... as the field's imeOptions set) in a text field. */
    public void enter(String key) {
        TextView field = (TextView) find(key);
        field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        idle();
    }

    /** The texts of the shown views of every window, with their id names. */
    public String screen() {
        StringBuilder out = new StringBuilder("activity: ")
                .append(current() == null ? "none" : current().getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            out.append("window ").append(root.getClass().getSimpleName()).append('\n');
            dump(root, out, 1);
        }
        return out.toString();
    }

    private void dump(View view, StringBuilder out, int depth) {
        if (!view.isShown()) {
            return;
        }
        String name = "";
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name = "";
            }
        }
        if (name.isEmpty()) {
            name = titleName(view);
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        if (!name.isEmpty() || !text.isEmpty()) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (!name.isEmpty()) {
                out.append(" #").append(name);
            }
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out, depth + 1);
            }
        }
    }

    /** Draws the windows, bottom first, into a PNG (needs native graphics). */
    public void screenshot(File file) throws Exception {
        View base = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            android.graphics.Rect at = new android.graphics.Rect();
            android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
            android.view.Gravity.apply(params.gravity, root.getWidth(), root.getHeight(),
                    new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, at);
            if ((params.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
