/*
 * Hosts one fragment inside an Activity. When the SDK category is available, it applies an
 * optional theme from the launching intent. It then either reuses a fragment found under a fixed
 * tag or builds one from a serialized PermissionOptions extra and adds it to the content view.
 * Back presses go to the fragment first. Any throwable during creation or back handling is passed
 * to the fragment, if there is one, and the activity then finishes.
 */
package com.nornera.android.core;

import android.app.Activity;
import android.os.Bundle;

import unnamed.LogHelper;
import unnamed.PermissionOptions;

public class NorneRaActivity extends Activity {

  public static final String THEME_EXTRA = "LGCINJ98GOLCS71L5S9W";
  public static final String FACTORY_EXTRA = "Y2Y500DEYHIFAYWWFDWC";

  private static final String FRAGMENT_TAG = LogHelper.buildClassTag(NorneRaActivity.class);

  private ActivityFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      // If the SDK category is unavailable, nothing is attached and the activity stays empty.
      if (Sdk.Categories.SDK.isAvailable()) {
        int theme = getIntent().getIntExtra(THEME_EXTRA, 0);
        // Zero is the getIntExtra default, so a missing extra keeps the theme from the manifest.
        if (theme != 0) {
          setTheme(theme);
        }

        // A fragment already registered under this tag, as after recreation, is reused; adding
        // another would attach a second copy.
        fragment = (ActivityFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        boolean retainedFragment = fragment != null;
        if (!retainedFragment) {
          // If the extra is absent, options is null and the next line throws, which the catch
          // turns into finish().
          PermissionOptions options = (PermissionOptions) getIntent().getSerializableExtra(FACTORY_EXTRA);
          fragment = (ActivityFragment) options.createFragment(this, getIntent().getExtras());
          getFragmentManager()
              .beginTransaction()
              .add(android.R.id.content, fragment, FRAGMENT_TAG)
              .commit();
        }
      }
    } catch (Throwable throwable) {
      handleError(throwable);
    }
  }

  @Override
  public void onBackPressed() {
    try {
      boolean backPressHandled = fragment != null ? fragment.handleBackPressed() : false;
      if (!backPressHandled) {
        super.onBackPressed();
      }
    } catch (Throwable t) {
      handleError(t);
    }
  }

  /**
   * The activity finishes even when no fragment exists to receive the error.
   */
  private void handleError(Throwable throwable) {
    if (fragment != null) {
      fragment.onError(FRAGMENT_TAG, throwable);
    }
    finish();
  }
}
