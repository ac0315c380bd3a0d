/*
 * Clock-out event type, with every field and accessor inherited from ClockEvent.
 */
package com.zalbeto.forge.data.clock;

public class ClockOut extends ClockEvent {


    ClockOut() {
    }

}
