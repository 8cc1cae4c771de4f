/*
 * Holds one history record as plain string fields with getters and setters, and no checks or
 * conversion.
 */
package com.solsanor.classes;

public class HistoryItem {
    private String id;
    private String dateEntered;
    private String mobile;
    private String path;
    private String type;
    private String price;
    private String ticketCount;
    /**
     * HistoryAdapter splits this on a space and then on "/", so it needs at least three
     * slash-separated parts.
     */
    private String date;
    private String returnDate;
    /**
     * HistoryItemClickListener compares this exactly against one literal status to decide whether
     * details open.
     */
    private String status;

    /**
     * Every field stays null until set; date and status are dereferenced by the adapter and
     * listener, so both must be filled in.
     */
    public HistoryItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateEntered() {
        return dateEntered;
    }

    public void setDateEntered(String dateEntered) {
        this.dateEntered = dateEntered;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
