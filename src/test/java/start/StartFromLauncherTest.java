package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.login.LoginFragment;
import com.cyrerio.UniApp;
import com.cyrerio.uni.R;
import com.cyrerio.uni.business.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app started from its launcher as Android starts it, with nobody signed in: the application
 * is UniApp, the launcher opens the splash, and the splash shows the login screen in its
 * login_fragment container once the guest sign-in is not answered.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFromLauncherTest {

  @Test
  public void newUserSeesSplashThenLoginScreen() throws Exception {
    assertTrue(RuntimeEnvironment.getApplication() instanceof UniApp);
    // No backend answers here (a closed port on 127.0.0.1), so the guest sign-in fails.
    System.setProperty("uni.api.baseUrl", "http://127.0.0.1:9/");

    Activity top = StartApp.StartSupport.launch(StartApp.StartSupport.launcherIntent());

    assertEquals(SplashActivity.class, top.getClass());
    Fragment shown = ((FragmentActivity) top).getSupportFragmentManager()
        .findFragmentById(R.id.login_fragment);
    assertTrue(String.valueOf(shown), shown instanceof LoginFragment);
  }
}
