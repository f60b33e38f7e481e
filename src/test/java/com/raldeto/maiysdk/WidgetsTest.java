/*
 * Renders and drives the channel widgets under native graphics mode, so the checks read real
 * pixels from Bitmaps. tagColor stores an agent flag in the preferences named by DataUtil, draws a
 * TagSpan for "VIP", and returns the colour at the start of the line; flags 0, 1 and 5 are
 * expected to give yellow, blue and red. The arrow test checks that ArrowDrawable paints only
 * inside its bounds. The picker test sends a PhotoPickerIntent, builds PhotoPickerActivity from it
 * over the Media provider, and checks the paths it returns.
 */
package com.raldeto.maiysdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.fenrelia.kuyousdk.R;
import com.raldeto.maiysdk.net.Api;
import com.raldeto.maiysdk.net.DataUtil;
import com.raldeto.maiysdk.util.layout.internal.ArrowDrawable;
import com.raldeto.maiysdk.widget.TagSpan;
import com.raldeto.maiysdk.widget.photopicker.ImageConfig;
import com.raldeto.maiysdk.widget.photopicker.PhotoPickerActivity;
import com.raldeto.maiysdk.widget.photopicker.SelectModel;
import com.raldeto.maiysdk.widget.photopicker.intent.PhotoPickerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The channel widgets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /** MediaStore holding three pictures. */
    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every row has one value, and MatrixCursor rejects a row whose length differs from
            // the column count, so callers must project exactly one column. Selection and sort are
            // ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : new String[]{"/p/a.jpg", "/p/b.jpg", "/p/c.jpg"}) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Draws a tag span at the line start; returns the tag's colour after checking the gap is empty. */
    private int tagColor(int agentFlag) {
        Api.mContext = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the flag is stored before the span is drawn.
        Api.mContext.getSharedPreferences(DataUtil.SP_NAME, 0).edit().putInt(DataUtil.KEY_AGENT_FLAG, agentFlag).commit();
        TagSpan span = new TagSpan("VIP");
        Paint paint = new Paint();
        // The span covers only the "#" at index 0 to 1, and the bitmap is sized to its width plus
        // 20 px.
        int size = span.getSize(paint, "#VIP", 0, 1, null);
        Bitmap bmp = Bitmap.createBitmap(size + 20, 40, Bitmap.Config.ARGB_8888);
        // The baseline sits at the paint's negated ascent, so text starts at the top row, inside a
        // line from 0 to 40.
        span.draw(new Canvas(bmp), "#VIP", 0, 1, 0, 0, (int) -paint.ascent(), 40, paint);
        // x = size - 1 lies in the gap after the tag and must be transparent, while x = 1 lies on
        // the tag background that the tests compare.
        assertEquals(0, bmp.getPixel(size - 1, 2));
        return bmp.getPixel(1, 2);
    }

    @Test
    public void tagSpanDrawsTagBeforeText() {
        assertEquals(Color.YELLOW, tagColor(0));
    }

    @Test
    public void tagBackgroundFollowsAgentFlag() {
        assertEquals(Color.BLUE, tagColor(1));
        assertEquals(Color.RED, tagColor(5));
    }

    @Test
    public void arrowDrawsInsideItsBounds() {
        ArrowDrawable arrow = new ArrowDrawable();
        // With bounds of 100×100, the top and bottom centre points are expected black and both
        // corners transparent.
        arrow.setBounds(0, 0, 100, 100);
        Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        arrow.draw(new Canvas(bmp));
        assertEquals(Color.BLACK, bmp.getPixel(50, 10));
        assertEquals(Color.BLACK, bmp.getPixel(50, 90));
        assertEquals(0, bmp.getPixel(5, 5));
        assertEquals(0, bmp.getPixel(95, 95));
    }

    @Test
    public void pickerAnswersChosenPaths() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPickerIntent intent = new PhotoPickerIntent(host);
        intent.setShowCarema(false);
        intent.setMaxTotal(2);
        intent.setSelectModel(SelectModel.MULTI);
        // "/p/a.jpg" is preselected with a maximum of 2, so a click on position 1 adds b and a
        // click on position 2, c, is refused with a toast.
        intent.setSelectedPaths(new ArrayList<>(Arrays.asList("/p/a.jpg")));
        intent.setImageConfig(new ImageConfig());
        // Robolectric only records the started intent; the picker is then built from that intent
        // by hand.
        host.startActivityForResult(intent, 9);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), started.getComponent().getClassName());

        // The Media provider is registered under the MediaStore authority, and the image
        // permission is granted, so the picker has pictures to list.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started).setup().get();
        assertEquals(View.GONE, picker.findViewById(R.id.ml_picker_camera).getVisibility());
        ListView list = picker.findViewById(R.id.ml_picker_list);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        assertEquals("At most 2 pictures", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.ml_picker_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList("/p/a.jpg", "/p/b.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT));
    }
}
