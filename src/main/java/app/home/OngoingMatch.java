/*
 * Plain string fields for one running match row; nothing here parses them.
 */
package app.home;

/**
 * One running match as LudoOngoing.php lists it.
 */
public final class OngoingMatch {
    public String matchName;
    public String time;
    public String prizePool;
    public String entryFee;
    public String type;
    public String map;
}
