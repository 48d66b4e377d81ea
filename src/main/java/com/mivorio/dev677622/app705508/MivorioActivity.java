package com.mivorio.dev677622.app705508;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of every screen: sets the content, the title and the Up arrow, hides the content ad layout
 * when the screen shows no ads, and hands options items to ActivityNavigator first.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Decides from a screen's policy name whether it shows ads; "none" shows none.
	 */
	public static class AdDisplayPolicy {
		/**
		 * Only the policy string decides; the activity is not read. Null counts as showing ads.
		 */
		static boolean shouldShow(Activity activity, String policy) {
			return !"none".equals(policy);
		}
	}

	protected abstract void initContentView();

	protected abstract String getActivityTitle();

	public abstract String[] getActivityClasses();

	protected boolean showAds() {
		return true;
	}

	protected boolean isContentActivity() {
		return false;
	}

	protected boolean isHomeActivity() {
		// A screen is home exactly when it is not a content screen.
		return !isContentActivity();
	}

	protected void initActivity() {
		// The content comes first, so the ad layout lookup below can find it.
		initContentView();
		setTitle(getActivityTitle());

		// Every screen but the home screen offers Up.
		if (!isHomeActivity() && getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		View adLayout = findViewById(R.id.contentAdLayout);
		// A layout without the ad layout is left alone.
		if (adLayout != null && !showAds()) {
			adLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// ActivityNavigator sees the item first. The framework gets only what it leaves unhandled.
		return ActivityNavigator.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}
}
