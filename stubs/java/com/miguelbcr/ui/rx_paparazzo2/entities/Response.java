package com.miguelbcr.ui.rx_paparazzo2.entities;

/**
 * Stand-in for RxPaparazzo's response (see RxPaparazzo): the ui that asked, the picked data (null
 * when cancelled) and the picker's result code.
 */
public class Response<T, D> {
    private final T targetUI;
    private final D data;
    private final int resultCode;

    public Response(T targetUI, D data, int resultCode) {
        this.targetUI = targetUI;
        this.data = data;
        this.resultCode = resultCode;
    }

    public T targetUI() {
        return targetUI;
    }

    public D data() {
        return data;
    }

    public int resultCode() {
        return resultCode;
    }
}
