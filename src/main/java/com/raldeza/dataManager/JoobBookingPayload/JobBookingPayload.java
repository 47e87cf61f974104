/*
 * Flat booking record with client, route, timing, count, payment, pricing and repeat fields, all
 * as strings, plus a list of special requests and a nested DriverMeterString breakdown. Every
 * member is a private field behind a getter and setter pair that stores or returns the reference
 * unchanged, with no defaults, parsing or cross-field checks, so any field not set stays null.
 * Callers that need numbers or times must parse the text themselves and handle blank or malformed
 * values.
 */
package com.raldeza.dataManager.JoobBookingPayload;

import java.util.ArrayList;

public class JobBookingPayload {
    /**
     * Field names begin with capitals; if a field-based serializer such as Gson maps this class,
     * renaming a field changes the key it reads and writes.
     */
    private String ClientName;
    private String ClientId;
    private String ClientMobile;
    private String Message;
    private String FromLocation;
    private String FromLocationPostcode;
    /**
     * FromLocationLatLong is one string, so whatever pair it carries arrives unsplit and
     * unchecked, and the same holds for ToLocationLatLong.
     */
    private String FromLocationLatLong;
    private String ToLocation;
    private String ToLocationPostcode;
    private String ToLocationLatLong;
    /**
     * PickupTime and ReturnTime are free text with no imposed format, so ordering or comparing
     * them needs parsing by the caller.
     */
    private String PickupTime;
    private String ReturnTime;
    /**
     * Counts are strings, so Integer.parseInt(getPassengerCount()) throws NumberFormatException
     * for null, "" or "two".
     */
    private String PassengerCount;
    private String LuggageCount;
    private String PromotionalCode;
    private String BookingType;
    private String Priority;
    private String FlightNumber;
    private String PaymentType;
    private String PaymentModel;
    private String DriverId;
    /**
     * Price and CustomerPrice are independent strings; setting one never updates the other.
     */
    private String Price;
    private String CustomerPrice;
    /**
     * The three repeat fields are set separately and nothing ties them together, so a
     * RepeatDaysOfWeek value can be present while RepeatFrequency is null.
     */
    private String RepeatFrequency;
    /**
     * This Initiator is separate from the one on JobBookingMessage; the two can differ unless a
     * caller copies one into the other.
     */
    private String Initiator;
    private String Version;
    private ArrayList<String> SpecialRequests;
    /**
     * Inside this class the field name obscures the DriverMeterString type where a name could be
     * read as either, so DriverMeterString.x written here resolves against the field.
     */
    private DriverMeterString DriverMeterString;
    private String RepeatDaysOfWeek;
    private String RepeatMonthlyInterval;

    public String getDriverId() {
        return DriverId;
    }

    public void setDriverId(String driverId) {
        DriverId = driverId;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getCustomerPrice() {
        return CustomerPrice;
    }

    public void setCustomerPrice(String customerPrice) {
        CustomerPrice = customerPrice;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getClientMobile() {
        return ClientMobile;
    }

    public void setClientMobile(String clientMobile) {
        ClientMobile = clientMobile;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getFromLocation() {
        return FromLocation;
    }

    public void setFromLocation(String fromLocation) {
        FromLocation = fromLocation;
    }

    public String getFromLocationPostcode() {
        return FromLocationPostcode;
    }

    public void setFromLocationPostcode(String fromLocationPostcode) {
        FromLocationPostcode = fromLocationPostcode;
    }

    public String getFromLocationLatLong() {
        return FromLocationLatLong;
    }

    public void setFromLocationLatLong(String fromLocationLatLong) {
        FromLocationLatLong = fromLocationLatLong;
    }

    public String getToLocation() {
        return ToLocation;
    }

    public void setToLocation(String toLocation) {
        ToLocation = toLocation;
    }

    public String getToLocationPostcode() {
        return ToLocationPostcode;
    }

    public void setToLocationPostcode(String toLocationPostcode) {
        ToLocationPostcode = toLocationPostcode;
    }

    public String getToLocationLatLong() {
        return ToLocationLatLong;
    }

    public void setToLocationLatLong(String toLocationLatLong) {
        ToLocationLatLong = toLocationLatLong;
    }

    public String getPickupTime() {
        return PickupTime;
    }

    public void setPickupTime(String pickupTime) {
        PickupTime = pickupTime;
    }

    public String getReturnTime() {
        return ReturnTime;
    }

    public void setReturnTime(String returnTime) {
        ReturnTime = returnTime;
    }

    public String getPassengerCount() {
        return PassengerCount;
    }

    public void setPassengerCount(String passengerCount) {
        PassengerCount = passengerCount;
    }

    public String getLuggageCount() {
        return LuggageCount;
    }

    public void setLuggageCount(String luggageCount) {
        LuggageCount = luggageCount;
    }

    public String getPromotionalCode() {
        return PromotionalCode;
    }

    public void setPromotionalCode(String promotionalCode) {
        PromotionalCode = promotionalCode;
    }

    public String getBookingType() {
        return BookingType;
    }

    public void setBookingType(String bookingType) {
        BookingType = bookingType;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getFlightNumber() {
        return FlightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        FlightNumber = flightNumber;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getPaymentModel() {
        return PaymentModel;
    }

    public void setPaymentModel(String paymentModel) {
        PaymentModel = paymentModel;
    }

    public String getRepeatFrequency() {
        return RepeatFrequency;
    }

    public void setRepeatFrequency(String repeatFrequency) {
        RepeatFrequency = repeatFrequency;
    }

    public String getRepeatDaysOfWeek() {
        return RepeatDaysOfWeek;
    }

    public void setRepeatDaysOfWeek(String repeatDaysOfWeek) {
        RepeatDaysOfWeek = repeatDaysOfWeek;
    }

    public String getRepeatMonthlyInterval() {
        return RepeatMonthlyInterval;
    }

    public void setRepeatMonthlyInterval(String repeatMonthlyInterval) {
        RepeatMonthlyInterval = repeatMonthlyInterval;
    }

    public String getInitiator() {
        return Initiator;
    }

    public void setInitiator(String initiator) {
        Initiator = initiator;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    /**
     * Returns the nested object itself, so changes made through it show up in this payload.
     */
    public DriverMeterString getDriverMeterString() {
        return DriverMeterString;
    }

    public void setDriverMeterString(DriverMeterString driverMeterString) {
        DriverMeterString = driverMeterString;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this payload. It is null until
     * setSpecialRequests runs.
     */
    public ArrayList<String> getSpecialRequests() {
        return SpecialRequests;
    }

    /**
     * Stores the caller's list reference, so later changes by the caller remain visible here.
     */
    public void setSpecialRequests(ArrayList<String> specialRequests) {
        SpecialRequests = specialRequests;
    }
}
