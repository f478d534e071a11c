package com.cyretra.essenzaapp.events.downloads;

/**
 * Posted when the tutorial files are on disk; downloaded stays true until a new download starts.
 */
public class TutorialDownloadedEvent {
    /**
     * Static, so one flag is shared by every instance.
     */
    public static boolean downloaded;

    public TutorialDownloadedEvent() {
        // Set on construction, whether or not the event is ever posted.
        downloaded = true;
    }
}
