/*
 * Holds a push message's title, body and date as strings, filled through setters and read by
 * PushMessageAdapter for each row.
 */
package com.solsanor.classes;

/**
 * One stored push message, as read from the pushmessage table.
 */
public class PushItem {
    private String title;
    private String body;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
