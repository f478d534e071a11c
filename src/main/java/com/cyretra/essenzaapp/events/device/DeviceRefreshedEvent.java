package com.cyretra.essenzaapp.events.device;

/**
 * Posted on the event bus; carries no data.
 */
public class DeviceRefreshedEvent {
}
