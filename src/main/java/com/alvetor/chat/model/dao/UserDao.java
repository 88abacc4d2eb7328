/*
 * Looks up chat users in Firebase under FB_ROOT/users, by phone or by uid, using single-value
 * reads from RxFirebaseDatabase. It also loads a contact's photo from the device address book. The
 * database lookups are lazy Observables, while getContactPhotoByPhone runs a content query
 * synchronously and returns a Bitmap.
 */
package com.alvetor.chat.model.dao;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.alvetor.arsenal.App;
import com.alvetor.arsenal.R;
import com.alvetor.chat.model.pojo.FbChannel;
import com.alvetor.chat.model.pojo.FbUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.kelvinapps.rxfirebase.DataSnapshotMapper;
import com.kelvinapps.rxfirebase.RxFirebaseDatabase;

import java.io.IOException;

import rx.Observable;

import static com.alvetor.chat.ChatData.FB_ROOT;
import static com.alvetor.chat.ChatData.FB_USER;
import static com.alvetor.chat.ChatData.FB_USER_PHONE;

public class UserDao implements UserDaoI {
    public static final String LOG_TAG = "@@UserDao";

    public UserDao() {
    }

    @Override
    public void saveUserToFb(FbUser fbUser) {
    }

    @Override
    public Observable<FbUser> isGunnerUserExist(String phone) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

        // Matches users whose phone child equals the given number.
        Query back = databaseReference.child(FB_ROOT)
                .child(FB_USER)
                .orderByChild(FB_USER_PHONE).equalTo(phone);
        // Emits the first match, or null when no user has that phone.
        return RxFirebaseDatabase
                .observeSingleValueEvent(back, DataSnapshotMapper.listOf(FbUser.class))
                .flatMap(fbUsers -> Observable.just(fbUsers.size() > 0 ? fbUsers.get(0) : null));
    }

    @Override
    public Observable<FbChannel> getJointDialog(String user1Uid, String user2Uid) {
        return null;
    }


    @Override
    public Observable<FbUser> getUserByUid(String userUid) {
        DatabaseReference db =
                FirebaseDatabase.getInstance().getReference();
        DatabaseReference back = db.child(FB_ROOT).child(FB_USER).child(userUid);
        // doOnError only prints the stack trace; the error still reaches the subscriber.
        return RxFirebaseDatabase.observeSingleValueEvent(back, DataSnapshotMapper.of(FbUser.class))
                .doOnError(e -> e.printStackTrace());
    }

    @Override
    public Bitmap getContactPhotoByPhone(String phone) {
        Log.i(LOG_TAG, "String number=" + phone);
        String photo = null;
        Bitmap bitmap = null;
        Context context = App.getContext();

        // PhoneLookup finds contacts by number, and the number is URI-encoded because it is
        // appended as a path segment. Android requires the READ_CONTACTS permission for this
        // query.
        Cursor cursor = context.getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(phone)),
                new String[]{
                        ContactsContract.Contacts.PHOTO_URI,
                        ContactsContract.Contacts._ID},
                null,
                null,
                null);

        if (cursor != null) {
            // When several contacts match, the last row's photo URI is kept, even if it is null.
            while (cursor.moveToNext()) {
                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                photo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
            }
            cursor.close();
        }

        // A stored photo is decoded from its URI, and an IOException leaves bitmap null, which is
        // then returned. When there is no photo, the bundled default avatar is decoded instead.
        if (photo != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(
                        context.getContentResolver(),
                        Uri.parse(photo));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.chat_default_avatar);
        }

        return bitmap;
    }


}
