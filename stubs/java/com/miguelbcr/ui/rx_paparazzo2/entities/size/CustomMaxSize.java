package com.miguelbcr.ui.rx_paparazzo2.entities.size;

/**
 * Stand-in for RxPaparazzo's custom size (see RxPaparazzo): at most maxImageSize pixels a side.
 */
public class CustomMaxSize extends Size {
    private final int maxImageSize;

    public CustomMaxSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    @Override
    public int maxSize() {
        return maxImageSize;
    }
}
