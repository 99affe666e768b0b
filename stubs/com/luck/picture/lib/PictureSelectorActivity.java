// Stand-in for PictureSelector 2.x's picking screen (the served versions are AndroidX, which this app can't
// load). A plain list of image paths: the pre-selected ones, the images MediaStore knows, then the files in the
// app's external Pictures folder (getExternalFilesDir(DIRECTORY_PICTURES)), by name. Single choice
// (selectionMode 1): clicking a row returns it. Multiple choice: clicking rows checks them (up to maxSelectNum)
// and the confirm button (android.R.id.button1) returns the checked ones once there are minSelectNum. The
// list is android.R.id.list. Nothing is recompressed or cropped: each picked file is also given as the
// compressed (compress(true)) and cut (enableCrop(true)) file.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String THEME = "theme";
    static final String MODE = "mode";
    static final String MAX = "max";
    static final String MIN = "min";
    static final String CROP = "crop";
    static final String COMPRESS = "compress";
    static final String SELECTED = "selected";

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent options = getIntent();
        if (options.getIntExtra(THEME, 0) != 0) {
            setTheme(options.getIntExtra(THEME, 0));
        }
        super.onCreate(savedInstanceState);
        List<String> selected = options.getStringArrayListExtra(SELECTED);
        for (int i = 0; selected != null && i < selected.size(); i++) {
            add(selected.get(i));
        }
        int preselected = paths.size();
        findImages();
        final boolean single = options.getIntExtra(MODE, 2) == 1;
        final ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, paths));
        for (int i = 0; i < preselected; i++) {
            list.setItemChecked(i, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (single) {
                finishWith(Collections.singletonList(paths.get(position)));
            } else if (list.getCheckedItemCount() > options.getIntExtra(MAX, 9)) {
                list.setItemChecked(position, false);
            }
        });
        Button confirm = new Button(this);
        confirm.setId(android.R.id.button1);
        confirm.setText(android.R.string.ok);
        confirm.setVisibility(single ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(v -> {
            if (list.getCheckedItemCount() >= options.getIntExtra(MIN, 0)) {
                List<String> checked = new ArrayList<>();
                SparseBooleanArray states = list.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (states.get(i)) {
                        checked.add(paths.get(i));
                    }
                }
                finishWith(checked);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(confirm);
        setContentView(root);
    }

    private void findImages() {
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                add(c.getString(0));
            }
        } catch (SecurityException e) {
            // no storage permission: the gallery stays closed
        }
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = folder == null ? null : folder.listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                add(f.getPath());
            }
        }
    }

    private void add(String path) {
        if (path != null && !paths.contains(path)) {
            paths.add(path);
        }
    }

    private void finishWith(List<String> picked) {
        boolean compress = getIntent().getBooleanExtra(COMPRESS, false);
        boolean crop = getIntent().getBooleanExtra(CROP, false);
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String path : picked) {
            result.add(new LocalMedia(path, compress ? path : null, crop ? path : null));
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
        finish();
    }
}
