package com.belrebex.pedometer.event;

/**
 * Posted after a like was sent, so other open leaderboards refresh their counts.
 */
public class PraiseEvent {
}
