package com.alvetor.arsenal.models.login;

/**
 * The login that "remember me" keeps: an e-mail login, or a country and phone, with the password.
 */
public class Credentials {

    private String email;
    private Country country;
    private String phone;
    private String password;

    public Credentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public Credentials(Country country, String phone, String password) {
        this.country = country;
        this.phone = phone;
        this.password = password;
    }

    public boolean isEmail() {
        return email != null;
    }

    public String getEmail() {
        return email;
    }

    public Country getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
