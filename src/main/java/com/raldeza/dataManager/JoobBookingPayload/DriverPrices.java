/*
 * Holds one row of a rate table: a FromMile to ToMile range and its Rate, all kept as strings.
 * Nothing here checks that the bounds are numeric or ordered.
 */
package com.raldeza.dataManager.JoobBookingPayload;

public class DriverPrices {
    String FromMile;
    String ToMile;
    String Rate;

    public String getFromMile() {
        return FromMile;
    }

    public void setFromMile(String fromMile) {
        FromMile = fromMile;
    }

    public String getToMile() {
        return ToMile;
    }

    public void setToMile(String toMile) {
        ToMile = toMile;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }
}
