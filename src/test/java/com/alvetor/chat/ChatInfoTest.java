/*
 * Drives the info screen that a tap on a chat's header opens, for a group and for a one-to-one
 * chat, using ChatScreens helpers. A test opens a conversation and its info, acts there, then
 * checks the backend through ChatScreens.byId or status. It then hands the child activity's result
 * to the parent with ChatScreens.answer, since Robolectric does not deliver results on its own.
 * Renaming, removing, adding and leaving are done in the group "Matchday crew"; after leaving, the
 * chat and its info only read.
 */
package com.alvetor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ChatInfoTest {

    /** The info that a tap on the chat's header opens. */
    private static Activity info(Activity conversation) {
        // The header tap starts the info activity, and ChatScreens.next gives back the activity
        // that was started.
        ChatScreens.click(conversation, R.id.layHeader);
        return ChatScreens.next(conversation);
    }

    @Test
    public void theAdminRenamesTheGroupButNotToAnEmptyName() {
        Activity conversation = ChatScreens.conversation("Matchday crew");
        Activity info = info(conversation);
        assertEquals("Group info", info.getTitle().toString());
        ChatScreens.text(info, "Matchday crew");
        ChatScreens.text(info, "Created 02.03.24");
        ChatScreens.text(info, "3 participants");
        ChatScreens.click(info, R.id.btRename);
        Activity rename = ChatScreens.next(info);
        EditText name = rename.findViewById(R.id.etName);
        assertEquals("Matchday crew", name.getText().toString());
        // A name of spaces only is refused, and the rename screen stays open.
        name.setText("  ");
        ChatScreens.click(rename, R.id.btSave);
        assertFalse(rename.isFinishing());
        name.setText("Derby crew");
        ChatScreens.click(rename, R.id.btSave);
        // A valid name closes the screen, and the backend's channel 2 carries it.
        Ui.waitFor(rename::isFinishing);
        assertEquals("Derby crew", ChatScreens.byId("channels", 2).get("name").getAsString());
        // The rename's result goes to the info, which then shows the new name.
        ChatScreens.answer(info, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        ChatScreens.text(info, "Derby crew");
        // Back in the chat, its title follows.
        info.onBackPressed();
        ChatScreens.answer(conversation, Activity.RESULT_CANCELED, null);
        Ui.waitFor(() -> "Derby crew".contentEquals(conversation.getTitle()));
    }

    @Test
    public void theAdminRemovesAMemberOnceConfirmed() {
        Activity info = info(ChatScreens.conversation("Matchday crew"));
        // Each member's remove button sits in that member's row: hidden for Sam Fletcher, shown
        // for Jo Marsh.
        assertEquals(View.GONE, ((View) ChatScreens.text(info, "Sam Fletcher").getParent()).findViewById(R.id.btRemove).getVisibility());
        ((View) ChatScreens.text(info, "Jo Marsh").getParent()).findViewById(R.id.btRemove).performClick();
        // Nothing is removed until the dialog is accepted.
        assertEquals("Remove Jo Marsh from the group?", Ui.alertMessage());
        ChatScreens.accept();
        ChatScreens.text(info, "2 participants");
        assertFalse(ChatScreens.shows(info, "Jo Marsh"));
        // After the removal, the backend holds no status for that membership.
        assertNull(ChatScreens.status(2, 3));
    }

    @Test
    public void theAdminAddsAnAppUserFromThePhonesContacts() {
        // The phone's contacts hold one entry, id 11 with a name and a number, whom the add screen
        // lists under "On United Reds".
        ChatScreens.contacts(new Object[]{11L, "Priya Shah", "+44 7700 900789"});
        Activity info = info(ChatScreens.conversation("Matchday crew"));
        ChatScreens.click(info, R.id.btAdd);
        Activity add = ChatScreens.next(info);
        ChatScreens.text(add, "On United Reds");
        ChatScreens.tapRow(add, "Priya Shah");
        // The Next button counts the picked contacts: one here.
        ChatScreens.text(add, "Next (1)").performClick();
        Ui.waitFor(add::isFinishing);
        // She joins as active, which makes 4 participants.
        assertEquals("active", ChatScreens.status(2, 4));
        ChatScreens.answer(info, shadowOf(add).getResultCode(), null);
        ChatScreens.text(info, "Priya Shah");
        ChatScreens.text(info, "4 participants");
    }

    @Test
    public void leavingFromTheGroupInfoLeavesTheChatToReadOnly() {
        Activity conversation = ChatScreens.conversation("Matchday crew");
        Activity info = info(conversation);
        ChatScreens.click(info, R.id.btLeave);
        ChatScreens.accept();
        Ui.waitFor(info::isFinishing);
        // Leaving marks the membership "left" rather than deleting it.
        assertEquals("left", ChatScreens.status(2, 1));
        ChatScreens.answer(conversation, Activity.RESULT_CANCELED, null);
        Ui.waitFor(() -> conversation.findViewById(R.id.tvBlocked).getVisibility() == View.VISIBLE);
        // The info now only reads: no leaving again, no admin's controls.
        Activity again = info(conversation);
        ChatScreens.text(again, "You left this chat");
        assertEquals(View.GONE, again.findViewById(R.id.btLeave).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.layAdmin).getVisibility());
    }

    @Test
    public void aContactsInfoClearsTheHistory() {
        Activity conversation = ChatScreens.conversation("Alex Reid");
        ChatScreens.text(conversation, "Got two in the Kop");
        Activity info = info(conversation);
        assertEquals("Contact info", info.getTitle().toString());
        ChatScreens.text(info, "Alex Reid");
        ChatScreens.text(info, "Created 01.03.24");
        // Once accepted, clearing closes the info; the conversation then lists no messages while
        // the membership stays active.
        ChatScreens.click(info, R.id.btClear);
        ChatScreens.accept();
        Ui.waitFor(info::isFinishing);
        ChatScreens.answer(conversation, Activity.RESULT_CANCELED, null);
        Ui.waitFor(() -> ((RecyclerView) conversation.findViewById(R.id.rvMessages)).getAdapter().getItemCount() == 0);
        assertEquals("active", ChatScreens.status(1, 2));
        // Opening the chat again still works and shows the contact's name.
        ChatScreens.text(ChatScreens.conversation("Alex Reid"), "Alex Reid");
    }
}
