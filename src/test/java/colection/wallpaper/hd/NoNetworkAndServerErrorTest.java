package colection.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NoNetworkAndServerErrorTest extends AppTestBase {

    @Test
    public void withoutNetworkTheMainScreenOffersSettingsOrTheOfflineGallery() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainViewGalleryActivity activity = Robolectric.buildActivity(MainViewGalleryActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet is not avalible!", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(activity).getAction());

        dialog.show();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent offline = nextStarted(activity);
        assertEquals(FullscreenOfflineActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals("offline", offline.getStringExtra("brand"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aListThatCannotBeReadLeadsToTheOfflineGallery() throws Exception {
        ListViewGalleryActivity activity = Robolectric.buildActivity(ListViewGalleryActivity.class,
                new Intent().putExtra("brand", "Hot trends")).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Oops, may be server is upgrading"));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(FullscreenOfflineActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
