/*
 * An interface with no methods, so implementing it adds nothing.
 */
package com.alvetor.chat.model.dao;

public interface ContactDaoI {
}
