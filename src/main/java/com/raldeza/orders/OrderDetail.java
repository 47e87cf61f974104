/*
 * Holds one order's booking data as plain mutable values. These cover client and operator
 * contacts, pickup and drop locations with postcodes and coordinates as text, times and payment
 * details. They also cover status, luggage count and total price. Payload keeps a list of these
 * and OrderModel wraps one Payload, so the orders are reached through
 * getPayload().getOrderDetail(), either step possibly null. Every field has one getter and one
 * setter that read or write it directly, with no checks or conversions.
 */
package com.raldeza.orders;

/**
 * Class to define order detail
 */

public class OrderDetail {
    /**
     * Fields have package access, so code in com.raldeza.orders can read or write them without the
     * accessors; strings that are never set stay null.
     */
    String AccountName, BookingType, ClientEmail, ClientId, ClientMobile, ClientName, FlightNumber, FromLocation, FromLocationLatLong, FromLocationPostcode, Notes, OperatorEmail, OperatorName, OperatorPhone, OrderNumber, PaymentModel, PaymentType;
    /**
     * Times, including the status time, are kept as raw text; nothing here parses or validates
     * them.
     */
    String PickupTime, ReturnTime, Status, StatusDateTime, ToLocation, ToLocationLatLong, ToLocationPostcode;
    /**
     * Id is numeric while ClientId and OrderNumber are text; both ints read 0 until set, so 0
     * cannot be told apart from a missing value.
     */
    int Id, LuggageCount;
    /**
     * Price is a binary double, so amounts such as 0.10 are held only approximately; it reads 0.0
     * until set.
     */
    double TotalPrice;

    /**
     * Accessors store and return values as given: null, empty or duplicate strings are kept
     * unchanged.
     */
    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public String getBookingType() {
        return BookingType;
    }

    public void setBookingType(String bookingType) {
        BookingType = bookingType;
    }

    public String getClientEmail() {
        return ClientEmail;
    }

    public void setClientEmail(String clientEmail) {
        ClientEmail = clientEmail;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getClientMobile() {
        return ClientMobile;
    }

    public void setClientMobile(String clientMobile) {
        ClientMobile = clientMobile;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getFlightNumber() {
        return FlightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        FlightNumber = flightNumber;
    }

    public String getFromLocation() {
        return FromLocation;
    }

    public void setFromLocation(String fromLocation) {
        FromLocation = fromLocation;
    }

    /**
     * Coordinates stay as one string; splitting them into latitude and longitude is left to the
     * caller.
     */
    public String getFromLocationLatLong() {
        return FromLocationLatLong;
    }

    public void setFromLocationLatLong(String fromLocationLatLong) {
        FromLocationLatLong = fromLocationLatLong;
    }

    public String getFromLocationPostcode() {
        return FromLocationPostcode;
    }

    public void setFromLocationPostcode(String fromLocationPostcode) {
        FromLocationPostcode = fromLocationPostcode;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getOperatorEmail() {
        return OperatorEmail;
    }

    public void setOperatorEmail(String operatorEmail) {
        OperatorEmail = operatorEmail;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public String getOperatorPhone() {
        return OperatorPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        OperatorPhone = operatorPhone;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getPaymentModel() {
        return PaymentModel;
    }

    public void setPaymentModel(String paymentModel) {
        PaymentModel = paymentModel;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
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

    /**
     * Status is free text, and any string is accepted with no fixed set of values here.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusDateTime() {
        return StatusDateTime;
    }

    public void setStatusDateTime(String statusDateTime) {
        StatusDateTime = statusDateTime;
    }

    public String getToLocation() {
        return ToLocation;
    }

    public void setToLocation(String toLocation) {
        ToLocation = toLocation;
    }

    public String getToLocationLatLong() {
        return ToLocationLatLong;
    }

    public void setToLocationLatLong(String toLocationLatLong) {
        ToLocationLatLong = toLocationLatLong;
    }

    public String getToLocationPostcode() {
        return ToLocationPostcode;
    }

    public void setToLocationPostcode(String toLocationPostcode) {
        ToLocationPostcode = toLocationPostcode;
    }

    /**
     * Returns 0 for an order whose Id was never set.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    public int getLuggageCount() {
        return LuggageCount;
    }

    /**
     * There is no range check, so a negative count is stored as given.
     */
    public void setLuggageCount(int luggageCount) {
        LuggageCount = luggageCount;
    }
}
