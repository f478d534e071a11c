/*
 * Runnable that sends the "LoadTile - Home" analytics event with the base properties built from
 * the activity's application object.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.util.AnalyticsUtility;

class LoadHomeTrackingRunnable implements Runnable
{
  final MainActivity activity;

  LoadHomeTrackingRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    AnalyticsUtility.trackEvent("LoadTile - Home", AnalyticsUtility.getAnalyticsProperties(activity.getEssenzaApp()));
  }
}
