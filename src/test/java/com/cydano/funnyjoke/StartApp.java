/*
 * Runs the app the way the launcher would, using the package manager's launch intent and
 * MainActivityTest's server helpers. To know when the sync is done, it reads the server's highest
 * id directly over HTTP and waits until the database reaches it. GraphicsMode NATIVE lets the
 * decor view really draw into the bitmap, and the xhdpi qualifier sets the screen density used.
 */
package com.cydano.funnyjoke;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cydano.funnyjoke.database.DB_Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * The README's start command, not part of the test suite: starts the jokes server stand-in, opens
 * the launcher activity, lets the sync finish, prints the screen and the database's joke count
 * before and after, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Process server = MainActivityTest.startJokesServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            DB_Manager dbManager = new DB_Manager(app);
            // queryNumEntries counts the rows of jokes_table in DB_Manager's database.
            System.out.println("Jokes in the database before the sync: " + DatabaseUtils.queryNumEntries(dbManager.getDatabase(), "jokes_table"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // The response body is read as one integer, and that value is the target passed to
            // waitForSync.
            int serverMaxId = new Scanner(new URL(System.getProperty("funnyjoke.root_url") + "funny_jokes_api/v1/getmaxid").openStream()).nextInt();
            MainActivityTest.waitForSync(dbManager, serverMaxId, 20000);
            System.out.println("Jokes in the database after the sync: " + DatabaseUtils.queryNumEntries(dbManager.getDatabase(), "jokes_table"));

            System.out.println(launch.getComponent().getShortClassName() + ": " + activity.getSupportActionBar().getTitle());
            for (int i = 0; i < activity.adapter.getCount(); i++) {
                System.out.println("  category " + activity.adapter.getId(i) + ": " + activity.adapter.getItem(i));
            }
            View screen = activity.getWindow().getDecorView();
            // The bitmap is the size of the laid-out decor view, so the PNG covers the whole
            // window.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start.png"));
            System.out.println("Screen drawn to target/start.png");
        } finally {
            // The server process is stopped even if starting the app or drawing fails.
            server.destroy();
        }
    }
}
