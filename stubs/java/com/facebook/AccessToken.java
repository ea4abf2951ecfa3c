// Stand-in for the Facebook SDK's AccessToken: the user id and profile fields the login screen handed back.
package com.facebook;

public class AccessToken {

    private final String userId;
    private final String firstName;
    private final String lastName;
    private final String email;

    public AccessToken(String userId, String firstName, String lastName, String email) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    String getUserId() {
        return userId;
    }

    String getFirstName() {
        return firstName;
    }

    String getLastName() {
        return lastName;
    }

    String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return "{AccessToken userId:" + userId + "}";
    }
}
