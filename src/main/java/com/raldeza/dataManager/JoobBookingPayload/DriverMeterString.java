/*
 * Holds a pricing breakdown as text. It has four summary strings plus a list of DriverPrices rows,
 * each exposed through a plain getter and setter with no validation or conversion.
 */
package com.raldeza.dataManager.JoobBookingPayload;

import java.util.ArrayList;

public class DriverMeterString {
    String TotalUplift;
    String BaseRateUpliftPercent;
    String DefaultRate;
    String AccountUplift;
    /**
     * Inside this class the field name obscures the DriverPrices type wherever Java could read the
     * name as either, so a qualified access written as DriverPrices.x here resolves against this
     * field.
     */
    ArrayList<DriverPrices> DriverPrices;
    String TotalPrice;

    public String getTotalUplift() {
        return TotalUplift;
    }

    public void setTotalUplift(String totalUplift) {
        TotalUplift = totalUplift;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getDefaultRate() {
        return DefaultRate;
    }

    public void setDefaultRate(String defaultRate) {
        DefaultRate = defaultRate;
    }

    public String getBaseRateUpliftPercent() {
        return BaseRateUpliftPercent;
    }

    public void setBaseRateUpliftPercent(String baseRateUpliftPercent) {
        BaseRateUpliftPercent = baseRateUpliftPercent;
    }

    public String getAccountUplift() {
        return AccountUplift;
    }

    public void setAccountUplift(String accountUplift) {
        AccountUplift = accountUplift;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing rows changes this object. It
     * is null until setDriverPrices is called.
     */
    public ArrayList<DriverPrices> getDriverPrices() {
        return DriverPrices;
    }

    public void setDriverPrices(ArrayList<DriverPrices> driverPrices) {
        DriverPrices = driverPrices;
    }
}
