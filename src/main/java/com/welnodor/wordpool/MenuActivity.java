/*
 * Main menu screen. onCreate inflates layout_menu, wires the menu views to this activity's
 * onClick, builds a ProgressTracker with j(), and sends campaign parameters from the launch
 * intent. The first time the window gains focus, onWindowFocusChanged plays the entry animations.
 * onClick dispatches on the view id to the difficulty chooser, the achievements or leaderboard
 * screens, l(), the sign-out dialog, the developer store page, the sound toggle, or another app's
 * store page. The a_ and b_ callbacks switch which sign-in control is visible, and b_ also submits
 * rate points.
 */
package com.welnodor.wordpool;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnodor.wordpool.core.ProgressTracker;
import com.welnodor.wordpool.core.SoundManager;
import com.welnodor.wordpool2.R;
import com.google.analytics.tracking.android.au;
import com.google.android.gms.common.SignInButton;

import java.util.Map;

public class MenuActivity extends com.google.b.a.a.a_2 implements View.OnClickListener {

    private ImageView flappyBirdImage;
    private TextView playButton;
    private TextView achievementsButton;
    private TextView leaderboardButton;
    private SignInButton signInButton;
    private ImageButton allAppsButton;
    private ImageButton soundButton;

    private com.google.analytics.tracking.android.p tracker;

    /**
     * Set at the end of the first successful focused run of onWindowFocusChanged, so the entry
     * animations play only once per activity instance.
     */
    private boolean animationsStarted = false;
    /**
     * Built in onCreate from this activity and j(), and used by b_ to submit rate points.
     */
    private ProgressTracker gameState;

    /**
     * Shows exactly one of the two controls: true makes the sign-in button visible and hides
     * btn_sign_out, and false does the reverse. clearAnimation first cancels any slide-in or shake
     * still attached to the sign-in button.
     */
    final void updateSignInButtons(boolean signedIn) {
        signInButton.clearAnimation();
        signInButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_sign_out).setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    /**
     * Must run after setContentView, because every findViewById call resolves against that layout.
     * soundButton is assigned before updateSoundIcon runs, since that method uses it.
     */
    private void initViews() {
        flappyBirdImage = (ImageView) findViewById(R.id.iv_flappy_bird);
        flappyBirdImage.setOnClickListener(this);

        soundButton = (ImageButton) findViewById(R.id.ib_sound_on_off);
        soundButton.setOnClickListener(this);
        updateSoundIcon();

        playButton = (TextView) findViewById(R.id.tv_play);
        playButton.setOnClickListener(this);

        achievementsButton = (TextView) findViewById(R.id.tv_achievments);
        achievementsButton.setOnClickListener(this);

        leaderboardButton = (TextView) findViewById(R.id.tv_leaderboard);
        leaderboardButton.setOnClickListener(this);

        allAppsButton = (ImageButton) findViewById(R.id.ib_all_apps);
        allAppsButton.setOnClickListener(this);

        signInButton = (SignInButton) findViewById(R.id.btn_sign_in);
        signInButton.setOnClickListener(this);
        findViewById(R.id.btn_sign_out).setOnClickListener(this);
    }

    /**
     * Chooses ic_sound_on when SoundManager.isEnabled returns true and ic_sound_off otherwise. It
     * runs once from initViews and again after each toggle, so the icon follows the stored
     * setting.
     */
    private void updateSoundIcon() {
        soundButton.setBackgroundDrawable(SoundManager.isEnabled(this) ? getResources().getDrawable(
                R.drawable.ic_sound_on) : getResources().getDrawable(R.drawable.ic_sound_off));
    }

    /**
     * The Builder constructor that takes a theme exists only from Honeycomb on, so CustomDialog is
     * applied only on API 11 and later. The annotation silences lint for that guarded call.
     */
    @SuppressLint("NewApi")
    private void showSignOutDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(this);
        } else {
            builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_sign_out_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.sign_out_dialog_title);

        // Both listeners get the same dialog instance so either one can dismiss it. Only the
        // proceed listener acts on the activity.
        Button button = (Button) view.findViewById(R.id.btn_sign_out_cancel);
        button.setOnClickListener(new CancelSignOutClickListener(this, dialog));
        button = (Button) view.findViewById(R.id.btn_sign_out_proceed);
        button.setOnClickListener(new ConfirmSignOutClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Tries the market: scheme first. If no app handles it, startActivity throws and the same
     * search opens as a web store URL instead.
     */
    private void openDeveloperPage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:Emerald+Stream")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id=Emerald+Stream")));
        }
    }

    private void openDifficultyChooser() {
        startActivity(new Intent(this, DifficultyChoserActivity.class));
    }

    /**
     * getPackageInfo throws NameNotFoundException when the named package is not installed, and
     * that exception becomes false.
     */
    private boolean isFlappyBirdInstalled() {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo("com.welnodor.flappybeard", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Uses the same three-way mapping as AnalyticsActivity.buildTrackingParams. A null URI adds
     * nothing, a URI with utm_source is passed whole, and otherwise a non-null authority is
     * recorded as a referral source through &cm and &cs.
     */
    Map buildTrackingParams(Uri data) {
        au eventBuilder = new au();
        if (data == null) {
            return eventBuilder.a();
        } else {
            if (data.getQueryParameter("utm_source") != null) {
                eventBuilder.a(data.toString());
            } else if (data.getAuthority() != null) {
                eventBuilder.a("&cm", "referral");
                eventBuilder.a("&cs", data.getAuthority());
            }
            return eventBuilder.a();
        }

    }

    /**
     * Base-class callback override that passes true, so the sign-in button shows and btn_sign_out
     * hides.
     */
    @Override
    public void a_() {
        updateSignInButtons(true);
    }

    /**
     * Passes false, so btn_sign_out shows and the sign-in button hides, then asks gameState to
     * submit rate points. gameState is only set in onCreate.
     */
    @Override
    public void b_() {
        updateSignInButtons(false);
        gameState.submitRatePoints();
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_play:
            openDifficultyChooser();
            break;
        // Starts the activity from j().d() with request code 13 only when k() is true. Otherwise
        // it shows a toast pinned to the top and shakes the sign-in button.
        case R.id.tv_achievments:
            if (k()) {
                startActivityForResult(j().d(), 13);
            } else {
                Toast toast = Toast.makeText(this, R.string.not_signed_in_achievements,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                signInButton.startAnimation(shake);
            }
            break;
        // Follows the same pattern as achievements, but passes a fixed id string to j().a and uses
        // request code 17.
        case R.id.tv_leaderboard:
            if (k()) {
                startActivityForResult(
                        j().a("CgkI46HfoegMEAIQBg"), 17);
            } else {
                Toast toast = Toast.makeText(this, R.string.not_signed_in_leaderboard, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                signInButton.startAnimation(shake);
            }
            break;
        case R.id.btn_sign_in:
            l();
            break;
        case R.id.btn_sign_out:
            showSignOutDialog();
            break;
        case R.id.ib_all_apps:
            openDeveloperPage();
            break;
        // toggle changes the stored setting first, so updateSoundIcon then reads the new value.
        case R.id.ib_sound_on_off:
            SoundManager.toggle(this);
            updateSoundIcon();
            break;
        case R.id.iv_flappy_bird:
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welnodor.flappybeard"));
            // NO_HISTORY keeps the store activity off the back stack once the user leaves it.
            // MULTIPLE_TASK and CLEAR_WHEN_TASK_RESET govern how it sits relative to this app's
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // Without a store app the market: URI throws, and the web store page opens instead.
            try {
                startActivity(intent);
            } catch (Exception e) {
                // setData returns the same Intent, so the flags set above carry over to the web
                // URL.
                startActivity(intent.setData(
                        Uri.parse("http://play.google.com/store/apps/details?id=com.welnodor.flappybeard")));
            }
            // The event is sent once one of the two pages has opened.
            tracker.a(au.a("MISC", "FLAPPY_CLICKED", null, null).a());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.b.a.d.a(this);

		/*
         * retrieve UI elements
		 */
        setContentView(R.layout.layout_menu);
        // tracker must be assigned before initViews and before the try block below that uses it.
        tracker = com.google.analytics.tracking.android.p.a((Context) this);
        initViews();

        // j() is called only after super.onCreate has run. b_ relies on this field being set.
        gameState = new ProgressTracker(this, j());

        // set analytics campaign parameters from the launch intent
        try {
            // Reports the same campaign parameters as AnalyticsActivity. Any exception is
            // swallowed so onCreate still completes.
            Uri data = getIntent().getData();
            tracker.a(au.b().a(buildTrackingParams(data)).a());
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // If an exception escapes before the flag is set, animationsStarted stays false and the
        // next focus gain tries the animations again.
        try {
            if (!animationsStarted && hasFocus) {
				/*
				 * start animations
				 */
                if (isFlappyBirdInstalled()) {
                    flappyBirdImage.setVisibility(View.GONE);
                } else {
                    Animation upAndDown = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.up_and_down);
                    flappyBirdImage.startAnimation(upAndDown);
                }

                Animation slideInLeft = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_in_left);
                playButton.startAnimation(slideInLeft);

                slideInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
                // Offsets of 0, 400 and 600 ms stagger the three text buttons. Each button loads
                // its own Animation because the start offset is stored on the animation object.
                slideInLeft.setStartOffset(400);
                achievementsButton.startAnimation(slideInLeft);

                slideInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
                slideInLeft.setStartOffset(600);
                leaderboardButton.startAnimation(slideInLeft);

                Animation slideUpStart = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_in_from_bottom);
                // The sign-in button slides in only when k() is false. The same animation object
                // is then given to allAppsButton with the same 1000 ms offset, so both start
                // together.
                if (!k()) {
                    slideUpStart.setStartOffset(1000);
                    signInButton.startAnimation(slideUpStart);
                }

                slideUpStart.setStartOffset(1000);
                allAppsButton.startAnimation(slideUpStart);

                animationsStarted = true;
            }
        } catch (Exception e) {
            // ignore
        }
    }

}
