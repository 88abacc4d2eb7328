/*
 * View contract for the folder-move screen's progress dialog.
 */
package com.alvetor.mail;

interface SelectFolderMailMoveI {
    void setProgressVisability(boolean visibility);
}
