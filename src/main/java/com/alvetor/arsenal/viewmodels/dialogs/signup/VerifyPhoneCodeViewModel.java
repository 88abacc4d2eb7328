/*
 * Declares an empty view model class with no state or behavior.
 */
package com.alvetor.arsenal.viewmodels.dialogs.signup;

public class VerifyPhoneCodeViewModel {
}
