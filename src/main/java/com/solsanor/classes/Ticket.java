/*
 * Mutable holder for one ticket row: string fields for train, route, wagon, timing, seat counts,
 * cost and compartment details, plus a selected flag. Every value is stored exactly as passed in,
 * with no parsing or checks, and the flag starts false.
 */
package com.solsanor.classes;

public class Ticket {
    /**
     * Each string field stays null until its setter runs; counts, cost and times are kept as text,
     * so any code that does arithmetic or comparison on them must parse them and handle null.
     */
    private String index, retStatus, counting, exitTime, countingCopy, remain, moveDate, way, wagonType, trainNumber, pathCode, isCompartment;
    private String soldCount, circularPeriod, degree, availableSellCount, cost, compartmentCapacity, circularNumberSerial, countingAll, rateCode, airConditioning, media, wagonName;
    /**
     * Selection state, false until setSelected is called, read back through isSelected.
     */
    private boolean selected;

    /**
     * Returns the compartment marker as the raw string that was set; no conversion to a boolean
     * happens here.
     */
    public String getIsCompartment() {
        return isCompartment;
    }

    public void setIsCompartment(String isCompartment) {
        this.isCompartment = isCompartment;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getWagonName() {
        return wagonName;
    }

    public void setWagonType(String wagonType) {
        this.wagonType = wagonType;
    }

    /**
     * Returned as stored; setExitTime enforces no time format.
     */
    public String getExitTime() {
        return exitTime;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    /**
     * Degree is returned as the raw text passed to setDegree, or null if it was never set.
     */
    public String getDegree() {
        return degree;
    }

    public void setRetStatus(String retStatus) {
        this.retStatus = retStatus;
    }

    /**
     * Cost comes back as the raw string; callers that total or compare prices must parse it and
     * cope with null or non-numeric text.
     */
    public String getCost() {
        return cost;
    }

    public void setWagonName(String wagonName) {
        this.wagonName = wagonName;
    }

    public String getCounting() {
        return counting;
    }

    public void setPathCode(String pathCode) {
        this.pathCode = pathCode;
    }

    public String getCircularNumberSerial() {
        return circularNumberSerial;
    }

    public void setCircularPeriod(String circularPeriod) {
        this.circularPeriod = circularPeriod;
    }

    public String getAirConditioning() {
        return airConditioning;
    }

    public void setMoveDate(String moveDate) {
        this.moveDate = moveDate;
    }

    public String getMedia() {
        return media;
    }

    public void setExitTime(String exitTime) {
        this.exitTime = exitTime;
    }


    public void setCountingCopy(String countingCopy) {
        this.countingCopy = countingCopy;
    }

    public void setSoldCount(String soldCount) {
        this.soldCount = soldCount;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setAvailableSellCount(String availableSellCount) {
        this.availableSellCount = availableSellCount;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setCounting(String counting) {
        this.counting = counting;
    }

    public void setCompartmentCapacity(String compartmentCapacity) {
        this.compartmentCapacity = compartmentCapacity;
    }

    public void setCircularNumberSerial(String circularNumberSerial) {
        this.circularNumberSerial = circularNumberSerial;
    }

    public void setCountingAll(String countingAll) {
        this.countingAll = countingAll;
    }

    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }

    public void setAirConditioning(String airConditioning) {
        this.airConditioning = airConditioning;
    }

    /**
     * Media is stored exactly as given and read back through getMedia.
     */
    public void setMedia(String media) {
        this.media = media;

    }

}
