package com.miguelbcr.ui.rx_paparazzo2.entities.size;

/**
 * Stand-in for RxPaparazzo's image size (see RxPaparazzo): the longest side a picked image keeps.
 */
public abstract class Size {
    public abstract int maxSize();
}
