package com.welvovan.fortuapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the web service's replacement running, the sample accounts given to the
 * stand-ins, and the app started from its launcher. Prints the screen it shows and saves a
 * screenshot of it under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends FortuCase {

    @Test
    public void start() throws Exception {
        // The accounts are set before the app starts, so its Facebook and Twitter logins answer
        // with them.
        LoginManager.setAccount(LoginManager.sampleAccount());
        TwitterAuthClient.setAccount(TwitterAuthClient.sampleAccount());

        Activity shown = startApp();

        View screen = shown.getWindow().getDecorView();
        // At xxhdpi (3x) the 360x640 dp screen gives a 1080x1920 bitmap; a zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + shown.getClass().getSimpleName() + ".png");
        // The result is ignored, since mkdirs also returns false when the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("On screen: " + shown.getClass().getName() + ", screenshot " + file.getAbsolutePath());
    }
}
