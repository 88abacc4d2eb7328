/*
 * Tests the new-chat contact list. Each test fakes the phone's contacts with ChatScreens.contacts,
 * signs in and opens the list with newChat, then checks both what the list shows and what reaches
 * the backend data. Tapping a contact who uses the app creates a one-to-one channel and opens it.
 * Tapping anyone else sends an SMS invitation, which a short number cannot get.
 */
package com.alvetor.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;

import com.alvetor.arsenal.R;
import com.alvetor.chat.view.adapter.contacts.base.BaseContactsPhoneAdapter;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(AppTestRunner.class)
public class ContactsTest {

    /**
     * The new-chat button fills the chat list's own activity with contacts, so the tests keep
     * using the returned activity and later take the conversation it starts from it.
     */
    private static Activity newChat() {
        ChatScreens.signIn("fan", "reds1878");
        Activity chats = ChatScreens.openChats();
        ChatScreens.click(chats, R.id.btNewChat);
        return chats;
    }

    @Test
    public void marksAppUsersIndexesSearchesAndOpensAChatWithOne() {
        // Each row is id, name and number, in the order of the cursor columns contact_id,
        // display_name and data1; the provider is registered before the list opens so its first
        // query sees them.
        ChatScreens.contacts(new Object[]{7L, "Alex Reid", "+353 85 123 4567"},
                new Object[]{8L, "Bob Builder", "07700 900999"}, new Object[]{9L, "Jo Marsh", "+44 7700 900456"});
        Activity chats = newChat();
        ChatScreens.text(chats, "Bob Builder");
        assertEquals("New chat", chats.getTitle().toString());
        BaseContactsPhoneAdapter adapter = (BaseContactsPhoneAdapter) ((androidx.recyclerview.widget.RecyclerView)
                chats.findViewById(R.id.rvList)).getAdapter();
        // The app users are marked once the server has answered.
        List<String> rows = List.of("A", "Alex Reid", "On United Reds", "B", "Bob Builder", "Invite", "J", "Jo Marsh", "On United Reds");
        // Each letter header comes before its section's rows, and each contact row is followed by
        // its label, so the whole list must match in this exact order.
        Ui.waitFor(() -> rows.equals(Ui.texts(chats.findViewById(R.id.rvList))));
        assertArrayEquals(new Object[]{"A", "B", "J"}, adapter.getSections());
        assertEquals(2, adapter.getPositionForSection(2));

        ((SearchView) chats.findViewById(R.id.etSearch)).setQuery("jo", false);
        // The lower-case query still matches the capitalised name, and it narrows the adapter to a
        // single row.
        Ui.waitFor(() -> adapter.getItemCount() == 1);
        ChatScreens.tapRow(chats, "Jo Marsh");
        // Waiting for a fourth channel in the backend data makes sure the new channel exists
        // before the conversation is built, so last("channels") below reads that channel.
        Ui.waitFor(() -> ChatScreens.chat().getAsJsonArray("channels").size() == 4);
        Activity conversation = ChatScreens.next(chats);
        assertEquals("Jo Marsh", conversation.getTitle().toString());
        JsonObject channel = ChatScreens.last("channels");
        assertEquals("one-to-one", channel.get("type").getAsString());
        // User 1 is the signed-in account and user 3 the tapped contact; both must join as active
        // members, and no one else.
        assertEquals("active", ChatScreens.status(channel.get("id").getAsInt(), 1));
        assertEquals("active", ChatScreens.status(channel.get("id").getAsInt(), 3));
        assertEquals(2, channel.getAsJsonArray("members").size());
    }

    @Test
    public void othersGetAnSmsInvitationWhichAShortNumberCannotGet() {
        ChatScreens.contacts(new Object[]{8L, "Bob Builder", "07700 900999"}, new Object[]{10L, "Taxi", "112"});
        Activity chats = newChat();
        ChatScreens.tapRow(chats, "Bob Builder");
        Ui.waitFor(() -> "Bob Builder is invited to United Reds by SMS".equals(ShadowToast.getTextOfLatestToast()));
        // The invitation stores the number with its spaces removed.
        assertEquals("07700900999", ChatScreens.last("invites").get("phone").getAsString());

        ChatScreens.tapRow(chats, "Taxi");
        Ui.waitFor(() -> "The invitation to Taxi could not be sent".equals(ShadowToast.getTextOfLatestToast()));
        // Still one invite: the short number added none.
        assertEquals(1, ChatScreens.chat().getAsJsonArray("invites").size());
    }
}
