/*
 * One activity instance per onboarding step: "" (welcome), "location" and "finish", each started
 * with a "nextStep" extra. onCreate picks the step, fills in the title, subtitle, body and button
 * text, and turns the body's HTML into links that open the privacy policy. The primary button asks
 * for location permission, records the result with OnboardingManager and advances, or, on the
 * finish step, marks onboarding complete and closes. advance chooses the next step from the
 * current one and from the permission state, and goToStep replaces this screen with a new instance
 * for that step.
 */
package com.evlalor.mytidetimes;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evlalor.mytidetimespro.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

import tides.OnboardingManager;

public class PermissionConsentActivity extends AppCompatActivity {

    private ImageView appIconView;
    private TextView titleView;
    private TextView bodyTextView;
    private TextView subtitleView;
    private Button actionButton;
    private Button skipButton;

    /**
     * Static, so a step read from one launch's extra carries over to a later launch that has no
     * usable extra; onCreate copies it into currentStep.
     */
    private static String pendingStep;
    private static String currentStep;
    /**
     * Set on the first accepted tap so that repeated taps cannot start a second permission request
     * or a second advance; each step is a new instance, so the flag starts false again.
     */
    private boolean permissionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if(getIntent() != null && getIntent().getExtras() != null) {
                String extraString = getIntent().getExtras().getString("nextStep");
                // Only a non-empty extra replaces the static value; a missing or empty extra keeps
                // whatever step was stored before.
                if (extraString != null && extraString.length() > 0) {
                    pendingStep = extraString;
                }
            }
        }
        catch(Exception ex) { ex.printStackTrace(); }
        try {
            if (getResources().getBoolean(com.evlalor.mytidetimespro.R.bool.portrait_only)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        catch(Exception ex) { ex.printStackTrace(); }

        // A null step means the welcome step, and the equals checks below rely on it never being
        // null.
        if(pendingStep == null) { pendingStep = ""; }
        currentStep = new String(pendingStep);

        setContentView(com.evlalor.mytidetimespro.R.layout.activity_permissions);
        appIconView = (ImageView)findViewById(com.evlalor.mytidetimespro.R.id.app_icon);
        titleView = (TextView)findViewById(com.evlalor.mytidetimespro.R.id.permission_title);
        subtitleView = (TextView)findViewById(com.evlalor.mytidetimespro.R.id.permission_subtitle);
        bodyTextView = (TextView)findViewById(com.evlalor.mytidetimespro.R.id.permission_text);
        actionButton = (Button)findViewById(com.evlalor.mytidetimespro.R.id.permission_button);

        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        catch(Exception ex) { ex.printStackTrace(); }
        try {
            //updates status bar icons to dark, but only for API >= 23
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        catch(Exception ex) { ex.printStackTrace(); }

        // Default label for every step; only the finish step replaces it below.
        actionButton.setText(com.evlalor.mytidetimespro.R.string.ad_consent_button_text);

        if(currentStep.equals("location")) {
            titleView.setText(com.evlalor.mytidetimespro.R.string.onboarding_location);
            // step_of is a format string filled with 1 and 2, so the location step is shown as the
            // first of two steps.
            subtitleView.setText(String.format(getString(com.evlalor.mytidetimespro.R.string.step_of), 1, 2));
            bodyTextView.setText(com.evlalor.mytidetimespro.R.string.onboarding_location_text_tide_pro);
        }
        else if(currentStep.equals("finish")) {
            titleView.setText(com.evlalor.mytidetimespro.R.string.onboarding_complete);
            subtitleView.setText( com.karumi.dexter.R.string.app_name);
            bodyTextView.setText(com.evlalor.mytidetimespro.R.string.onboarding_complete_text);
            actionButton.setText(com.evlalor.mytidetimespro.R.string.finish_button);
        }
        else {
            titleView.setText(com.evlalor.mytidetimespro.R.string.onboarding_welcome);
            subtitleView.setText( com.karumi.dexter.R.string.app_name);
            bodyTextView.setText(com.evlalor.mytidetimespro.R.string.onboarding_welcome_text);
        }

        try {
            // The cast works only when the resource text is plain; if it comes back styled, the
            // exception is caught and the {PRIVACYURL} placeholder is left in place.
            String text = (String)bodyTextView.getText();
            text = text.replace("{PRIVACYURL}", "https://www.tideapp.example/privacy?t=an-pa-9");
            bodyTextView.setText(text);
        }
        catch(Exception ex) { ex.printStackTrace(); }
        //permission text contains hyperlinks
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The flags overload of fromHtml exists only from API 24, so older versions use the
            // single-argument form; the added "" turns the CharSequence into a String.
            bodyTextView.setText(Html.fromHtml(bodyTextView.getText() + "", Html.FROM_HTML_MODE_COMPACT));
        }
        else {
            bodyTextView.setText(Html.fromHtml(bodyTextView.getText() + ""));
        }
        // Replaces the default link handling, so a tap on any link in the body opens
        // PrivacyPolicyActivity instead of following the link's URL.
        bodyTextView.setMovementMethod(new PrivacyLinkMovementMethod(this, this));

        //primary button
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPrimaryAction();
            }
        });

        //skip button
        if(skipButton != null) {
            //underline:
            skipButton.setPaintFlags(skipButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (permissionRequested) {
                        return;
                    }
                    permissionRequested = true;
                    OnboardingManager.addPending("permission_background_location_new_skip");
                    //advance to the next step:
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            advance();
                        }
                    }, 100);
                }
            });
        }
    }

    /**
     * Handles the primary button for the current step; permissionRequested makes it act only once
     * per screen.
     */
    private void onPrimaryAction() {
        if (permissionRequested) {
            return;
        }
        permissionRequested = true;

        if(currentStep.equals("location")) {
            // Asks for both fine and coarse location together, so a user who grants either one
            // counts as having granted location below.
            ArrayList<String> perms_list = new ArrayList<>();
            perms_list.add(Manifest.permission.ACCESS_FINE_LOCATION);
            perms_list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            Dexter.withContext(PermissionConsentActivity.this)
                    .withPermissions(perms_list)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                            // Continues straight to the system prompt without showing a custom
                            // rationale first.
                            token.continuePermissionRequest();
                        }
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Records "yes" when fine or coarse location appears among the granted
                            // responses; for example, granting only approximate location grants
                            // coarse and still records "yes".
                            if(report.getGrantedPermissionResponses().size() > 0) {
                                boolean foregroundGranted = false;
                                for (PermissionGrantedResponse permissionGrantedResponse : report.getGrantedPermissionResponses()) {
                                    if(permissionGrantedResponse.getPermissionName().equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                                            permissionGrantedResponse.getPermissionName().equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                        foregroundGranted = true;
                                    }
                                }
                                if(foregroundGranted) {
                                    OnboardingManager.addPending("permission_location_new_yes");
                                } else {
                                    OnboardingManager.addPending("permission_location_new_no");
                                }
                            }
                            else {
                                OnboardingManager.addPending("permission_location_new_no");
                            }
                            //advance to the next step:
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    advance();
                                }
                            }, 100);
                        }
                    }).check();
        }
        else if(currentStep.equals("finish")) {
            // Records the completion event, marks onboarding done and signals readiness, all
            // before this last screen closes.
            OnboardingManager.addPending("onboarding_complete");
            OnboardingManager.markOnboardingComplete(PermissionConsentActivity.this);
            OnboardingManager.setReady();
            finish();
        }
        else {
            // The welcome step has nothing to ask, so the button just moves on.
            advance();
        }
    }

    /**
     * Starts a fresh instance for the given step and finishes this one; overridePendingTransition,
     * called after startActivity, swaps the default transition for a slide to the left.
     */
    private void goToStep(String toStep) {
        Intent nextActivity = new Intent(this, PermissionConsentActivity.class);
        Bundle extras = new Bundle(); extras.putString("nextStep", toStep); nextActivity.putExtras(extras);
        startActivity(nextActivity);
        finish();
        overridePendingTransition(com.evlalor.mytidetimespro.R.anim.slide_from_right, com.evlalor.mytidetimespro.R.anim.slide_to_left);
    }

    private void advance() { //to next step
        // True unless both coarse and fine are denied; for example, coarse granted with fine
        // denied makes the inner AND false, so this is true.
        boolean foregroundLocation = !(ContextCompat.checkSelfPermission(
                PermissionConsentActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                PermissionConsentActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED);

        // From the welcome step, the location step is shown only while no location permission is
        // held; otherwise the flow goes straight to finish, and from every other step it goes to
        // finish.
        if(currentStep.equals("")) {
            if(!foregroundLocation) { goToStep("location"); }
            else { goToStep("finish"); }
        }
        else if(currentStep.equals("location")) {
            goToStep("finish");
        }
        else {
            goToStep("finish");
        }
    }

    @Override
    public void onBackPressed() {
        //back is ignored on the onboarding screens
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * LinkMovementMethod that, when the finger lifts, finds the URLSpan under the touch and passes
     * its URL to onUrlClicked instead of opening it; every other touch action gets the default
     * handling. It is an inner class, so a subclass needs an enclosing activity instance.
     */
    public abstract class UrlClickMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent e) {
            try {
                if(e.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) e.getX();
                    int y = (int) e.getY();
                    // Turns view coordinates into text-layout coordinates by removing the padding
                    // and adding the scroll offset; for example, a tap at x=100 with 16 px of left
                    // padding and no scroll lands at x=84 in the layout.
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();
                    x += textView.getScrollX();
                    y += textView.getScrollY();
                    Layout layout = textView.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // A zero-length range returns the spans that cover that character offset; when
                    // several overlap, the first one is used.
                    URLSpan[] urlSpans = spannable.getSpans(off, off, URLSpan.class);
                    if(urlSpans.length != 0) {
                        onUrlClicked(urlSpans[0].getURL());
                    }
                }
                else {
                    return super.onTouchEvent(textView, spannable, e);
                }
            }
            catch(Exception ex) { ex.printStackTrace(); }
            // On ACTION_UP the event is always consumed, even when no link was hit or an exception
            // was caught.
            return true;
        }
        public abstract void onUrlClicked(String url);
    }
}
