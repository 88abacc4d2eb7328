package com.alvetor.arsenal;

/**
 * Read by kotlinc only, never compiled: kotlinc runs before javac, where Hilt generates the real
 * Hilt_App, and it must see App's superclass for Kotlin code to call App. This is its shape.
 */
public abstract class Hilt_App extends android.app.Application {
}
