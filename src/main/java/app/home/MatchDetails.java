/*
 * Plain data for one match row; every field, including counts and fee, stays a string.
 */
package app.home;

/**
 * One upcoming match as LudoMatch.php lists it.
 */
public final class MatchDetails {
    public String matchName;
    public String time;
    public String prizePool;
    public String entryFee;
    public String type;
    public String map;
    public String playerNeed;
    public String playerJoin;
    public String romId;
}
