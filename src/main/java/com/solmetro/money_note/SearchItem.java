package com.solmetro.money_note;

/**
 * A note row found by searchNotes; the same fields as NoteItem.
 */
public class SearchItem extends NoteItem {
    public SearchItem(int id, String date, String description, int income, int outgo, int remain) {
        super(id, date, description, income, outgo, remain);
    }
}
