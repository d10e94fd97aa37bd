package com.torletor.storystatussaver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.torletor.storystatussaver.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a user does and lays out the storage it reads. */
public final class App {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The status folder of the messaging app whose folder is base, e.g. "/WhatsApp". */
    public static File statuses(String base) {
        File dir = new File(Environment.getExternalStorageDirectory() + base + "/Media/.Statuses");
        dir.mkdirs();
        return dir;
    }

    public static File saved() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Status Saver");
        dir.mkdirs();
        return dir;
    }

    /** Writes a real JPEG (or, for any other name, these bytes) into dir. */
    public static File file(File dir, String name) throws IOException {
        File file = new File(dir, name);
        if (name.endsWith(".jpg")) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes());
            }
        }
        return file;
    }

    /** What a share intent hands over, read as the receiving app reads it. */
    public static byte[] shared(Intent share) throws IOException {
        try (InputStream in = app().getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            return in.readAllBytes();
        }
    }

    /** FileProvider keeps the storage root it first met, while each test has a root of its own. */
    public static void freshFileProvider() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The manifest's launcher activity, started as the launcher does. */
    public static Activity launch() throws Exception {
        freshFileProvider();
        return build(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Creates, starts and resumes the activity that intent names, as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) throws Exception {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the splash pass and answers its storage-permission request, if it asks. */
    public static void answerPermissions(Activity splash, boolean allow) {
        idle(3000);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(app()).getNextStartedActivity(); // the system's permission dialog, answered here
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Starts the activity the app last asked for. */
    public static <T extends Activity> T next() throws Exception {
        T activity = build(shadowOf(app()).getNextStartedActivity());
        idle(100);
        return activity;
    }

    /** From the launcher to the main screen, storage allowed. */
    public static MainActivity start() throws Exception {
        Activity splash = launch();
        answerPermissions(splash, true);
        return next();
    }
}
