/*
 * Shows a ledger of income and expense entries with a running balance, kept in SQLite through
 * DatabaseHelper and listed in a ListView inside a navigation drawer. displayNotes reloads every
 * row into arrayItem and the parallel display lists, then sets a fresh adapter. Each add, edit and
 * delete path writes through DatabaseHelper and then calls displayNotes again. The save listeners
 * compute each new balance from balances already on screen: adds build on arrayItem element 0, and
 * edits build on the entry after the edited position. Typing in the search box swaps the list for
 * search results, and emptying the box restores the full list.
 */
package com.solmetro.money_note;

import adrt.ADRTLogCatReader;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity{
    /**
     * Offset added into every balance the four save listeners compute; nothing in this class
     * changes it from 0.
     */
    int remain=0;
    /**
     * Rebuilt only by displayNotes. Positions passed from main-list rows, popup menus and dialogs
     * index into it, and its element 0 supplies the prior balance for new entries.
     */
    ArrayList<NoteItem> arrayItem;
    /**
     * One value per row, read by the adapters for row text; displayNotes fills them from arrayItem
     * and searchNotes refills them with search results.
     */
    ArrayList<String> arrayDate,arrayDes;
    ArrayList<Integer> arrayIncome,arrayOutgo,arrayRemain;

    /**
     * Shared between methods and replaced on every read; each method that reads a cursor closes it
     * when done.
     */
    Cursor cursor;
    DatabaseHelper dbHelper;
    SQLiteDatabase db;

    /**
     * Search results; SearchAdapter takes its row count from this list, not from the parallel
     * lists.
     */
    ArrayList<SearchItem> arraySearch;
    Cursor cs;

    Toolbar toolbar;
    ActionBar actionBar;
    private DrawerLayout dLayout;
    private ListView mainList;
    private EditText mainEdt;
    private NavigationView navView;
    private Button edtEnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar=getSupportActionBar();

        // The menu icon sits on the home button, which onOptionsItemSelected turns into opening
        // the drawer.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("\u101d\u1004\u1039\u1031\u1004\u103c\u1011\u103c\u1000\u1039\u1031\u1004\u103c");


        dLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        mainList=(ListView)findViewById(R.id.mainList);

        // Must exist before displayNotes, which reads through it.
        dbHelper = new DatabaseHelper(MainActivity.this);

        displayNotes();

        navView=(NavigationView)findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(new NavigationItemListener());

        mainEdt=(EditText)findViewById(R.id.mainEdt);
        // The search box starts hidden; the edtEnable button reveals it in onClick.
        mainEdt.setVisibility(View.GONE);
        mainEdt.addTextChangedListener(new SearchTextWatcher());

        edtEnable=(Button)findViewById(R.id.edtEnable);
        edtEnable.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after onCreate on first start and each time the screen returns from another activity,
     * so the list picks up changes made elsewhere. The cursor read here only decides whether to
     * refresh: a non-null cursor is closed and displayNotes reads again.
     */
    @Override
    protected void onResume() {
        db = dbHelper.getReadableDatabase();
        cursor = dbHelper.readData(db);
        db.close();
        if(cursor!=null){
            cursor.close();
            displayNotes();
        }
        super.onResume();
    }

    /**
     * Dispatches clicks by view id for the search toggle, search clear and the add-income and
     * add-expense buttons; any other id does nothing.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.edtEnable:
                edtEnable.setVisibility(View.GONE);
                mainEdt.setVisibility(View.VISIBLE);
                break;

            case R.id.edtClear:
                // Setting empty text fires SearchTextWatcher, which reloads the full list.
                mainEdt.setText("");
                break;

            case R.id.inBtn:
                incomeDialog();
                break;

            case R.id.outBtn:
                outgoDialog();
                break;
        }
    }
    /**
     * Builds the add-income dialog; the listeners keep the dialog's fields and the dialog itself,
     * so saving can read the text and close it.
     */
    public void incomeDialog(){
        AlertDialog inDialog=new AlertDialog.Builder(this).create();
        LayoutInflater inflater=getLayoutInflater();
        View view=inflater.inflate(R.layout.income_dialog,null);

        EditText indes=(EditText)view.findViewById(R.id.indes);
        EditText income=(EditText)view.findViewById(R.id.income);

        ImageButton inExit=(ImageButton)view.findViewById(R.id.inExit);
        inExit.setOnClickListener(new IncomeExitListener(inDialog));

        Button inSave=(Button)view.findViewById(R.id.inSave);
        inSave.setOnClickListener(new IncomeSaveListener(indes,income,inDialog));

        inDialog.setView(view);
        inDialog.show();
    }

        /**
         * Only dismisses; nothing is saved.
         */
        class IncomeExitListener implements View.OnClickListener{
            private final AlertDialog dialog;
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
            IncomeExitListener(AlertDialog inDialog){
                this.dialog=inDialog;
            }
        }
        /**
         * On an empty description or a bad amount a toast appears and the dialog stays open; only
         * a successful save dismisses it.
         */
        class IncomeSaveListener implements View.OnClickListener{
            private final EditText indes,income;
            private final AlertDialog dialog;
            @Override
            public void onClick(View v) {
                try{
                    String strDes=indes.getText().toString();
                    // parseInt runs before the description check, so empty, non-numeric or
                    // out-of-int-range amount text throws and shows the catch toast even when the
                    // description is also empty.
                    int intIncome=Integer.parseInt(income.getText().toString());

                    if(strDes.equals("")){
                        Toast.makeText(MainActivity.this,"\u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038\u1021\u101b\u102c\u1011\u100a\u1039\u1037\u1015\u102b..",1000).show();
                    }
                    else{
                        // The new balance builds on arrayItem element 0. Example: remain 0,
                        // element 0 balance 500, income 200 gives a stored balance of 0 + 500 +
                        // 200 = 700.
                        if(arrayItem.size()>=1){
                            int lastRemain=arrayItem.get(0).getRemain();

                            // Replaces the shared helper; later reads in this class go through
                            // this instance.
                            dbHelper = new DatabaseHelper(getApplicationContext());
                            dbHelper.addData(strDes, intIncome, 0, remain+lastRemain+intIncome-0);
                        }

                        else{
                            // With no entries the balance is just the amount, so income 200 stores
                            // balance 200.
                            dbHelper = new DatabaseHelper(getApplicationContext());
                            dbHelper.addData(strDes, intIncome, 0, remain+intIncome-0);
                        }
                        dialog.dismiss();
                        // Reloading after the write puts the new row and its balance on screen.
                        displayNotes();
                        Toast.makeText(MainActivity.this,"\u101d\u1004\u1039\u1031\u1004\u103c \u101e\u102d\u1019\u1039\u1038\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e..",1000).show();

                    }
                }catch (Exception e){
                    Toast.makeText(MainActivity.this,"\u101d\u1004\u1039\u1031\u1004\u103c\u1011\u100a\u1039\u1037\u1015\u102b..",1000).show();
                }
            }
            IncomeSaveListener(EditText des,EditText iMoney,AlertDialog inDialog){
                this.indes=des;
                this.income=iMoney;
                this.dialog=inDialog;
            }
        }

    /**
     * Reuses the income layout for editing. It retitles the dialog and prefills the description
     * from column 2 and the amount from column 3 of the row with this id; position is the row's
     * index in arrayItem, passed on for the balance.
     */
    public void upgradeIncomeDialog(int id,int position){
        AlertDialog upinDialog=new AlertDialog.Builder(this).create();
        LayoutInflater inflater=getLayoutInflater();
        View view=inflater.inflate(R.layout.income_dialog,null);

        TextView intitle=(TextView)view.findViewById(R.id.inTitle);
        intitle.setText("\u103b\u1015\u1004\u1039\u1006\u1004\u1039\u103b\u1001\u1004\u1039\u1038");

        db = dbHelper.getReadableDatabase();
        cursor = dbHelper.readDataWithId(db,id);

        EditText indes=(EditText)view.findViewById(R.id.indes);
        indes.setText(""+cursor.getString(2));

        EditText income=(EditText)view.findViewById(R.id.income);
        income.setText(""+cursor.getInt(3));
        // Both values are copied into the fields before the cursor and database are closed.
        cursor.close();
        db.close();

        ImageButton inExit=(ImageButton)view.findViewById(R.id.inExit);
        inExit.setOnClickListener(new UpgradeIncomeExitListener(upinDialog));

        Button inSave=(Button)view.findViewById(R.id.inSave);
        inSave.setOnClickListener(new UpgradeIncomeSaveListener(indes,income,position,id,upinDialog));

        upinDialog.setView(view);
        upinDialog.show();
    }

    class UpgradeIncomeExitListener implements View.OnClickListener{
        private final AlertDialog dialog;
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
        UpgradeIncomeExitListener(AlertDialog dialog){
            this.dialog=dialog;
        }
    }
    /**
     * Same validation as the add listener; on success it rewrites the row by id and reloads the
     * list.
     */
    class UpgradeIncomeSaveListener implements View.OnClickListener{
        private final int position,id;
        private final EditText indes,income;
        private final AlertDialog dialog;
        @Override
        public void onClick(View v) {
            try{
                String strDes=indes.getText().toString();
                int intIncome=Integer.parseInt(income.getText().toString());
                // arrayRemain has the same length as arrayItem while the full list is shown.
                int size=arrayRemain.size();

                if(strDes.equals("")){
                    Toast.makeText(MainActivity.this,"\u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038\u1021\u101b\u102c\u1011\u100a\u1039\u1037\u1015\u102b..",1000).show();
                }
                else{
                    // Builds on the balance of the entry after the edited one. Example: with 5
                    // entries, position 2 passes 3 < 5 and uses arrayItem[3]'s balance plus the
                    // income; position 4 fails 5 < 5 and takes the else branch.
                    if(size>=1&&position+1<size){
                        int lastRemain=arrayItem.get(position+1).getRemain();

                        dbHelper = new DatabaseHelper(getApplicationContext());
                        // upgradeData moves the balances of the rows listed before it by the same
                        // change.
                        dbHelper.upgradeData(id,strDes, intIncome, 0, remain+lastRemain+intIncome-0);
                    }
                    else {
                        dbHelper = new DatabaseHelper(getApplicationContext());
                        // For the last entry there is no following balance, so the new balance is
                        // remain plus the amount.
                        dbHelper.upgradeData(id, strDes, intIncome, 0, remain + intIncome - 0);
                    }
                    dialog.dismiss();
                    displayNotes();
                    Toast.makeText(MainActivity.this,"\u1019\u103d\u1010\u1039\u1005\u102f \u103b\u1015\u1004\u1039\u1006\u1004\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e..",1000).show();
                }
            }catch (Exception e){
                Toast.makeText(MainActivity.this,"\u101d\u1004\u1039\u1031\u1004\u103c\u1011\u100a\u1039\u1037\u1015\u102b..",1000).show();
            }
        }

        UpgradeIncomeSaveListener(EditText des,EditText iMoney,int position,int id,AlertDialog dialog){
            this.indes=des;
            this.income=iMoney;
            this.position=position;
            this.id=id;
            this.dialog=dialog;
        }
    }

    /**
     * Expense counterpart of incomeDialog, built on the outgo layout.
     */
    public void outgoDialog(){
        AlertDialog outDialog=new AlertDialog.Builder(this).create();
        LayoutInflater inflater=getLayoutInflater();
        View view=inflater.inflate(R.layout.outgo_dialog,null);

        EditText outdes=(EditText)view.findViewById(R.id.outdes);
        EditText outgo=(EditText)view.findViewById(R.id.outgo);

        ImageButton outExit=(ImageButton)view.findViewById(R.id.outExit);
        outExit.setOnClickListener(new OutgoExitListener(outDialog));

        Button outSave=(Button)view.findViewById(R.id.outSave);
        outSave.setOnClickListener(new OutgoSaveListener(outdes,outgo,outDialog));

        outDialog.setView(view);
        outDialog.show();
    }

    class OutgoExitListener implements View.OnClickListener{
        private final AlertDialog dialog;
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

        OutgoExitListener(AlertDialog outgoDialog){
            this.dialog=outgoDialog;
        }
    }

    class OutgoSaveListener implements View.OnClickListener{
        private final EditText outdes,outgo;
        private final AlertDialog dialog;
        @Override
        public void onClick(View v) {
            try {
                String strDes=outdes.getText().toString();
                int intOutgo=Integer.parseInt(outgo.getText().toString());

                if(strDes.equals("")){
                    Toast.makeText(MainActivity.this,"\u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038\u1021\u101b\u102c\u1011\u100a\u1039\u1037\u1015\u102b..",1000).show();
                }
                else{
                    // Same as the income add but subtracts. Example: element 0 balance 500 and
                    // expense 120 store 500 - 120 = 380.
                    if(arrayItem.size()>=1){
                        int lastRemain=arrayItem.get(0).getRemain();

                        dbHelper = new DatabaseHelper(getApplicationContext());
                        dbHelper.addData(strDes, 0, intOutgo, remain+lastRemain+0-intOutgo);
                    }
                    else{
                        dbHelper = new DatabaseHelper(getApplicationContext());
                        // With no entries the balance goes negative, so an expense of 120 stores
                        // -120.
                        dbHelper.addData(strDes, 0, intOutgo, remain+0-intOutgo);
                    }

                    dialog.dismiss();
                    displayNotes();
                    Toast.makeText(MainActivity.this,"\u1011\u103c\u1000\u1039\u1031\u1004\u103c \u101e\u102d\u1019\u1039\u1038\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e..",1000).show();
                }

            } catch (Exception e) {
                Toast.makeText(MainActivity.this,"\u1011\u103c\u1000\u1039\u1031\u1004\u103c\u1011\u100a\u1039\u1037\u1015\u102b..",1000).show();
            }
        }

        OutgoSaveListener(EditText outDes,EditText outMoney,AlertDialog dialog){
            this.outdes=outDes;
            this.outgo=outMoney;
            this.dialog=dialog;
        }
    }

    /**
     * Expense counterpart of upgradeIncomeDialog; the amount is prefilled from column 4.
     */
    public void upgradeOutgoDialog(int id,int position){
        AlertDialog upoutgoDialog=new AlertDialog.Builder(this).create();
        LayoutInflater inflater=getLayoutInflater();
        View view=inflater.inflate(R.layout.outgo_dialog,null);

        TextView outTitle=(TextView)view.findViewById(R.id.outTitle);
        outTitle.setText("\u103b\u1015\u1004\u1039\u1006\u1004\u1039\u103b\u1001\u1004\u1039\u1038");

        db = dbHelper.getReadableDatabase();
        cursor = dbHelper.readDataWithId(db,id);

        EditText outdes=(EditText)view.findViewById(R.id.outdes);
        outdes.setText(""+cursor.getString(2));

        EditText outgo=(EditText)view.findViewById(R.id.outgo);
        outgo.setText(""+cursor.getInt(4));
        cursor.close();
        db.close();

        ImageButton outExit=(ImageButton)view.findViewById(R.id.outExit);
        outExit.setOnClickListener(new UpgradeOutgoExitListener(upoutgoDialog));

        Button outSave=(Button)view.findViewById(R.id.outSave);
        outSave.setOnClickListener(new UpgradeOutgoSaveListener(outdes,outgo,position,id,upoutgoDialog));

        upoutgoDialog.setView(view);
        upoutgoDialog.show();
    }
    class UpgradeOutgoExitListener implements View.OnClickListener{
        private final AlertDialog dialog;
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
        UpgradeOutgoExitListener(AlertDialog dialog){
            this.dialog=dialog;
        }
    }
    class UpgradeOutgoSaveListener implements View.OnClickListener{
        private final int position,id;
        private final EditText outdes,outgo;
        private final AlertDialog dialog;

        @Override
        public void onClick(View v) {
            try {
                String strDes=outdes.getText().toString();
                // Only this listener trims the amount text, so spaces around the number do not
                // trigger the catch toast here.
                int intOutgo=Integer.parseInt(outgo.getText().toString().trim());
                int size=arrayRemain.size();

                if(strDes.equals("")){
                    Toast.makeText(MainActivity.this,"\u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038\u1021\u101b\u102c\u1011\u100a\u1039\u1037\u1015\u102b..",1000).show();
                }
                else{
                    // Same position rule as the income edit, but the expense is subtracted from
                    // the following entry's balance.
                    if(size>=1&&position+1<size){
                        int lastRemain=arrayItem.get(position+1).getRemain();

                        dbHelper = new DatabaseHelper(getApplicationContext());
                        dbHelper.upgradeData(id,strDes, 0, intOutgo, remain+lastRemain+0-intOutgo);
                    }
                    else{
                        dbHelper = new DatabaseHelper(getApplicationContext());
                        dbHelper.upgradeData(id,strDes, 0, intOutgo, remain+0-intOutgo);
                    }

                    dialog.dismiss();
                    displayNotes();
                    Toast.makeText(MainActivity.this,"\u1019\u103d\u1010\u1039\u1005\u102f \u103b\u1015\u1004\u1039\u1006\u1004\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e..",1000).show();
                }

            } catch (Exception e) {
                Toast.makeText(MainActivity.this,"\u1011\u103c\u1000\u1039\u1031\u1004\u103c\u1011\u100a\u1039\u1037\u1015\u102b..",1000).show();
            }
        }

        UpgradeOutgoSaveListener(EditText des,EditText oMoney,int position,int id,AlertDialog dialog){
            this.outdes=des;
            this.outgo=oMoney;
            this.position=position;
            this.id=id;
            this.dialog=dialog;
        }
    }

    /**
     * strTitle fills the dialog title, and position picks the arrayItem entry that
     * DeleteOkListener removes; exit and cancel only dismiss.
     */
    public void deleteDialog(String strTitle,int position){
        AlertDialog deleteDialog=new AlertDialog.Builder(this).create();
        LayoutInflater inflater=getLayoutInflater();
        View view=inflater.inflate(R.layout.delete_dialog,null);

        TextView title=(TextView)view.findViewById(R.id.deleteTitle);
        title.setText(strTitle);

        TextView deleteTv=(TextView)view.findViewById(R.id.deleteTv);
        deleteTv.setText("\n\u1012\u102e\u1019\u103d\u1010\u1039\u1005\u102f\u1000\u102d\u102f\u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038?\n");

        ImageButton dialogExit=(ImageButton)view.findViewById(R.id.deleteExit);
        dialogExit.setOnClickListener(new DeleteExitListener(deleteDialog));

        Button okBtn=(Button)view.findViewById(R.id.deleteOk);
        okBtn.setOnClickListener(new DeleteOkListener(position,deleteDialog));

        Button cancelBtn=(Button)view.findViewById(R.id.deleteCancel);
        cancelBtn.setOnClickListener(new DeleteCancelListener(deleteDialog));

        deleteDialog.setView(view);
        deleteDialog.show();
    }
    class DeleteExitListener implements View.OnClickListener{
        private final AlertDialog dialog;

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

        DeleteExitListener(AlertDialog dialog){
            this.dialog=dialog;
        }
    }
    class DeleteCancelListener implements View.OnClickListener{
        private final AlertDialog dialog;

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }

        DeleteCancelListener(AlertDialog deleteDialog){
            this.dialog=deleteDialog;
        }
    }
    class DeleteOkListener implements View.OnClickListener{
        private final int position;
        private final AlertDialog dialog;

        @Override
        public void onClick(View v) {
            // Deletes by the stored id, not by list position, and reloads before the dialog
            // closes.
            dbHelper.deleteData(arrayItem.get(position).getId());
            displayNotes();
            dialog.dismiss();
            Toast.makeText(MainActivity.this,"\u1019\u103d\u1010\u1039\u1005\u102f\u1016\u103a\u1000\u1039\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e..",1000).show();
        }

        DeleteOkListener(int position,AlertDialog deleteDialog){
            this.position=position;
            this.dialog=deleteDialog;
        }
    }

    /**
     * All six lists are replaced with new ones rather than cleared, so the adapters and listeners
     * read the newest lists through the fields.
     */
    public void displayNotes(){
        arrayItem=new ArrayList<>();
        arrayDate=new ArrayList<>();
        arrayDes=new ArrayList<>();
        arrayIncome=new ArrayList<>();
        arrayOutgo=new ArrayList<>();
        arrayRemain=new ArrayList<>();
        db = dbHelper.getReadableDatabase();
        cursor = dbHelper.readData(db);
        db.close();
        // With no rows, moveToFirst fails, the lists stay empty and the list shows nothing.
        if(cursor.moveToFirst()){
            do{
                // Columns 0 to 5 are passed to the NoteItem constructor in order.
                arrayItem.add(new NoteItem(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getInt(3),cursor.getInt(4),cursor.getInt(5)));
            }while(cursor.moveToNext());
            // Copies each field into the parallel lists, so index i in every list describes the
            // same note.
            for(NoteItem item:arrayItem){
                arrayDate.add(item.getDate());
                arrayDes.add(item.getDescription());
                arrayIncome.add(item.getIncome());
                arrayOutgo.add(item.getOutgo());
                arrayRemain.add(item.getRemain());
            }
        }
        cursor.close();
        // A new adapter is set on each reload rather than notifying the old one.
        MyAdapter adapter=new MyAdapter();
        mainList.setAdapter(adapter);
    }

    /**
     * Rows are addressed by position alone; getItem and getItemId carry no data.
     */
    public class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return arrayItem.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=getLayoutInflater();
            // A fresh row is inflated on every call, and the given convertView is not reused.
            View convertFile=inflater.inflate(R.layout.main_listview,null);

            ImageButton popupMenu=(ImageButton)convertFile.findViewById(R.id.popup_menu);

            TextView listDate=(TextView)convertFile.findViewById(R.id.listDate);
            listDate.setText(arrayDate.get(position));

            TextView listDes=(TextView)convertFile.findViewById(R.id.listDes);
            listDes.setText(arrayDes.get(position));

            TextView listin=(TextView)convertFile.findViewById(R.id.listin);
            listin.setText("\u101d\u1004\u1039\u1031\u1004\u103c\u104a \n"+arrayIncome.get(position)+" \u1000\u103a\u1015\u1039");

            TextView listout=(TextView)convertFile.findViewById(R.id.listout);
            listout.setText("\u1011\u103c\u1000\u1039\u1031\u1004\u103c\u104a \n"+arrayOutgo.get(position)+" \u1000\u103a\u1015\u1039");

            TextView listremain=(TextView)convertFile.findViewById(R.id.listremain);
            listremain.setText(""+arrayRemain.get(position)+" \u1000\u103a\u1015\u1039");

            // The row's position is bound into both listeners, so popup actions act on that index
            // of arrayItem.
            popupMenu.setOnClickListener(new PopupButtonClickListener(position,popupMenu));

            convertFile.setOnLongClickListener(new PopupLongClickListener(position,popupMenu));

            return convertFile;
        }

        /**
         * A long press anywhere on a row opens the same popup as the row's menu button, anchored
         * to that button.
         */
        class PopupLongClickListener implements View.OnLongClickListener{
            private final int position;
            private final ImageButton popupMenu;
            @Override
            public boolean onLongClick(View v) {
                showPopupMenu(position,popupMenu);
                // Returning true consumes the long press.
                return true;
            }
            PopupLongClickListener(int po,ImageButton btn){
                this.position=po;
                this.popupMenu=btn;
            }
        }
        class PopupButtonClickListener implements View.OnClickListener{
            private final int position;
            private final ImageButton popupMenu;

            @Override
            public void onClick(View v) {
                showPopupMenu(position,popupMenu);
            }
            PopupButtonClickListener(int po,ImageButton btn){
                this.position=po;
                this.popupMenu=btn;
            }
        }
    }

    /**
     * Each popup is anchored to the row's menu button and keeps the row position for its actions.
     */
    public void showPopupMenu(int position,ImageButton popupMenu){
        PopupMenu menu=new PopupMenu(this,popupMenu);
        menu.getMenuInflater().inflate(R.menu.popup_menu,menu.getMenu());

        menu.setOnMenuItemClickListener(new PopupMenuItemListener(position));

        menu.show();
    }
    class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener{
        private final int position;
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
                case R.id.popup_edit:
                    // Edit picks the dialog by income: 0 opens the expense dialog and any other
                    // value the income dialog, so an income entry saved with amount 0 opens as an
                    // expense.
                    if(arrayItem.get(position).getIncome()==0){
                        upgradeOutgoDialog(arrayItem.get(position).getId(),position);
                    }
                    else{
                        upgradeIncomeDialog(arrayItem.get(position).getId(),position);
                    }
                    break;

                case R.id.popup_delete:
                    deleteDialog("\u1016\u103a\u1000\u1039\u101e\u102d\u1019\u1039\u1038\u103b\u1001\u1004\u1039\u1038",position);
                    break;
            }
            // Returns true for every item, marking the click handled.
            return true;
        }
        PopupMenuItemListener(int po){
            this.position=po;
        }
    }

    class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener{
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Marks the item and shuts the drawer before launching, so the drawer is closed on
            // return.
            item.setChecked(true);
            dLayout.closeDrawers();
            switch (item.getItemId()) {

                case R.id.exchange:
                    startActivity(new Intent(MainActivity.this, ExchangeActivity.class));
                    break;

                case R.id.books:
                    startActivity(new Intent(MainActivity.this, MoneyBoxActivity.class));
                    break;

                case R.id.graph:
                    startActivity(new Intent(MainActivity.this, BalanceGraph.class));
                    break;

                case R.id.setting:
                    startActivity(new Intent(MainActivity.this, ApkSetting.class));
                    break;

                case R.id.about:
                    startActivity(new Intent(MainActivity.this, AboutActivity.class));
                    break;

                case R.id.exit:
                    // finishAffinity finishes this activity and any below it in the same task.
                    finishAffinity();
                    break;
            }
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            // The home button carries the menu icon set in onCreate.
            case android.R.id.home:
                dLayout.openDrawer(GravityCompat.START);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    class SearchTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the box itself rather than s, which holds the same text. Empty text restores
            // the full list; anything else runs a search.
            String description=mainEdt.getText().toString();
            if(description.equals("")){
                displayNotes();
            }
            else{
                searchNotes(description);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Refills the parallel display lists with matches but leaves arrayItem holding every note.
     * While results are shown, arrayDes and arrayRemain count matches and no longer line up with
     * arrayItem. The add listeners therefore test and index arrayItem alone.
     */
    public void searchNotes(String des){
        arraySearch=new ArrayList<>();
        arrayDate=new ArrayList<>();
        arrayDes=new ArrayList<>();
        arrayIncome=new ArrayList<>();
        arrayOutgo=new ArrayList<>();
        arrayRemain=new ArrayList<>();
        // How des is matched is decided by readDescription; the results fill the lists in cursor
        // order.
        cursor=dbHelper.readDescription(des);
        if(cursor.moveToFirst()){
            do{
                arraySearch.add(new SearchItem(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getInt(3),cursor.getInt(4),cursor.getInt(5)));
            }while(cursor.moveToNext());
            for(SearchItem item:arraySearch){
                arrayDate.add(item.getDate());
                arrayDes.add(item.getDescription());
                arrayIncome.add(item.getIncome());
                arrayOutgo.add(item.getOutgo());
                arrayRemain.add(item.getRemain());
            }
        }
        cursor.close();
        // Search rows get no popup listeners, so edit and delete are reachable only from the full
        // list.
        SearchAdapter adapter=new SearchAdapter();
        mainList.setAdapter(adapter);
    }

    /**
     * Each row shows date with description and income with expense, plus fixed labels in the other
     * two text views.
     */
    public class SearchAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return arraySearch.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=getLayoutInflater();
            View convertFile=inflater.inflate(R.layout.search_listview,null);

            TextView sTv1=(TextView)convertFile.findViewById(R.id.searchTv1);
            sTv1.setText("\u101b\u1000\u1039\u1005\u103c\u1032\u104a\n\u1021\u1031\u107e\u1000\u102c\u1004\u1039\u1038\u1021\u101b\u102c\u104a");

            TextView sTv2=(TextView)convertFile.findViewById(R.id.searchTv2);
            sTv2.setText(arrayDate.get(position)+"\n"+arrayDes.get(position));

            TextView sTv3=(TextView)convertFile.findViewById(R.id.searchTv3);
            sTv3.setText("\u101d\u1004\u1039\u1031\u1004\u103c\u104a\n\u1011\u103c\u1000\u1039\u1031\u1004\u103c\u104a");

            TextView sTv4=(TextView)convertFile.findViewById(R.id.searchTv4);
            sTv4.setText(""+arrayIncome.get(position)+" \u1000\u103a\u1015\u1039\n"+arrayOutgo.get(position)+"\u1000\u103a\u1015\u1039");

            return convertFile;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole task instead of returning to an earlier screen.
        finishAffinity();
        super.onBackPressed();
    }
}
