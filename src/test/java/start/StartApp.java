package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start command (README "Start"), not a test: surefire's default includes don't match it.
 *
 * <pre>mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.activity=CLASS] [-Dstart.extras=k=v,k2=v2]</pre>
 *
 * Robolectric creates the manifest's application class; this starts the manifest's MAIN/LAUNCHER
 * activity (or {@code start.activity} with {@code start.extras}, as {@code am start -n ... --es k v}
 * would), lets the main looper settle, starts the activities the app itself starts as Android
 * would, then prints the texts on the screen and saves a PNG of it under target/start/.
 * An extra is a string unless written {@code k:i=5}, {@code k:l=5}, {@code k:b=true}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w393dp-h851dp-xxhdpi")
public class StartApp {

  /** How long the main looper is run for the app's own delayed posts (splash timers). */
  static final Duration SETTLE = Duration.ofSeconds(Long.getLong("start.settle.seconds", 5));

  static final Duration STEP = Duration.ofMillis(20);

  @Test
  public void start() throws Exception {
    StartSupport.startBackend();
    Intent intent = intentFromProperties();
    System.out.println("START: intent " + intent.toUri(0));
    Activity top = StartSupport.launch(intent);
    File png = new File("target/start/" + top.getClass().getSimpleName() + ".png");
    System.out.println("START: screen " + top.getClass().getName());
    for (String text : StartSupport.screenTexts(top)) {
      System.out.println("START: text " + text);
    }
    StartSupport.savePng(top, png);
    System.out.println("START: png " + png.getAbsolutePath());
  }

  static Intent intentFromProperties() {
    String activity = System.getProperty("start.activity", "").trim();
    Intent intent = activity.isEmpty() ? StartSupport.launcherIntent() : new Intent()
        .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activity));
    String extras = System.getProperty("start.extras", "").trim();
    if (!extras.isEmpty()) {
      for (String pair : extras.split(",")) {
        int eq = pair.indexOf('=');
        String key = pair.substring(0, eq);
        String value = pair.substring(eq + 1);
        if (key.endsWith(":i")) {
          intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
        } else if (key.endsWith(":l")) {
          intent.putExtra(key.substring(0, key.length() - 2), Long.parseLong(value));
        } else if (key.endsWith(":b")) {
          intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
        } else {
          intent.putExtra(key, value);
        }
      }
    }
    return intent;
  }

  /** The pieces of the start that the start test shares. */
  public static final class StartSupport {

    /**
     * Starts the stub backend on 127.0.0.1 and points the app's base-URL setting at it
     * (StubBackend.start sets the uni.api.baseUrl property that ApiClient reads, and
     * uni.oss.endpoint, MediaUploader's OSS endpoint).
     */
    public static void startBackend() {
      stub.backend.StubBackend.start();
    }

    /**
     * Gives the connectivity service the VPN network entry that a phone reports (disconnected):
     * Robolectric's has only Wi-Fi and mobile, and the login's VPN check reads that entry.
     */
    public static void phoneNetworks() {
      android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
          RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
      shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_VPN,
          org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED,
              android.net.ConnectivityManager.TYPE_VPN, 0, false, android.net.NetworkInfo.State.DISCONNECTED));
    }

    /** The manifest's MAIN/LAUNCHER activity of this package, as the launcher starts it. */
    public static Intent launcherIntent() {
      android.content.Context context = RuntimeEnvironment.getApplication();
      Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setPackage(context.getPackageName());
      List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(query, 0);
      if (found.isEmpty()) {
        throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
      }
      ResolveInfo info = found.get(0);
      return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
          .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * Starts the activity, lets the main looper settle, and starts in turn each activity that
     * the shown one starts (as the system would); returns the activity on top.
     */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
      phoneNetworks();
      Activity top = create(intent);
      for (int hops = 0; hops < 10; hops++) {
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next == null) {
          next = shadowOf(RuntimeEnvironment.getApplication())
              .getNextStartedActivity();
        }
        if (next == null || resolve(next) == null) {
          break;
        }
        top = create(next);
      }
      return top;
    }

    @SuppressWarnings("unchecked")
    static Activity create(Intent intent) throws ClassNotFoundException {
      ComponentName component = resolve(intent);
      Class<? extends Activity> type =
          (Class<? extends Activity>) Class.forName(component.getClassName());
      ActivityController<? extends Activity> controller =
          Robolectric.buildActivity(type, intent).setup();
      settle();
      return controller.get();
    }

    static ComponentName resolve(Intent intent) {
      if (intent.getComponent() != null) {
        return intent.getComponent();
      }
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
          .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
      return info == null ? null
          : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /**
     * Runs the main looper for SETTLE, its clock keeping pace with real time, so that delayed posts
     * come due and what background threads (network calls) post back to it is run.
     */
    public static void settle() {
      ShadowLooper main = shadowOf(Looper.getMainLooper());
      long end = System.nanoTime() + SETTLE.toNanos();
      main.idle();
      while (System.nanoTime() < end) {
        main.idleFor(STEP);
        try {
          Thread.sleep(STEP.toMillis());
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          break;
        }
      }
      main.idle();
    }

    /** The texts of the visible TextViews on the activity's screen, top to bottom. */
    public static List<String> screenTexts(Activity activity) {
      List<String> texts = new ArrayList<>();
      collect(activity.getWindow().getDecorView(), texts);
      return texts;
    }

    static void collect(View view, List<String> texts) {
      if (view.getVisibility() != View.VISIBLE) {
        return;
      }
      if (view instanceof TextView) {
        CharSequence text = ((TextView) view).getText();
        if (text != null && text.length() > 0) {
          texts.add(text.toString());
        }
      }
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          collect(group.getChildAt(i), texts);
        }
      }
    }

    /** Draws the activity's window with Robolectric's native graphics and writes it as PNG. */
    public static void savePng(Activity activity, File file) throws IOException {
      View root = activity.getWindow().getDecorView();
      int width = root.getWidth() > 0 ? root.getWidth() : 1080;
      int height = root.getHeight() > 0 ? root.getHeight() : 2340;
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      file.getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
    }
  }
}
