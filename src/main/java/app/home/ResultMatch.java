/*
 * Plain string fields for one finished match row; nothing here parses them.
 */
package app.home;

/**
 * One finished match as LudoResult.php lists it; watch is the link of its video.
 */
public final class ResultMatch {
    public String matchName;
    public String time;
    public String prizePool;
    public String entryFee;
    public String type;
    public String map;
    public String watch;
}
