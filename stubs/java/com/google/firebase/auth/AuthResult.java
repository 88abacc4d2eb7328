package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (not served): the answer of a sign-in.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
