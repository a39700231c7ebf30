package cn.selvator.lawservices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.hjq.http.EasyConfig;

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

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the manifest's launcher activity, as tapping the app's icon does. */
    public Activity start() {
        bindServices();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app(), found.get(0).activityInfo.name);
        open(main, -1);
        idle();
        return current();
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

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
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
        if (!stack.isEmpty()) {
            Entry top = stack.get(stack.size() - 1);
            top.controller.pause().stop();
        }
        if (clear) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                stack.get(i).controller.get().finish();
                stack.get(i).controller.destroy();
            }
            stack.clear();
        }
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestCode, intent));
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
        Activity top = current();
        if (top != null) {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(top).getNextStartedActivityForResult()) != null) {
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
                    top = current();
                } else {
                    external.add(intent);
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
        if (exact && id != 0 && view.getId() == id) {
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

    /** Turns a pager to its next page (or its previous one), as a swipe does. */
    public void swipe(String key, boolean forward) {
        View view = find(key);
        if (!(view instanceof androidx.viewpager.widget.ViewPager)) {
            throw new AssertionError("'" + key + "' is no pager");
        }
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) view;
        pager.setCurrentItem(pager.getCurrentItem() + (forward ? 1 : -1));
        idle(100);
    }

    public void back() {
        View top = windows().isEmpty() ? null : windows().get(0);
        if (top != null && current() != null && top != current().getWindow().getDecorView()) {
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                    android.view.KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                    android.view.KeyEvent.KEYCODE_BACK));
        } else if (current() != null) {
            current().onBackPressed();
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

    /** Presses the keyboard's action key (search, send ...) in a text field. */
    public void imeAction(String key, int action) {
        ((TextView) find(key)).onEditorAction(action);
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
