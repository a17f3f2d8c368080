/*
 * Checks the splash screen's work. From the installed signing certificate it stores an API code,
 * which is the Base64 of the certificate's SHA digest. It also stores the version, starts the GCM
 * registration service, and after two seconds routes either to the team picker or to home,
 * depending on whether a favourite team is stored.
 */
package com.zalbevia.cricky;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.util.Base64;

import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

	/**
	 * The bytes installed as the package signature; the expected API code is derived from them
	 * below.
	 */
	static final byte[] CERTIFICATE = { 0x30, 0x2a, 0x11, 0x7f, 0x42, 0x05 };

	private Application app;

	/** The host's part: a device always has the package's signing certificate. */
	static void giveCertificate(Application app) {
		// Shared with other tests through package access, so each one can install the same
		// certificate before starting the splash.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] { new Signature(CERTIFICATE) };
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		giveCertificate(app);
	}

	private static byte[] sha(byte[] data) {
		try {
			// "SHA" is the standard Java name for SHA-1.
			return MessageDigest.getInstance("SHA").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new AssertionError(e);
		}
	}

	private Intent routeAfterTwoSeconds() {
		Robolectric.buildActivity(ActivitySplash.class).setup();
		// Base64.DEFAULT ends its output with a newline, so the stored code must end with one as
		// well.
		assertEquals(Base64.encodeToString(sha(CERTIFICATE), Base64.DEFAULT), AllUrl.getapicode());
		assertEquals("1.0", AllUrl.getVersion());
		// getNextStartedService returns the recorded startService intent without running the
		// service.
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		// The splash routes only after its two-second delay on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void withoutFavouriteTeamOpensTeamPicker() {
		assertEquals(ActivityFavouriteTeamPick.class.getName(), routeAfterTwoSeconds().getComponent().getClassName());
	}

	@Test
	public void withFavouriteTeamOpensHome() {
		// With no favourite stored the splash opens the picker; storing any index, here 3, sends
		// it home.
		SharedPreferencesHelper.setFavouriteTeam(app, 3);
		assertEquals(ActivityHome.class.getName(), routeAfterTwoSeconds().getComponent().getClassName());
	}
}
