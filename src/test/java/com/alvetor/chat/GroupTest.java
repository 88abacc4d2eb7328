/*
 * Tests making a group chat. From the chat list the new-group button turns the contact list into a
 * picker; picked app users move on to GroupNewActivity, and creating there adds a one-to-many
 * channel to the backend data and opens it. The second test checks that backing out of a new group
 * sends MainActivity an open_chat_fragment intent, which MainActivity answers by starting
 * DialogsListActivity.
 */
package com.alvetor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.chat.view.DialogsListActivity;
import com.alvetor.chat.view.activity.group.GroupNewActivity;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class GroupTest {

    @Test
    public void picksAppUsersNamesTheGroupGivesItAnImageAndOpensIt() {
        ChatScreens.signIn("fan", "reds1878");
        ChatScreens.contacts(new Object[]{7L, "Alex Reid", "+353 85 123 4567"},
                new Object[]{8L, "Bob Builder", "07700 900999"}, new Object[]{9L, "Jo Marsh", "+44 7700 900456"});
        Activity chats = ChatScreens.openChats();
        ChatScreens.click(chats, R.id.btNewGroup);
        assertEquals("New group", chats.getTitle().toString());
        ChatScreens.click(chats, R.id.btNext);
        // With nobody picked, Next only shows a hint and opens nothing.
        assertEquals("Pick the group's participants", ShadowToast.getTextOfLatestToast());
        ChatScreens.tapRow(chats, "Alex Reid");
        ChatScreens.tapRow(chats, "Bob Builder");
        // Someone who is not an app user is invited, not picked.
        Ui.waitFor(() -> "Bob Builder is invited to United Reds by SMS".equals(ShadowToast.getTextOfLatestToast()));
        // The Next button counts the picked users: only the app user so far.
        ChatScreens.text(chats, "Next (1)");
        // The pick stays while the search narrows the list.
        ((SearchView) chats.findViewById(R.id.etSearch)).setQuery("jo", false);
        // After the search narrows the list, the earlier pick still counts, so this tap brings
        // Next to 2.
        ChatScreens.tapRow(chats, "Jo Marsh");
        ChatScreens.text(chats, "Next (2)").performClick();
        Activity group = ChatScreens.next(chats);
        ChatScreens.text(group, "Alex Reid");
        ChatScreens.text(group, "Jo Marsh");

        // No subject: the button stays inactive and nothing is made.
        TextView create = group.findViewById(R.id.btCreate);
        create.performClick();
        Ui.waitFor(() -> true);
        // While the subject is empty the create button keeps the primary color, and the backend
        // data keeps only its three channels.
        assertEquals(ContextCompat.getColor(group, R.color.colorPrimary), create.getCurrentTextColor());
        assertEquals(3, ChatScreens.chat().getAsJsonArray("channels").size());

        ((EditText) group.findViewById(R.id.etSubject)).setText("Derby day");
        // Entering a subject alone switches the button to white.
        assertEquals(ContextCompat.getColor(group, R.color.white), create.getCurrentTextColor());
        ChatScreens.click(group, R.id.ivAvatar);
        // The avatar tap asks for a result; answering it with the saved PNG gives the group its
        // image.
        ChatScreens.answer(group, Activity.RESULT_OK, new Intent().setData(ChatScreens.image()));
        create.performClick();
        // Creating is not instant; peekNextStartedActivity waits without taking the intent, which
        // next then uses.
        Ui.waitFor(() -> shadowOf(group).peekNextStartedActivity() != null);
        Activity conversation = ChatScreens.next(group);
        assertEquals("Derby day", conversation.getTitle().toString());
        JsonObject channel = ChatScreens.last("channels");
        assertEquals("Derby day", channel.get("name").getAsString());
        assertEquals("one-to-many", channel.get("type").getAsString());
        // Three members: the signed-in user plus the two picked.
        assertEquals(3, channel.getAsJsonArray("members").size());
        assertTrue(channel.has("image"));
    }

    @Test
    public void backFromANewGroupOpensTheChats() {
        ChatScreens.signIn("fan", "reds1878");
        GroupNewActivity group = Robolectric.buildActivity(GroupNewActivity.class).setup().get();
        group.onBackPressed();
        Intent back = shadowOf(group).getNextStartedActivity();
        // Back opens MainActivity with this action, not the chat list directly.
        assertEquals("open_chat_fragment", back.getAction());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(DialogsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
