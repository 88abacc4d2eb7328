/*
 * An empty abstract base that adds nothing to Android's Application class.
 */
package com.alvetor.arsenal;

public abstract class Hilt_App extends android.app.Application {
}
