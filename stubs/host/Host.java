package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ILauncherShare;
import unnamed.LauncherShareCallbackStub;
import unnamed.SharedFile;

/**
 * Stand-in for the Android host under Robolectric: what the activity manager and the launcher app
 * do for this plug-in and Robolectric does not. It creates the app's services and registers their
 * real binders for bindService, starts each activity that the app starts and drives it to resumed
 * (a singleTop one already on top gets the intent instead), finishes what the app finishes
 * (handing back results), and lets the main looper and the app's threads run. As the launcher it
 * binds ShareService, sets a callback that prints what it is told and calls startSend /
 * startReceive.
 */
public final class Host {

    private static final String SHARE_DESCRIPTOR = "com.qihoo360.share.aidl.LauncherShare";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<String> told = new java.util.concurrent.CopyOnWriteArrayList<>();
    private ILauncherShare share;

    public Host() {
        // A new app process starts with none of the app's static state: clear what a previous
        // test left in this JVM.
        reset(unnamed.ShareManager.class, "instance", null);
        reset(unnamed.WifiConnector.class, "instance", null);
        reset(com.qihoo360.share.ShareActivityBase.class, "startedCount", 0);
        com.qihoo360.share.ShareActivityBase.hotspotManager = null;
        // Robolectric's storage is unmounted and reports no free space; a phone's is mounted and
        // has some (4 GB of 4 KB blocks).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(
                android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        bind(com.norbelix.share.communicate.CHService.class);
        bind(com.norbelix.share.download.DLService.class);
    }

    private static void reset(Class<?> cls, String field, Object value) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private IBinder bind(Class<? extends Service> cls) {
        Service service = Robolectric.buildService(cls).create().get();
        Intent intent = new Intent(app, cls);
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
        return binder;
    }

    /** The launcher's side: binds ShareService and sets a callback that reports what it is told. */
    public ILauncherShare launcher() {
        if (share == null) {
            IBinder binder = bind(com.qihoo360.share.aidl.ShareService.class);
            share = (ILauncherShare) binder.queryLocalInterface(SHARE_DESCRIPTOR);
            share.setCallback(new LauncherShareCallbackStub() {
                @Override
                public void onReceive(SharedFile info) {
                    report("onReceive " + info.filePath);
                }

                @Override
                public boolean confirmReceive(SharedFile info) {
                    report("confirmReceive " + info.filePath);
                    return true;
                }

                @Override
                public void onCancel() {
                    report("onCancel");
                }

                @Override
                public IBinder asBinder() {
                    return this;
                }
            });
        }
        return share;
    }

    private void report(String line) {
        told.add(line);
        System.out.println("launcher: " + line);
    }

    public Activity start(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (top.get().getClass().getName().equals(intent.getComponent().getClassName())
                    && launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TOP) {
                top.newIntent(intent);
                return top.get();
            }
            top.pause().stop();
        }
        stack.add(controller);
        // An activity that finishes in onCreate is only destroyed (step closes it), as on Android.
        if (!controller.create().get().isFinishing()) {
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        }
        return controller.get();
    }

    private int launchMode(Intent intent) {
        try {
            return app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    public Activity start(Class<? extends Activity> cls) {
        return start(new Intent(app, cls));
    }

    /** The activity on top, or null when every one has finished. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app for ms milliseconds of looper and wall time, starting and finishing activities. */
    public void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        step();
    }

    /** Runs until the condition holds or ms milliseconds have passed; tells whether it held. */
    public boolean runUntil(java.util.function.BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(50);
        }
        return true;
    }

    private void step() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                System.out.println("host: started " + next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                boolean wasTop = i == stack.size();
                c.close();
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> caller = stack.get(stack.size() - 1);
                    caller.restart();
                    deliverResult(caller.get(), c.get());
                    caller.resume();
                }
            }
        }
    }

    /** Hands a finished activity's result to the one that started it for a result, as Android does. */
    private static void deliverResult(Activity caller, Activity finished) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(),
                    shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: no result to hand back
        }
    }

    /** The texts of the shown TextViews (buttons included) of the activity's window, in order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
