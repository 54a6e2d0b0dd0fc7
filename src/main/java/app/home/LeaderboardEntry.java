/*
 * One leaderboard row: a player's name and winning value, both kept as the strings received.
 */
package app.home;

public final class LeaderboardEntry {
    public String name;
    public String winning;
}
