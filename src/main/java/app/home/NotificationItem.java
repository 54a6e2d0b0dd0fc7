/*
 * Plain data for one news entry, filled through the constructor; the fields stay mutable
 * afterwards.
 */
package app.home;

/**
 * One news feed entry: the row NotificationAdapter shows.
 */
public final class NotificationItem {
    public String title;
    public String body;
    public String date;

    public NotificationItem(String title, String body, String date) {
        this.title = title;
        this.body = body;
        this.date = date;
    }
}
