/*
 * Splash screen that, one second after each resume, fetches the app config or rebuilds it from
 * JSON cached from an earlier response. If the installed version orders before the config's
 * compatible version, it shows a force-update dialog and stops. Otherwise it fetches popular
 * search terms and opens MainActivity with them and any deeplink data. A failed request swaps the
 * loading dialog for a no-connection dialog: confirm retries the config request and cancel
 * finishes the activity. onPause cancels the pending delayed start and sets resumed to false, so a
 * late search response does not open MainActivity.
 */
package com.privizo.encoderm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.TaskStackBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp.network.IApiListener;
import com.mp.network.RequestResponseBase;
import com.mp.utils.MPException;
import com.mp.utils.VersionComparator;
import com.privizo.encoderm.callbacks.DialogActionListener;
import com.privizo.encoderm.callbacks.ForceUpdateDialogFragment;
import com.privizo.encoderm.callbacks.NoConnectionDialog;
import com.privizo.encoderm.firebase.AnalyticsTracker;
import com.privizo.encoderm.firebase.notification.DeeplinkParser;
import com.privizo.encoderm.lib.request.config.AppConfigRequest;
import com.privizo.encoderm.lib.request.PopularSearchTermsRequest;
import com.privizo.encoderm.lib.core.AppManager;
import com.privizo.encoderm.lib.model.VersionInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements DialogActionListener {
	public static final long splashDelayMillis = 1000;

	private PopularSearchTermsRequest popularSearchResponse;
	private Handler handler;
	/**
	 * Read by the search-terms listener. It is false between onPause and onResume.
	 */
	private boolean resumed = true;
	/**
	 * Set only by the config listener. Once it holds a value, later resumes rebuild the config
	 * from it instead of sending a new request.
	 */
	private String cachedConfigJson;

	/**
	 * Wraps the checked lookup failure in a RuntimeException, so callers such as checkAppVersion
	 * need no catch.
	 */
	public static String getAppVersionName(final Context c) {
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	void requestConfig() {
		AppConfigRequest request = new AppConfigRequest(new IApiListener() {

		public void onReceivedResponse(int statusCode, RequestResponseBase response) {

		// A non-negative status counts as success. A success whose response is another type is
		// ignored, which leaves the loading dialog up.
		if(statusCode >= 0) {
			if(response instanceof AppConfigRequest) {
				final AppConfigRequest appConfigRequest = (AppConfigRequest) response;
				try {
					JSONObject jsonObject = new JSONObject();
					// The response is serialized so restoreCachedConfig can rebuild it later. If
					// serialization throws, the cache keeps its previous value and the version
					// check still runs.
					appConfigRequest.populateJson(jsonObject, 0);
					cachedConfigJson = jsonObject.toString();
				} catch (MPException e) {
					e.printStackTrace();
				}

				checkAppVersion(appConfigRequest);

			}

		}else {
			hideLoading();
			showNetworkErrorDialog();
		}

		}

		public void onXmlResponse(int statusCode, String response) {

		}

		public void onImageResponse(int status_code, Bitmap image, ImageView imageView) {

		}

		});

		try {
			// A send failure takes the same path as a negative status code.
			AppManager.getInstance().getApiManager().sendPostRequest(request);
		} catch (MPException e1) {
			e1.printStackTrace();
			hideLoading();
			showNetworkErrorDialog();
		}
	}
	void checkAppVersion(AppConfigRequest request){

		VersionInfo versionInfo = request.getConfig();
		versionInfo.getLatestVersion();
		String compatibleVersion =  versionInfo.getCompatibleVersion();

		VersionComparator comparator = new VersionComparator();

		// A negative result means the installed versionName orders before compatibleVersion. Only
		// then is the update dialog shown, and in that case no search request follows.
		if (comparator.compare(getAppVersionName(this), compatibleVersion) < 0) {
			String forceUpdateUrl = versionInfo.getForceUpdateUrl();

			// show the force update dialog
			Fragment recentDialog = getSupportFragmentManager().findFragmentByTag(ForceUpdateDialogFragment.TAG);

			// Skips showing a second dialog when one is already attached, for example when a later
			// resume re-runs the check from the cache.
			if (recentDialog == null) {

				try {
					ForceUpdateDialogFragment dialogFragment = ForceUpdateDialogFragment.newInstance(
							getResources().getString(R.string.splash_force_update_message), forceUpdateUrl);
					dialogFragment.show(getSupportFragmentManager(), ForceUpdateDialogFragment.TAG);
				} catch (IllegalStateException e) {
					// ignore showing custom dialog fragment exception.
				}
			}
		}else {
			requestPopularSearch();
		}


	}
	void openMainActivity(PopularSearchTermsRequest popularSearchTermsRequest){
		Intent intent = new Intent(this, MainActivity.class);

		// A data URI on the launching intent takes priority as the deeplink. Otherwise the extras'
		// action and url strings, which may be null, are passed to the parser.
		Uri eddData = getIntent().getData();
		Bundle data = getIntent().getExtras();
		if (data == null) {
			data = new Bundle();
		}
		if (eddData != null) {
			final String deeplink = eddData.toString();
			DeeplinkParser.parseDeeplink(data, "deeplink", deeplink);
		} else {
			DeeplinkParser.parseDeeplink(data, data.getString("action"), data.getString("url"));
		}

		// Calls toArray on the response's term list, so a null list would throw here.
		data.putStringArray("popular_hashtag",popularSearchTermsRequest.getPopularSearchTermList().toArray(new String[0]));
		intent.putExtras(data);
		startActivity(intent);
		// finish takes the splash off the back stack, so Back from MainActivity does not return to
		// it.
		finish();
	}
	void restoreCachedConfig(String json){
		// The listener is null because this request is never sent; the object only parses the
		// cached JSON. Parse failures are only logged, and no dialog is shown.
		AppConfigRequest appConfigRequest = new AppConfigRequest(null);
		try {
			appConfigRequest.parseJson(new JSONObject(json));
			checkAppVersion(appConfigRequest);
		} catch (MPException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void showNetworkErrorDialog() {
		Fragment recentDiaglog = getSupportFragmentManager().findFragmentByTag(NoConnectionDialog.TAG);

		// Both request paths can fail, so this check keeps only one no-connection dialog showing.
		if (recentDiaglog == null) {

			try {
				NoConnectionDialog noConnectionDialog = NoConnectionDialog.newInstance();
				noConnectionDialog.show(getSupportFragmentManager(), NoConnectionDialog.TAG);
			} catch (IllegalStateException e) {
				// ignore showing custom dialog fragment exception.
			}
		}
	}

	@Override
	public void onConfirm(String tag) {
		// A retry cancels pending callbacks and calls requestConfig after the same delay. It goes
		// to the network even when a cached config exists.
		if (NoConnectionDialog.TAG.equals(tag)) {
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					requestConfig();
				}
			}, splashDelayMillis);
			showLoading();
		}
	}

	@Override
	public void onCancel(String tag) {
		if (NoConnectionDialog.TAG.equals(tag)) {
			this.finish();
		}
	}

	void requestPopularSearch() {
		PopularSearchTermsRequest request = new PopularSearchTermsRequest(new IApiListener() {

			public void onReceivedResponse(int statusCode, RequestResponseBase response) {

				if(statusCode >= 0) {
					if(response instanceof PopularSearchTermsRequest) {
						final PopularSearchTermsRequest appConfigRequest = (PopularSearchTermsRequest) response;
						popularSearchResponse =appConfigRequest;
						// When the activity is paused, the response is dropped. The next onResume
						// restarts the flow from the cached config and requests search terms
						// again.
						if (resumed) {
							openMainActivity(popularSearchResponse);
						}

					}

				}else {
					hideLoading();
					showNetworkErrorDialog();
				}

			}

			public void onXmlResponse(int statusCode, String response) {

			}

			public void onImageResponse(int status_code, Bitmap image, ImageView imageView) {

			}

		});

		try {
			AppManager.getInstance().getApiManager().sendPostRequest(request);
		} catch (MPException e1) {
			e1.printStackTrace();
			hideLoading();
			showNetworkErrorDialog();
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		TextView version = (TextView) findViewById(R.id.version);

		// The label uses this fixed text, not the versionName that the update check compares.
		String appVersionText = getString(R.string.settings_version) + " 1.0.4";

		if("prod".equals("dev")) {
			appVersionText += " - DEV";
		} else if("prod".equals("uat")) {
			appVersionText +=" - UAT";
		}
		version.setText(appVersionText);

		// When another activity sits below this one in its task, the launching intent is re-issued
		// together with its parent stack. This activity is not finished here and continues its own
		// flow.
		if(!isTaskRoot()) {
			TaskStackBuilder.create(this)
					.addNextIntentWithParentStack(getIntent())
					.startActivities();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		if(handler != null) {
			// Cancels the delayed start, so leaving within one second of resuming sends no
			// request.
			handler.removeCallbacksAndMessages(null);
		}
		hideLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

		AnalyticsTracker.trackScreen(this, AnalyticsTracker.ScreenType.SPLASH);

		// Created on the UI thread, so the handler posts to the main looper. A new one is made on
		// every resume.
		handler = new Handler();
		// make sure the delayed callback below is the only one in the queue
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// cachedConfigJson is only null until the first config response arrives,
				// since onPause does not clear it
				if (cachedConfigJson == null) {
					requestConfig();
				} else {
					restoreCachedConfig(cachedConfigJson);
				}
			}
		}, splashDelayMillis);

		// Loading shows at once while the delayed callback waits; onPause hides it.
		showLoading();
	}
}
