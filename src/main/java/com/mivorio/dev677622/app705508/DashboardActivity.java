/*
 * Abstract base for dashboard screens that sets up the action bar, a share menu entry and ads
 * during creation. Subclasses answer hidesActionBar and showsContentAd, which onCreate reads once.
 * onCreateOptionsMenu adds the share item that onOptionsItemSelected answers itself, passing every
 * other item to ActivityNavigator before the superclass.
 */
package com.mivorio.dev677622.app705508;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity
{
	/**
	 * Position of this class within getActivityClasses(), or -1 until onCreate finds it; it stays
	 * -1 when the action bar is hidden or no entry matches.
	 */
	int classIndex = -1;

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();


	}

	protected abstract boolean hidesActionBar();
	protected abstract boolean showsContentAd();

	/**
	 * Perform inflation here.  For subclasses, be sure to call through to super.onCreateOptionsMenu().
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater menuInflater = getMenuInflater();
		// The share item below is added whether or not the menu resource could be inflated.
		if (menuInflater != null)
			menuInflater.inflate(R.menu.dashboard_options_menu, menu);

		// define share option which should appear in toolbar
		MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
		if (shareItem != null)
		{
			shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			if (shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears both drawables and the reference at destroy so the view releases its images.
		if (backgroundImage != null)
		{
			backgroundImage.setImageDrawable(null);
			backgroundImage.setBackgroundDrawable(null);
			backgroundImage = null;
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Handle dashboard-specific menu items.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
		switch (item.getItemId())
		{
			case R.id.share:
				// share the app by calling the share intent
				startActivity(FeatureFlags.createShareIntent(this));
				handled = true;
				break;

			default:
				// call the base implementation
				handled = ActivityNavigator.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (hidesActionBar())
		{
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
				actionBar.b(false);
		}
		else
		{
			// Entries are names relative to the app package: with package p, entry Home matches
			// only when getClass().getName() equals p.Home.
			if (classIndex == -1)
			{
				// find the position of this activity among the dashboard activities
				String[] dashboardClasses = getActivityClasses();
				String thisActivity = getClass().getName();
				String appPackageName = getPackageName() + ".";
				int index = -1;
				int count = dashboardClasses.length;
				for (int i = 0; i < count; i++)
				{
					if (thisActivity.equals(appPackageName + dashboardClasses[i]))
					{
						index = i;
						break;
					}
				}
				classIndex = index;
			}
		}

		if (showsContentAd())
			AdLoader.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));

		// Runs on every creation, whether or not a content ad was requested.
		AdLoader.onActivityCreated();
	}

	private ImageView backgroundImage;
}
