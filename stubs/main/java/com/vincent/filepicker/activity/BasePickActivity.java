// Stand-in for the file picker library's pick screens (the library is not served here): lists the
// phone's media of one kind from the media store, lets the user tick up to "MaxNumber" rows, and on
// Done returns them as a parcelable array list under the subclass's result key. Back cancels.
// "IsNeedCamera" and "IsNeedRecorder" are accepted; no camera or recorder stands behind them.
package com.vincent.filepicker.activity;

import android.app.ListActivity;
import android.database.Cursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vincent.filepicker.filter.entity.BaseFile;

import java.util.ArrayList;

public abstract class BasePickActivity<T extends BaseFile> extends ListActivity {
    private final ArrayList<T> files = new ArrayList<>();
    private int maxNumber;

    protected abstract Uri contentUri();

    protected abstract String resultKey();

    protected abstract T newFile(String path, String name, long duration);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNumber = getIntent().getIntExtra("MaxNumber", 9);
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DURATION};
        Cursor cursor = getContentResolver().query(contentUri(), projection, null, null,
                MediaStore.MediaColumns.DISPLAY_NAME);
        ArrayList<String> names = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                files.add(newFile(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
                names.add(cursor.getString(1));
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (l.getCheckedItemCount() > maxNumber) {
            l.setItemChecked(position, false);
        }
    }

    public void done() {
        ArrayList<T> picked = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (getListView().isItemChecked(i)) {
                picked.add(files.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(resultKey(), picked));
        finish();
    }
}
