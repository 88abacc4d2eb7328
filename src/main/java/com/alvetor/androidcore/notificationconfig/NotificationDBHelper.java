package com.alvetor.androidcore.notificationconfig;

/**
 * The modules' store of notification settings, handed to them through ConfigurationCore.
 */
public class NotificationDBHelper {
}
