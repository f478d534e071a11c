/*
 * Wraps Cordova's interface implementation for an activity and, while constructing, parses the
 * app's Cordova config to keep its preferences and plugin entries. One shared instance is created
 * by initialize and read by getInstance.
 */
package com.cyretra.essenzaapp;

import android.app.Activity;

import java.util.ArrayList;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.PluginEntry;

public class AppCordovaInterface
  extends CordovaInterfaceImpl
{
  /**
   * Null until initialize runs; volatile so a thread calling getInstance sees the latest instance
   * set under the class lock.
   */
  private static volatile AppCordovaInterface instance;
  protected CordovaPreferences preferences;
  protected ArrayList<PluginEntry> pluginEntries;
  private ConfigXmlParser configParser;

  public AppCordovaInterface(Activity activity)
  {
    super(activity);
    // Runs after super(activity), so getActivity and the activity field are already set when the
    // config is read.
    parseConfig();
  }

  public static void initialize(Activity activity) {
    synchronized(AppCordovaInterface.class) {
        instance = new AppCordovaInterface(activity);
          return;
    }
  }

  public static AppCordovaInterface getInstance()
  {
    return instance;
  }

  private void parseConfig()
  {
    this.configParser = new ConfigXmlParser();
    this.configParser.parse(getActivity());
    this.preferences = this.configParser.getPreferences();
    // Attaches the launching intent's extras to the parsed preferences.
    this.preferences.setPreferencesBundle(this.activity.getIntent().getExtras());
    this.pluginEntries = this.configParser.getPluginEntries();
  }

  public CordovaPreferences getPreferences()
  {
    return this.preferences;
  }

  public ArrayList<PluginEntry> getPluginEntries()
  {
    return this.pluginEntries;
  }
}
