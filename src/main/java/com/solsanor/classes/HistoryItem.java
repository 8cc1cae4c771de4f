package com.solsanor.classes;

/**
 * Booking history record; every field is a String set from outside, null until set.
 */
public class HistoryItem {
    private String id;
    private String origin;
    private String destination;
    private String path;
    private String type;
    private String price;
    private String seatNumber;
    /**
     * HistoryAdapter expects month/day/year then a space, e.g. "5/21/2019 10:00".
     */
    private String date;
    private String details;
    /**
     * HistoryItemClickListener calls contentEquals on this, so it must not be null.
     */
    private String status;

    public HistoryItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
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

    public String getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
