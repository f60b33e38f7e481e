/*
 * Shows the device's images in a checkable list and returns the chosen file paths to the caller.
 * onCreate turns the launch extras into the max count, the single or multi flag and the
 * preselected paths, wires the buttons and list, then loads images at once or after the read
 * permission is granted. pick and onActivityResult both update the shared selected list, and
 * answer sends that list back and finishes.
 */
package com.raldeto.maiysdk.widget.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.zenberix.IkkAssets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the device's pictures and answers the chosen paths. Reads the extras PhotoPickerIntent
 * sets: show_camera, max_select_count, select_count_mode and default_result.
 */
public class PhotoPickerActivity extends Activity {
    /** Key of the chosen paths (ArrayList of String) in the result intent. */
    public static final String EXTRA_RESULT = "select_result";
    private static final String TAG = "PhotoPickerActivity";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;

    /**
     * Paths in list order, so a list position indexes this list directly.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Chosen paths in the order chosen, starting with default_result; this is exactly what answer
     * returns.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private boolean single;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IkkAssets.getLayoutId(this, "ml_activity_photo_picker"));
        Intent intent = getIntent();
        // Without extras: up to 9 pictures, several at a time, no camera.
        maxCount = intent.getIntExtra("max_select_count", 9);
        // The mode extra is an int while SelectModel.toString gives the mode number as text, so
        // both are compared as strings: 0 means single, 1 means multi.
        single = SelectModel.SINGLE.toString().equals(String.valueOf(intent.getIntExtra("select_count_mode", 1)));
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_result");
        if (defaults != null) {
            selected.addAll(defaults);
        }

        Button camera = findViewById(IkkAssets.getID(this, "ml_picker_camera"));
        camera.setVisibility(intent.getBooleanExtra("show_camera", false) ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
        // Single mode answers on the first tap, so it has no done button.
        Button done = findViewById(IkkAssets.getID(this, "ml_picker_done"));
        done.setVisibility(single ? View.GONE : View.VISIBLE);
        done.setOnClickListener(v -> answer());
        listView = findViewById(IkkAssets.getID(this, "ml_picker_list"));
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(position));

        // API 33 and later need the image-specific permission, older versions the storage one, and
        // below 23 there is no runtime grant to check.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    /**
     * Lists the pictures in MediaStore, newest first, with the default ones checked.
     */
    private void loadImages() {
        // Only the file path column is queried, so column 0 is the path; a null cursor leaves the
        // list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        int row = single ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_multiple_choice;
        listView.setAdapter(new ArrayAdapter<>(this, row, paths));
        // Rows are checked after the adapter is set to show the preselected paths; defaults not
        // found on the device stay in selected and are still returned.
        for (int i = 0; i < paths.size(); i++) {
            listView.setItemChecked(i, selected.contains(paths.get(i)));
        }
    }

    /**
     * Single mode answers the tapped picture; multi mode toggles it, refusing more than the max.
     */
    private void pick(int position) {
        String path = paths.get(position);
        if (single) {
            selected.clear();
            selected.add(path);
            answer();
        } else if (selected.remove(path)) {
            listView.setItemChecked(position, false);
        } else if (selected.size() >= maxCount) {
            listView.setItemChecked(position, false);
            Toast.makeText(this, getString(IkkAssets.getStringId(this, "ml_picker_max"), maxCount), Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            listView.setItemChecked(position, true);
        }
    }

    private void answer() {
        // selected goes back as it stands, so it includes defaults and camera shots in the order
        // they were added.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A refusal or empty result leaves the list empty and the activity open.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /**
     * A camera shot is saved in the app's files and answered with the choice (if there is room).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        // No output file was given with the capture intent, so the shot comes back as a small
        // Bitmap under "data".
        Bitmap photo = data.getParcelableExtra("data");
        if (photo == null) {
            return;
        }
        // The file name carries the current time in milliseconds, so shots taken at different
        // moments do not overwrite each other.
        File file = new File(getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "camera picture not saved", e);
            return;
        }
        if (single) {
            selected.clear();
        }
        // In multi mode a full selection drops the shot without a message, but the activity still
        // answers.
        if (selected.size() < maxCount) {
            selected.add(file.getPath());
        }
        answer();
    }
}
