/*
 * String constants naming the two kinds of chat channel.
 */
package com.alvetor.chat.model;

public interface ChannelType {
    String ONE_TO_ONE = "one-to-one";
    String ONE_TO_MANY = "one-to-many";

}
