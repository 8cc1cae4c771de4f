/*
 * Holds one ticket's data as plain string fields with getters and setters. TicketAdapter reads
 * these values when it draws a ticket row. No field is parsed or checked here, so any format rules
 * come from the code that reads the value.
 */
package com.solsanor.classes;

public class TicketInfo {
    /**
     * Base64 text that TicketAdapter decodes with Base64.DEFAULT and then turns into a bitmap for
     * the QR image view.
     */
    private String qrCode;
    /**
     * Decimal text. TicketAdapter parses it with Double.parseDouble and drops the fraction before
     * formatting, so it must be numeric.
     */
    private String price;
    private String passengerName;
    private String id;
    private String circularPeriod;
    private String trainNumber;
    /**
     * Must hold at least three "/" parts. TicketAdapter moves the third part to the front before
     * formatting.
     */
    private String date;
    private String wagonType;
    private String salonType;
    private String degree;
    private String hall;
    private String salon;
    private String chair;
    private String rationCode;
    /**
     * Shown after a fixed label in the adapter.
     */
    private String placeOfReservation;//reservation place
    private String sexCode;
    private String from;
    private String to;
    private String serial;
    private String row;
    /**
     * Shown as it is, without formatting.
     */
    private String time;
    private String nationalCode;
    private String agency;
    private String saleCenterCode;
    private String saleCenterName;
    /**
     * Date then time, separated by a space. The date half is reordered like date, and the text
     * after the first space is shown as the time.
     */
    private String registrationDate;
    private String ticketType;
    /**
     * Its accessors are getECode and setECode, with a capital E.
     */
    private String eCode;
    private String tariffType;

    /**
     * All fields start null. TicketAdapter calls split or parse on date, registrationDate and
     * price, so these must be set before the ticket is shown.
     */
    public TicketInfo() {
    }

    public String getECode() {
        return eCode;
    }

    public void setECode(String eCode) {
        this.eCode = eCode;
    }

    public String getTariffType() {
        return tariffType;
    }

    public void setTariffType(String tariffType) {
        this.tariffType = tariffType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCircularPeriod() {
        return circularPeriod;
    }

    public void setCircularPeriod(String circularPeriod) {
        this.circularPeriod = circularPeriod;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWagonType() {
        return wagonType;
    }

    public void setWagonType(String wagonType) {
        this.wagonType = wagonType;
    }

    public String getSalonType() {
        return salonType;
    }

    public void setSalonType(String salonType) {
        this.salonType = salonType;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getSalon() {
        return salon;
    }

    public void setSalon(String salon) {
        this.salon = salon;
    }

    public String getChair() {
        return chair;
    }

    public void setChair(String chair) {
        this.chair = chair;
    }

    public String getRationCode() {
        return rationCode;
    }

    public void setRationCode(String rationCode) {
        this.rationCode = rationCode;
    }

    public String getPlaceOfReservation() {
        return placeOfReservation;
    }

    public void setPlaceOfReservation(String placeOfReservation) {
        this.placeOfReservation = placeOfReservation;
    }

    public String getSexCode() {
        return sexCode;
    }

    public void setSexCode(String sexCode) {
        this.sexCode = sexCode;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public String getAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String getSaleCenterCode() {
        return saleCenterCode;
    }

    public void setSaleCenterCode(String saleCenterCode) {
        this.saleCenterCode = saleCenterCode;
    }

    public String getSaleCenterName() {
        return saleCenterName;
    }

    public void setSaleCenterName(String saleCenterName) {
        this.saleCenterName = saleCenterName;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }
}
