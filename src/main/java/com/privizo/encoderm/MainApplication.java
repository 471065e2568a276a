/*
 * Application entry point. It enables multidex, starts crash reporting, ANR watching, analytics
 * and the AppManager core, then points AppManager's server configuration at the environment named
 * by the build.
 */
package com.privizo.encoderm;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.privizo.encoderm.firebase.AnalyticsTracker;
import com.privizo.encoderm.lib.core.AppManager;
import com.privizo.encoderm.lib.core.Environment2;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

import io.fabric.sdk.android.Fabric;

public class MainApplication extends MultiDexApplication {

  /**
   * Defaults to production; onCreate changes it only for the "dev" and "uat" build environments.
   */
  private Environment2 environment = Environment2.PRODUCTION;

  public Environment2 getEnvironment() {
    return environment;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed in attachBaseContext so the secondary dex files are loadable before onCreate runs.
    MultiDex.install(this);
  }

  /**
   * Crash reporting starts first, so failures in the later setup steps are reported. ANRWatchDog
   * errors are forwarded to Crashlytics. The server environment is set on AppManager after it has
   * started.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    Fabric.with(this, new Crashlytics());
    new ANRWatchDog().setANRListener(new ANRWatchDog.ANRListener() {
      @Override
      public void onAppNotResponding(ANRError e) {
        // The ANR error's cause is what gets logged, not the error object itself.
        Crashlytics.logException(e.getCause());
      }
    }).start();
    AnalyticsTracker.getInstance().init(this);
    AppManager.getInstance().start(getApplicationContext());

    if ("dev".equals(BuildConfig.ENVIRONMENT)) {
      environment = Environment2.DEVELOPMENT;
    } else if ("uat".equals(BuildConfig.ENVIRONMENT)) {
      environment = Environment2.UAT;
    }

    // Set only after AppManager has started, because getServerConfig is read from the started
    // instance.
    AppManager.getInstance().getServerConfig().setEnvironment(environment);
  }
}
