/*
 * An empty abstract base that adds nothing to AppCompatActivity's behaviour.
 */
package com.alvetor.arsenal.activities;

public abstract class Hilt_MainActivity extends androidx.appcompat.app.AppCompatActivity {
}
