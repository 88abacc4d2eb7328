/*
 * Carries the checkout's contact and shipping details as a value that cannot change: all nine
 * fields are final, the constructor sets them once, and only getters read them.
 */
package com.alvetor.arsenal.models.store;

/**
 * The buyer's e-mail and shipping address, as the checkout sends them to the store.
 */
public class PayAddress {
    private final String emailId;
    private final String firstName;
    private final String lastName;
    private final String addressLine1;
    /**
     * The second address line, stored as given even when it is empty or null.
     */
    private final String addressLine2;
    private final String cityTown;
    private final String zipCode;
    private final String country;
    private final String phone;

    /**
     * All nine parameters are Strings, so arguments passed in the wrong order still compile; they
     * are stored as given, with no check for null or empty values.
     */
    public PayAddress(String emailId, String firstName, String lastName, String addressLine1, String addressLine2,
                      String cityTown, String zipCode, String country, String phone) {
        this.emailId = emailId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.cityTown = cityTown;
        this.zipCode = zipCode;
        this.country = country;
        this.phone = phone;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getCityTown() {
        return cityTown;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }
}
