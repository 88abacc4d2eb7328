/*
 * Tests the chat's Firebase data layer by calling MessageDao, UserDao and UserChannelDao directly,
 * without screens, and turning their Observables into plain values with await. The first test
 * signs in through the app, so the Firebase uid comes from the saved token, then sends two
 * messages to one channel and reads them back. The other tests write users and memberships
 * straight under the FIREBASE_CHAT_ROOT node that the DAOs read, or store files and read them
 * back.
 */
package com.alvetor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvetor.arsenal.sprefs.SharedPrefs;
import com.alvetor.chat.model.dao.MessageDao;
import com.alvetor.chat.model.dao.UserChannelDao;
import com.alvetor.chat.model.dao.UserDao;
import com.alvetor.chat.model.pojo.FbMessage;
import com.alvetor.chat.model.pojo.FbMessageAtachment;
import com.alvetor.chat.model.pojo.FbUser;
import com.alvetor.chat.model.pojo.FbUserChannel;
import com.alvetor.testing.AppTestRunner;
import com.alvetor.testing.Ui;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The chat's Firebase data (the database and storage stand-ins), as the DAOs read and write it.
 */
@RunWith(AppTestRunner.class)
public class FirebaseDaoTest {

    /** What the observable emits first, on the main thread, or its error. */
    private static Object await(Observable<?> observable) {
        // The one-element arrays let the lambdas, which may only capture effectively final locals,
        // write the outcome back.
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        // Only the first value counts; an error is stored in the same slot, so callers tell the
        // outcome apart by its type, as the file test does with exceptions.
        observable.first().subscribe(value -> {
            result[0] = value;
            done[0] = true;
        }, error -> {
            result[0] = error;
            done[0] = true;
        });
        // Waits until either callback has run, since the DAOs answer asynchronously.
        Ui.waitFor(() -> done[0]);
        return result[0];
    }

    private static DatabaseReference root() {
        // Every node these tests read or write lies under this child of the database root.
        return FirebaseDatabase.getInstance().getReference().child("FIREBASE_CHAT_ROOT");
    }

    @Test
    public void theChatSignsInToFirebaseAndMessagesGoToTheirChannel() {
        ChatScreens.signIn("fan", "reds1878");
        // The token saved here becomes the Firebase uid once the chat list opens, as the next
        // assertion checks.
        SharedPrefs.saveFIRToken("fir-1-1");
        ChatScreens.openChats();
        assertEquals("fir-1-1", FirebaseAuth.getInstance().getCurrentUser().getUid());

        MessageDao dao = new MessageDao();
        // An empty channel has no last message.
        assertNull(await(dao.getLastChannelMessage("c9")));
        FbMessage first = new FbMessage();
        first.message = "Kick-off";
        first.type = FbMessage.TYPE_DEFAULT;
        dao.sendTextMessage(first, "c9");
        FbMessage second = new FbMessage();
        second.message = "Goal";
        second.type = FbMessage.TYPE_PICTURE;
        FbMessageAtachment picture = new FbMessageAtachment();
        picture.type = "image/jpeg";
        second.attachments = Map.of("a1", picture);
        dao.sendTextMessage(second, "c9");

        // The second message sent is the last; the DAO filled in its user and timestamp, which the
        // test never set.
        FbMessage last = (FbMessage) await(dao.getLastChannelMessage("c9"));
        assertEquals("Goal", last.message);
        assertEquals("1", last.user);
        assertTrue(last.timestamp > 0);
        assertEquals("image/jpeg", last.attachments.get("a1").type);
        // The channel node keeps a timestamp of its own, read here by a single-value listener, and
        // it must be at least the last message's.
        Object timestamp = await(rx.Observable.create(s -> root().child("channels/c9/timestamp")
                .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        s.onNext(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                })));
        assertTrue((Long) timestamp >= last.timestamp);
    }

    private static void user(String uid, String name, String phone) {
        FbUser user = new FbUser();
        user.uid = uid;
        user.name = name;
        user.phone = phone;
        root().child("users").child(uid).setValue(user);
    }

    private static void member(String user, String channel) {
        FbUserChannel entry = new FbUserChannel();
        entry.uid = user + channel;
        entry.user = user;
        entry.channel = channel;
        // The membership key is the user id followed by the channel id, so u1 and c9 give u1c9,
        // the key read back later.
        entry.type = FbUserChannel.TYPE_ONE_TO_MANY;
        entry.status = FbUserChannel.STATUS_ACTIVE;
        root().child("users_channels").child(entry.uid).setValue(entry);
    }

    @Test
    public void usersAreFoundByTheirExactPhoneAndChannelMembersLeaveOrGo() {
        ChatScreens.signIn(null, null);
        user("u1", "Sam Fletcher", "447700900123");
        user("u2", "Alex Reid", "353851234567");
        member("u1", "c9");
        member("u2", "c9");
        member("u2", "c8");
        UserDao users = new UserDao();
        assertEquals("Sam Fletcher", ((FbUser) await(users.isGunnerUserExist("447700900123"))).name);
        // The lookup needs the exact stored digits; the same number with a plus sign and spaces
        // finds nobody.
        assertNull(await(users.isGunnerUserExist("+44 7700 900123")));
        assertNull(await(users.getUserByUid("u3")));
        assertNotNull(users.getContactPhotoByPhone("447700900123"));

        UserChannelDao channels = new UserChannelDao();
        List<String> names = new ArrayList<>();
        for (Object user : (List<?>) await(channels.getFbUsers("c9"))) {
            names.add(((FbUser) user).name);
        }
        // Members come back in the order their memberships were written.
        assertEquals(List.of("Sam Fletcher", "Alex Reid"), names);
        channels.leaveDialog("u1", "c9");
        // Leaving archives the membership instead of removing it.
        assertEquals(FbUserChannel.STATUS_ARCHIVE, ((FbUserChannel) await(channels.getUserChannelByUid("u1c9"))).status);
        channels.removeUserFromChannel("u2c9");
        // Removing u2c9 leaves only u1 in c9 and does not touch u2's membership of c8.
        assertEquals(1, ((List<?>) await(channels.getUserChannelByChannel("c9"))).size());
        assertEquals(1, ((List<?>) await(channels.getUserChannelByChannel("c8"))).size());
    }

    private static String file(int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload-" + size);
        byte[] bytes = new byte[size];
        // A nonzero last byte lets the read-back check that the end of the file arrived.
        bytes[size - 1] = 7;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getPath();
    }

    @Test
    public void filesAreStoredUnderMessagesAndReadBackUpToAHundredKilobytes() throws IOException {
        ChatScreens.signIn(null, null);
        MessageDao dao = new MessageDao();
        // The save yields the stored file's name, which is then read back under messages/.
        String small = (String) await(dao.saveFileToFBStorage(file(2048)).toObservable());
        byte[] bytes = (byte[]) await(dao.getFileFromFBStorage("messages/" + small));
        assertEquals(2048, bytes.length);
        assertEquals(7, bytes[2047]);

        String large = (String) await(dao.saveFileToFBStorage(file(200 * 1024)).toObservable());
        // A 200 KiB file is stored, but reading it back fails with IndexOutOfBoundsException while
        // the 2048-byte one succeeds.
        assertTrue(await(dao.getFileFromFBStorage("messages/" + large)) instanceof IndexOutOfBoundsException);
        // A missing file fails with an IOException.
        assertTrue(await(dao.getFileFromFBStorage("messages/none")) instanceof IOException);
    }
}
