/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.alvetor.arsenal.models;

public class Tweet {
}
