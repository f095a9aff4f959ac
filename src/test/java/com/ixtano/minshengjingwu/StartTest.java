/*
 * Checks the launcher activity's first screen and the tab chosen by an intent extra. The first
 * test waits for three banner dots, checks the nine-cell module grid and the checked home tab,
 * then prints the texts on the decor view and saves a PNG of it under target/screenshots. The
 * second test opens with FRAGMENTFLAG 2 and expects the mine tab to be checked and its add-car
 * layout to be present.
 */
package com.ixtano.minshengjingwu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.ixtano.minshengjingwu.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: the launcher activity opens on the home tab; the README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void opensOnTheHomeTabAndShowsItsScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gridView);
        // The dot count is polled rather than asserted at once, so the banner has filled before
        // the grid is checked and the screen is captured.
        waitFor(() -> ((android.widget.LinearLayout) home.findViewById(R.id.home_dot_layout)).getChildCount() == 3);
        assertEquals(9, grid.getAdapter().getCount());
        assertTrue(home.<android.widget.RadioButton>findViewById(R.id.rb_home).isChecked());

        View screen = home.getWindow().getDecorView();
        List<String> texts = texts(screen);
        System.out.println("Screen texts: " + texts);
        // The bitmap matches the decor view's laid-out size. Native graphics mode on the class
        // makes drawing into it produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/home.png");
        // mkdirs creates target/screenshots if it is missing, and the PNG is written at quality
        // 100.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    @Test
    public void opensOnTheMineTabWithFragmentTwo() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra(HomeActivity.FRAGMENTFLAG, 2)).setup().get();
        assertTrue(home.<android.widget.RadioButton>findViewById(R.id.rb_mine).isChecked());
        assertNotNull(home.findViewById(R.id.layout_addcar));
    }
}
