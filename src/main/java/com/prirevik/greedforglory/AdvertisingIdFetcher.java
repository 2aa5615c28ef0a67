/*
 * Looks up the advertising id through Google Play services and stores the id and the
 * limit-ad-tracking flag on its DeviceInfo owner.
 */
package com.prirevik.greedforglory;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;

class AdvertisingIdFetcher implements Runnable {
   final DeviceInfo owner;

   AdvertisingIdFetcher(DeviceInfo owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      try {
         Info info = AdvertisingIdClient.getAdvertisingIdInfo(this.owner.activity.getApplicationContext());
         this.owner.cachedSignatureHash.set(info.getId());
         this.owner.ready.set(info.isLimitAdTrackingEnabled());
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         this.owner.setAdvertisingIdFetched(true);
         this.owner.activity.onAdvertisingIdLoaded();
      }

   }
}
