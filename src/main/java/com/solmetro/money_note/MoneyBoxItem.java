package com.solmetro.money_note;

/**
 * One savings row as prepareNotes reads it: id, date, amount and the running total.
 */
public class MoneyBoxItem {

private final int id;
private final String date;
private final int income;
private final int remain;

public MoneyBoxItem(int id,String date,int income,int remain) {
this.id = id;
this.date = date;
this.income = income;
this.remain = remain;
}

public int getId() {
return id;
}

public String getDate() {
return date;
}

public int getIncome() {
return income;
}

public int getRemain() {
return remain;
}

}
