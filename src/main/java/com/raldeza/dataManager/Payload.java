/*
 * Message body with one flat set of string fields for driver details, status, ETA, order status,
 * price, client messaging fields and a date range with a limit. Five constructors fill different
 * subsets, from the two-argument name-and-pin form to the eighteen-argument form that sets every
 * field. Whatever a constructor omits stays null until its setter runs. getOperatorUserId returns
 * the shared Utilities.OPERATOR_USER_ID, not the value passed in.
 */
package com.raldeza.dataManager;

import com.raldeza.common.Utilities;

public class Payload {
    String DriverName;
    String DriverPin;
    String OperatorUserId;
    String ClientId;
    String Message;
    String To;
    String From;
    String Time;
    /**
     * Inside this class the field named Long obscures java.lang.Long wherever a name could be
     * either, so Long.parseLong(...) written here resolves against this String field and does not
     * compile.
     */
    String Long;
    String DriverId;
    String DriverStatus;
    String LatLon;
    String ETA;
    String OrderStatus;
    String Price;
    String FromDate;
    String ToDate;
    String Limit;

    /**
     * Sets the eight driver-side fields; OrderStatus, Price, ClientId, To, From, Time, Long and
     * the date range stay null. The parameter order (driverId right after driverPin) differs from
     * the field declaration order.
     */
    public Payload(String driverName, String driverPin, String driverId, String driverStatus, String latLon, String ETA, String operatorUserId, String message) {
        DriverName = driverName;
        DriverPin = driverPin;
        DriverId = driverId;
        DriverStatus = driverStatus;
        LatLon = latLon;
        this.ETA = ETA;
        OperatorUserId = operatorUserId;
        Message = message;
    }
    /**
     * Same as the eight-argument form plus OrderStatus and Price, which are appended after the
     * shared prefix.
     */
    public Payload(String driverName, String driverPin, String driverId, String driverStatus, String latLon, String ETA, String operatorUserId, String message,String orderStatus,String price) {
        DriverName = driverName;
        DriverPin = driverPin;
        DriverId = driverId;
        DriverStatus = driverStatus;
        LatLon = latLon;
        this.ETA = ETA;
        OperatorUserId = operatorUserId;
        Message = message;
        OrderStatus=orderStatus;
        Price=price;
    }

    /**
     * Fills only OperatorUserId, ClientId, Message, To, From, Time and Long; every driver field,
     * OrderStatus, Price and the date range stay null. All seven parameters are Strings, so
     * swapping two arguments compiles silently.
     */
    public Payload(String operatorUserId,String clientId,String message,String to,String from,String time,String aLong) {
        OperatorUserId = operatorUserId;
        ClientId = clientId;
        Message = message;
        To = to;
        From = from;
        Time = time;
        Long = aLong;
    }

    /**
     * Sets all eighteen fields. The first ten arguments match the ten-argument form in order,
     * followed by clientId, to, from, time, aLong and then fromDate, toDate and limit.
     */
    public Payload(String driverName, String driverPin, String driverId, String driverStatus, String latLon, String ETA, String operatorUserId, String message, String orderStatus, String price, String clientId, String to, String from, String time, String aLong, String fromDate, String toDate, String limit) {
        DriverName = driverName;
        DriverPin = driverPin;
        DriverId = driverId;
        DriverStatus = driverStatus;
        LatLon = latLon;
        this.ETA = ETA;
        OperatorUserId = operatorUserId;
        Message = message;
        OrderStatus = orderStatus;
        Price = price;
        ClientId = clientId;
        To = to;
        From = from;
        Time = time;
        Long = aLong;
        FromDate = fromDate;
        ToDate = toDate;
        Limit = limit;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getLong() {
        return Long;
    }

    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getLimit() {
        return Limit;
    }

    public void setLimit(String limit) {
        Limit = limit;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    /**
     * Sets only DriverName and DriverPin, leaving the other sixteen fields null.
     */
    public Payload(String driverName, String driverPin) {
        DriverName = driverName;
        DriverPin = driverPin;
    }

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getDriverPin() {
        return DriverPin;
    }

    public void setDriverPin(String driverPin) {
        DriverPin = driverPin;
    }

    public String getDriverId() {
        return DriverId;
    }

    public void setDriverId(String driverId) {
        DriverId = driverId;
    }

    public String getDriverStatus() {
        return DriverStatus;
    }

    public void setDriverStatus(String driverStatus) {
        DriverStatus = driverStatus;
    }

    public String getLatLon() {
        return LatLon;
    }

    public void setLatLon(String latLon) {
        LatLon = latLon;
    }

    public String getETA() {
        return ETA;
    }

    public void setETA(String ETA) {
        this.ETA = ETA;
    }

    /**
     * Returns the Utilities constant regardless of what any constructor or setOperatorUserId
     * stored in OperatorUserId.
     */
    public String getOperatorUserId() {
        return Utilities.OPERATOR_USER_ID;
    }

    public void setOperatorUserId(String operatorUserId) {
        OperatorUserId = operatorUserId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
