/*
 * Immutable holder for one ledger row: the constructor sets each of the six fields once and the
 * getters only return them.
 */
package com.solmetro.money_note;

/**
 * One note row as displayNotes reads it: id, date, description, income, outgo and the running
 * balance.
 */
public class NoteItem {
    private final int id;
    private final String date, description;
    /**
     * remain is the balance after this row as the list shows it; all three amounts are whole
     * numbers held as int.
     */
    private final int income, outgo, remain;

    public NoteItem(int id, String date, String description, int income, int outgo, int remain) {
        this.id = id;
        this.date = date;
        this.description = description;
        this.income = income;
        this.outgo = outgo;
        this.remain = remain;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getIncome() {
        return income;
    }

    public int getOutgo() {
        return outgo;
    }

    public int getRemain() {
        return remain;
    }
}
