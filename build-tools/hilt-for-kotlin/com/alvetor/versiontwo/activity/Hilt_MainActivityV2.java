/*
 * An empty abstract base that adds nothing to AppCompatActivity's behaviour.
 */
package com.alvetor.versiontwo.activity;

public abstract class Hilt_MainActivityV2 extends androidx.appcompat.app.AppCompatActivity {
}
