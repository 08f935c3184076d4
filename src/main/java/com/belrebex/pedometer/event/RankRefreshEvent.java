package com.belrebex.pedometer.event;

/**
 * Asks every open leaderboard to load again.
 */
public class RankRefreshEvent {
}
