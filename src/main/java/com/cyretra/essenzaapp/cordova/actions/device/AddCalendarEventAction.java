/*
 * Opens the device calendar's insert screen, prefilled from up to six positional bridge arguments:
 * title, description, location, start, end and an all-day flag. Each argument that is null or
 * absent is skipped, so that field is left to the calendar app's own default. No event is written
 * by this code; it only starts an insert activity.
 */
package com.cyretra.essenzaapp.cordova.actions.device;

import android.content.Intent;
import android.provider.CalendarContract;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;

import org.apache.cordova.CordovaArgs;
import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

public class AddCalendarEventAction extends CordovaAction {

    @Override
    public void runAction() {

        CordovaArgs args = getArgs();

        Intent intent = new Intent(Intent.ACTION_INSERT);
        // The single-event item MIME type lets the system route this insert intent to a calendar
        // app.
        intent.setType("vnd.android.cursor.item/event");

        if (!args.isNull(0)) {
            intent.putExtra(CalendarContract.Events.TITLE, args.optString(0));
        }

        if (!args.isNull(1)) {
            intent.putExtra(CalendarContract.Events.DESCRIPTION, args.optString(1));
        }

        if (!args.isNull(2)) {
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, args.optString(2));
        }

        if (!args.isNull(3)) {
            // Start and end strings are parsed with the formatter from ISODateTimeFormat.dateOptionalTimeParser() and converted to
            // epoch milliseconds as the calendar extras expect.
            long start = DateTime.parse(args.optString(3), ISODateTimeFormat.dateOptionalTimeParser()).toGregorianCalendar().getTimeInMillis();
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start);
        }

        // The end is parsed like the start, so a malformed string throws from DateTime.parse and
        // no activity is started.
        if (!args.isNull(4)) {
            long end = DateTime.parse(args.optString(4), ISODateTimeFormat.dateOptionalTimeParser()).toGregorianCalendar().getTimeInMillis();
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
        }

        if (!args.isNull(5)) {
            intent.putExtra(CalendarContract.Events.ALL_DAY, args.optBoolean(5));
        }

        getContext().startActivity(intent);
    }
}
