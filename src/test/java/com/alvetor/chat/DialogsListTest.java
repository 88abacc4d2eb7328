/*
 * Tests the chat list screen reached from the drawer: what it lists for the signed-in account, how
 * its search filters, what it shows when signed out, and its edit mode for leaving and deleting
 * chats. The last two tests pass a URL to DialogsListActivity.launch and check that it is sent as
 * a message into whichever chat is then picked, whether an existing one or a new one made with a
 * contact. Each test checks the screen first and then the backend data through ChatScreens, where
 * status gives one member's state in one channel.
 */
package com.alvetor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.Channel;
import com.alvetor.chat.view.DialogsListActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class DialogsListTest {

    @Test
    public void listsTheUsersChatsLatestFirstSearchesAndOpensOne() {
        ChatScreens.signIn("fan", "reds1878");
        Activity chats = ChatScreens.openChats();
        // Waiting for a row first makes sure the list has loaded before its size is read.
        ChatScreens.text(chats, "Matchday crew");
        RecyclerView list = chats.findViewById(R.id.rvDialogs);
        // The other member names a one-to-one chat; a chat without the user is not theirs.
        assertEquals(2, list.getAdapter().getItemCount());
        // The group row comes before the one-to-one row, which is the latest-first order.
        assertTrue(Ui.texts(list).indexOf("Matchday crew") < Ui.texts(list).indexOf("Alex Reid"));
        // A one-to-one row shows the last message prefixed with its sender's name.
        assertTrue(Ui.texts(list).contains("Alex Reid: See you there"));
        // A message of a chat the user is not in must not appear anywhere on the screen.
        assertFalse(ChatScreens.shows(chats, "Away end this time"));

        ((SearchView) chats.findViewById(R.id.svSearch)).setQuery("ALEX", false);
        // An upper-case query still matches, so the search ignores case.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 1);
        ChatScreens.tapRow(chats, "Alex Reid");
        Activity conversation = ChatScreens.next(chats);
        assertEquals("Alex Reid", conversation.getTitle().toString());
        ChatScreens.text(conversation, "Got two in the Kop");
    }

    @Test
    public void signedOutTheListSaysToSignIn() {
        // A null login skips the login call, so no token is saved and the list gets the server's
        // sign-in message instead of chats.
        ChatScreens.signIn(null, null);
        Activity chats = ChatScreens.openChats();
        ChatScreens.text(chats, "Please sign in again");
        assertEquals(0, ((RecyclerView) chats.findViewById(R.id.rvDialogs)).getAdapter().getItemCount());
    }

    @Test
    public void editModeLeavesAndDeletesTheChosenChats() {
        ChatScreens.signIn("fan", "reds1878");
        Activity chats = ChatScreens.openChats();
        ChatScreens.text(chats, "Matchday crew");
        // The edit button shows the edit panel; rows tapped while it shows are chosen instead of
        // opened.
        ChatScreens.click(chats, R.id.btEdit);
        assertEquals(View.VISIBLE, chats.findViewById(R.id.layEdit).getVisibility());
        ChatScreens.tapRow(chats, "Matchday crew");
        ChatScreens.click(chats, R.id.btLeave);
        // Channel 2 is the group and user 1 the signed-in account.
        Ui.waitFor(() -> "left".equals(ChatScreens.status(2, 1)));
        // The edit mode ends; a chat left stays in the list.
        Ui.waitFor(() -> chats.findViewById(R.id.layEdit).getVisibility() == View.GONE);
        ChatScreens.text(chats, "Matchday crew");

        ChatScreens.click(chats, R.id.btEdit);
        ChatScreens.tapRow(chats, "Alex Reid");
        ChatScreens.click(chats, R.id.btDelete);
        // Deleting marks only the user's own membership of channel 1; the other member, user 2,
        // stays active.
        Ui.waitFor(() -> "deleted".equals(ChatScreens.status(1, 1)));
        // Unlike a chat left, a deleted chat disappears from the list.
        Ui.waitFor(() -> !ChatScreens.shows(chats, "Alex Reid"));
        assertEquals("active", ChatScreens.status(1, 2));
    }

    @Test
    public void launchedWithAUrlTheTappedChatGetsIt() {
        ChatScreens.signIn("fan", "reds1878");
        // A plain Activity serves as the caller so that next can read the intent that launch
        // starts from it.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        DialogsListActivity.launch(main, "https://news.example/derby");
        Activity chats = ChatScreens.next(main);
        ChatScreens.tapRow(chats, "Matchday crew");
        // Picking a chat finishes the list at once, before the conversation is built.
        assertTrue(chats.isFinishing());
        Activity conversation = ChatScreens.next(chats);
        ChatScreens.text(conversation, "https://news.example/derby");
        // The URL becomes the text of a message in channel 2, the chat just tapped.
        assertEquals("https://news.example/derby", ChatScreens.last("messages").get("text").getAsString());
        assertEquals(2, ChatScreens.last("messages").get("channel").getAsInt());
        // The conversation's intent carries the picked channel as a serialized Channel under
        // channel_pojo.
        assertEquals("2", ((Channel) conversation.getIntent().getSerializableExtra("channel_pojo")).getId());
    }

    @Test
    public void launchedWithAUrlANewChatWithAContactGetsIt() {
        // The contact is registered before the list opens, so the new-chat view finds it on its
        // first query.
        ChatScreens.contacts(new Object[]{9L, "Jo Marsh", "+44 7700 900456"});
        ChatScreens.signIn("fan", "reds1878");
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        DialogsListActivity.launch(main, "https://news.example/derby");
        Activity chats = ChatScreens.next(main);
        ChatScreens.click(chats, R.id.btNewChat);
        // Waiting for the app-user label means the server has answered before the contact is
        // tapped.
        ChatScreens.text(chats, "On United Reds");
        ChatScreens.tapRow(chats, "Jo Marsh");
        Activity conversation = ChatScreens.next(chats);
        assertTrue(chats.isFinishing());
        ChatScreens.text(conversation, "https://news.example/derby");
        assertEquals("https://news.example/derby", ChatScreens.last("messages").get("text").getAsString());
        // The message goes to the channel just created for the contact, not to an existing one.
        assertEquals(ChatScreens.last("channels").get("id"), ChatScreens.last("messages").get("channel"));
    }
}
