/*
 * Clock-out request body that adds nothing to the timestamp and coordinate of
 * ClockEventRequestBody.
 */
package com.zalbeto.forge.data.clock;

public class ClockOutRequestBody extends ClockEventRequestBody {}
