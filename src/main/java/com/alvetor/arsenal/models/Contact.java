package com.alvetor.arsenal.models;

/**
 * A contact shown by a contact row; ItemContactViewModel only holds it.
 */
public class Contact {
}
