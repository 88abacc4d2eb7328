/*
 * A class with no members; it declares nothing to call.
 */
package com.alvetor.chat.model.dao;

public class FbStorageDaoI {
}
