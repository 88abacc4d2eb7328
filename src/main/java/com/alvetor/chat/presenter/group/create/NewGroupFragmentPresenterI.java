/*
 * Contract for the new group screen's presenter: it receives subject changes with a count, creates
 * the group from chosen contacts and a name, and sends its image.
 */
package com.alvetor.chat.presenter.group.create;

import com.alvetor.chat.model.pojo.ContactPhone;
import com.alvetor.chat.view.fragment.NewGroupFragmentI;

import java.util.List;

public interface NewGroupFragmentPresenterI {

    void bindView(NewGroupFragmentI newGroupFragmentI);

    void subjectChanged(String subj, int count);

    void onButtonCraetClick(List<ContactPhone> contacts, String name);

    void onButtonImageSendClick(String imagePath);

}
