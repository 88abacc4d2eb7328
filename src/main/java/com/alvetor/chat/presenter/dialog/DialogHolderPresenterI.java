/*
 * Contract for the presenter of one dialog row: it receives its view and the channel to show.
 */
package com.alvetor.chat.presenter.dialog;

import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.view.holder.dialog.DialogHolderI;

public interface DialogHolderPresenterI {

    void bindView(DialogHolderI dialogHolderI);

    void bindChannel(Channel channel);

}
