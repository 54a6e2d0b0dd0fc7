/*
 * One player's result row: an ID, a name and a BDT amount, all kept as text.
 */
package app.home;

public final class PlayerResult {
    public String playerId;
    public String playerName;
    public String bdtAmount;
}
