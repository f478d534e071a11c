package com.cyretra.essenzaapp.events.payload;

/**
 * Posted on the event bus; carries no data.
 */
public class DeviceRegisteredEvent {
}
