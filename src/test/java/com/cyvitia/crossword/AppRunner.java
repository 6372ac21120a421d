package com.cyvitia.crossword;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitia.crossword.activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the host does: builds the launcher MenuActivity under Robolectric, runs its
 * looper and the services it starts, draws its window to target/run/step-N.png and prints the texts it shows. Not a test
 * (surefire's default includes skip it): run it with `bash build/run-app.sh`.
 * -Dapp.seconds=N   how long the looper runs before each screenshot (default 8)
 * -Dapp.click=a,b   id names of views to click one after another, a screenshot after each;
 *                   when a click starts another activity, that activity is started next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class AppRunner {

    @Test
    public void run() throws Exception {
        long seconds = Long.getLong("app.seconds", 8);
        // the host plays the app's sounds: every media source is a short clip
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        Activity activity = controller.get();
        int step = 0;
        run(seconds);
        show(activity, step++);
        String clicks = System.getProperty("app.click", "");
        for (String name : clicks.split(",")) {
            if (name.isEmpty()) continue;
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            System.out.println("[app] click " + name + (view == null ? " (not found)" : ""));
            if (view != null) view.performClick();
            run(seconds);
            android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("[app] started " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(cls, next).setup().get();
                run(seconds);
            }
            show(activity, step++);
        }
    }

    /**
     * Runs the main looper for that long, in real time, so that network replies come in between;
     * the services the app asks the system for are started as the system would.
     */
    private static void run(long seconds) throws Exception {
        for (long i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            android.content.Intent service;
            while ((service = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                @SuppressWarnings("unchecked")
                Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
            }
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity, int step) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("[app] step " + step + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("[app] dialog:");
                printTexts(dialog.getWindow().getDecorView());
                root = dialog.getWindow().getDecorView();
            }
        }
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/run");
        dir.mkdirs();
        File file = new File(dir, "step-" + step + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] screenshot " + file.getPath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("[app]   " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
