/*
 * Runs the app's start-up path as one JUnit test under Robolectric with native drawing, so screens
 * render to real pixels. The stub server, SplashActivity, the looper clock and MainActivity are
 * driven in that order. The intent the splash screen starts is what launches the main screen, so
 * its extras reach MainActivity unchanged.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import server.StubServer;
import com.taltefen.india.gaane.activities.MainActivity;
import com.taltefen.india.gaane.activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, the way a launcher does: the server stand-in serves
 * stubs/server/data, SplashActivity starts, the clock runs until it hands off, and the activity it
 * starts is launched. A PNG of each screen goes to target/screens.
 *
 * Run: mvn -B -ntp test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
  private final File mScreens = new File("target/screens");

  @Test
  public void launch() throws Exception {
    // The stub server listens on local port 8731 until the finally block stops it.
    HttpServer server = StubServer.start(Path.of("stubs/server/data").toAbsolutePath(), 8731);
    mScreens.mkdirs();
    try {
      Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
      screenshot(splash, "1-splash.png");
      Intent next = null;
      // Each turn sleeps 20 ms of real time, so work on other threads, such as replies from the
      // stub server, can finish. It then advances the main looper's clock by 100 ms. With 400
      // turns, that allows up to 40 s of simulated time and about 8 s of sleep.
      for (int i = 0; i < 400 && next == null; i++) {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      }
      Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      screenshot(main, "2-main.png");
      System.out.println("Screens: " + mScreens.getAbsolutePath());
    } finally {
      // A delay of 0 stops the server at once, even when the activity or screenshot steps throw.
      server.stop(0);
    }
  }

  private void screenshot(Activity activity, String name) throws Exception {
    View view = activity.getWindow().getDecorView();
    // 720 by 1280 pixels is the configured 360dp by 640dp screen at xhdpi's 2x density.
    int width = 720;
    int height = 1280;
    // The decor view is measured and laid out explicitly at the exact size, so it has bounds to
    // draw into.
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(new File(mScreens, name))) {
      // PNG is lossless, so the quality value of 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
