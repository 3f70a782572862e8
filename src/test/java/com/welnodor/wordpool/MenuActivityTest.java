/*
 * Starts MenuActivity the way the launcher does and checks each control: the entry animations, a
 * promo image hidden once its package is installed, Play opening the size chooser, the sound
 * toggle kept in the prefs file, sign-in gating of achievements and leaderboard, sign-in and
 * sign-out, the store pages, and the analytics fields taken from a launch URI. The static helper
 * show prints the visible screen to the test output.
 */
package com.welnodor.wordpool;

import static com.welnodor.wordpool.Play.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.c;
import com.welnodor.wordpool2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same prefs file the menu writes, holding sound_enabled and rate_points_count.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("prefs", 0);

    @Before
    public void signedOut() {
        new c().disconnect();
    }

    private Intent launcher() {
        // The launch intent the manifest declares for this package, so tests start at the real
        // entry point.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private MenuActivity menu(Intent intent) {
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }

    /** Prints what the screen shows: each visible view that has an id, and its text. */
    private static void show(View view, String indent) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's own resource package, whose top byte is 0x7f, are printed, so
        // views with framework ids or no id are skipped.
        if (view.getId() >>> 24 == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void launcherOpensMenu() throws Exception {
        Intent launch = launcher();
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        MenuActivity menu = menu(launch);
        // Focus is given by hand because the entry animations are checked after it.
        menu.onWindowFocusChanged(true);
        System.out.println(launch.getComponent().getShortClassName() + " shows:");
        show(menu.getWindow().getDecorView(), "");
        for (int id : new int[] { R.id.iv_flappy_bird, R.id.tv_play, R.id.tv_achievments,
                R.id.tv_leaderboard, R.id.btn_sign_in, R.id.ib_all_apps }) {
            assertNotNull(menu.findViewById(id).getAnimation());
        }

        // Installing the promoted package makes a fresh menu hide the promo image.
        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "com.welnodor.flappybeard";
        promoted.applicationInfo = new ApplicationInfo();
        promoted.applicationInfo.packageName = promoted.packageName;
        shadowOf(app.getPackageManager()).installPackage(promoted);
        menu = menu(launch);
        menu.onWindowFocusChanged(true);
        assertEquals(View.GONE, menu.findViewById(R.id.iv_flappy_bird).getVisibility());
    }

    @Test
    public void playOpensSizeChooser() {
        MenuActivity menu = menu(launcher());
        menu.findViewById(R.id.tv_play).performClick();
        assertEquals(DifficultyChoserActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    private int soundIcon(MenuActivity menu) {
        // The drawable resource that the sound button's background was created from.
        return shadowOf(menu.findViewById(R.id.ib_sound_on_off).getBackground()).getCreatedFromResId();
    }

    @Test
    public void soundButtonFlipsStoredFlagAndIcon() {
        MenuActivity menu = menu(launcher());
        assertEquals(R.drawable.ic_sound_on, soundIcon(menu));
        // One tap stores false under sound_enabled and swaps the icon; a new menu reads the stored
        // flag back.
        menu.findViewById(R.id.ib_sound_on_off).performClick();
        assertFalse(prefs.getBoolean("sound_enabled", true));
        assertEquals(R.drawable.ic_sound_off, soundIcon(menu));
        assertEquals(R.drawable.ic_sound_off, soundIcon(menu(launcher())));
    }

    @Test
    public void achievementsAndLeaderboardNeedSignIn() {
        MenuActivity menu = menu(launcher());
        int[][] cases = { { R.id.tv_achievments, R.string.not_signed_in_achievements },
                { R.id.tv_leaderboard, R.string.not_signed_in_leaderboard } };
        for (int[] signedOut : cases) {
            // The animation is cleared first so the check below sees one started by this click.
            menu.findViewById(R.id.btn_sign_in).clearAnimation();
            menu.findViewById(signedOut[0]).performClick();
            assertEquals(menu.getString(signedOut[1]), ShadowToast.getTextOfLatestToast());
            // Signed out, each button shows its toast at the top, animates sign-in and starts
            // nothing.
            assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
            assertNotNull(menu.findViewById(R.id.btn_sign_in).getAnimation());
            assertNull(shadowOf(menu).getNextStartedActivity());
        }

        menu.findViewById(R.id.btn_sign_in).performClick();
        menu.findViewById(R.id.tv_achievments).performClick();
        // After sign-in, achievements open for a result with request code 13, and the leaderboard
        // with 17 and its id in the leaderboard extra.
        IntentForResult shown = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(13, shown.requestCode);
        assertEquals(new c().d().getAction(), shown.intent.getAction());
        menu.findViewById(R.id.tv_leaderboard).performClick();
        shown = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(17, shown.requestCode);
        assertEquals("CgkI46HfoegMEAIQBg", shown.intent.getStringExtra("leaderboard"));
    }

    @Test
    public void signInSwapsButtonsAndSubmitsRatePoints() {
        // The stored count of 125 is submitted once sign-in completes.
        prefs.edit().putInt("rate_points_count", 125).commit();
        MenuActivity menu = menu(launcher());
        assertEquals(View.GONE, menu.findViewById(R.id.btn_sign_out).getVisibility());
        menu.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.btn_sign_in).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_sign_out).getVisibility());
        assertTrue(logged("GamesClient", "submit 125 to CgkI46HfoegMEAIQBg"));
    }

    @Test
    public void signOutDialogCancelsOrProceeds() {
        // Starts signed in so that the sign-out button is offered.
        new c().connect();
        MenuActivity menu = menu(launcher());
        menu.findViewById(R.id.btn_sign_out).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.sign_out_dialog_title), shadowOf(dialog).getTitle());
        // Cancel closes the dialog and leaves b() true; proceed closes it, makes b() false and
        // shows sign-in again.
        dialog.findViewById(R.id.btn_sign_out_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new c().b());

        menu.findViewById(R.id.btn_sign_out).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_sign_out_proceed).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(new c().b());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btn_sign_in).getVisibility());
    }

    @Test
    public void allAppsAndPromoOpenStorePages() {
        MenuActivity menu = menu(launcher());
        // The all-apps button opens a market: search for the publisher's apps.
        menu.findViewById(R.id.ib_all_apps).performClick();
        assertEquals("market://search?q=pub:Emerald+Stream",
                shadowOf(menu).getNextStartedActivity().getDataString());
        menu.findViewById(R.id.iv_flappy_bird).performClick();
        assertEquals("market://details?id=com.welnodor.flappybeard",
                shadowOf(menu).getNextStartedActivity().getDataString());
        assertTrue(logged("Analytics", "&ea=FLAPPY_CLICKED, &ec=MISC"));
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.welnodor.flappybeard"));
        // With a handler only for the web page and activity checking turned on, the market: launch
        // has nothing to resolve, so the promo falls back to the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        menu.findViewById(R.id.iv_flappy_bird).performClick();
        assertEquals(web.getDataString(), shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void launchUriBecomesCampaignFields() {
        // An opaque URI has no query to read: the menu still opens and no appview hit is logged.
        MenuActivity opaque = menu(launcher().setData(Uri.parse("mailto:player@example.com")));
        assertNotNull(opaque.findViewById(R.id.tv_play));
        assertFalse(logged("Analytics", "appview"));

        // utm_source and utm_medium become the source and medium fields.
        menu(launcher().setData(Uri.parse("http://example.com/?utm_source=news&utm_medium=mail")));
        assertTrue(logged("Analytics", "{&cm=mail, &cs=news, &t=appview}"));
        // Without utm parameters the link counts as a referral from its host.
        menu(launcher().setData(Uri.parse("http://partner.example/page")));
        assertTrue(logged("Analytics", "{&cm=referral, &cs=partner.example, &t=appview}"));
    }
}
