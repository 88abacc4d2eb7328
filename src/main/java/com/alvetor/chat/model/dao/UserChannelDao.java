/*
 * Manages the user-channel records under FB_ROOT/users_channels, each of which links one user to
 * one channel through its user and channel fields. Reads use RxFirebaseDatabase single-value
 * queries, usually filtered by the channel field, and getFbUsers turns the matching records into
 * user profiles through UserDao. Writes go straight to the database, either deleting a record or
 * setting its status to "archive". The removal methods return true at once, without waiting for
 * the write.
 */
package com.alvetor.chat.model.dao;

import android.util.Log;

import com.alvetor.chat.model.pojo.FbUser;
import com.alvetor.chat.model.pojo.FbUserChannel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.kelvinapps.rxfirebase.DataSnapshotMapper;
import com.kelvinapps.rxfirebase.RxFirebaseDatabase;

import java.util.List;

import rx.Observable;
import rx.Single;

import static com.alvetor.chat.ChatData.CHANNEL_UID;
import static com.alvetor.chat.ChatData.FB_ROOT;
import static com.alvetor.chat.ChatData.FB_USER_CHANEL;

public class UserChannelDao implements UserChannelDaoI {
    private static final String LOG_TAG = "@@UserChannelDao";

    public UserChannelDao() {
    }

    @Override
    public Observable<List<FbUser>> getFbUsers(String chanelUid) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // Ordering by the channel child and matching with equalTo keeps only the records for this
        // channel.
        Query query = reference.child(FB_ROOT)
                .child(FB_USER_CHANEL).orderByChild(CHANNEL_UID).equalTo(chanelUid);
        UserDao userDao = new UserDao();
        // Each matching record is expanded into a user lookup. flatMap merges the lookups in
        // completion order, and toList emits one list once every lookup has completed.
        return RxFirebaseDatabase
                .observeSingleValueEvent(query, DataSnapshotMapper.listOf(FbUserChannel.class))
                .flatMap(Observable::from).flatMap(userChannel -> userDao.getUserByUid(userChannel.user)).toList();
    }

    @Override
    public Single<Boolean> removeUserFromChannel(String userChannelUid) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // Setting a node to null deletes it in Firebase.
        databaseReference.child(FB_ROOT).child(FB_USER_CHANEL).child(userChannelUid).setValue(null);
        return Single.just(true);
    }

    @Deprecated
    @Override
    public Single<Boolean> removeUserFromChannel(String userUid, String channelUid) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

        // Finds all records of the channel, then deletes each one whose user equals userUid, so
        // several matches are all removed.
        databaseReference.child(FB_ROOT)
                .child(FB_USER_CHANEL)
                .orderByChild(CHANNEL_UID)
                .equalTo(channelUid)
                .addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            // Skips the records of other users in the channel.
                            if (!userUid.equals(child.getValue(FbUserChannel.class).user)) continue;
                            String userChannelUid = child.getKey();
                            databaseReference.child(FB_ROOT)
                                    .child(FB_USER_CHANEL)
                                    .child(userChannelUid)
                                    .setValue(null);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // Returned before the query above finishes, so true says nothing about what was deleted.
        return Single.just(true);
    }

    @Override
    public Observable<List<FbUserChannel>> getUserChannelByChannel(String chanelUid) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        Query query = databaseReference.child(FB_ROOT)
                .child(FB_USER_CHANEL)
                .orderByChild(CHANNEL_UID)
                .equalTo(chanelUid);

        return RxFirebaseDatabase
                .observeSingleValueEvent(query, DataSnapshotMapper.listOf(FbUserChannel.class));
    }

    @Override
    public void leaveDialog(String userUid, String chanelUid) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // The record key is formed by joining the two uids; for example, "u1" + "c9" gives "u1c9".
        String userChannelUid = userUid + chanelUid;
        Log.i(LOG_TAG, "channelUid=" + userChannelUid);
        // Marks the record as archived instead of deleting it, so it still matches queries by
        // channel.
        databaseReference.child(FB_ROOT)
                .child(FB_USER_CHANEL)
                .child(userChannelUid)
                .child("status")
                .setValue("archive");
    }

    @Override
    public Observable<FbUserChannel> getUserChannelByUid(String userChannelUid) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

        // Reads one record by its key and maps it to FbUserChannel.
        return RxFirebaseDatabase
                .observeSingleValueEvent(databaseReference.child(FB_ROOT)
                        .child(FB_USER_CHANEL).child(userChannelUid), FbUserChannel.class);
    }

}
