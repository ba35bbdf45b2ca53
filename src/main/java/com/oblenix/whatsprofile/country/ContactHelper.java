package com.oblenix.whatsprofile.country;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Class : ContactHelper
 */
public class ContactHelper {
    /**
     * Returns the first phone number stored for the contact id, or an empty string when there is
     * none or the query throws.
     */
    public static String getPhoneNumber(Context context, String id) {
        String phoneNumber = "";
        try {
            Cursor pCur = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{id}, null);
            // The body always breaks, so this runs at most once and only for a non-empty cursor.
            while (pCur.moveToFirst()) {
                phoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                break;
            }
            pCur.close();
        } catch (Exception e) {
            WpLog.logError(e);
        }

        return phoneNumber;
    }
}
