package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceReportCollector implements Observer {
   // Control-flow counters; their parity steers the string decoder.
   private static int flowCounter = 1;
   private static long decodeKey = -7180087942516322444L;
   private static char[] encodedChars = {};
   private static int flowParity;
   private final Context context;
   private final TimeSource clock;
   private String prefix;
   private final DeviceIdStore settings;
   private final DeviceInfo appInfo;
   private final KeyValueTimer store;

   static {
      int step = flowCounter + 85;
      flowParity = step % 128;
      if (step % 2 != 0) {
         ((DeviceReportCollector) null).superHashCode();
      }
   }

   public DeviceReportCollector(Context context, String prefix, KeyValueTimer store, TimeSource clock, DeviceIdStore settings, DeviceInfo appInfo) {
      this.prefix = prefix + decode('\0', 0, 13).intern();
      this.context = context;
      this.store = store;
      this.clock = clock;
      this.settings = settings;
      this.appInfo = appInfo;
   }

   // Decodes an obfuscated string from the encoded character table.
   private static String decode(char mask, int offset, int length) {
      int step = flowParity + 83;
      flowCounter = step % 128;
      char[] chars;
      int index;
      if (step % 2 == 0) {
         chars = new char[length];
         index = 1;
      } else {
         chars = new char[length];
         index = 0;
      }
      while (index < length) {
         chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
         index++;
         int nextStep = flowCounter + 53;
         flowParity = nextStep % 128;
         int parity = nextStep % 2;
      }
      return new String(chars);
   }

   @Override
   public final AbstractNamedComponent getProvider() {
      JSONObject report = new JSONObject();
      try {
         report.put(decode('\0', 35, 12).intern(), this.settings.getOrCreateId(decode('\0', 13, 22).intern()));
         report.put(decode('\0', 47, 10).intern(), this.appInfo.getOsVersion());
         long now = this.clock.getInterval();
         long elapsed = now - this.store.getLong(decode('\0', 57, 19).intern(), now);
         report.put(decode('\0', 57, 19).intern(), elapsed);
         PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
         report.put(decode('\u98ac', 76, 11).intern(), packageInfo.packageName);
         report.put(decode('\ue1a2', 87, 11).intern(), Build.MODEL);
         report.put(decode('\0', 98, 18).intern(), Build.MANUFACTURER);
         report.put(decode('\0', 116, 9).intern(), Build.VERSION.SDK_INT);
         report.put(decode('\0', 125, 10).intern(), this.appInfo.getAndroidId(this.context));
         report.put(decode('\u6a2e', 135, 10).intern(), this.appInfo.getPackageName2(this.context));
         report.put(decode('\0', 145, 16).intern(), (now - packageInfo.firstInstallTime) / 1000L);
         report.put(decode('\u35cb', 161, 15).intern(), (now - packageInfo.lastUpdateTime) / 1000L);
         report.put(decode('\u4b0f', 176, 12).intern(), this.store.getLong(decode('\u4b0f', 176, 12).intern(), 0L));
         report.put(decode('\ubfe9', 188, 16).intern(), this.store.getLong(decode('\ubfe9', 188, 16).intern(), 0L));
         report.put(decode('\u541c', 204, 9).intern(), this.store.getLong(decode('\u541c', 204, 9).intern(), 0L));
         report.put(decode('\0', 213, 18).intern(), this.appInfo.hasFeature(this.context, decode('\ubbab', 231, 3).intern()));
         report.put(decode('\0', 234, 22).intern(), this.appInfo.hasFeature(this.context, decode('\u2824', 256, 7).intern()));
         report.put(decode('\u0f0d', 263, 18).intern(), this.appInfo.isServiceRunning(this.context, decode('\ubbab', 231, 3).intern()));
         report.put(decode('\0', 281, 22).intern(), this.appInfo.isServiceRunning(this.context, decode('\u2824', 256, 7).intern()));
         String[] accounts = this.appInfo.getAccounts(this.context);
         JSONArray accountArray = new JSONArray();
         int count = accounts.length;
         int step = flowParity + 19;
         flowCounter = step % 128;
         if (step % 2 == 0) {}
         for (int index = 0; index < count; index++) {
            String account = accounts[index];
            JSONObject accountEntry = new JSONObject();
            accountEntry.put(decode('\0', 303, 16).intern(), account);
            accountEntry.put(decode('\u5d92', 319, 21).intern(), this.appInfo.hasPermission(this.context, account));
            accountArray.put(accountEntry);
            int nextStep = flowParity + 41;
            flowCounter = nextStep % 128;
            if (nextStep % 2 == 0) {}
         }
         report.put(decode('\ube3f', 340, 11).intern(), accountArray);
         report.put(decode('\0', 351, 14).intern(), this.store.getLong(decode('\0', 351, 14).intern(), 0L));
         report.put(decode('\u966f', 365, 11).intern(), this.store.getLong(decode('\u966f', 365, 11).intern(), 0L));
         report.put(decode('\uc51f', 376, 23).intern(), this.store.getLong(decode('\uc51f', 376, 23).intern(), 0L));
         report.put(decode('\0', 399, 25).intern(), this.store.getLong(decode('\0', 399, 25).intern(), 0L));
         RequestBuilder request = new RequestBuilder(this.prefix);
         request.path = report.toString();
         return request;
      } catch (PackageManager.NameNotFoundException e) {
         decode('\0', 424, 30).intern();
         (new Object[1])[0] = e;
         return null;
      } catch (JSONException e) {
         decode('\u1361', 454, 38).intern();
         (new Object[1])[0] = e;
         return null;
      }
   }

   @Override
   public final String getName() {
      int step = flowCounter + 85;
      flowParity = step % 128;
      int parity = step % 2;
      String name = decode('\0', 13, 22).intern();
      int nextStep = flowCounter + 7;
      flowParity = nextStep % 128;
      if (nextStep % 2 == 0) {
         return name;
      }
      int crash = 99 / 0;
      return name;
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
