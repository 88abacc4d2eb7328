/*
 * Matches the whole address against one precompiled pattern; null is false.
 */
package com.alvetor.arsenal.validators;

import java.util.regex.Pattern;

/**
 * Checks the form of an e-mail address.
 */
public class EmailValidator {

    /**
     * The domain must end in a dot and a label of two or more letters, so x@host fails.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public boolean validate(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
