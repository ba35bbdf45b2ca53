package com.oblenix.whatsprofile.vo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Class : StoredRecord
 * One extra query earned by a rewarded video, on the day in date ("dd.MM.yyyy").
 */
public class StoredRecord extends RealmObject {
    @PrimaryKey
    private int id;
    private String date;

    public void setDate(String date) {
        this.date = date;
    }
}
