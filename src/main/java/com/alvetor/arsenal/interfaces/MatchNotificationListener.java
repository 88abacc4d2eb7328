/*
 * Serializable callback with separate turn-on and turn-off signals that take no arguments.
 */
package com.alvetor.arsenal.interfaces;

import java.io.Serializable;

public interface MatchNotificationListener extends Serializable {

    void turnOn();
    void turnOff();
}
