/*
 * Empty response type: it declares no fields, so nothing from a parsed body is kept.
 */
package com.alvetor.chat.networking.Responce;

public class DeleteDialogUserResponce {

    public DeleteDialogUserResponce() {
    }

}
