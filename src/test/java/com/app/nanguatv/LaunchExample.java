/*
 * Runs one full app start under Robolectric and reports on it instead of asserting much. The
 * consent, permission and notice steps are answered as a user would answer them, and MainActivity
 * is built from the intent the splash started. Once the home tab shows its texts, they are printed
 * and the decor view is drawn to a PNG. MainScreenTest supplies the device id, router and polling
 * helpers, and texts collects what is visible.
 */
package com.app.nanguatv;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.common_sdk.api.api.Api;
import com.app.nanguatv.main.MainActivity;
import com.app.nanguatv.main.dialog.NoticeDialog;
import com.app.nanguatv.splash.SplashActivity;
import com.app.standin.StandInServer;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The host's part of a start (not in the normal test run): the stand-in server starts in this process, Robolectric
 * creates the app and starts its launcher; this answers what a user answers (consent, permissions, the notice),
 * follows the app to its main screen once its content is in, prints it and draws it to target/launch-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        String base = StandInServer.start(0);
        Api.COMMON_URL = base;
        Api.COMMON_URL_GRAY = base;
        Api.setCommonUrl(base);
        // Clearing preferences makes this a first start, so the splash shows its consent dialog.
        SPUtils.getInstance().clear();
        MainScreenTest.deviceId();
        MainScreenTest.routerOnThisApp();
        System.out.println("stand-in server: " + base);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("started " + splash.getClass().getName());
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
            System.out.println("consent: agreed");
            MainScreenTest.allowPermissions(splash);
            System.out.println("permissions: allowed");

            // The started intent is taken from Robolectric's queue and built into MainActivity
            // here, since Robolectric does not start it by itself.
            Intent next = MainScreenTest.waitFor(MainScreenTest::nextScreen);
            System.out.println("the app starts " + next.getComponent().getClassName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            View screen = main.getWindow().getDecorView();
            NoticeDialog notice = MainScreenTest.waitFor(() -> MainScreenTest.shown(NoticeDialog.class));
            System.out.println("notice: " + texts(notice.getWindow().getDecorView(), new StringBuilder()));
            notice.findViewById(R.id.dialog_notice_now_text).performClick();
            // The home tab has its content once the server's categories are among the visible texts.
            MainScreenTest.waitFor(() -> texts(screen, new StringBuilder()).indexOf("推荐") >= 0
                    && texts(screen, new StringBuilder()).length() > 40);

            System.out.println("activity: " + main.getClass().getName());
            System.out.println("visible texts: " + texts(screen, new StringBuilder()));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) System.out.println("dialog on top: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
            }
            // The bitmap takes the decor view's size; xhdpi is a 2.0 density, so the 360×640 dp
            // screen is 720×1280 px, and NATIVE graphics make draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative, so the target directory must exist under the working directory
            // or FileOutputStream throws.
            File png = new File("target/launch-main.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            // The server is stopped even when a step above fails.
            StandInServer.stop();
        }
    }

    /** The texts of the TextViews under view that are on screen, in screen order, separated by " | ". */
    static StringBuilder texts(View view, StringBuilder out) {
        // A view that is not shown or has no visible area ends the walk there, so its children are
        // skipped too.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // The separator goes only between entries, never before the first one.
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in view-tree order, which is the screen order the output
            // follows.
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
        return out;
    }
}
