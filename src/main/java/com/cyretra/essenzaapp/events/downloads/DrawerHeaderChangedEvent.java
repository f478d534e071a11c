package com.cyretra.essenzaapp.events.downloads;

/**
 * Posted on the event bus; carries no data.
 */
public class DrawerHeaderChangedEvent {
}
