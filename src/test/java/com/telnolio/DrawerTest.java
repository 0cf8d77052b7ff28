package com.telnolio;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer menu, and the no-connection screen. */
public class DrawerTest extends AppTest {

    private static String opened(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the drawer's slide to its end: frames are not drawn here, so the test steps its scroll. */
    private static void slide(DrawerLayout drawer) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndSignOutClearsSession() {
        MainActivity main = launch(MainActivity.class, logIn("dave", "dave123"));
        waitUntil("the balance", () -> main.BALANCEUSER.getText().length() > 0);
        View header = ((NavigationView) main.findViewById(R.id.nav_view2)).getHeaderView(0);

        click(header.findViewById(R.id.BettingPL));
        assertEquals(BettingPL.class.getName(), opened(main));
        click(header.findViewById(R.id.change_passsword));
        assertEquals(ChangePassword.class.getName(), opened(main));
        click(header.findViewById(R.id.transfer_statement));
        assertEquals(TransferStatement.class.getName(), opened(main));
        click(header.findViewById(R.id.openbets));
        Intent openBets = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenBets.class.getName(), openBets.getComponent().getClassName());
        assertEquals("0", openBets.getStringExtra("status"));
        click(header.findViewById(R.id.rulesRegulation));
        assertEquals(RulesAndRegulation.class.getName(), opened(main));

        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share, 0));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("DownLoad the Real time odds exchange App."));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        click(main.findViewById(R.id.menuRight));
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        click(main.findViewById(R.id.menuRight));
        slide(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.END));

        click(header.findViewById(R.id.Sign_Out));
        assertEquals(LoginAct.class.getName(), opened(main));
        assertFalse(session().getBoolean(Config.LOGGEDIN_SHARED_PREF, false));
        assertFalse(session().contains(Config.HASH_SHARED_PREF));
    }

    @Test
    public void withoutNetworkMainOpensNoConnection() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = launch(MainActivity.class);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(No_Connection.class.getName(), next.getComponent().getClassName());
        No_Connection screen = launch(No_Connection.class, next);
        TextView text = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("No Internet Connection", text.getText().toString());
    }
}
