/*
 * Plain data row; every field is a string as received, and nothing here checks or parses it.
 */
package app.home;

/**
 * One row of the wallet history: a deposit, withdrawal, transfer or match join.
 */
public final class HistoryItem {
    public String date;
    public String trxId;
    public String amount;
    public String method;
    public String state;
}
