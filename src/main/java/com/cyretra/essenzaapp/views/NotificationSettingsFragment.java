/*
 * Builds the notification preference screen and handles its ringtone entry itself. The base
 * preferences always load, and the location ones are added only when the payload is ready and
 * allows offline GPS. Tapping the ringtone preference opens the system ringtone picker.
 * onActivityResult stores the chosen URI, or an empty string for silent, through
 * PreferencesUtility and refreshes the summary. The summary shows the silent text for an empty
 * value and the tone's title otherwise.
 */
package com.cyretra.essenzaapp.views;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.util.PreferencesUtility;

import edu.linfield.traditions.R;

public class NotificationSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // The ringtone preference must already be added when updateRingtonePreference looks it up,
        // or its summary is left unset.
        addPreferencesFromResource(R.xml.preferences);
        addLocationPreferences();
        updateRingtonePreference();
    }

    private void addLocationPreferences() {
        boolean displayLocationPreferences = PayloadRepository.isPayloadReady()
                && PayloadRepository.getPayload().getAppSettings().isAllowOfflineGPS();
        if (displayLocationPreferences) {
            addPreferencesFromResource(R.xml.preferences_location);
        }
    }

    private void updateRingtonePreference() {
        // A screen without the ringtone preference is skipped instead of updated.
        Preference ringtonePref = findPreference(getRingtonePreferenceKey());
        if (ringtonePref != null) {
            updateRingtoneSummary(ringtonePref, getSavedRingtone());
        }
    }

    private String getRingtonePreferenceKey() {
        return getString(R.string.pref_notificationRingtone);
    }

    private String getSavedRingtone() {
        Preference ringtonePref = findPreference(getRingtonePreferenceKey());
        // Reads through the preference's own SharedPreferences; with nothing saved the result is
        // the empty string, which the summary shows as silent.
        return ringtonePref.getSharedPreferences().getString(ringtonePref.getKey(), "");
    }

    private void saveRingtone(String uriStr) {
        // Saving and then refreshing reads the value back, so the summary changes as soon as the
        // picker returns.
        PreferencesUtility.putString(getRingtonePreferenceKey(), uriStr);
        updateRingtonePreference();
    }

    private void updateRingtoneSummary(Preference ringtonePref, String ringtoneUriStr) {
        if (ringtoneUriStr.isEmpty()) {
            ringtonePref.setSummary(getString(R.string.ringToneSilent));
        } else {
            Uri ringtoneUri = Uri.parse(ringtoneUriStr);
            Ringtone r = RingtoneManager.getRingtone(getActivity(), ringtoneUri);
            // A tone that can no longer be found gives no ringtone and no summary.
            ringtonePref.setSummary(r != null ? r.getTitle(getActivity()) : null);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        boolean handled = false;

        if (preference.getKey().equals(getRingtonePreferenceKey())) {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
            // An empty saved value means silent, so the picker opens with a null existing URI,
            // which it treats as silent; any other saved value is preselected.
            String initialUri = getSavedRingtone();

            if (initialUri != null) {
                if (initialUri.isEmpty()) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                } else {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(initialUri));
                }
            } else {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
            }

            // The same request code is checked in onActivityResult, so both must change together.
            startActivityForResult(intent, 8949);
            handled = true;
        } else {
            handled = super.onPreferenceTreeClick(preference);
        }

        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data the call goes to the base class and nothing is saved; a null picked
        // URI, as for Silent, is saved as the empty string.
        if (requestCode == 8949 && data != null) {
            Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (ringtoneUri != null) {
                saveRingtone(ringtoneUri.toString());
            } else {
                saveRingtone("");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
