/*
 * Clock-in event type, with every field and accessor inherited from ClockEvent.
 */
package com.zalbeto.forge.data.clock;

public class ClockIn extends ClockEvent {


    ClockIn() {
    }

}
